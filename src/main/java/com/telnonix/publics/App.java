/*
 * Loads the stored settings, then builds the navigator and the shared AppContext. It shows the
 * start screen only when the stored firstStart value is exactly "false", and the terms form
 * otherwise, including when nothing is stored.
 */
package com.telnonix.publics;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Navigator;

/**
 * The MIDlet. It opens on the terms form until they are accepted, later on the start screen.
 */
public final class App extends MIDlet {

    public static AppContext context;
    private static Navigator navigator;

    protected void startApp() {
        // Returning on a later startApp for the same MIDlet, as after a pause, keeps the screens
        // and navigator already built.
        if (context != null && context.midlet == this) {
            return;
        }
        Settings.load();
        navigator = new Navigator(Display.getDisplay(this));
        context = new AppContext(this);
        if ("false".equals(Storage.get("firstStart"))) {
            navigator.show(context.startScreen);
        } else {
            navigator.show(context.firstStartForm);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static Navigator navigator() {
        return navigator;
    }

    public static void exit() {
        context.midlet.notifyDestroyed();
    }
}
