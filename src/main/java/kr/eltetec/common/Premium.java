/*
 * Holds a member's premium report as Gson parses it and carries it between screens as a
 * Parcelable. Every value but status is text, so the ages must be parsed before any sum or
 * comparison.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The premium report of a member: its status, the checkup it is built from and the health ages,
 * which are numeric strings.
 */
public class Premium implements Parcelable
{
    /**
     * status is the only int field and is written first, ahead of the fifteen strings.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("checkupDate")
    public String checkupDate;
    @SerializedName("uniqueId")
    public String uniqueId;
    @SerializedName("name")
    public String name;
    @SerializedName("cdpData")
    public String cdpData;
    @SerializedName("reportType")
    public String reportType;
    @SerializedName("label")
    public String label;
    /**
     * A missing age stays null rather than 0, so callers must check for null before parsing it.
     */
    @SerializedName("chronologicalAge")
    public String chronologicalAge;
    @SerializedName("totalAge")
    public String totalAge;
    @SerializedName("cerebrovascularAge")
    public String cerebrovascularAge;
    @SerializedName("coronaryAge")
    public String coronaryAge;
    @SerializedName("cholesterolAge")
    public String cholesterolAge;
    @SerializedName("metabolicAge")
    public String metabolicAge;
    @SerializedName("liverAge")
    public String liverAge;
    @SerializedName("kidneyAge")
    public String kidneyAge;
    @SerializedName("fatnessAge")
    public String fatnessAge;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The constructor reads the fields back in this order.
        parcel.writeInt(status);
        parcel.writeString(checkupDate);
        parcel.writeString(uniqueId);
        parcel.writeString(name);
        parcel.writeString(cdpData);
        parcel.writeString(reportType);
        parcel.writeString(label);
        parcel.writeString(chronologicalAge);
        parcel.writeString(totalAge);
        parcel.writeString(cerebrovascularAge);
        parcel.writeString(coronaryAge);
        parcel.writeString(cholesterolAge);
        parcel.writeString(metabolicAge);
        parcel.writeString(liverAge);
        parcel.writeString(kidneyAge);
        parcel.writeString(fatnessAge);
    }

    /**
     * Android finds this static field by name to rebuild reports from a Parcel.
     */
    public static final Creator<Premium> CREATOR = new Creator<Premium>()
    {
        @Override
        public Premium createFromParcel(Parcel parcel)
        {
            return new Premium(parcel);
        }

        @Override
        public Premium[] newArray(int size)
        {
            return new Premium[size];
        }
    };

    public Premium() { }

    /**
     * One int and then fifteen strings, read in the order writeToParcel writes them; a mismatch in
     * either method shifts every later field.
     */
    private Premium(Parcel parcel)
    {
        this.status = parcel.readInt();
        this.checkupDate = parcel.readString();
        this.uniqueId = parcel.readString();
        this.name = parcel.readString();
        this.cdpData = parcel.readString();
        this.reportType = parcel.readString();
        this.label = parcel.readString();
        this.chronologicalAge = parcel.readString();
        this.totalAge = parcel.readString();
        this.cerebrovascularAge = parcel.readString();
        this.coronaryAge = parcel.readString();
        this.cholesterolAge = parcel.readString();
        this.metabolicAge = parcel.readString();
        this.liverAge = parcel.readString();
        this.kidneyAge = parcel.readString();
        this.fatnessAge = parcel.readString();
    }
}
