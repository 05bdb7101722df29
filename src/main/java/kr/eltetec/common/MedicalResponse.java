/*
 * Groups MedicalHistory entries under an int type and a target string, with the entries taken from
 * the "medicalList" key. It parcels them as an int, a string and a typed list.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicalResponse implements Parcelable
{
    @SerializedName("type")
    public int type;
    @SerializedName("target")
    public String target;
    @SerializedName("medicalList")
    public ArrayList<MedicalHistory> medicalHistories;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(type);
        parcel.writeString(target);
        // Each MedicalHistory appends its own fields, so the nested drug lists travel inside this
        // one typed list.
        parcel.writeTypedList(medicalHistories);
    }

    public static final Creator<MedicalResponse> CREATOR = new Creator<MedicalResponse>()
    {
        @Override
        public MedicalResponse createFromParcel(Parcel parcel)
        {
            return new MedicalResponse(parcel);
        }

        @Override
        public MedicalResponse[] newArray(int size)
        {
            return new MedicalResponse[size];
        }
    };

    private MedicalResponse(Parcel parcel)
    {
        this.type = parcel.readInt();
        this.target = parcel.readString();
        medicalHistories = new ArrayList<MedicalHistory>();
        // The constructor reads in the order int, string, list, matching writeToParcel. The list
        // is created first because readTypedList fills an existing list, which leaves
        // medicalHistories non-null.
        parcel.readTypedList(medicalHistories, MedicalHistory.CREATOR);
    }
}
