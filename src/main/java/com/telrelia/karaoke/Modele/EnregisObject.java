/*
 * Realm keeps each instance as one stored row, so a maintainer changes the stored fields by
 * changing these fields. Every value is text. The note holds "walo", "encours" or a rating such as
 * "3". The song screen writes the date as year-month-day, a comma, hours:minutes and then "min".
 */
package com.telrelia.karaoke.Modele;

import io.realm.RealmObject;

/**
 * A saved recording, stored with Realm: its title, the path of its audio file (lien), the song's
 * image, its note ("walo" before sending, "encours" while the rating is pending, then the rating)
 * and the date it was saved.
 */
public class EnregisObject extends RealmObject {

    private String title;
    private String lien;
    private String img;
    private String note;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLien() {
        return lien;
    }

    public void setLien(String lien) {
        this.lien = lien;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
