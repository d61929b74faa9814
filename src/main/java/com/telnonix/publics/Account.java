package com.telnonix.publics;

/**
 * The account the app is logged in with; empty until a login succeeds.
 */
public final class Account {

    public String username = "";
    public String password = "";
}
