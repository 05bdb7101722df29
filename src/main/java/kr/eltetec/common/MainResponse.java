/*
 * Bundles a BioResponse, a MedicalHistory, a HealthContent list and an int rank decoded from one
 * JSON object, and flattens that tree into a Parcel. The private constructor rebuilds it by
 * reading in the same order writeToParcel writes.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainResponse implements Parcelable
{
    @SerializedName("bioResponse")
    public BioResponse bioResponse;
    @SerializedName("medicalHistory")
    public MedicalHistory medicalHistory;
    @SerializedName("healthContentList")
    public ArrayList<HealthContent> healthContents;
    @SerializedName("rank")
    public int rank;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The Parcel order is bio, health list, medical history, rank, which differs from the
        // field declaration order. The constructor follows this write order, not the declarations.
        parcel.writeParcelable(bioResponse, flags);
        parcel.writeTypedList(healthContents);
        parcel.writeParcelable(medicalHistory, flags);
        parcel.writeInt(rank);
    }

    public static final Creator<MainResponse> CREATOR = new Creator<MainResponse>()
    {
        @Override
        public MainResponse createFromParcel(Parcel parcel)
        {
            return new MainResponse(parcel);
        }

        @Override
        public MainResponse[] newArray(int size)
        {
            return new MainResponse[size];
        }
    };

    private MainResponse(Parcel parcel)
    {
        this.bioResponse = parcel.readParcelable(BioResponse.class.getClassLoader());
        // The list is allocated before readTypedList fills it, and it must be read between the two
        // nested objects to match the write order.
        healthContents = new ArrayList<HealthContent>();
        parcel.readTypedList(healthContents, HealthContent.CREATOR);
        this.medicalHistory = parcel.readParcelable(MedicalHistory.class.getClassLoader());
        this.rank = parcel.readInt();
    }
}
