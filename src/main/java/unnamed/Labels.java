package unnamed;

/**
 * Receives the commands of the shared dialog.
 */
public interface Labels {

    void dialogAction(PhoneNumber command, Overlay dialog);
}
