/*
 * Draws a full-screen list with title and soft-key bars and turns key presses into commands for
 * its listener. keyPressed checks the shared dialog first: while Overlay.shown is set, the soft
 * keys and fire go to the dialog's listener and up and down do nothing. Otherwise the soft keys
 * and fire send the screen's commands, and up and down move selected with wrap-around. paint wraps
 * each row at spaces, scrolls so the selected row stays visible and paints the dialog box last.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A full-screen Canvas: a title bar, rows of which one is selected, and the labels of the left soft key,
 * the fire key and the right soft key. Soft keys send their command, fire the fire command, up and down
 * move the selection. While the shared dialog is shown it is painted over the rows and takes the keys.
 */
public abstract class BaseScreen extends Canvas {

    private static final int LEFT_SOFT_KEY = -6;
    private static final int RIGHT_SOFT_KEY = -7;

    private final ItemListener listener;
    private final ScreenCommand leftCommand;
    private final ScreenCommand rightCommand;
    /**
     * Package-visible so subclasses can set the fire key's command; its value is drawn as the
     * middle label.
     */
    ScreenCommand fireCommand = new ScreenCommand("");
    /**
     * The array is kept as passed; AppContext hands in Settings arrays directly.
     */
    final String[] entries;
    /**
     * setSelectedIndex stores any value unchecked; the arrow keys keep it within 0 to size() - 1.
     */
    int selected;

    BaseScreen(String title, String[] entries, String left, String right, ItemListener listener) {
        setFullScreenMode(true);
        setTitle(title);
        this.entries = entries;
        this.listener = listener;
        // A null label leaves no command, and send skips null, so that key does nothing.
        leftCommand = left == null ? null : new ScreenCommand(left);
        rightCommand = right == null ? null : new ScreenCommand(right);
    }

    public int size() {
        return entries.length;
    }

    String row(int index) {
        return entries[index];
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setSelectedIndex(int index) {
        selected = index;
    }

    void fire() {
        send(fireCommand);
    }

    final void send(ScreenCommand command) {
        if (command != null) {
            listener.commandAction(command, this);
        }
    }

    protected void keyPressed(int key) {
        // Soft keys are matched by raw key code, and their action is forced to 0 so they never
        // count as FIRE.
        int action = key == LEFT_SOFT_KEY || key == RIGHT_SOFT_KEY ? 0 : getGameAction(key);
        Overlay dialog = Overlay.shown;
        if (dialog != null) {
            // The right soft key sends the dialog's right command, and the left soft key or fire
            // sends its left one; other keys send nothing.
            ScreenCommand command = key == RIGHT_SOFT_KEY ? dialog.right : key == LEFT_SOFT_KEY || action == FIRE ? dialog.left : null;
            if (command != null) {
                dialog.listener.dialogAction(command, dialog);
            }
        } else if (key == LEFT_SOFT_KEY) {
            send(leftCommand);
        } else if (key == RIGHT_SOFT_KEY) {
            send(rightCommand);
        } else if (action == FIRE) {
            fire();
        } else if ((action == UP || action == DOWN) && size() > 0) {
            // Moving up adds size() - 1 modulo size(): with 4 rows, up from 0 gives 3 and down
            // from 3 gives 0.
            selected = (selected + (action == UP ? size() - 1 : 1)) % size();
        }
        repaint();
    }

    protected void paint(Graphics g) {
        Font font = g.getFont();
        int width = getWidth();
        int line = font.getHeight();
        int bottom = getHeight() - line;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, getHeight());
        // Rows start at the top unless the selected one would fall below the screen; then it comes first.
        int y = line + 2;
        // After this loop, y is the bottom edge of the selected row.
        for (int i = 0; i <= selected && i < size(); i++) {
            y += wrap(font, row(i), width - 4).size() * line;
        }
        int first = y > bottom ? selected : 0;
        y = line + 2;
        // Stops once a row starts at or below the bottom bar; a row that runs past it is covered
        // by the bar painted next.
        for (int i = first; i < size() && y < bottom; i++) {
            Vector lines = wrap(font, row(i), width - 4);
            g.setColor(i == selected ? 0xCCE0FF : 0xFFFFFF);
            g.fillRect(0, y, width, lines.size() * line);
            g.setColor(0);
            y = draw(g, lines, 2, y, line);
        }
        g.setColor(0x003366);
        g.fillRect(0, 0, width, line);
        g.fillRect(0, bottom, width, line);
        g.setColor(0xFFFFFF);
        g.drawString(getTitle(), 2, 0, Graphics.TOP | Graphics.LEFT);
        Overlay dialog = Overlay.shown;
        ScreenCommand left = dialog == null ? leftCommand : dialog.left;
        ScreenCommand right = dialog == null ? rightCommand : dialog.right;
        if (left != null) {
            g.drawString(left.getValue(), 2, bottom, Graphics.TOP | Graphics.LEFT);
        }
        if (right != null) {
            g.drawString(right.getValue(), width - 2, bottom, Graphics.TOP | Graphics.RIGHT);
        }
        if (dialog == null) {
            g.drawString(fireCommand.getValue(), width / 2, bottom, Graphics.TOP | Graphics.HCENTER);
        } else {
            Vector lines = wrap(font, dialog.message, width - 16);
            // Centres the box, sized for the title line plus the wrapped message, in the area
            // above the bottom bar.
            int top = (bottom - (lines.size() + 1) * line) / 2;
            g.setColor(0xFFFFCC);
            g.fillRect(4, top - 4, width - 8, (lines.size() + 1) * line + 8);
            g.setColor(0);
            // drawRect covers width + 1 pixels, hence width - 9 to match the filled width of width
            // - 8.
            g.drawRect(4, top - 4, width - 9, (lines.size() + 1) * line + 8);
            g.drawString(dialog.title, width / 2, top, Graphics.TOP | Graphics.HCENTER);
            draw(g, lines, 8, top + line, line);
        }
    }

    private static int draw(Graphics g, Vector lines, int x, int y, int line) {
        for (int i = 0; i < lines.size(); i++, y += line) {
            g.drawString((String) lines.elementAt(i), x, y, Graphics.TOP | Graphics.LEFT);
        }
        return y;
    }

    /** Breaks a text into lines no wider than width, at spaces. */
    private static Vector wrap(Font font, String text, int width) {
        Vector lines = new Vector();
        StringBuffer current = new StringBuffer();
        int start = 0;
        // Using <= lets the text after the last space be handled; start then passes the length and
        // the loop ends. For "a b" too narrow to fit on one line, the lines are "a" and "b".
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // A word wider than width on its own still goes on a line by itself, unbroken.
            if (current.length() > 0 && font.stringWidth(current + " " + word) > width) {
                lines.addElement(current.toString());
                current.setLength(0);
            }
            if (current.length() > 0) {
                current.append(' ');
            }
            current.append(word);
            start = end + 1;
        }
        // The last line is always added, so empty text gives one empty line.
        lines.addElement(current.toString());
        return lines;
    }
}
