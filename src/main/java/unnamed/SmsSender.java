package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import com.telnonix.publics.App;
import com.telnonix.publics.Texts;

/**
 * Sends a text to a number through the operator's server with the account, and says in the dialog
 * whether it was sent.
 */
public class SmsSender extends Thread {

    private final String username;
    private final String password;
    private final String number;
    private final String text;

    public SmsSender(String username, String password, String number, String text) {
        this.username = username;
        this.password = password;
        this.number = number;
        this.text = text;
    }

    public void run() {
        int status = post("sms", username + "\n" + password + "\n" + number + "\n" + text);
        Overlay dialog = App.context.dialog;
        dialog.clearLeftCommand();
        dialog.setRightCommand(new ScreenCommand(Texts.strings[Texts.CMD_BACK]));
        dialog.setContent("", Texts.strings[status == HttpConnection.HTTP_OK ? Texts.SENT_TEXT : status < 0 ? Texts.NO_CONNECTION_TEXT : Texts.NOT_SENT_TEXT]);
        dialog.show();
    }

    /**
     * Posts the lines of body to a path of the server named by the MIDlet attribute Operator-Server and
     * returns the HTTP status, or -1 when the server can't be reached.
     */
    static int post(String path, String body) {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(App.context.midlet.getAppProperty("Operator-Server") + path);
            connection.setRequestMethod(HttpConnection.POST);
            OutputStream out = connection.openOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            return connection.getResponseCode();
        } catch (IOException e) {
            return -1;
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
