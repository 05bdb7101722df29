/*
 * Holds one prescribed drug as Gson parses it, with every value kept as text, and carries it
 * between screens as a Parcelable.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One prescribed drug: its names, effect, liver and grapefruit toxicity ranks, and the drug
 * detail reply as JSON (empty when it has to be looked up).
 */
public class MedicalDrugs implements Parcelable
{
    @SerializedName("koreanName")
    public String koreanName;
    @SerializedName("englishName")
    public String englishName;
    @SerializedName("effect")
    public String effect;
    @SerializedName("liverToxicity")
    public String liverToxicity;
    @SerializedName("grapefruitToxicity")
    public String grapefruitToxicity;
    /**
     * Kept as raw JSON text rather than parsed, so it can be stored and parceled like the other
     * strings.
     */
    @SerializedName("detail")
    public String detail;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The constructor reads the fields back in this order.
        parcel.writeString(koreanName);
        parcel.writeString(englishName);
        parcel.writeString(effect);
        parcel.writeString(liverToxicity);
        parcel.writeString(grapefruitToxicity);
        parcel.writeString(detail);
    }

    /**
     * Android finds this static field by name to rebuild drugs, singly or as arrays.
     */
    public static final Creator<MedicalDrugs> CREATOR = new Creator<MedicalDrugs>()
    {
        @Override
        public MedicalDrugs createFromParcel(Parcel parcel)
        {
            return new MedicalDrugs(parcel);
        }

        @Override
        public MedicalDrugs[] newArray(int size)
        {
            return new MedicalDrugs[size];
        }
    };

    public MedicalDrugs() { }

    /**
     * Six strings, read in the same order they are written; a change to one method needs the same
     * change in the other.
     */
    private MedicalDrugs(Parcel parcel)
    {
        this.koreanName = parcel.readString();
        this.englishName = parcel.readString();
        this.effect = parcel.readString();
        this.liverToxicity = parcel.readString();
        this.grapefruitToxicity = parcel.readString();
        this.detail = parcel.readString();
    }
}
