package com.telnonix.publics;

/**
 * Hands a number and a text to the phone's SMS composer.
 */
public final class SmsComposer {

    private final String number;
    private final AppContext context;

    public SmsComposer(String number, AppContext context) {
        this.number = number;
        this.context = context;
    }

    public void send(String text) {
        context.request("sms:" + number + "?body=" + text);
    }
}
