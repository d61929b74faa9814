/*
 * Builds every screen and form item once, in field declaration order, each with the same
 * ActionHandler as listener, and keeps the state they share: the account, the dialog and the
 * MIDlet. The region, mode, number and transport choices only display values; showSettings copies
 * them from Settings, and Settings calls it again after each change once App.context is set. The
 * login fields are read through getUsername and getPassword, the last update check is stored and
 * shown through setLastUpdateCheck, and request hands URLs to the phone.
 */
package com.telnonix.publics;

import java.util.Date;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

import unnamed.ButtonItem;
import unnamed.CheckBoxItem;
import unnamed.ChoiceItem;
import unnamed.FormItem;
import unnamed.FormScreen;
import unnamed.ListScreen;
import unnamed.Overlay;
import unnamed.ScreenCommand;
import unnamed.SelectionScreen;
import unnamed.StartScreen;
import unnamed.TextInputItem;

/**
 * Every screen of the app, with ActionHandler as the listener of each and of the dialog, and the state
 * the screens share.
 */
public final class AppContext {

    /** The message form's fields. */
    public static TextInputItem recipientField;
    /**
     * Both are static and assigned inside the messageForm initializer below, so they point at the
     * latest AppContext's items; Dialer.prepare reads recipientField through the class, not an
     * instance.
     */
    public static TextInputItem messageField;

    public final MIDlet midlet;
    /**
     * One handler instance receives the commands of every screen below and of the dialog.
     */
    private final ActionHandler handler = new ActionHandler();
    public final Overlay dialog = new Overlay(handler);
    public final Account account = new Account();
    public String recipient;
    public String messageText;

    /**
     * These two region choices are added to both setupForm and callForm, so one label change shows
     * on both forms; callbackForm has its own pair, which showSettings keeps equal.
     */
    public final ChoiceItem homeRegionChoice = new ChoiceItem(t(Texts.HOME_REGION_LABEL));
    public final ChoiceItem roamingRegionChoice = new ChoiceItem(t(Texts.ROAMING_REGION_LABEL));
    public final ChoiceItem callbackHomeRegionChoice = new ChoiceItem(t(Texts.HOME_REGION_LABEL));
    public final ChoiceItem callbackRoamingRegionChoice = new ChoiceItem(t(Texts.ROAMING_REGION_LABEL));
    public final ChoiceItem dialModeChoice = new ChoiceItem(t(Texts.DIAL_MODE_LABEL));
    /** The access number in direct call mode, the gateway number in callback mode. */
    public final ChoiceItem accessNumberChoice = new ChoiceItem(t(Texts.ACCESS_NUMBER_LABEL));
    public final ChoiceItem callTransportChoice = new ChoiceItem(t(Texts.TRANSPORT_LABEL));
    public final ChoiceItem callbackTransportChoice = new ChoiceItem(t(Texts.TRANSPORT_LABEL));
    public final ChoiceItem messageTransportChoice = new ChoiceItem(t(Texts.TRANSPORT_LABEL));
    public final ButtonItem sendButton = new ButtonItem(t(Texts.CMD_SEND));
    public final ButtonItem updateButton = new ButtonItem(t(Texts.UPDATE_BUTTON));
    public final CheckBoxItem confirmCheckBox = new CheckBoxItem(t(Texts.CONFIRM_LABEL));
    public final FormItem userLabel = new FormItem(t(Texts.USER_LABEL), t(Texts.DEFAULT_USER));
    private final FormItem lastCheckItem = new FormItem(t(Texts.LAST_CHECK_LABEL), "");
    private final TextInputItem usernameField = new TextInputItem(t(Texts.USERNAME_LABEL), TextField.ANY);
    private final TextInputItem passwordField = new TextInputItem(t(Texts.PASSWORD_LABEL), TextField.PASSWORD);

    /**
     * Accept sits on the left soft key and Decline on the right. Each item is declared above the
     * screen that adds it, since field initializers run in order.
     */
    public final FormScreen firstStartForm = new FormScreen(t(Texts.TERMS_TITLE), t(Texts.CMD_ACCEPT), t(Texts.CMD_DECLINE), handler)
            .add(new FormItem("", t(Texts.TERMS_TEXT)));
    /**
     * No right command, so the right soft key does nothing here.
     */
    public final FormScreen setupForm = new FormScreen(t(Texts.SETUP_TITLE), t(Texts.CMD_SAVE), null, handler)
            .add(homeRegionChoice).add(roamingRegionChoice);
    public final StartScreen startScreen = new StartScreen(t(Texts.APP_TITLE), t(Texts.START_TEXT), handler);
    public final FormScreen callForm = new FormScreen(t(Texts.DIAL_DIRECT), t(Texts.CMD_CALL), t(Texts.CMD_MENU), handler)
            .add(new TextInputItem(t(Texts.NUMBER_LABEL), TextField.PHONENUMBER)).add(dialModeChoice).add(accessNumberChoice)
            .add(callTransportChoice).add(homeRegionChoice).add(roamingRegionChoice);
    /**
     * Laid out like callForm plus a callback number, but with the callback region choices and its
     * own transport choice.
     */
    public final FormScreen callbackForm = new FormScreen(t(Texts.DIAL_CALLBACK), t(Texts.CMD_CALL), t(Texts.CMD_MENU), handler)
            .add(new TextInputItem(t(Texts.NUMBER_LABEL), TextField.PHONENUMBER))
            .add(new TextInputItem(t(Texts.CALLBACK_LABEL), TextField.PHONENUMBER)).add(dialModeChoice).add(accessNumberChoice)
            .add(callbackTransportChoice).add(callbackHomeRegionChoice).add(callbackRoamingRegionChoice);

