/*
 * Lazily builds one shared instance holding the default Realm on the first call. All screens and
 * tests then read and write the same store for as long as the process lives.
 */
package com.telrelia.karaoke.Realm;

import android.app.Activity;

import io.realm.Realm;

/** Hands every screen the same Realm, the app's store of saved recordings. */
public class RealControler {

    private static RealControler instance;
    private final Realm realm;

    private RealControler() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * Returns the same shared instance whatever activity is given.
     */
    public static RealControler with(Activity activity) {
        return getInstance();
    }

    public static RealControler getInstance() {
        if (instance == null) {
            instance = new RealControler();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }
}
