/*
 * Tests setup, restart persistence, navigation, help and web pages by pressing keys as a user
 * would. The setup test starts without startReady, so it can see the terms and setup screens
 * itself. The restart tests call start(false), which keeps the record store files from the run
 * before, so values must come back from storage rather than memory.
 */
package com.telnonix.publics;

import static com.telnonix.publics.Phone.*;
import static org.junit.Assert.*;

import java.util.Date;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import unnamed.SelectionScreen;

public class ScreensTest {

    @Test
    public void setupPicksRegionsWithSearchAndSaveStoresThem() throws Exception {
        start(true);
        // LEFT accepts the terms; FIRE on the home region opens the shared selection screen, which
        // starts on the stored index 3.
        press(LEFT, FIRE);
        SelectionScreen regions = App.context.selectionScreen;
        assertSame(regions, current());
        assertEquals("Home region", regions.getTitle());
        assertEquals(3, regions.getSelectedIndex());
        // DOWN FIRE picks Italy; the save below stores its index as "4".
        press(DOWN, FIRE);
        assertEquals("Italy", App.context.homeRegionChoice.getLabel());
        choose(1);
        // LEFT is the selection screen's Search key; "sw" is matched case-insensitively against
        // entry starts, so the first match, Switzerland, is selected and later stored as "8".
        press(LEFT);
        enter("sw");
        assertEquals("Switzerland", Settings.regionNames[regions.getSelectedIndex()]);
        press(FIRE);
        assertEquals("Switzerland", App.context.roamingRegionChoice.getLabel());
        // Reopening the list and leaving with Back after DOWN leaves the picked region as it was.
        press(FIRE, DOWN, RIGHT);
        assertSame(App.context.setupForm, current());
        assertEquals("Switzerland", App.context.roamingRegionChoice.getLabel());
        // LEFT saves the setup form and ends on the start screen, with regions stored as index
        // strings.
        press(LEFT);
        assertSame(App.context.startScreen, current());
        assertEquals("4", Storage.get("homeRegion"));
        assertEquals("8", Storage.get("roamingRegion"));
    }

    @Test
    public void savedSettingsAreThereAfterARestart() throws Exception {
        start(true);
        press(LEFT, FIRE, UP, FIRE, LEFT);
        // The region in memory is overwritten so that only the stored value can bring France back
        // after the restart.
        Settings.homeRegion = 0;
        start(false);
        assertEquals("France", App.context.homeRegionChoice.getLabel());
    }

    @Test
    public void startScreenOpensTheFormOfTheCallMode() throws Exception {
        startReady();
        press(FIRE);
        assertSame(App.context.callForm, current());
        // The dial mode is changed and the app restarted on the same storage; fire on the start
        // screen then opens the callback form.
        Settings.setDialMode(1, 0);
        start(false);
        press(FIRE);
        assertSame(App.context.callbackForm, current());
    }

    @Test
    public void editPutsTheTypedTextIntoTheField() throws Exception {
        startReady();
        // The second FIRE lands on the call form's text field, which sends Edit and opens a
        // TextBox.
        press(FIRE, FIRE);
        assertTrue(access().getCurrent() instanceof TextBox);
        enter("4930123");
        assertSame(App.context.callForm, current());
        assertEquals("4930123", label(App.context.callForm, 0));
    }

    @Test
    public void mainMenuOpensItsScreensAndExitEnds() throws Exception {
        startReady();
        press(FIRE, RIGHT);
        assertSame(App.context.mainMenu, current());
        // Main menu entries 1 to 4 open these screens, RIGHT returns to the menu, entry 0 opens
        // the call form and entry 6 ends the MIDlet, which exited() detects once the MIDlet's
        // context is gone.
        Object[] screens = {App.context.accountMenu, App.context.updateForm, App.context.helpMenu, App.context.optionsMenu};
        for (int i = 0; i < screens.length; i++) {
            choose(i + 1);
            assertSame(screens[i], current());
            press(RIGHT);
            assertSame(App.context.mainMenu, current());
        }
        choose(0);
        assertSame(App.context.callForm, current());
        press(RIGHT);
        choose(6);
        assertTrue(exited());
    }

    @Test
    public void helpShowsEachTopicAndWebsiteOpensTheSite() throws Exception {
        startReady();
        openMenu(3);
        for (int i = 0; i < 3; i++) {
            choose(i);
            // Help topics and texts are interleaved in Texts, so topic i sits at HELP_FIRST_TOPIC
            // + 2i and its text one index further on.
            assertEquals(Texts.strings[Texts.HELP_FIRST_TOPIC + 2 * i] + ": " + Texts.strings[Texts.HELP_FIRST_TEXT + 2 * i], dialog());
            press(LEFT);
            assertNull(dialog());
        }
        choose(3);
        assertEquals("http://www.vendor-mobile.example/", nextRequest());
    }

    @Test
    public void balanceAndRegisterOpenTheirPages() throws Exception {
        startReady();
        openMenu(1);
        choose(2);
        assertEquals("http://www.vendor-mobile.example/accounts/account_balance.php", nextRequest());
        choose(3);
        assertEquals("http://www.vendor-mobile.example/reg", nextRequest());
    }

    @Test
    public void updateOpensTheUpdatePageAndShowsTheTimeOfTheCheck() throws Exception {
        startReady();
        openMenu(2);
        press(FIRE);
        // Only the start is compared because the request carries a query after the page.
        assertTrue(nextRequest().startsWith("http://www.vendor-site.example/en/versioncontrol/versioncheck.php"));
        // lastUpdateCheck is stored as milliseconds, and the update form's row 1 shows them as
        // Date.toString.
        String time = new Date(Long.parseLong(Storage.get("lastUpdateCheck"))).toString();
        assertEquals(time, label(App.context.updateForm, 1));
    }
}
