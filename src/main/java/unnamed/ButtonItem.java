package unnamed;

/**
 * A button on a form; fire on it sends the empty command.
 */
public class ButtonItem extends FormItem {

    public ButtonItem(String label) {
        super("", label);
    }

    String text() {
        return "[" + getLabel() + "]";
    }
}
