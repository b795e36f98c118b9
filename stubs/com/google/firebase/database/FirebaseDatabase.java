package com.google.firebase.database;

import java.io.File;

/**
 * Stand-in for Firebase Realtime Database, which is not served here: a path is a folder under
 * "database" in the folder that the system property firebase.dir names (by default "firebase" in
 * the temporary folder).
 */
public class FirebaseDatabase {

    /**
     * A new object each call, unlike the real shared instance.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        File root = new File(System.getProperty("firebase.dir", System.getProperty("java.io.tmpdir") + "/firebase"));
        return new DatabaseReference(new File(root, "database/" + path));
    }
}
