/*
 * Holds one checkup measure as Gson parses it and carries it between screens as a Parcelable, with
 * every value kept as sent, including numbers, as text.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One measure of a health checkup: the checkup's index and date (yyyyMMdd, which the dashboard
 * hands on as the detail page's checkup date), the measure's code (such as BMI or SBP) and its
 * value as sent.
 */
public class HealthContent implements Parcelable
{
    /**
     * The Java name index differs from the JSON key idx, and the annotation keeps the two tied.
     */
    @SerializedName("idx")
    public int index;
    @SerializedName("examDate")
    public String examDate;
    @SerializedName("code")
    public String code;
    @SerializedName("value")
    public String value;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The constructor reads the fields back in this order.
        parcel.writeInt(index);
        parcel.writeString(examDate);
        parcel.writeString(code);
        parcel.writeString(value);
    }

    /**
     * Android looks up this static field by name to rebuild measures, singly or as arrays.
     */
    public static final Creator<HealthContent> CREATOR = new Creator<HealthContent>()
    {
        @Override
        public HealthContent createFromParcel(Parcel parcel)
        {
            return new HealthContent(parcel);
        }

        @Override
        public HealthContent[] newArray(int size)
        {
            return new HealthContent[size];
        }
    };

    public HealthContent() { }

    /**
     * Reads one int and then three strings in write order; moving a field in only one method
     * shifts every later value.
     */
    private HealthContent(Parcel parcel)
    {
        this.index = parcel.readInt();
        this.examDate = parcel.readString();
        this.code = parcel.readString();
        this.value = parcel.readString();
    }
}
