/*
 * Plain holder written as one upload entry. In the send test, mac plus ".mp3" equals the uploaded
 * file's name.
 */
package com.telrelia.karaoke.Modele;

/** A recording sent for rating: the name of the uploaded file (mac), its note and its local path (lien). */
public class User {

    public String mac;
    public String note;
    public String lien;

    public User(String mac, String note, String lien) {
        this.mac = mac;
        this.note = note;
        this.lien = lien;
    }
}
