package unnamed;

/**
 * Receives the commands of a screen: its soft keys and its fire key.
 */
public interface ItemListener {

    void commandAction(ScreenCommand command, BaseScreen screen);
}
