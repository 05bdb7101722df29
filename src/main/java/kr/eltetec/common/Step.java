/*
 * Holds one step entry that Gson maps from the step, day and diff keys, and carries it as a
 * Parcelable. Only day, step and timestamp are parcelled, in that order, so a Step rebuilt from a
 * Parcel has diff 0.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Step implements Parcelable {
    @SerializedName("step")
    @Expose
    public int step;

    @SerializedName("day")
    @Expose
    public String day;

    @Expose
    @SerializedName("diff")
    public int diff;

    /**
     * Defaults to the creation time; the public constructor overwrites it with the caller's value.
     */
    public long timestamp = System.currentTimeMillis();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        dest.writeInt(step);
        dest.writeLong(timestamp);
    }

    public Step(String day, int step, long timestamp) {
        this.day = day;
        this.step = step;
        this.timestamp = timestamp;
    }

    private Step(Parcel in) {
        day = in.readString();
        step = in.readInt();
        timestamp = in.readLong();
    }

    public static final Parcelable.Creator<Step> CREATOR
            = new Parcelable.Creator<Step>() {
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}
