/*
 * Envelope pairing the "Result" and "Msg" strings with a MainResponse under "Response". Gson fills
 * it from JSON, and the Parcelable methods copy the three fields in a fixed order.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("Response")
    public MainResponse response;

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
        // The nested MainResponse in turn writes its BioResponse, HealthContent list,
        // MedicalHistory and rank, so the whole tree lands in one Parcel.
        parcel.writeParcelable(response, flags);
    }

    public static final Creator<MainJsonResponse> CREATOR = new Creator<MainJsonResponse>()
    {
        @Override
        public MainJsonResponse createFromParcel(Parcel parcel)
        {
            return new MainJsonResponse(parcel);
        }

        @Override
        public MainJsonResponse[] newArray(int size)
        {
            return new MainJsonResponse[size];
        }
    };

    private MainJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        // A null response written earlier reads back as null. The class loader resolves the class
        // name recorded by writeParcelable.
        this.response = parcel.readParcelable(MainResponse.class.getClassLoader());
    }
}
