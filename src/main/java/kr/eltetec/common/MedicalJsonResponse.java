/*
 * Envelope for a reply whose "ResponseList" holds MedicalResponse groups, each carrying its own
 * MedicalHistory list, alongside the "Result" and "Msg" strings. Gson decodes it and the
 * Parcelable methods copy it.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicalJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("ResponseList")
    public ArrayList<MedicalResponse> medicalResponses;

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
        // Writes two levels of typed lists: this call writes the group count, and each
        // MedicalResponse then writes its own history list.
        parcel.writeTypedList(medicalResponses);
    }

    public static final Creator<MedicalJsonResponse> CREATOR = new Creator<MedicalJsonResponse>()
    {
        @Override
        public MedicalJsonResponse createFromParcel(Parcel parcel)
        {
            return new MedicalJsonResponse(parcel);
        }

        @Override
        public MedicalJsonResponse[] newArray(int size)
        {
            return new MedicalJsonResponse[size];
        }
    };

    private MedicalJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        // The list is allocated before readTypedList fills it with MedicalResponse.CREATOR, so
        // medicalResponses is non-null after unparceling.
        medicalResponses = new ArrayList<MedicalResponse>();
        parcel.readTypedList(medicalResponses, MedicalResponse.CREATOR);
    }
}
