package unnamed;

import java.util.Vector;

import com.telnonix.publics.Texts;

/**
 * A form of items, one of them focused. Fire on a text field sends Edit, on a choice Change, on anything
 * else the empty command; a check box toggles first.
 */
public class FormScreen extends BaseScreen {

    private final Vector items = new Vector();

    public FormScreen(String title, String left, String right, ItemListener listener) {
        super(title, null, left, right, listener);
    }

    public FormScreen add(FormItem item) {
        items.addElement(item);
        return this;
    }

    /** The form is the list of its items. */
    public FormScreen getItems() {
        return this;
    }

    public int size() {
        return items.size();
    }

    public Object itemAt(int index) {
        return items.elementAt(index);
    }

    public FormItem getFocusedItem() {
        return (FormItem) itemAt(selected);
    }

    String row(int index) {
        FormItem item = (FormItem) itemAt(index);
        return (item.getName() + " " + item.text()).trim();
    }

    void fire() {
        FormItem item = getFocusedItem();
        if (item instanceof CheckBoxItem) {
            ((CheckBoxItem) item).toggle();
        }
        String command = "";
        if (item instanceof TextInputItem) {
            command = Texts.strings[Texts.CMD_EDIT];
        } else if (item instanceof ChoiceItem) {
            command = Texts.strings[Texts.CMD_CHANGE];
        }
        send(new ScreenCommand(command));
    }
}
