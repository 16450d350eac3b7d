/*
 * Simple holder of an id, a name and a color string that can be passed between components as a
 * Parcelable.
 */
package com.norlavik.capeeditorforminecraftpe.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Backward implements Parcelable {

    public int id;
    public String name;
    public String color;

    public Backward() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them (int, then name, then color);
     * changing one order without the other misaligns every field after the change.
     */
    protected Backward(Parcel in) {
        id = in.readInt();
        name = in.readString();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<Backward> CREATOR = new Creator<Backward>() {
        @Override
        public Backward createFromParcel(Parcel in) {
            return new Backward(in);
        }

        @Override
        public Backward[] newArray(int size) {
            return new Backward[size];
        }
    };
}
