package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm, whose native core does not load on the JVM: one in-memory store for the
 * process, holding the objects themselves, so that a change to a found object stays stored.
 */
public class Realm {

    private static final Realm DEFAULT = new Realm();
    final List<RealmObject> objects = new ArrayList<>();
    private boolean inTransaction;

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    /**
     * Does not check for an open transaction, which the real commit requires.
     */
    public void commitTransaction() {
        inTransaction = false;
    }

    /**
     * Accepts null, which real Realm rejects.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        objects.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
