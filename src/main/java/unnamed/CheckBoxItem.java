package unnamed;

/**
 * A check box on a form; fire toggles it before the empty command is sent.
 */
public class CheckBoxItem extends FormItem {

    private boolean checked;

    public CheckBoxItem(String name) {
        super(name, "");
    }

    public boolean isChecked() {
        return checked;
    }

    void toggle() {
        checked = !checked;
    }

    String text() {
        return checked ? "[x]" : "[ ]";
    }
}
