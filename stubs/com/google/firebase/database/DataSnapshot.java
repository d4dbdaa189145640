// Replacement for the realtime database: one in-memory tree of keys for the app process.
// A snapshot is a copy of the data at its path when the event was made.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    public boolean hasChild(String key) {
        return value instanceof Map && ((Map<?, ?>) value).containsKey(key);
    }

    /**
     * Numbers come back as stored, where the SDK returns whole numbers as Long.
     */
    public Object getValue() {
        return value;
    }
}
