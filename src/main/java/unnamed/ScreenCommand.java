package unnamed;

/**
 * A command of a screen or of the dialog, known by its label. The empty label is the fire key.
 */
public final class ScreenCommand {

    private final String value;

    public ScreenCommand(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
