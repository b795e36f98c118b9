package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for Firebase Storage, which is not served here: a bucket is a folder under
 * "storage" in the folder that the system property firebase.dir names (by default "firebase" in
 * the temporary folder).
 */
public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    /**
     * Ignores the URL's path, which the real method resolves.
     */
    public StorageReference getReferenceFromUrl(String url) {
        File root = new File(System.getProperty("firebase.dir", System.getProperty("java.io.tmpdir") + "/firebase"));
        return new StorageReference(new File(root, "storage/" + Uri.parse(url).getAuthority()));
    }
}
