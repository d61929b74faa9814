/*
 * Turns soft-key and select events from the app's screens and its modal dialog into navigation,
 * settings changes, calls, SMS sends, login attempts and browser launches. commandAction first
 * branches on the kind of screen (list, form, selection or start screen). It then compares the
 * screen by identity with the shared screens held in App.context, and finally compares the command
 * text with localized strings in Texts.strings. Its branches read and write shared state:
 * Settings, the single App.context.dialog, and the static LoginThread flags. dialogAction handles
 * the buttons of that dialog, including the OK that follows the login prompts shown by
 * commandAction.
 */
package com.telnonix.publics;

import java.util.Calendar;

import javax.microedition.rms.RecordStoreException;

import unnamed.DialogListener;
import unnamed.ItemListener;
import unnamed.BaseScreen;
import unnamed.Overlay;
import unnamed.SmsSender;
import unnamed.ScreenCommand;
import unnamed.FormScreen;
import unnamed.ButtonItem;
import unnamed.LoginThread;
import unnamed.ListScreen;
import unnamed.FormItem;
import unnamed.TextInputItem;
import unnamed.ChoiceItem;
import unnamed.SelectionScreen;
import unnamed.StartScreen;

/**
 * Both listener roles share one instance; apart from the two worker references below, it keeps its
 * state in App.context, Settings and LoginThread.
 */
public final class ActionHandler implements DialogListener, ItemListener {

    /**
     * Holds the most recent login thread started from the login form; each new attempt replaces
     * it.
     */
    private LoginThread loginThread;
    
    /**
     * Holds the sender started by the message form's send button; voucher and transfer sends
     * create their own SmsSender without storing it here.
     */
    private SmsSender smsSender;
    

