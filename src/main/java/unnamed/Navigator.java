package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The screen stack: show puts a screen on top, back returns to the one below.
 */
public final class Navigator {

    private final Display display;
    private final Vector stack = new Vector();

    public Navigator(Display display) {
        this.display = display;
    }

    public void show(Displayable screen) {
        stack.addElement(screen);
        display.setCurrent(screen);
    }

    public void back() {
        if (stack.size() > 1) {
            stack.removeElementAt(stack.size() - 1);
        }
        display.setCurrent((Displayable) stack.lastElement());
    }

    /** The screen on top, or null while an edit screen is. */
    public BaseScreen current() {
        Object top = stack.lastElement();
        return top instanceof BaseScreen ? (BaseScreen) top : null;
    }
}
