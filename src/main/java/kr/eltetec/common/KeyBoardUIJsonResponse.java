/*
 * Envelope holding a KeyBoardUIResponse under "Response" next to the "Result" and "Msg" strings.
 * Gson fills it from JSON, and the Parcelable methods copy it field by field in a fixed order.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KeyBoardUIJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("Response")
    public KeyBoardUIResponse response;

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
        // writeParcelable records the class name before the object's data, which is why
        // readParcelable needs a class loader on the way back.
        parcel.writeParcelable(response, flags);
    }

    public static final Creator<KeyBoardUIJsonResponse> CREATOR = new Creator<KeyBoardUIJsonResponse>()
    {
        @Override
        public KeyBoardUIJsonResponse createFromParcel(Parcel parcel)
        {
            return new KeyBoardUIJsonResponse(parcel);
        }

        @Override
        public KeyBoardUIJsonResponse[] newArray(int size)
        {
            return new KeyBoardUIJsonResponse[size];
        }
    };

    private KeyBoardUIJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        // A response written as null is read back as null, so callers must still check it after
        // unparceling.
        this.response = parcel.readParcelable(KeyBoardUIResponse.class.getClassLoader());
    }
}
