package unnamed;

/**
 * The screen the app opens on; fire sends the empty command.
 */
public class StartScreen extends BaseScreen {

    public StartScreen(String title, String text, ItemListener listener) {
        super(title, new String[] {text}, null, null, listener);
    }
}
