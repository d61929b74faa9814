package com.telnonix.publics;

import javax.microedition.rms.RecordStoreException;

/**
 * The regions, dial-in (access) numbers, gateway numbers and transports, and the values chosen among them.
 * Each setter stores the values and brings the choices that show them up to date.
 */
public final class Settings {

    public static final String[] regionNames = {
        "Austria", "Belgium", "France", "Germany", "Italy", "Netherlands", "Poland", "Spain", "Switzerland", "United Kingdom"
    };

    /** Access numbers, and the index of the region each is in. */
    public static final String[] accessNumbers = {
        "+4312345670", "+3212345670", "+3312345670", "+493012345670", "+498912345670", "+3912345670", "+3112345670",
        "+4112345670", "+442012345670"
    };
    static final int[] accessRegions = {0, 1, 2, 3, 3, 4, 5, 8, 9};

    /** Where callback requests go. */
    public static final String[] gatewayNumbers = {"+491701234560", "+447700123450"};

    public static final String[] transportNames = {"Internet", "SMS"};
    /** The send method of each transport: 0 through the server, 1 by the phone's SMS. */
    public static final int[] transportCodes = {0, 1};

    static int homeRegion;
    static int roamingRegion;
    static int dialMode;
    static int accessIndex;
    static int gatewayIndex;
    static int transport;

    /** 0: direct calls through an access number, 1: callback. */
    public static int getCallMode() {
        return dialMode;
    }

    /** Mode 0 also takes the access number to dial through. */
    public static void setDialMode(int mode, int accessNumber) {
        dialMode = mode;
        if (mode == 0) {
            accessIndex = accessNumber;
        }
        changed();
    }

    /** The region the phone is in. */
    public static int getCurrentRegion() {
        return roamingRegion;
    }

    /** An access number of the current region, or -1 where it has none. */
    public static int getLocalAccessIndex() {
        for (int i = 0; i < accessRegions.length; i++) {
            if (accessRegions[i] == getCurrentRegion()) {
                return i;
            }
        }
        return -1;
    }

    public static int getSendMethod() {
        return transportCodes[transport];
    }

    public static int getAccessNumberIndex() {
        return accessIndex;
    }

    public static int getGatewayIndex() {
        return gatewayIndex;
    }

    public static void setHomeRegion(int region) {
        homeRegion = region;
        changed();
    }

    public static void setRoamingRegion(int region) {
        roamingRegion = region;
        changed();
    }

    public static void setAccessNumberIndex(int index) {
        accessIndex = index;
        changed();
    }

    public static void setGatewayIndex(int index) {
        gatewayIndex = index;
        changed();
    }

    public static void setTransport(int index) {
        transport = index;
        changed();
    }

    public static void save() {
        try {
            Storage.put("homeRegion", String.valueOf(homeRegion));
            Storage.put("roamingRegion", String.valueOf(roamingRegion));
            Storage.put("dialMode", String.valueOf(dialMode));
            Storage.put("accessIndex", String.valueOf(accessIndex));
            Storage.put("gatewayIndex", String.valueOf(gatewayIndex));
            Storage.put("transport", String.valueOf(transport));
        } catch (RecordStoreException e) {
        }
    }

    /** Reads the stored values; a new phone starts in Germany with direct calls and SMS. */
    static void load() {
        homeRegion = read("homeRegion", 3);
        roamingRegion = read("roamingRegion", 3);
        dialMode = read("dialMode", 0);
        accessIndex = read("accessIndex", 3);
        gatewayIndex = read("gatewayIndex", 0);
        transport = read("transport", 1);
    }

    private static int read(String key, int fallback) {
        String value = Storage.get(key);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static void changed() {
        save();
        if (App.context != null) {
            App.context.showSettings();
        }
    }
}
