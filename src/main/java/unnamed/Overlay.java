package unnamed;

import com.telnonix.publics.App;

/**
 * The dialog shared by every screen. While shown it is painted over the current screen and takes its keys:
 * the left soft key and fire send the left command, the right soft key the right command.
 */
public class Overlay {

    static Overlay shown;

    final DialogListener listener;
    String title = "";
    String message = "";
    ScreenCommand left;
    ScreenCommand right;

    public Overlay(DialogListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setLeftCommand(ScreenCommand command) {
        left = command;
    }

    public void setRightCommand(ScreenCommand command) {
        right = command;
    }

    public void clearLeftCommand() {
        left = null;
    }

    public void clearRightCommand() {
        right = null;
    }

    public void show() {
        shown = this;
        repaint();
    }

    public static void dismiss() {
        shown = null;
        repaint();
    }

    private static void repaint() {
        BaseScreen screen = App.navigator().current();
        if (screen != null) {
            screen.repaint();
        }
    }
}
