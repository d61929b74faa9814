package unnamed;

/**
 * Receives the commands of the shared dialog.
 */
public interface DialogListener {

    void dialogAction(ScreenCommand command, Overlay dialog);
}
