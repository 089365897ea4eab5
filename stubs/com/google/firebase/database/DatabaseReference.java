// Stand-in for the Firebase Realtime Database client (not served here): a path in the JSON tree
// of the file named by the system property firebase.database.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    /** Reads the file now and answers once, later, on the main looper, as the real client does. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String file = System.getProperty("firebase.database.json");
        try {
            if (file == null) {
                throw new IllegalStateException("firebase.database.json is not set");
            }
            DataSnapshot node = new DataSnapshot(new JSONObject(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            for (String name : path.split("/")) {
                node = node.child(name);
            }
            final DataSnapshot snapshot = node;
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
        }
    }
}
