package unnamed;

/**
 * A line of a form: a caption (the name) and the value shown (the label).
 */
public class FormItem {

    private final String name;
    private String label;

    public FormItem(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The value as the form shows it. */
    String text() {
        return label;
    }
}
