package com.telnonix.publics;

import unnamed.SmsSender;

/**
 * Places calls: mode 1 dials the target through the chosen access number, mode 2 sends a callback request
 * to the chosen gateway number by the send method.
 */
public final class Dialer {

    private final AppContext context;

    public Dialer(AppContext context) {
        this.context = context;
    }

    public void dial(String text, int mode) {
        if (mode == 1) {
            context.request("tel:" + Settings.accessNumbers[Settings.getAccessNumberIndex()] + "p" + text);
            return;
        }
        String gateway = Settings.gatewayNumbers[Settings.getGatewayIndex()];
        if (Settings.getSendMethod() == 1) {
            new SmsComposer(gateway, context).send(text);
        } else {
            new SmsSender(context.account.username, context.account.password, gateway, text).start();
        }
    }

    /** Takes the "00" or "+" prefix off the message form's recipient, as the call paths do with their numbers. */
    public static void prepare() {
        String number = AppContext.recipientField.getLabel();
        if (number.startsWith("00")) {
            number = number.substring(2);
        }
        if (number.startsWith("+")) {
            number = number.substring(1);
        }
        AppContext.recipientField.setLabel(number);
    }
}
