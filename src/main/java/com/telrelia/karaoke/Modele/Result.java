/*
 * Carries one song between screens as a Parcelable. writeToParcel writes the name, then the url,
 * then the image, and the Parcel constructor reads the three strings back in that same order.
 * CREATOR is the hook Android uses to rebuild it, so the written order and the read order must
 * change together.
 */
package com.telrelia.karaoke.Modele;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song of the list: its name, the url of its video and its image. MainActivity gets it under the
 * "resultat" extra.
 */
public class Result implements Parcelable {

    private String name;
    private String url;
    private String image;

    public Result(String name, String url, String image) {
        this.name = name;
        this.url = url;
        this.image = image;
    }

    protected Result(Parcel in) {
        // The reads must keep the order of writeToParcel, because Parcel strings are read back by
        // position and not by key.
        this(in.readString(), in.readString(), in.readString());
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    public String getname() {
        return name;
    }

    public String geturl() {
        return url;
    }

    public String getimage() {
        return image;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptor is carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(image);
    }
}
