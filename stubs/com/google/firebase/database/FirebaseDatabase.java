// Stand-in for the Firebase Realtime Database client (not served here): the whole tree is read
// from the JSON file named by the system property firebase.database.json.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The URL is not called: every instance reads the file that firebase.database.json names. */
    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    /** The file is the only store, so there is nothing more to persist. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
