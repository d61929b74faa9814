/*
 * Keeps string values in the "settings" RMS record store, one "key=value" record per key. Each
 * call opens the store, creating it if needed, and closes it again in a finally block.
 */
package com.telnonix.publics;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key/value pairs kept in an RMS record store, one "key=value" record per key.
 */
public final class Storage {

    private static final String STORE = "settings";

    public static void put(String key, String value) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(STORE, true);
        try {
            byte[] data = (key + "=" + value).getBytes();
            int id = find(store, key);
            // RMS record ids start at 1, so find returns 0 for a missing key and a new record is
            // added; otherwise the existing record is overwritten.
            if (id == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(id, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    /** The value kept under key, or null when there is none. */
    public static String get(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                int id = find(store, key);
                // Skips the key and its "=" by taking the substring after key.length() + 1
                // characters; a store error also yields null.
                return id == 0 ? null : new String(store.getRecord(id)).substring(key.length() + 1);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        }
    }

    private static int find(RecordStore store, String key) throws RecordStoreException {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                // Matching on "key=" rather than on the key alone keeps "dialMode" from matching a
                // key such as "dialModeX".
                if (new String(store.getRecord(id)).startsWith(key + "=")) {
                    return id;
                }
            }
            return 0;
        } finally {
            records.destroy();
        }
    }
}
