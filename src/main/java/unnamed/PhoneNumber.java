package unnamed;

/**
 * A command of a screen or of the dialog, known by its label. The empty label is the fire key.
 */
public final class PhoneNumber {

    private final String value;

    public PhoneNumber(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
