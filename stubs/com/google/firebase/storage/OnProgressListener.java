package com.google.firebase.storage;

/** Stand-in for Firebase Storage's progress listener (see FirebaseStorage). */
public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
