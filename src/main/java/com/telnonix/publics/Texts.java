/*
 * Holds the app's texts in one array and names each position with an int constant; AppContext's t
 * method turns a constant into its string. The constants run without gaps from 0 to 72 and strings
 * has 73 entries, so each constant must equal the position of its text. Inserting or removing a
 * string shifts every later entry and makes the constants after it point at the wrong text.
 */
package com.telnonix.publics;

/**
 * The texts of the app, found by the index constants below.
 */
public final class Texts {

    /**
     * Soft-key and command labels occupy positions 0 to 12.
     */
    public static final int CMD_OK = 0;
    public static final int CMD_BACK = 1;
    public static final int CMD_SELECT = 2;
    public static final int CMD_ACCEPT = 3;
    public static final int CMD_DECLINE = 4;
    public static final int CMD_SAVE = 5;
    public static final int CMD_SEARCH = 6;
    public static final int CMD_EDIT = 7;
    public static final int CMD_CHANGE = 8;
    public static final int CMD_CALL = 9;
    public static final int CMD_MENU = 10;
    public static final int CMD_SEND = 11;
    public static final int CMD_NO = 12;
    /**
     * Main menu entries sit at 13 to 19, in the order AppContext lists them in mainMenu; MENU_CALL
     * and CMD_CALL both read "Call" but are separate positions.
     */
    public static final int MENU_CALL = 13;
    public static final int MENU_ACCOUNT = 14;
    public static final int MENU_UPDATE = 15;
    public static final int MENU_HELP = 16;
    public static final int MENU_OPTIONS = 17;
    public static final int MENU_SEND_MESSAGE = 18;
    public static final int MENU_EXIT = 19;
    /**
     * Account menu entries sit at 20 to 23, then the options menu entries at 24 and 25.
     */
    public static final int MENU_VOUCHER = 20;
    public static final int MENU_TRANSFER = 21;
    public static final int MENU_BALANCE = 22;
    public static final int MENU_REGISTER = 23;
    public static final int MENU_DETAILS = 24;
    public static final int MENU_LOGIN = 25;
    /**
     * Each help topic title is followed by its text, so a topic's text sits at its constant plus
     * one; HELP_WEBSITE closes the help menu.
     */
    public static final int HELP_FIRST_TOPIC = 26;
    public static final int HELP_FIRST_TEXT = 27;
    public static final int HELP_SECOND_TOPIC = 28;
    public static final int HELP_SECOND_TEXT = 29;
    public static final int HELP_THIRD_TOPIC = 30;
    public static final int HELP_THIRD_TEXT = 31;
    public static final int HELP_WEBSITE = 32;
    /**
     * Form captions and button texts occupy positions 33 to 50.
     */
    public static final int NUMBER_LABEL = 33;
    public static final int CALLBACK_LABEL = 34;
    public static final int HOME_REGION_LABEL = 35;
    public static final int ROAMING_REGION_LABEL = 36;
    public static final int DIAL_MODE_LABEL = 37;
    public static final int ACCESS_NUMBER_LABEL = 38;
    public static final int TRANSPORT_LABEL = 39;
    public static final int VOUCHER_LABEL = 40;
    public static final int TRANSFER_TARGET_LABEL = 41;
    public static final int TRANSFER_VALUE_LABEL = 42;
    public static final int USERNAME_LABEL = 43;
    public static final int PASSWORD_LABEL = 44;
    public static final int USER_LABEL = 45;
    public static final int RECIPIENT_LABEL = 46;
    public static final int MESSAGE_LABEL = 47;
    public static final int LAST_CHECK_LABEL = 48;
    public static final int UPDATE_BUTTON = 49;
    public static final int CONFIRM_LABEL = 50;
    /**
     * Dial mode names; showSettings picks DIAL_DIRECT for call mode 0 and DIAL_CALLBACK otherwise.
     */
    public static final int DIAL_DIRECT = 51;
    public static final int DIAL_CALLBACK = 52;
    /**
     * Titles and fixed texts of the start screen, terms form, setup form and login prompt.
     */
    public static final int APP_TITLE = 53;
    public static final int START_TEXT = 54;
    public static final int TERMS_TITLE = 55;
    public static final int TERMS_TEXT = 56;
    public static final int SETUP_TITLE = 57;
    public static final int LOGIN_PROMPT_TEXT = 58;
    /**
     * Dialog titles, messages and status texts occupy positions 59 to 69.
     */
    public static final int LOGIN_DIALOG_TITLE = 59;
    public static final int LOGIN_DIALOG_TEXT = 60;
    public static final int LOGIN_MISSING_TEXT = 61;
    public static final int ALREADY_LOGGED_IN_TEXT = 62;
    public static final int CONNECTING_TEXT = 63;
    public static final int LOGIN_OK_TEXT = 64;
    public static final int LOGIN_FAILED_TEXT = 65;
    public static final int NO_CONNECTION_TEXT = 66;
    public static final int SENT_TEXT = 67;
    public static final int NOT_SENT_TEXT = 68;
    public static final int INVALID_INPUT_TEXT = 69;
    /**
     * INFO_TEXT_START ends with a space and INFO_TEXT_END begins with a period, so a text placed
     * between them reads as one sentence.
     */
    public static final int INFO_TEXT_START = 70;
    public static final int INFO_TEXT_END = 71;
    /**
     * The initial value of AppContext's userLabel, and the last position in strings.
     */
    public static final int DEFAULT_USER = 72;

    /**
     * Entry n is the text for constant n, so both lists must stay in the same order.
     */
    public static final String[] strings = {
        "OK",
        "Back",
        "Select",
        "Accept",
        "Decline",
        "Save",
        "Search",
        "Edit",
        "Change",
        "Call",
        "Menu",
        "Send",
        "No",
        "Call",
        "Account",
        "Update",
        "Help",
        "Options",
        "Send a message",
        "Exit",
        "Voucher top-up",
        "Credit transfer",
        "Balance",
        "Register",
        "Details",
        "Login",
        "Direct calls",
        "Choose Direct call as dial mode, type the number and press Call. The phone dials the access number of your region, then your number.",
        "Callbacks",
        "Choose Callback as dial mode, type the number and your callback number and press Call. You are called back and connected.",
        "Your account",
        "Top up your credit with a voucher, transfer credit to another account, and see your balance on the website.",
        "Website",
        "Number:",
        "Callback number:",
        "Home region:",
        "Current region:",
        "Dial mode:",
        "Dial-in number:",
        "Transport:",
        "Voucher code:",
        "Transfer to:",
        "Amount:",
        "Username:",
        "Password:",
        "User:",
        "To:",
        "Text:",
        "Last check:",
        "Check for updates",
        "I have an account",
        "Direct call",
        "Callback",
        "Low-cost calls",
        "Press fire to make a call.",
        "Terms of use",
        "Calls, messages and top-ups are charged to your account at the rates shown on the website.",
        "Setup",
        "Log in with the username and password of your account.",
        "Login required",
        "Please log in first.",
        "Please enter username and password.",
        "You are already logged in.",
        "Connecting...",
        "You are logged in.",
        "Login refused: wrong username or password.",
        "No connection to the server.",
        "Message sent.",
        "Message not sent.",
        "Invalid input.",
        "There is no dial-in number in ",
        ". Please use callback.",
        "not logged in"
    };
}
