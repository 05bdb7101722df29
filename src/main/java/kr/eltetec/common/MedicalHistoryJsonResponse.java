/*
 * Envelope for a reply listing MedicalHistory entries under "ResponseList" next to the "Result"
 * and "Msg" strings. Gson decodes it, and it is copied through a Parcel in a fixed order.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicalHistoryJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("ResponseList")
    public ArrayList<MedicalHistory> medicalHistories;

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
        // Each MedicalHistory writes its own fields and drug list, so this call only adds the
        // element count and delegates the rest.
        parcel.writeTypedList(medicalHistories);
    }

    public static final Creator<MedicalHistoryJsonResponse> CREATOR = new Creator<MedicalHistoryJsonResponse>()
    {
        @Override
        public MedicalHistoryJsonResponse createFromParcel(Parcel parcel)
        {
            return new MedicalHistoryJsonResponse(parcel);
        }

        @Override
        public MedicalHistoryJsonResponse[] newArray(int size)
        {
            return new MedicalHistoryJsonResponse[size];
        }
    };

    private MedicalHistoryJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        // A fresh list is filled by readTypedList using MedicalHistory.CREATOR. It is non-null
        // afterwards even if the list written was empty or null.
        medicalHistories = new ArrayList<MedicalHistory>();
        parcel.readTypedList(medicalHistories, MedicalHistory.CREATOR);
    }
}
