package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import com.telnonix.publics.App;
import com.telnonix.publics.Texts;

/**
 * A text field on a form; fire on it sends Edit, which opens its edit screen.
 */
public class TextInputItem extends FormItem implements CommandListener {

    private final int constraints;

    public TextInputItem(String name, int constraints) {
        super(name, "");
        this.constraints = constraints;
    }

    /** A screen where the value is typed: OK puts it into the field, both OK and Back go back. */
    public Displayable getEditScreen() {
        return editor(getName(), getLabel(), constraints, this);
    }

    public void commandAction(Command command, Displayable screen) {
        if (command.getCommandType() == Command.OK) {
            setLabel(((TextBox) screen).getString());
        }
        App.navigator().back();
    }

    String text() {
        if ((constraints & TextField.PASSWORD) == 0) {
            return getLabel();
        }
        StringBuffer hidden = new StringBuffer();
        for (int i = 0; i < getLabel().length(); i++) {
            hidden.append('*');
        }
        return hidden.toString();
    }

    static TextBox editor(String title, String text, int constraints, CommandListener listener) {
        TextBox box = new TextBox(title, text, 160, constraints);
        box.addCommand(new Command(Texts.strings[Texts.CMD_OK], Command.OK, 1));
        box.addCommand(new Command(Texts.strings[Texts.CMD_BACK], Command.BACK, 1));
        box.setCommandListener(listener);
        return box;
    }
}
