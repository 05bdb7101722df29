/*
 * Holds one bio record that Gson fills from JSON, with the annotations mapping the server's keys
 * onto the public fields, and lets the record pass between Android components as a Parcelable.
 * Gson builds instances through the public no-argument constructor, while CREATOR rebuilds a copy
 * through the private Parcel constructor. The write and read methods walk the same sixteen fields
 * in the same order, and that shared order is the only thing tying them together.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BioResponse implements Parcelable
{
    @SerializedName("idx")
    public int index;
    @SerializedName("reportIdx")
    public int reportIndex;
    @SerializedName("organization")
    public String organization;
    @SerializedName("target")
    public String target;
    @SerializedName("examDate")
    public String examDate;
    @SerializedName("jumin")
    public String residentAge;
    @SerializedName("bio")
    public String bio;
    @SerializedName("chartNo")
    public String chartNumber;
    @SerializedName("status")
    public int status;
    @SerializedName("rJumin")
    public String reportResidentAge;
    @SerializedName("rBio")
    public String reportBio;
    @SerializedName("tBio")
    public String targetBio;
    @SerializedName("heartRiskId")
    public String heartRiskId;
    @SerializedName("heartRisk")
    public String heartRisk;
    @SerializedName("heartRiskUpdateYn")
    public String heartRiskUpdateFlag;
    @SerializedName("stepCount")
    public int stepCount;

    /**
     * This field has no SerializedName, so Gson matches it to a JSON key spelled exactly "remark".
     */
    public String remark;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The layout is two ints, six strings, one int, six strings and a final int. A new field
        // needs its write here and its read at the same position in the private constructor;
        // otherwise every value after it lands in the wrong slot.
        parcel.writeInt(index);
        parcel.writeInt(reportIndex);
        parcel.writeString(organization);
        parcel.writeString(target);
        parcel.writeString(examDate);
        parcel.writeString(residentAge);
        parcel.writeString(bio);
        parcel.writeString(chartNumber);
        parcel.writeInt(status);
        parcel.writeString(reportResidentAge);
        parcel.writeString(reportBio);
        parcel.writeString(targetBio);
        parcel.writeString(heartRiskId);
        parcel.writeString(heartRisk);
        parcel.writeString(heartRiskUpdateFlag);
        parcel.writeInt(stepCount);
    }

    public static final Creator<BioResponse> CREATOR = new Creator<BioResponse>()
    {
        @Override
        public BioResponse createFromParcel(Parcel parcel)
        {
            return new BioResponse(parcel);
        }

        @Override
        public BioResponse[] newArray(int size)
        {
            return new BioResponse[size];
        }
    };

    /**
     * Gives Gson a no-argument constructor to instantiate through, which the private constructor
     * alone would not provide. Any key missing from the JSON leaves its field at 0 or null.
     */
    public BioResponse() { }

    /**
     * Uses readInt for the four int fields and readString for the rest, matching writeToParcel
     * type for type. Reading one slot as the wrong type throws off every later field.
     */
    private BioResponse(Parcel parcel)
    {
        this.index = parcel.readInt();
        this.reportIndex = parcel.readInt();
        this.organization = parcel.readString();
        this.target = parcel.readString();
        this.examDate = parcel.readString();
        this.residentAge = parcel.readString();
        this.bio = parcel.readString();
        this.chartNumber = parcel.readString();
        this.status = parcel.readInt();
        this.reportResidentAge = parcel.readString();
        this.reportBio = parcel.readString();
        this.targetBio = parcel.readString();
        this.heartRiskId = parcel.readString();
        this.heartRisk = parcel.readString();
        this.heartRiskUpdateFlag = parcel.readString();
        this.stepCount = parcel.readInt();
    }
}