    /**
     * Dispatches one command from one screen; most branches end with navigation or a dialog, and a
     * few return early, which skips the LoginThread.active update at the end.
     */
    public final void commandAction(ScreenCommand screenCommand, BaseScreen baseScreen) {
    	System.out.println(screenCommand.getValue() + "Action Performed");
    	// Commands are matched with equals against localized labels, so a command whose text
    	// differs from Texts.strings by even one character falls through every branch.
    	String command = screenCommand.getValue();
        FormScreen form;
        if (baseScreen instanceof ListScreen) {
            ListScreen list = (ListScreen) baseScreen;
            // Menu entries are compared by their displayed text, so the cast assumes list items
            // are Strings and the comparisons depend on the current language table.
            String selectedItem = (String) list.getSelectedItem();
            
            if (baseScreen == App.context.mainMenu) {
            	
                // An empty command is handled the same as Select on this menu, and any other
                // command on the main menu is ignored.
                if (command.equals("") || command.equals(Texts.strings[Texts.CMD_SELECT])) {
                	
                    if (selectedItem.equals(Texts.strings[Texts.MENU_CALL])) {
                    	
                        // Call mode 0 opens the direct call form and any other mode opens the
                        // callback form; the start screen makes the same choice.
                        if (Settings.getCallMode() == 0) {
                        	
                            App.navigator().show(App.context.callForm);
                            
                        } else {
                        	
                            App.navigator().show(App.context.callbackForm);
                           
                        }
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_ACCOUNT])) {
                    	
                        App.navigator().show(App.context.accountMenu);
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_UPDATE])) {
                    	
                        App.navigator().show(App.context.updateForm);
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_HELP])) {
                        
                        App.navigator().show(App.context.helpMenu);   
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_EXIT])) {
                    	
                        App.exit();
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_OPTIONS])) {
                   
                        App.navigator().show(App.context.optionsMenu);
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_SEND_MESSAGE])) {
                    	System.out.println("进入Send a message 事件");
                        // Writing a message needs both a finished login and a user label that
                        // differs from the default user text; if either fails, the login prompt
                        // dialog is shown instead.
                        if (LoginThread.loggedIn && !App.context.userLabel.getLabel().equals(Texts.strings[Texts.DEFAULT_USER])) {
                        	
                            App.navigator().show(App.context.messageForm);
                            
                        } else {
                        	 ScreenCommand okCommand = new ScreenCommand(Texts.strings[Texts.CMD_OK]);
                             ScreenCommand backCommand = new ScreenCommand(Texts.strings[Texts.CMD_BACK]);
                             // Both dialog commands are cleared first so commands left over from
                             // an earlier dialog do not stay on this prompt.
                             App.context.dialog.clearLeftCommand();
                             App.context.dialog.clearRightCommand();
                             App.context.dialog.setLeftCommand(okCommand);
                             App.context.dialog.setRightCommand(backCommand);
                             // The title must be LOGIN_DIALOG_TITLE, because dialogAction opens
                             // the login form on OK only when the dialog carries exactly this
                             // title.
                             App.context.dialog.setTitle(Texts.strings[Texts.LOGIN_DIALOG_TITLE]);
                             App.context.dialog.setMessage(Texts.strings[Texts.LOGIN_DIALOG_TEXT]);
                             App.context.dialog.show();
                        }
                    }
                }
                
            } else if (baseScreen == App.context.accountMenu) {
            	
                // The account menu treats an empty command like Select; Back pops the navigation
                // stack.
                if (command.equals("") || command.equals(Texts.strings[Texts.CMD_SELECT])) {
                	
                    if (selectedItem.equals(Texts.strings[Texts.MENU_VOUCHER])) {
                    	
                        App.navigator().show(App.context.voucherForm);
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_TRANSFER])) {
                    	
                        App.navigator().show(App.context.transferForm);
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_BALANCE])) {
                    	
                        // When platformRequest returns true, the MIDlet has to exit before the
                        // platform can serve the request, so notifyDestroyed follows; both the
                        // return and the catch skip the LoginThread.active update at the end of
                        // the method.
                        String url = "http://www.vendor-mobile.example/accounts/account_balance.php";
                        try {
                            if (App.context.midlet.platformRequest(url)) {
                                App.context.midlet.notifyDestroyed();
                            }
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_REGISTER])) {
                    	
                        // Registration uses the same browser hand-off as the balance entry: exit
                        // on a true result, and any exception ends the handler without a message.
                        String url = "http://www.vendor-mobile.example/reg";
                        try {
                            if (App.context.midlet.platformRequest(url)) {
                                App.context.midlet.notifyDestroyed();
                            }
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    
                } else if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                    // Back from the account menu returns to the previous screen and does not touch
                    // Settings.
                    App.navigator().back();
                }
                
            } else if (baseScreen == App.context.helpMenu) {
            	
                // Text topics reuse the shared dialog with an OK command; the website entry hands
                // off to the platform browser and returns without showing the dialog.
                if (command.equals("") || command.equals(Texts.strings[Texts.CMD_SELECT])) {
                	
                    ScreenCommand okCommand;
                    if (selectedItem.equals(Texts.strings[Texts.HELP_FIRST_TOPIC])) {
                    	
                        okCommand = new ScreenCommand(Texts.strings[Texts.CMD_OK]);
                        App.context.dialog.setLeftCommand(okCommand);
                        App.context.dialog.setContent(selectedItem, Texts.strings[Texts.HELP_FIRST_TEXT]);
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.HELP_WEBSITE])) {
                    	
                        String url = "http://www.vendor-mobile.example/";
                        try {
                            if (App.context.midlet.platformRequest(url)) {
                                App.context.midlet.notifyDestroyed();
                            }
                            return;
                        } catch (Exception e) {
                            return;
                        }
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.HELP_SECOND_TOPIC])) {
                    	
                        okCommand = new ScreenCommand(Texts.strings[Texts.CMD_OK]);
                        App.context.dialog.setLeftCommand(okCommand);
                        App.context.dialog.setContent(selectedItem, Texts.strings[Texts.HELP_SECOND_TEXT]);
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.HELP_THIRD_TOPIC])) {
                    	
                        okCommand = new ScreenCommand(Texts.strings[Texts.CMD_OK]);
                        App.context.dialog.setLeftCommand(okCommand);
                        App.context.dialog.setContent(selectedItem, Texts.strings[Texts.HELP_THIRD_TEXT]);
                        
                    }
                    // The show call runs for every selection that did not return; if no topic
                    // matches, the dialog appears with the content it already had.
                    App.context.dialog.show();
                    
                } else if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                	
                    App.navigator().back();
                    
                }
                
            } else if (baseScreen == App.context.dialModeList) {
            	
                // Only an empty command stores a choice here: index 0 selects local-access dialing
                // and any other index selects mode 1.
                if (command.equals("")) {
                	
                    int selectedIndex = list.getSelectedIndex();
                    int accessIndex = Settings.getLocalAccessIndex();
                    
                    if (selectedIndex == 0) {
                    	
                        // A local access index of -1 means none is available; the user is then
                        // sent back and told why, and the dial mode is left unchanged.
                        if (accessIndex != -1) {
                            Settings.setDialMode(0, accessIndex);
                            App.navigator().back();
                            
                        } else {
                            // Going back before showing the dialog makes the info message appear
                            // over the previous form rather than over this list.
                            App.navigator().back();
                            // The message is the start text, the current region's name from
                            // regionNames, then the end text; with current region 2 the middle
                            // part is regionNames[2].
                            App.context.dialog.setContent("Info", Texts.strings[Texts.INFO_TEXT_START] + Settings.regionNames[Settings.getCurrentRegion()] + Texts.strings[Texts.INFO_TEXT_END]);
                            App.context.dialog.show();
                        }
                        
                    } else {
                    	
                        // Mode 1 is stored together with the current access index, even when that
                        // index is -1.
                        Settings.setDialMode(1, accessIndex);
                        App.navigator().back();
                        
                    }
                } else if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                	
                    App.navigator().back();
                    
                }
                
            } else if (baseScreen == App.context.transportList) {
            	
                // Transport 0 needs a finished login and a non-empty username, transport 1 is
                // stored directly, and any other index leaves the list open with nothing stored.
                int selectedIndex;
                if (command.equals("")) {
                	
                    selectedIndex = list.getSelectedIndex();
                    
                    if (selectedIndex == 0) {
                    	
                        if (LoginThread.loggedIn && !App.context.account.username.equals("")) {
                            Settings.setTransport(selectedIndex);
                            App.navigator().back();
                            
                        } else {
                        	
                            // As on the access list, the screen goes back first so the login
                            // prompt covers the form that opened this list.
                            App.navigator().back();
                            App.context.dialog.clearLeftCommand();
                            App.context.dialog.clearRightCommand();
                            ScreenCommand okCommand = new ScreenCommand(Texts.strings[Texts.CMD_OK]);
                            ScreenCommand backCommand = new ScreenCommand(Texts.strings[Texts.CMD_BACK]);
                            App.context.dialog.setLeftCommand(okCommand);
                            App.context.dialog.setRightCommand(backCommand);
                            App.context.dialog.setTitle(Texts.strings[Texts.LOGIN_DIALOG_TITLE]);
                            App.context.dialog.setMessage(Texts.strings[Texts.LOGIN_DIALOG_TEXT]);
                            App.context.dialog.show();
                            
                        }
                    } else if (selectedIndex == 1) {
                    	
                        Settings.setTransport(selectedIndex);
                        App.navigator().back();
                        
                    }
                } else if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                	
                    App.navigator().back();
                    
                }
                
            } else if (baseScreen == App.context.accessNumberList) {
            	
                // Every command leaves the list, but only an empty command saves the highlighted
                // index, so Back discards the selection.
                if (command.equals("")) {
                    Settings.setAccessNumberIndex(list.getSelectedIndex());
                    
                }
                App.navigator().back();
                
            } else if (baseScreen == App.context.gatewayNumberList) {
            	
                // Same pattern as the access number list: the gateway index is saved only on an
                // empty command, and the list is popped in every case.
                if (command.equals("")) {
                	
                    Settings.setGatewayIndex(list.getSelectedIndex());
                    
                }
                App.navigator().back();
                
            } else if (baseScreen == App.context.optionsMenu) {
            	
                // Options entries open the details form or the login prompt form; the main menu
                // and the options menu treat an empty command like Select.
                if (command.equals("") || command.equals(Texts.strings[Texts.CMD_SELECT])) {
                	
                    if (selectedItem.equals(Texts.strings[Texts.MENU_DETAILS])) {
                    	
                        App.navigator().show(App.context.detailsForm);
                        
                    } else if (selectedItem.equals(Texts.strings[Texts.MENU_LOGIN])) {
                    	
                        App.navigator().show(App.context.loginPromptForm);
                        
                    }
                } else if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                	
                    App.navigator().back();
                    
                }
            }
        } else if (baseScreen instanceof FormScreen) {
            // The cast is kept in form so the Edit and Change handling after the form branches can
            // read the focused item of whichever form sent the command.
            form = (FormScreen) baseScreen;
            if (baseScreen == App.context.firstStartForm) {
            	
                if (command.equals("") || command.equals(Texts.strings[Texts.CMD_ACCEPT])) {
                	
                    // The setup form is shown before the flag is stored, so a RecordStoreException
                    // from Storage.put is swallowed after navigation has already happened.
                    App.navigator().show(App.context.setupForm);
                    try {
                        Storage.put("firstStart", "false");
                    } catch (RecordStoreException e) {
                    }
                    
                } else if (command.equals(Texts.strings[Texts.CMD_DECLINE])) {
                	
                    App.exit();
                    
                }
                
            } else if (baseScreen == App.context.setupForm) {
            	
                // Only Save acts here. Each choice item is recognised by its name, and its
                // displayed label is matched by linear search against regionNames; for example, a
                // label equal to regionNames[3] stores region index 3, and a label with no match
                // leaves that region setting unchanged.
                if (command.equals(Texts.strings[Texts.CMD_SAVE])) {
                        
                        for (int i = 0; i < App.context.setupForm.getItems().size(); i++) {
                            FormItem formItem = (FormItem) App.context.setupForm.getItems().itemAt(i);
                            if (formItem instanceof ChoiceItem) {
                                ChoiceItem choiceItem = (ChoiceItem) formItem;
                                String label;
                                int length;
                                if (Texts.strings[Texts.HOME_REGION_LABEL].equals(choiceItem.getName())) {
                                    label = choiceItem.getLabel();

                                    length = Settings.regionNames.length;
                                    for (int j = 0; j < length; j++) {
                                        if (label.equals(Settings.regionNames[j])) {
                                            Settings.setHomeRegion(j);
                                            break;
                                        }
                                    }
                                   
                                    
                                } else if (Texts.strings[Texts.ROAMING_REGION_LABEL].equals(choiceItem.getName())) {
                                    
                                    label = choiceItem.getLabel();
                                    length = Settings.regionNames.length;
                                    for (int j = 0; j < length; j++) {
                                        if (label.equals(Settings.regionNames[j])) {
                                            Settings.setRoamingRegion(j);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The settings are saved only after both region choices have been read,
                        // and then the start screen is shown.
                        Settings.save();
                        App.navigator().show(App.context.startScreen);
                        
                }
                
            } else if (baseScreen != App.context.callbackForm && baseScreen != App.context.callForm) {
            	
                if (baseScreen == App.context.detailsForm) {
                	
                    if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                        App.navigator().back();
                    }
                    
                } else if (baseScreen != App.context.voucherForm && baseScreen != App.context.transferForm) {
                	
                    if (baseScreen == App.context.updateForm) {
                    	
                        if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                            App.navigator().back();
                        }
                        // The focus check runs even after Back has popped the form, but the
                        // browser request also needs an empty command, so Back never starts it.
                        if (App.context.updateButton == App.context.updateForm.getFocusedItem()) {
                            System.out.println("buttonUpDate is working");
                            String updateUrl = "http://www.vendor-site.example/en/versioncontrol/versioncheck.php?version=0041_2020";
                            if (command.equals("")) {
                                try {
                                    if (App.context.midlet.platformRequest(updateUrl)) {
                                        App.context.midlet.notifyDestroyed();
                                    }
                                } catch (Exception e) {
                                }
                                // Remember when the update page was last requested
                                long time = Calendar.getInstance().getTime().getTime();
                                App.context.setLastUpdateCheck(time);
                            }
                        }
                        
                    } else if (baseScreen == App.context.loginPromptForm) {
                    	
                        // Any command on the login prompt form marks the login thread as active,
                        // and the login form opens only when the confirm box is checked and the
                        // command is empty.
                        LoginThread.active = true;
                        if (App.context.confirmCheckBox.isChecked() && command.equals("")) {
                            App.navigator().show(App.context.loginForm);
                        }
                        
                    }
                } else if (command.equals(Texts.strings[Texts.CMD_SEND])) {
                	
                    // Collects the SMS body; both the voucher path and the transfer path write it,
                    // and the send step at the end of this branch uses whatever text they built.
                    String text = "";
                    if (baseScreen == App.context.voucherForm) {
                    	
                        for (int i = 0; i < App.context.voucherForm.getItems().size(); i++) {
                        	
                            FormItem formItem = (FormItem) App.context.voucherForm.getItems().itemAt(i);
                            if (formItem instanceof TextInputItem) {
                            	
                                TextInputItem voucherItem = (TextInputItem) formItem;
                                if (Texts.strings[Texts.VOUCHER_LABEL].equals(voucherItem.getName())) {
                                	
                                    String code = voucherItem.getLabel();
                                    // A voucher code must be exactly 10 characters, otherwise an
                                    // error dialog with only Back is shown and nothing is sent;
                                    // for example, code 1234567890 becomes the body *1234567890.
                                    if (code.length() != 10) {
                                        ScreenCommand backCommand = new ScreenCommand(Texts.strings[Texts.CMD_BACK]);
                                        App.context.dialog.setTitle("");
                                        App.context.dialog.setContent("", Texts.strings[Texts.INVALID_INPUT_TEXT]);
                                        App.context.dialog.clearLeftCommand();
                                        App.context.dialog.clearRightCommand();
                                        App.context.dialog.setRightCommand(backCommand);
                                        App.context.dialog.show();
                                        return;
                                    }
                                    text = "*" + code;
                                    // The scan stops as soon as the voucher field is read, so only
                                    // items placed before it in the form are examined.
                                    break;
                                }
                            } else if (formItem instanceof ChoiceItem) {
                            	
                                ChoiceItem transportItem = (ChoiceItem) formItem;
                                if (Texts.strings[Texts.TRANSPORT_LABEL].equals(transportItem.getName())) {
                                	
                                    String transport = transportItem.getLabel();
                                    // The chosen transport label is compared with each entry of
                                    // transportNames, and a match stores that index through
                                    // Settings.setTransport.
                                    int length = Settings.transportCodes.length;
                                    for (int j = 0; j < length; j++) {
                                        if (transport.equals(Settings.transportNames[j])) {
                                            Settings.setTransport(j);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                    	
                        // The body is built in item order: the target field sets CREDIT + target +
                        // "<", and the value field appends the amount and ends the scan. For
                        // example, target 491701234 with value 5 gives CREDIT491701234<5, so the
                        // target item must come before the value item.
                        for (int i = 0; i < App.context.transferForm.getItems().size(); i++) {
                        	
                            FormItem formItem = (FormItem) App.context.transferForm.getItems().itemAt(i);
                            if (formItem instanceof TextInputItem) {
                            	
                                TextInputItem transferItem = (TextInputItem) formItem;
                                if (Texts.strings[Texts.TRANSFER_TARGET_LABEL].equals(transferItem.getName())) {
                                	
                                    String target = transferItem.getLabel();
                                    if (target.length() == 0) {
                                        ScreenCommand backCommand = new ScreenCommand(Texts.strings[Texts.CMD_BACK]);
                                        App.context.dialog.setTitle("");
                                        App.context.dialog.setContent("", Texts.strings[Texts.INVALID_INPUT_TEXT]);
                                        App.context.dialog.clearLeftCommand();
                                        App.context.dialog.clearRightCommand();
                                        App.context.dialog.setRightCommand(backCommand);
                                        App.context.dialog.show();
                                        return;
                                    }
                                    text = "CREDIT" + target + "<";
                                    
                                } else if (Texts.strings[Texts.TRANSFER_VALUE_LABEL].equals(transferItem.getName())) {
                                	
                                    // An empty amount shows the error text and returns before any
                                    // send; this path clears only the left command and keeps the
                                    // dialog's current title and right command.
                                    String value = transferItem.getLabel();
                                    if (value.length() == 0) {
                                        App.context.dialog.setContent("", Texts.strings[Texts.INVALID_INPUT_TEXT]);
                                        App.context.dialog.clearLeftCommand();
                                        App.context.dialog.show();
                                        return;
                                    }
                                    text = text + value;
                                    break;
                                }
                            }
                        }
                    }
                    
                    // The gateway index picks the destination number. Send method 1 hands the text
                    // to SmsComposer, method 0 starts an SmsSender thread with the stored account
                    // credentials, and any other method sends nothing.
                    int gatewayIndex = Settings.getGatewayIndex();
                    if (Settings.getSendMethod() == 1) {
                    	
                        new SmsComposer(Settings.gatewayNumbers[gatewayIndex], App.context).send(text);
                        
                    } else if (Settings.getSendMethod() == 0) {
                    	
                        new SmsSender(App.context.account.username, App.context.account.password, Settings.gatewayNumbers[gatewayIndex], text).start();
                        
                    }
                    
                } else if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                	
                    App.navigator().back();
                    
                }
                
            } else if (command.equals(Texts.strings[Texts.CMD_CALL])) {
            	
                // Call on the call or callback form builds a number from the matching form and
                // dials it through a Dialer bound to App.context; mode 1 is direct and mode 2 is
                // callback.
                TextInputItem textInputItem;
                Dialer dialer = new Dialer(App.context);
                String number;
                if (Settings.getCallMode() == 0) {
                  
                    // Direct mode reads the number field of the call form: 0049301234 loses 00 and
                    // +49301234 loses +, and both dial 49301234 in mode 1.
                    for (int i = 0; i < App.context.callForm.getItems().size(); i++) {
                    	
                        FormItem formItem = (FormItem) App.context.callForm.getItems().itemAt(i);
                        if (formItem instanceof TextInputItem) {
                        	
                            textInputItem = (TextInputItem) formItem;
                            if (Texts.strings[Texts.NUMBER_LABEL].equals(textInputItem.getName())) {
                            	
                                number = textInputItem.getLabel();
                                
                                if (number.length() > 0) {
                                	
                                    // Strip the international prefix
                                    if (number.startsWith("00")) {
                                        number = number.substring(2);
                                    }
                                    if (number.startsWith("+")) {
                                        number = number.substring(1);
                                    }
                                    dialer.dial(number, 1);
                                    break;
                                }
                                
                                // Reached only for an empty number field; the loop does not
                                // return, so it keeps scanning the remaining items after the error
                                // dialog is shown.
                                App.context.dialog.setContent("", Texts.strings[Texts.INVALID_INPUT_TEXT]);
                                App.context.dialog.clearLeftCommand();
                                App.context.dialog.show();
                                
                            }
                        }
                    }
                } else {
                	
                    String calledNumber = "";
                    String callbackNumber = "";
                   
                    for (int i = 0; i < App.context.callbackForm.getItems().size(); i++) {
                    	
                        FormItem formItem = (FormItem) App.context.callbackForm.getItems().itemAt(i);
                        if (formItem instanceof TextInputItem) {
                        	
                            textInputItem = (TextInputItem) formItem;
                            if (Texts.strings[Texts.NUMBER_LABEL].equals(textInputItem.getName())) {
                            	
                                calledNumber = textInputItem.getLabel();
                                // An empty called number aborts the whole call with the error
                                // dialog, so the callback field is never dialed alone from this
                                // check.
                                if (calledNumber.length() == 0) {
                                    App.context.dialog.setContent("", Texts.strings[Texts.INVALID_INPUT_TEXT]);
                                    App.context.dialog.clearLeftCommand();
                                    App.context.dialog.show();
                                    return;
                                }
                                if (calledNumber.startsWith("00")) {
                                    calledNumber = calledNumber.substring(2);
                                }
                                if (calledNumber.startsWith("+")) {
                                    calledNumber = calledNumber.substring(1);
                                }
                            } else if (Texts.strings[Texts.CALLBACK_LABEL].equals(textInputItem.getName()) && (callbackNumber = textInputItem.getLabel()).length() > 0) {
                            	
                                // The condition assigns callbackNumber while testing its length,
                                // so the field's text is stored here even when it is empty, and
                                // only non-empty text is stripped and prefixed.
                                if (callbackNumber.startsWith("00")) {
                                    callbackNumber = callbackNumber.substring(2);
                                }
                                if (callbackNumber.startsWith("+")) {
                                    callbackNumber = callbackNumber.substring(1);
                                }
                                // The callback number gets "@" prepended and is appended to the
                                // dialed number, so "49301234" with callback "0049170555" dials
                                // "49301234@49170555". An empty or missing callback field leaves
                                // callbackNumber as "", and only the number is dialed.
                                callbackNumber = "@" + callbackNumber;
                            }
                        }
                    }
                    
                    // Mode 2 sends the combined string, for example 49301234@49170555, to the
                    // dialer in one call.
                    dialer.dial(calledNumber + callbackNumber, 2);
                    
                }
            } else if (command.equals(Texts.strings[Texts.CMD_MENU])) {
            	
                // Menu on the call or callback form jumps straight to the main menu rather than
                // popping back.
                App.navigator().show(App.context.mainMenu);
                
            }
            
            // Edit and Change are handled after every form branch, whichever form sent them; Edit
            // assumes the focused item is a TextInputItem and opens its own edit screen.
            if (command.equals(Texts.strings[Texts.CMD_EDIT])) {
            	
                TextInputItem textInputItem = (TextInputItem) form.getFocusedItem();
                App.navigator().show(textInputItem.getEditScreen());
                
            } else if (command.equals(Texts.strings[Texts.CMD_CHANGE])) {
            	
                // Change routes the focused choice by identity: dial mode and the three transport
                // choices open their lists, the access choice opens the access or gateway list
                // depending on call mode, and every other choice opens the shared selection
                // screen.
                ChoiceItem choice = (ChoiceItem) form.getFocusedItem();
                if (choice == App.context.dialModeChoice) {
                	
                    App.navigator().show(App.context.dialModeList);
                    
                } else if (choice == App.context.callTransportChoice) {
                	
                    App.navigator().show(App.context.transportList);
                    
                } else if (choice == App.context.callbackTransportChoice) {
                	
                    App.navigator().show(App.context.transportList);
                    
                } else if (choice == App.context.messageTransportChoice) {
                	
                    App.navigator().show(App.context.transportList);
                    
                } else if (choice == App.context.accessNumberChoice) {
                	
                    if (Settings.getCallMode() == 0) {
                    	
                        // The list is preselected with the stored index before it is shown, so the
                        // highlighted row matches the current setting.
                        App.context.accessNumberList.setSelectedIndex(Settings.getAccessNumberIndex());
                        App.navigator().show(App.context.accessNumberList);
                        
                    } else {
                    	
                        App.context.gatewayNumberList.setSelectedIndex(Settings.getGatewayIndex());
                        App.navigator().show(App.context.gatewayNumberList);
                        
                    }
                } else {
                	
                    // The selection screen title is the choice name up to its first colon, so a
                    // name Label:x gives Label; a name without a colon keeps whatever title the
                    // screen had.
                    App.context.selectionScreen.setSelectedValue(choice.getLabel());
                    String name = choice.getName();
                    int indexOf = name.indexOf(':');
                    if (indexOf != -1) {
                        App.context.selectionScreen.setTitle(name.substring(0, indexOf));
                    }
                    App.navigator().show(App.context.selectionScreen);
                    
                }
            } else if (baseScreen == App.context.messageForm) {
            	
                // Send on the message form prepares the dialer and copies the recipient and
                // message fields into App.context before starting the sender; those assignments
                // happen inside the constructor arguments.
                if (App.context.messageForm.getFocusedItem() == App.context.sendButton && command.equals("")) {
                    Dialer.prepare();
                    smsSender = new SmsSender(App.context.account.username, App.context.account.password, App.context.recipient = AppContext.recipientField.getLabel(), App.context.messageText = AppContext.messageField.getLabel());    
                    smsSender.start();
                    
                }
                
                // Back is checked separately from the send test, so one event can only trigger one
                // of them, since the send needs an empty command.
                if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                	
                    App.navigator().back();
                    
                }
                
            } else if (baseScreen == App.context.loginPromptForm) {
            	
                if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                    App.navigator().back();
                    
                }
            } else if (baseScreen == App.context.loginForm) {
            	
                // The login form acts only when an empty command arrives while a ButtonItem has
                // focus; then an empty username or password shows an error dialog with Back only.
                FormItem focusedItem = App.context.loginForm.getFocusedItem();
                
                if (command.equals("") && (focusedItem instanceof ButtonItem)) {
                	
                    if (App.context.getUsername().equals("") || App.context.getPassword().equals("")) {
                    	
                        System.out.println("the http is not working");
                        String error = Texts.strings[Texts.LOGIN_MISSING_TEXT];
                        ScreenCommand backCommand = new ScreenCommand(Texts.strings[Texts.CMD_BACK]);
                        App.context.dialog.setRightCommand(backCommand);
                        App.context.dialog.clearLeftCommand();
                        App.context.dialog.setTitle("");
                        App.context.dialog.setMessage(error);
                        App.context.dialog.show();

                    } else if (LoginThread.loggedIn && LoginThread.loggedInUser.equals(App.context.getUsername())) {
                    	
                        // A login as the user who is already logged in does not start a new
                        // thread; it shows a notice and sets transport 0.
                        App.context.dialog.setMessage(Texts.strings[Texts.ALREADY_LOGGED_IN_TEXT]);
                        ScreenCommand backCommand = new ScreenCommand(Texts.strings[Texts.CMD_BACK]);
                        App.context.dialog.setRightCommand(backCommand);
                        App.context.dialog.show();
                        Settings.setTransport(0);
                        
                    } else {
                        
                    	// A new LoginThread is started, and loggedIn is read straight after start,
                    	// so transport 0 is set here only if that static flag is already true at
                    	// that moment.
                    	loginThread = new LoginThread();
                        loginThread.start();
                        if (LoginThread.loggedIn) {
                        	
                            Settings.setTransport(0);
                            
                        }
                    }
                }
                
                if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                	
                    App.navigator().back();
                    
                }
            }
        } else if (baseScreen instanceof SelectionScreen) {
        	
            // The selection screen returns its chosen index to the form that opened it.
            SelectionScreen selectionList = (SelectionScreen) baseScreen;
            
            if (command.equals(Texts.strings[Texts.CMD_OK])) {
            	
                // The index is read before back() because going back changes which screen is
                // current; the focused choice of the revealed form then decides whether the index
                // is stored as home or roaming region.
                int selectedIndex = selectionList.getSelectedIndex();
                
                App.navigator().back();
                
                form = (FormScreen) App.navigator().current();
                
                ChoiceItem choice = (ChoiceItem) form.getFocusedItem();
                if (choice == App.context.homeRegionChoice || choice == App.context.callbackHomeRegionChoice) {
                    Settings.setHomeRegion(selectedIndex);
                    
                } else if (choice == App.context.roamingRegionChoice || choice == App.context.callbackRoamingRegionChoice) {
                    Settings.setRoamingRegion(selectedIndex);
                    
                }
            } else if (command.equals(Texts.strings[Texts.CMD_SEARCH])) {
                // Search opens the search screen that belongs to the shared selection screen.
                App.navigator().show(App.context.selectionScreen.searchScreen);
                
            } else if (command.equals(Texts.strings[Texts.CMD_BACK])) {
                App.navigator().back();
                
            }
        } else if (baseScreen instanceof StartScreen) {
        	
            // An empty command on the start screen opens the call or callback form, following the
            // call mode as the main menu does.
            if (baseScreen == App.context.startScreen && command.equals("")) {
            	
                if (Settings.getCallMode() == 0) {
                	
                    App.navigator().show(App.context.callForm);
                    
                } else {
                	
                    App.navigator().show(App.context.callbackForm);
                    
                }
            }
        }
        
        // Every path that did not return earlier marks the login thread active, unless navigation
        // has left the login form on top.
        if (App.navigator().current() != App.context.loginForm) {
        	
            LoginThread.active = true;
            
        }
    }

    /**
     * OK on a dialog titled with the login prompt title opens the login form, No clears
     * LoginThread.active, and every dialog command ends with the overlay dismissed.
     */
    public final void dialogAction(ScreenCommand dialogCommand, Overlay dialog) {
    	System.out.println(dialogCommand.getValue() + "Dialog Action Performed");
        String value = dialogCommand.getValue();
        if (value.equals(Texts.strings[Texts.CMD_OK])) {
        	
            if (dialog.getTitle().equals(Texts.strings[Texts.LOGIN_DIALOG_TITLE])) {
                // The overlay is dismissed before the login form is shown; the dismiss at the end
                // of the method then runs again on this path.
                Overlay.dismiss();
                App.navigator().show(App.context.loginForm);
                
            }
        } else if (value.equals(Texts.strings[Texts.CMD_NO])) {
        	
            // Choosing No on the dialog stops the login thread from being treated as active until
            // another command sets the flag again.
            LoginThread.active = false;
            System.out.println(LoginThread.active);
            
        }
        Overlay.dismiss();
    }
}
