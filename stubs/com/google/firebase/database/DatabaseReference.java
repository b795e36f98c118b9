package com.google.firebase.database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for a Firebase Realtime Database location (see FirebaseDatabase): a pushed child is a
 * new key under the location's folder, and a map set on it is written there as a properties file.
 */
public class DatabaseReference {

    private final File location;

    DatabaseReference(File location) {
        this.location = location;
    }

    public DatabaseReference push() {
        return new DatabaseReference(new File(location, UUID.randomUUID().toString()));
    }

    /**
     * Only a Map works here, written at once; the real method takes other types and writes
     * asynchronously.
     */
    public void setValue(Object value) {
        Properties entry = new Properties();
        entry.putAll((Map<?, ?>) value);
        location.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(location + ".properties")) {
            entry.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
