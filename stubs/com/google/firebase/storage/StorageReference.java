package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

/** Stand-in for a Firebase Storage object (see FirebaseStorage): a file in the bucket's folder. */
public class StorageReference {

    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /**
     * Ignores metadata; real uploads also read content URIs.
     */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        return new UploadTask(new File(uri.getPath()), file);
    }
}
