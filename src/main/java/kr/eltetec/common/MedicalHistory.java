/*
 * Describes one medical history entry, mapped from JSON by Gson: counts and indexes, hospital and
 * treatment details, cost strings, a toxicity string and a nested list of MedicalDrugs. It can be
 * nested inside other replies and parcels itself field by field. Unlike the typed lists elsewhere
 * in the package, its drug list goes through writeList and readArrayList.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicalHistory implements Parcelable
{
    @SerializedName("maxCnt")
    public int maxCount;
    @SerializedName("medicalHistoryIdx")
    public int medicalHistoryIndex;
    @SerializedName("medicalTreatmentIdx")
    public int medicalTreatmentIndex;
    @SerializedName("myDrugIdx")
    public int myDrugIndex;
    @SerializedName("target")
    public String target;
    @SerializedName("hospital")
    public String hospital;
    @SerializedName("treatType")
    public String treatmentType;
    @SerializedName("treatStartDate")
    public String treatmentStartDate;
    @SerializedName("deductibleAmt")
    public String deductibleAmount;
    @SerializedName("publicCharge")
    public String publicCharge;
    @SerializedName("detailCnt")
    public int detailCount;
    @SerializedName("drugToxicity")
    public String drugToxicity;
    @SerializedName("medicalDrugList")
    public ArrayList<MedicalDrugs> medicalDrugs;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Four ints, six strings, one int, one string and the drug list are written in this order. The
        // constructor must mirror it field for field, or every later value shifts.
        parcel.writeInt(maxCount);
        parcel.writeInt(medicalHistoryIndex);
        parcel.writeInt(medicalTreatmentIndex);
        parcel.writeInt(myDrugIndex);
        parcel.writeString(target);
        parcel.writeString(hospital);
        parcel.writeString(treatmentType);
        parcel.writeString(treatmentStartDate);
        parcel.writeString(deductibleAmount);
        parcel.writeString(publicCharge);
        parcel.writeInt(detailCount);
        parcel.writeString(drugToxicity);
        // writeList writes each element through writeValue, which tags its type and, for a
        // Parcelable, its class name. A null list is stored as a count of -1.
        parcel.writeList(medicalDrugs);
    }

    public static final Creator<MedicalHistory> CREATOR = new Creator<MedicalHistory>()
    {
        @Override
        public MedicalHistory createFromParcel(Parcel parcel)
        {
            return new MedicalHistory(parcel);
        }

        @Override
        public MedicalHistory[] newArray(int size)
        {
            return new MedicalHistory[size];
        }
    };

    /**
     * Lets Gson instantiate the object. JSON keys that are absent leave the ints at 0 and the
     * strings and list at null.
     */
    public MedicalHistory() { }

    private MedicalHistory(Parcel parcel)
    {
        this.maxCount = parcel.readInt();
        this.medicalHistoryIndex = parcel.readInt();
        this.medicalTreatmentIndex = parcel.readInt();
        this.myDrugIndex = parcel.readInt();
        this.target = parcel.readString();
        this.hospital = parcel.readString();
        this.treatmentType = parcel.readString();
        this.treatmentStartDate = parcel.readString();
        this.deductibleAmount = parcel.readString();
        this.publicCharge = parcel.readString();
        this.detailCount = parcel.readInt();
        this.drugToxicity = parcel.readString();
        // readArrayList resolves each element's recorded class name through this loader and
        // returns a new list, or null when -1 was written. Unlike the lists the sibling classes
        // allocate, medicalDrugs can be null here.
        this.medicalDrugs = parcel.readArrayList(MedicalDrugs.class.getClassLoader());
    }
}
