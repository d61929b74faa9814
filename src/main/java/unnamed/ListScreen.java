package unnamed;

/**
 * A menu or list of texts; fire sends the empty command.
 */
public class ListScreen extends BaseScreen {

    public ListScreen(String title, String[] entries, String left, String right, ItemListener listener) {
        super(title, entries, left, right, listener);
    }

    public Object getSelectedItem() {
        return entries[selected];
    }
}
