/*
 * Drives the app through two starts per test, checking which form opens first and how a left or
 * right key press there decides the stored firstStart value and the form shown at the following
 * start.
 */
package com.telnonix.publics;

import static com.telnonix.publics.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    @Test
    public void firstStartShowsTermsAndAcceptOpensSetupAndIsRemembered() throws Exception {
        start(true);
        assertSame(App.context.firstStartForm, current());
        press(LEFT);
        assertSame(App.context.setupForm, current());
        // Pressing left leaves firstStart stored as "false", and the next start then opens the
        // start screen.
        assertEquals("false", Storage.get("firstStart"));
        start(false);
        assertSame(App.context.startScreen, current());
    }

    @Test
    public void declineExitsAndTheTermsComeAgain() throws Exception {
        start(true);
        press(RIGHT);
        assertTrue(exited());
        // After a right press, a start with false still returns to the first-start form.
        start(false);
        assertSame(App.context.firstStartForm, current());
    }
}
