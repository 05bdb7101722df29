/*
 * Wraps a Gson-decoded reply in which the "Result" and "Msg" strings sit beside one BioResponse
 * object, and lets the whole reply travel through an Android Parcel. writeToParcel and the private
 * constructor must handle the three fields in the same order, because a Parcel is read back by
 * position.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BioJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("Response")
    public BioResponse response;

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
        // writeParcelable records the nested object's class name before its data, so a null
        // response is carried and read back as null.
        parcel.writeParcelable(response, flags);
    }

    public static final Creator<BioJsonResponse> CREATOR = new Creator<BioJsonResponse>()
    {
        @Override
        public BioJsonResponse createFromParcel(Parcel parcel)
        {
            return new BioJsonResponse(parcel);
        }

        @Override
        public BioJsonResponse[] newArray(int size)
        {
            return new BioJsonResponse[size];
        }
    };

    /**
     * Only CREATOR calls this constructor. It reads result, message and response in exactly the
     * order writeToParcel wrote them.
     */
    private BioJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        this.response = parcel.readParcelable(MainResponse.class.getClassLoader());
    }
}
