package unnamed;

/**
 * A form line that shows the current choice; fire on it sends Change.
 */
public class ChoiceItem extends FormItem {

    public ChoiceItem(String name) {
        super(name, "");
    }
}
