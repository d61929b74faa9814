package unnamed;

import javax.microedition.io.HttpConnection;

import com.telnonix.publics.App;
import com.telnonix.publics.Settings;
import com.telnonix.publics.Texts;

/**
 * Logs in through the operator's server with the login form's username and password and says the outcome
 * in the dialog. While it connects the dialog offers No; a login that is no longer active when the answer
 * comes changes nothing. A login that succeeds sets the transport to Internet.
 */
public class LoginThread extends Thread {

    public static boolean loggedIn;
    public static boolean active = true;
    public static String loggedInUser;

    public void run() {
        String username = App.context.getUsername();
        String password = App.context.getPassword();
        Overlay dialog = App.context.dialog;
        dialog.clearLeftCommand();
        dialog.setRightCommand(new ScreenCommand(Texts.strings[Texts.CMD_NO]));
        dialog.setContent(Texts.strings[Texts.MENU_LOGIN], Texts.strings[Texts.CONNECTING_TEXT]);
        dialog.show();
        int status = SmsSender.post("login", username + "\n" + password);
        if (!active) {
            return;
        }
        if (status == HttpConnection.HTTP_OK) {
            loggedIn = true;
            loggedInUser = username;
            App.context.account.username = username;
            App.context.account.password = password;
            App.context.userLabel.setLabel(username);
            Settings.setTransport(0);
        }
        dialog.setRightCommand(new ScreenCommand(Texts.strings[Texts.CMD_BACK]));
        dialog.setMessage(Texts.strings[status == HttpConnection.HTTP_OK ? Texts.LOGIN_OK_TEXT : status < 0 ? Texts.NO_CONNECTION_TEXT : Texts.LOGIN_FAILED_TEXT]);
        dialog.show();
    }
}