    /**
     * Row indexes follow this array's order, from MENU_CALL at 0 to MENU_EXIT at 6; there is no
     * right command.
     */
    public final ListScreen mainMenu = new ListScreen(t(Texts.APP_TITLE), new String[] {t(Texts.MENU_CALL), t(Texts.MENU_ACCOUNT),
        t(Texts.MENU_UPDATE), t(Texts.MENU_HELP), t(Texts.MENU_OPTIONS), t(Texts.MENU_SEND_MESSAGE), t(Texts.MENU_EXIT)},
            t(Texts.CMD_SELECT), null, handler);
    public final ListScreen accountMenu = new ListScreen(t(Texts.MENU_ACCOUNT), new String[] {t(Texts.MENU_VOUCHER),
        t(Texts.MENU_TRANSFER), t(Texts.MENU_BALANCE), t(Texts.MENU_REGISTER)}, t(Texts.CMD_SELECT), t(Texts.CMD_BACK), handler);
    public final ListScreen helpMenu = new ListScreen(t(Texts.MENU_HELP), new String[] {t(Texts.HELP_FIRST_TOPIC),
        t(Texts.HELP_SECOND_TOPIC), t(Texts.HELP_THIRD_TOPIC), t(Texts.HELP_WEBSITE)}, t(Texts.CMD_SELECT), t(Texts.CMD_BACK), handler);
    public final ListScreen optionsMenu = new ListScreen(t(Texts.MENU_OPTIONS), new String[] {t(Texts.MENU_DETAILS), t(Texts.MENU_LOGIN)},
            t(Texts.CMD_SELECT), t(Texts.CMD_BACK), handler);
    public final ListScreen dialModeList = new ListScreen(t(Texts.DIAL_MODE_LABEL), new String[] {t(Texts.DIAL_DIRECT),
        t(Texts.DIAL_CALLBACK)}, null, t(Texts.CMD_BACK), handler);
    /**
     * Rows come straight from Settings.transportNames, so a row index is a transport index.
     */
    public final ListScreen transportList = new ListScreen(t(Texts.TRANSPORT_LABEL), Settings.transportNames, null, t(Texts.CMD_BACK), handler);
    /**
     * Row i is built from Settings.accessNumbers[i], so a row index is an access number index.
     */
    public final ListScreen accessNumberList = new ListScreen(t(Texts.ACCESS_NUMBER_LABEL), accessNumberNames(), null, t(Texts.CMD_BACK), handler);
    /**
     * Rows are the gateway numbers themselves, so a row index is a gateway index.
     */
    public final ListScreen gatewayNumberList = new ListScreen(t(Texts.ACCESS_NUMBER_LABEL), Settings.gatewayNumbers, null, t(Texts.CMD_BACK), handler);
    /**
     * Rows are Settings.regionNames, so a selected index is a region index.
     */
    public final SelectionScreen selectionScreen = new SelectionScreen(Settings.regionNames, handler);

