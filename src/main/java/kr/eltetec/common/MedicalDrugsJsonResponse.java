/*
 * Envelope for a reply with "Result", "Msg" and a "ResponseList" array of MedicalDrugs. Gson
 * decodes it, and it is Parcelable so it can move between Android components.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicalDrugsJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("ResponseList")
    public ArrayList<MedicalDrugs> medicalDrugs;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(result);
        parcel.writeString(message);
        // Written as a typed list: a count, then each element's own parcel data with no class
        // names. Reading it back therefore needs MedicalDrugs.CREATOR.
        parcel.writeTypedList(medicalDrugs);
    }

    public static final Creator<MedicalDrugsJsonResponse> CREATOR = new Creator<MedicalDrugsJsonResponse>()
    {
        @Override
        public MedicalDrugsJsonResponse createFromParcel(Parcel parcel)
        {
            return new MedicalDrugsJsonResponse(parcel);
        }

        @Override
        public MedicalDrugsJsonResponse[] newArray(int size)
        {
            return new MedicalDrugsJsonResponse[size];
        }
    };

    private MedicalDrugsJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        // The list is allocated fresh so readTypedList can fill it. medicalDrugs is non-null after
        // unparceling even when no elements were written.
        medicalDrugs = new ArrayList<MedicalDrugs>();
        parcel.readTypedList(medicalDrugs, MedicalDrugs.CREATOR);
    }
}
