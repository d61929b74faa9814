package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import com.telnonix.publics.App;
import com.telnonix.publics.Texts;

/**
 * The list a choice is picked from: fire sends OK, the soft keys Search and Back. On the search screen a
 * typed text moves the selection to the first entry that starts with it.
 */
public class SelectionScreen extends BaseScreen implements CommandListener {

    public final TextBox searchScreen = TextInputItem.editor(Texts.strings[Texts.CMD_SEARCH], "", TextField.ANY, this);

    public SelectionScreen(String[] entries, ItemListener listener) {
        super("", entries, Texts.strings[Texts.CMD_SEARCH], Texts.strings[Texts.CMD_BACK], listener);
        fireCommand = new ScreenCommand(Texts.strings[Texts.CMD_OK]);
    }

    public void setSelectedValue(String value) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].equals(value)) {
                selected = i;
            }
        }
    }

    public void commandAction(Command command, Displayable screen) {
        if (command.getCommandType() == Command.OK) {
            String text = searchScreen.getString().toLowerCase();
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].toLowerCase().startsWith(text)) {
                    selected = i;
                    break;
                }
            }
        }
        App.navigator().back();
    }
}
