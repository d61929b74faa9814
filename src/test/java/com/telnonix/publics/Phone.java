package com.telnonix.publics;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.BaseScreen;
import unnamed.FormScreen;
import unnamed.LoginThread;
import unnamed.Overlay;

/**
 * Runs the MIDlet in MicroEmulator without a window, with its record stores in files, and presses its keys
 * as a user does. Platform requests (dialler, SMS composer, browser) are collected from the emulator's
 * messages; the operator's server stub runs as its own process.
 */
final class Phone {

    static final int LEFT = -6, RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2;
    static final String REQUEST = "MIDlet requests that the device handle the following URL: ";
    static final List<String> requests = new Vector<>();
    static final List<String> server = new Vector<>();
    static final File home = new File("target/phone-home");
    private static int port;

    static {
        System.setProperty("user.home", home.getAbsolutePath());
        Message.addListener((level, title, text, error) -> {
            if (text.startsWith(REQUEST)) {
                requests.add(text.substring(REQUEST.length()));
            }
        });
    }

    /** Starts the MIDlet with the server stub; fresh forgets what earlier starts stored. */
    static void start(boolean fresh) throws Exception {
        if (port == 0) {
            startServer();
        }
        start(fresh, port);
    }

    /** Starts the MIDlet with the operator's server at a port of this machine. */
    static void start(boolean fresh, int serverPort) throws Exception {
        if (fresh) {
            delete(new File(home, ".microemulator"));
        }
        File jad = new File("target/test.jad");
        try (FileWriter out = new FileWriter(jad)) {
            out.write("Operator-Server: http://localhost:" + serverPort + "/\n");
        }
        LoginThread.loggedIn = false;
        LoginThread.loggedInUser = null;
        LoginThread.active = true;
        Field shown = Overlay.class.getDeclaredField("shown");
        shown.setAccessible(true);
        shown.set(null, null);
        requests.clear();
        Object before = App.context;
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "com.telnonix.publics.App",
            "--propertiesjad", jad.getPath()});
        await(() -> App.context != before && App.navigator().current() != null);
    }

    /** Starts a fresh MIDlet and accepts the terms and the setup, which ends on the start screen. */
    static void startReady() throws Exception {
        start(true);
        press(LEFT, LEFT);
    }

    /** From the start screen: the call form's Menu, then an entry of the main menu. */
    static void openMenu(int entry) {
        press(FIRE, RIGHT);
        choose(entry);
    }

    static void press(int... keys) {
        for (int key : keys) {
            DisplayAccess display = access();
            display.keyPressed(key);
            sync(display.getDisplay());
        }
    }

    /** Moves the focus down to a row and presses fire. */
    static void choose(int row) {
        while (current().getSelectedIndex() != row) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Opens the edit screen of a form's text field, types text and presses OK. */
    static void type(int row, String text) {
        choose(row);
        enter(text);
    }

    /** Types text into the edit screen that is shown and presses OK. */
    static void enter(String text) {
        TextBox box = (TextBox) access().getCurrent();
        box.setString(text);
        access().commandAction(new Command("OK", Command.OK, 1), box);
        sync(access().getDisplay());
    }

    static BaseScreen current() {
        return App.navigator().current();
    }

    static String label(FormScreen form, int row) {
        return ((unnamed.FormItem) form.itemAt(row)).getLabel();
    }

    /** The shown dialog's title and message, or null. */
    static String dialog() {
        Overlay shown = (Overlay) read(null, "shown");
        return shown == null ? null : shown.getTitle() + ": " + read(shown, "message");
    }

    /** On the login form: types username and password, presses the login button and waits for the answer. */
    static void login(String username, String password) {
        type(0, username);
        type(1, password);
        choose(2);
        await(() -> !(Texts.strings[Texts.MENU_LOGIN] + ": " + Texts.strings[Texts.CONNECTING_TEXT]).equals(dialog()));
    }

    static String nextRequest() {
        await(() -> !requests.isEmpty());
        return requests.remove(0);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the emulator has handled the events before, or the MIDlet has ended. */
    private static void sync(Display display) {
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(done::countDown);
        await(() -> done.getCount() == 0 || exited());
    }

    static boolean exited() {
        return MIDletBridge.getMIDletContext(App.context.midlet) == null;
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(App.context.midlet).getDisplayAccess();
    }

    private static Object read(Object dialog, String name) {
        try {
            Field field = Overlay.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void startServer() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/OperatorServer.java",
            String.valueOf(port), "stubs/accounts.txt").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    server.add(line);
                }
            } catch (IOException e) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        await(() -> !server.isEmpty());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
