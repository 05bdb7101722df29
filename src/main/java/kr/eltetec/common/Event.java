/*
 * Holds one ranking row as Gson fills it from the JSON keys in the annotations, and carries it
 * between Android components as a Parcelable.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the event ranking: the member's real age, the age shown for them and the
 * difference between the two.
 */
public class Event implements Parcelable
{
    @SerializedName("rank")
    public int rank;
    @SerializedName("realAge")
    public String realAge;
    @SerializedName("viewAge")
    public float viewAge;
    @SerializedName("viewDiff")
    public float viewDiff;
    @SerializedName("diff")
    public float diff;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("name")
    public String name;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The constructor reads the fields back in this order.
        parcel.writeInt(rank);
        parcel.writeString(realAge);
        parcel.writeFloat(viewAge);
        parcel.writeFloat(viewDiff);
        parcel.writeFloat(diff);
        parcel.writeString(uuid);
        parcel.writeString(name);
    }

    /**
     * Android finds this static field by name to rebuild single rows and arrays of rows from a
     * Parcel.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>()
    {
        @Override
        public Event createFromParcel(Parcel parcel)
        {
            return new Event(parcel);
        }

        @Override
        public Event[] newArray(int size)
        {
            return new Event[size];
        }
    };

    /**
     * Gson and callers use the no-argument constructor and fill the fields afterward.
     */
    public Event() { }

    /**
     * realAge is a String while the other ages are floats, so each read must use the same type and
     * position as its write; a new field must go at the same place in both methods.
     */
    private Event(Parcel parcel)
    {
        this.rank = parcel.readInt();
        this.realAge = parcel.readString();
        this.viewAge = parcel.readFloat();
        this.viewDiff = parcel.readFloat();
        this.diff = parcel.readFloat();
        this.uuid = parcel.readString();
        this.name = parcel.readString();
    }
}
