/*
 * Tests the call flows: direct calls, callback, access numbers, gateways, regions and the Internet
 * transport. Each test starts fresh and checks the URLs the MIDlet hands to the platform, taken in
 * order from Phone.nextRequest. The settings a test changes are read back through Settings and
 * Storage.
 */
package com.telnonix.publics;

import static com.telnonix.publics.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.LoginThread;

public class CallsTest {

    private static final String INVALID = ": " + Texts.strings[Texts.INVALID_INPUT_TEXT];

    @Test
    public void directCallDialsTheNumberThroughTheAccessNumber() throws Exception {
        startReady();
        // FIRE on the start screen opens the call form; LEFT with an empty number only shows the
        // invalid-input dialog.
        press(FIRE, LEFT);
        assertEquals(INVALID, dialog());
        press(RIGHT);
        // The right soft key dismisses the dialog, so Overlay.shown is null again.
        assertNull(dialog());
        type(0, "00+4930123");
        press(LEFT);
        // Worked example: "00+4930123" becomes 4930123 after the leading 00 and '+' go, and is
        // dialled after the access number +493012345670 and a 'p' pause.
        assertEquals("tel:+493012345670p4930123", nextRequest());
    }

    @Test
    public void callbackSendsNumberAndCallbackNumberToTheGateway() throws Exception {
        startReady();
        press(FIRE);
        choose(1);
        press(DOWN, FIRE, RIGHT);
        choose(0);
        assertSame(App.context.callbackForm, current());
        press(LEFT);
        assertEquals(INVALID, dialog());
        press(RIGHT);
        type(0, "+4930123");
        type(1, "0049170555");
        press(LEFT);
        // Both numbers are normalised the same way, "+4930123" to 4930123 and "0049170555" to
        // 49170555, and joined with '@'; an empty callback number leaves only the number to call.
        assertEquals("sms:+491701234560?body=4930123@49170555", nextRequest());
        type(1, "");
        press(LEFT);
        assertEquals("sms:+491701234560?body=4930123", nextRequest());
    }

    @Test
    public void directCallsNeedAnAccessNumberInTheCurrentRegion() throws Exception {
        startReady();
        press(FIRE);
        choose(1);
        // Picking the second dial mode sets call mode 1, shown as Callback.
        press(DOWN, FIRE);
        assertEquals(1, Settings.getCallMode());
        assertEquals("Callback", App.context.dialModeChoice.getLabel());
        press(RIGHT);
        choose(0);
        choose(6);
        press(LEFT);
        // The search text "sp" moves the selection to Spain, and the roaming region is stored as
        // the index string "7".
        enter("sp");
        press(FIRE);
        assertEquals("Spain", App.context.callbackRoamingRegionChoice.getLabel());
        assertEquals("7", Storage.get("roamingRegion"));
        choose(2);
        // Switching to direct calls in a region without a dial-in number shows an info dialog and
        // leaves call mode at 1.
        press(UP, FIRE);
        assertEquals("Info: There is no dial-in number in Spain. Please use callback.", dialog());
        assertEquals(1, Settings.getCallMode());
        press(RIGHT);
        choose(6);
        // After choosing a region four rows up, direct mode can be picked; call mode becomes 0 and
        // access number index 3.
        press(UP, UP, UP, UP, FIRE);
        choose(2);
        press(FIRE);
        assertEquals(0, Settings.getCallMode());
        assertEquals(3, Settings.getAccessNumberIndex());
    }

    @Test
    public void internetTransportNeedsALogin() throws Exception {
        startReady();
        press(FIRE);
        choose(3);
        press(FIRE);
        // Choosing the Internet transport without a login asks for one and keeps send method 1.
        assertEquals("Login required: " + Texts.strings[Texts.LOGIN_DIALOG_TEXT], dialog());
        assertEquals(1, Settings.getSendMethod());
        press(LEFT);
        assertSame(App.context.loginForm, current());
        press(RIGHT);
        // The login is faked through the static flag and the account's username before the
        // transport is tried again.
        LoginThread.loggedIn = true;
        App.context.account.username = "demo";
        choose(3);
        press(FIRE);
        assertEquals("Internet", App.context.callTransportChoice.getLabel());
        assertEquals(0, Settings.getSendMethod());
        choose(3);
        // DOWN then FIRE picks the other transport, which sets send method 1 again.
        press(DOWN, FIRE);
        assertEquals(1, Settings.getSendMethod());
    }

    @Test
    public void accessAndGatewayListsOpenOnTheStoredChoiceAndTheNextCallUsesThePick() throws Exception {
        startReady();
        press(FIRE);
        choose(2);
        // The access number list opens on the stored index 3; DOWN FIRE stores 4, Germany
        // +498912345670.
        assertEquals(3, current().getSelectedIndex());
        press(DOWN, FIRE);
        assertEquals("Germany +498912345670", App.context.accessNumberChoice.getLabel());
        choose(2);
        assertEquals(4, current().getSelectedIndex());
        // Moving down and leaving with Back does not commit, so the index stays 4 and the next
        // call dials through that number.
        press(DOWN, RIGHT);
        assertEquals(4, Settings.getAccessNumberIndex());
        type(0, "123");
        press(LEFT);
        assertEquals("tel:+498912345670p123", nextRequest());
        choose(1);
        press(DOWN, FIRE);
        choose(2);
        assertSame(App.context.gatewayNumberList, current());
        // Picking another gateway changes where the callback SMS goes, here +447700123450.
        press(DOWN, FIRE, RIGHT);
        choose(0);
        type(0, "123");
        press(LEFT);
        assertEquals("sms:+447700123450?body=123", nextRequest());
    }
}
