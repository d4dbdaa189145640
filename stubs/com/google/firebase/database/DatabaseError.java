// Replacement for the realtime database: one in-memory tree of keys for the app process.
package com.google.firebase.database;

public class DatabaseError {
}