    public final FormScreen updateForm = new FormScreen(t(Texts.MENU_UPDATE), null, t(Texts.CMD_BACK), handler)
            .add(updateButton).add(lastCheckItem);
    public final FormScreen detailsForm = new FormScreen(t(Texts.MENU_DETAILS), null, t(Texts.CMD_BACK), handler).add(userLabel);
    public final FormScreen voucherForm = new FormScreen(t(Texts.MENU_VOUCHER), t(Texts.CMD_SEND), t(Texts.CMD_BACK), handler)
            .add(new TextInputItem(t(Texts.VOUCHER_LABEL), TextField.ANY));
    public final FormScreen transferForm = new FormScreen(t(Texts.MENU_TRANSFER), t(Texts.CMD_SEND), t(Texts.CMD_BACK), handler)
            .add(new TextInputItem(t(Texts.TRANSFER_TARGET_LABEL), TextField.PHONENUMBER))
            .add(new TextInputItem(t(Texts.TRANSFER_VALUE_LABEL), TextField.ANY));
    public final FormScreen loginPromptForm = new FormScreen(t(Texts.MENU_LOGIN), null, t(Texts.CMD_BACK), handler)
            .add(new FormItem("", t(Texts.LOGIN_PROMPT_TEXT))).add(confirmCheckBox);
    public final FormScreen loginForm = new FormScreen(t(Texts.MENU_LOGIN), null, t(Texts.CMD_BACK), handler)
            .add(usernameField).add(passwordField).add(new ButtonItem(t(Texts.MENU_LOGIN)));
    public final FormScreen messageForm = new FormScreen(t(Texts.MENU_SEND_MESSAGE), null, t(Texts.CMD_BACK), handler)
            .add(recipientField = new TextInputItem(t(Texts.RECIPIENT_LABEL), TextField.PHONENUMBER))
            .add(messageField = new TextInputItem(t(Texts.MESSAGE_LABEL), TextField.ANY)).add(messageTransportChoice).add(sendButton);

    /**
     * Runs after every field initializer, so the screens exist; Settings.load must already have
     * run, as showSettings reads the loaded indexes.
     */
    AppContext(MIDlet midlet) {
        this.midlet = midlet;
        // The dialog gets Back on the right soft key; BaseScreen sends it to the handler while the
        // dialog is shown.
        dialog.setRightCommand(new ScreenCommand(t(Texts.CMD_BACK)));
        String lastCheck = Storage.get("lastUpdateCheck");
        if (lastCheck != null) {
            // The stored value is a millisecond count written by setLastUpdateCheck; a non-numeric
            // value would make parseLong throw NumberFormatException.
            lastCheckItem.setLabel(new Date(Long.parseLong(lastCheck)).toString());
        }
        showSettings();
    }

    public String getUsername() {
        // Returns the field's label, the value FormItem holds, not its caption.
        return usernameField.getLabel();
    }

    public String getPassword() {
        return passwordField.getLabel();
    }

    public void setLastUpdateCheck(long time) {
        // A failed store write is ignored; the label below still changes, so the shown time may
        // not survive a restart.
        try {
            Storage.put("lastUpdateCheck", String.valueOf(time));
        } catch (RecordStoreException e) {
        }
        lastCheckItem.setLabel(new Date(time).toString());
    }

    /** Asks the phone to handle a URL (dialler, SMS composer, browser); the MIDlet exits when the phone needs that. */
    void request(String url) {
        // A URL the phone cannot handle raises ConnectionNotFoundException, which is ignored and
        // leaves the app where it was.
        try {
            // platformRequest returns true when the MIDlet must exit before the phone can handle
            // the URL, so the app ends itself then.
            if (midlet.platformRequest(url)) {
                midlet.notifyDestroyed();
            }
        } catch (ConnectionNotFoundException e) {
        }
    }

    /** Shows the chosen settings in the choices. */
    void showSettings() {
        // Each index must lie within regionNames, 0 to 9, or the lookup throws.
        homeRegionChoice.setLabel(Settings.regionNames[Settings.homeRegion]);
        callbackHomeRegionChoice.setLabel(Settings.regionNames[Settings.homeRegion]);
        roamingRegionChoice.setLabel(Settings.regionNames[Settings.roamingRegion]);
        callbackRoamingRegionChoice.setLabel(Settings.regionNames[Settings.roamingRegion]);
        // Call mode 0 shows Direct call; any other value shows Callback.
        dialModeChoice.setLabel(t(Settings.getCallMode() == 0 ? Texts.DIAL_DIRECT : Texts.DIAL_CALLBACK));
        // Direct mode shows the region-and-number name at accessIndex, callback mode the gateway
        // number itself; the other index is kept but not shown.
        accessNumberChoice.setLabel(Settings.getCallMode() == 0 ? accessNumberNames()[Settings.accessIndex]
                : Settings.gatewayNumbers[Settings.gatewayIndex]);
        // All three transport choices show the one shared Settings.transport.
        callTransportChoice.setLabel(Settings.transportNames[Settings.transport]);
        callbackTransportChoice.setLabel(Settings.transportNames[Settings.transport]);
        messageTransportChoice.setLabel(Settings.transportNames[Settings.transport]);
    }

    /**
     * Joins each access number with its region's name; for index 0, accessRegions[0] is 0, giving
     * "Austria +4312345670".
     */
    private static String[] accessNumberNames() {
        String[] names = new String[Settings.accessNumbers.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = Settings.regionNames[Settings.accessRegions[i]] + " " + Settings.accessNumbers[i];
        }
        return names;
    }

    /**
     * Looks up a text by its Texts index constant.
     */
    private static String t(int index) {
        return Texts.strings[index];
    }
}
