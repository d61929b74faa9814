/*
 * Drives the MIDlet through Phone's key presses to test login, voucher, credit transfer and
 * message sending. Most tests start fresh with startReady, so stored settings and the static
 * LoginThread flags begin empty. Server-bound work runs on its own thread, so the tests wait for
 * the dialog or the stub's log with await instead of asserting at once. Login goes through
 * Phone.login, which returns only once the dialog no longer shows the connecting text.
 */
package com.telnonix.publics;

import static com.telnonix.publics.Phone.*;
import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.Test;

import unnamed.LoginThread;

public class AccountTest {

    /**
     * dialog() joins the title and the message with ": ", so an untitled invalid-input dialog
     * reads as ": " plus its message.
     */
    private static final String INVALID = ": " + Texts.strings[Texts.INVALID_INPUT_TEXT];

    @Test
    public void loginThroughTheServer() throws Exception {
        startReady();
        openMenu(4);
        choose(1);
        assertSame(App.context.loginPromptForm, current());
        choose(1);
        assertSame(App.context.loginForm, current());
        // Row 2 is the login button; with both fields still empty, an untitled missing-login
        // dialog is expected before any request.
        choose(2);
        assertEquals(": " + Texts.strings[Texts.LOGIN_MISSING_TEXT], dialog());
        press(RIGHT);
        // With the wrong password the stub answers a status that is neither 200 nor negative, so
        // LoginThread shows LOGIN_FAILED and leaves loggedIn false.
        login("demo", "wrong");
        assertEquals("Login: " + Texts.strings[Texts.LOGIN_FAILED_TEXT], dialog());
        assertFalse(LoginThread.loggedIn);
        press(RIGHT);
        login("demo", "secret");
        assertEquals("Login: " + Texts.strings[Texts.LOGIN_OK_TEXT], dialog());
        assertTrue(LoginThread.loggedIn);
        press(RIGHT, FIRE);
        assertEquals("Login: " + Texts.strings[Texts.ALREADY_LOGGED_IN_TEXT], dialog());
        // The successful login ran Settings.setTransport(0), which the test expects getSendMethod
        // to report as 0.
        assertEquals(0, Settings.getSendMethod());
        press(RIGHT, RIGHT, RIGHT);
        choose(0);
        assertEquals("demo", label(App.context.detailsForm, 0));
    }

    @Test
    public void voucherIsSentByTheSendMethod() throws Exception {
        startReady();
        openMenu(1);
        choose(0);
        type(0, "123456789");
        press(LEFT);
        assertEquals(INVALID, dialog());
        press(RIGHT);
        // Nine digits were rejected and ten are accepted; with no account set, the voucher goes
        // out as an SMS request, which Phone collects from the emulator's messages.
        type(0, "1234567890");
        press(LEFT);
        assertEquals("sms:+491701234560?body=*1234567890", nextRequest());
        // Setting the account and transport 0 directly makes the next LEFT post through the stub,
        // whose printed line lands in Phone.server.
        App.context.account.username = "demo";
        App.context.account.password = "secret";
        Settings.setTransport(0);
        press(LEFT);
        await(() -> server.contains("SMS from demo to +491701234560: *1234567890"));
        await(() -> (": " + Texts.strings[Texts.SENT_TEXT]).equals(dialog()));
    }

    @Test
    public void creditTransferNeedsTargetAndValue() throws Exception {
        startReady();
        openMenu(1);
        choose(1);
        press(LEFT);
        assertEquals(INVALID, dialog());
        press(RIGHT);
        // A target alone is still invalid; the request only appears once a value is typed, and its
        // body joins target and value with '<'.
        type(0, "491701234");
        press(LEFT);
        assertEquals(INVALID, dialog());
        press(RIGHT);
        type(1, "5");
        press(LEFT);
        assertEquals("sms:+491701234560?body=CREDIT491701234<5", nextRequest());
    }

    @Test
    public void sendMessageNeedsALoginThenGoesThroughTheServer() throws Exception {
        startReady();
        openMenu(5);
        assertEquals("Login required: " + Texts.strings[Texts.LOGIN_DIALOG_TEXT], dialog());
        press(LEFT);
        assertSame(App.context.loginForm, current());
        login("demo", "secret");
        press(RIGHT, RIGHT);
        choose(5);
        assertSame(App.context.messageForm, current());
        // The leading '+' is typed but the stub logs 4917012345, so the number is sent without it.
        type(0, "+4917012345");
        type(1, "Hello there");
        choose(3);
        await(() -> (": " + Texts.strings[Texts.SENT_TEXT]).equals(dialog()));
        await(() -> server.contains("SMS from demo to 4917012345: Hello there"));
    }

    @Test
    public void messageIsSentWhileTheKeysStillWork() throws Exception {
        // This socket is bound but never accepts, so the post waits with no answer while the keys
        // are pressed; closing it at the end of the try makes the post fail, SmsSender gets -1 and
        // shows NO_CONNECTION.
        try (ServerSocket silent = new ServerSocket(0)) {
            start(true, silent.getLocalPort());
            press(LEFT, LEFT);
            // The login is set directly through the static flag and the label instead of a round
            // trip to the server.
            LoginThread.loggedIn = true;
            App.context.userLabel.setLabel("demo");
            openMenu(5);
            type(0, "4917012345");
            type(1, "Hello");
            choose(3);
            press(RIGHT);
            assertSame(App.context.mainMenu, current());
        }
        await(() -> (": " + Texts.strings[Texts.NO_CONNECTION_TEXT]).equals(dialog()));
    }
}
