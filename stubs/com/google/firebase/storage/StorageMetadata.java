package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's object metadata (see FirebaseStorage): the folder keeps only the
 * file, so the content type is accepted and not kept.
 */
public class StorageMetadata {

    public static class Builder {
        public Builder setContentType(String contentType) {
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata();
        }
    }
}
