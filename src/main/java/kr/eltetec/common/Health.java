/*
 * Models one health entry (a serial, an index, a type, a target, an exam date and a list of
 * HealthContent) that Gson fills from JSON. The entry can be copied across component boundaries
 * through a Parcel. The public empty constructor serves Gson, and the private one rebuilds the
 * object in the order writeToParcel uses.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Health implements Parcelable
{
    @SerializedName("serial")
    public String serial;
    @SerializedName("idx")
    public int index;
    @SerializedName("type")
    public int type;
    @SerializedName("target")
    public String target;
    @SerializedName("examDate")
    public String examDate;
    @SerializedName("contentList")
    public ArrayList<HealthContent> contents;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(serial);
        parcel.writeInt(index);
        parcel.writeInt(type);
        parcel.writeString(target);
        parcel.writeString(examDate);
        // The list is written last as a typed list, so the constructor reads it last and passes
        // HealthContent.CREATOR.
        parcel.writeTypedList(contents);
    }

    public static final Creator<Health> CREATOR = new Creator<Health>()
    {
        @Override
        public Health createFromParcel(Parcel parcel)
        {
            return new Health(parcel);
        }

        @Override
        public Health[] newArray(int size)
        {
            return new Health[size];
        }
    };

    /**
     * Gson instantiates through this constructor. Keys absent from the JSON leave the ints at 0
     * and the strings and list at null.
     */
    public Health() { }

    private Health(Parcel parcel)
    {
        this.serial = parcel.readString();
        this.index = parcel.readInt();
        this.type = parcel.readInt();
        this.target = parcel.readString();
        this.examDate = parcel.readString();
        // The list is allocated here because readTypedList appends into an existing list rather
        // than returning one. As a result, contents is non-null after unparceling.
        contents = new ArrayList<HealthContent>();
        parcel.readTypedList(contents, HealthContent.CREATOR);
    }
}
