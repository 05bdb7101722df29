/*
 * Envelope for a login reply: the "Result" and "Msg" strings plus a LoginResponse under
 * "Response". Gson decodes it, and it is Parcelable so the whole reply can be passed between
 * Android components.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("Response")
    public LoginResponse response;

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
        // The nested LoginResponse writes its own fields after the class name that writeParcelable
        // records.
        parcel.writeParcelable(response, flags);
    }

    public static final Creator<LoginJsonResponse> CREATOR = new Creator<LoginJsonResponse>()
    {
        @Override
        public LoginJsonResponse createFromParcel(Parcel parcel)
        {
            return new LoginJsonResponse(parcel);
        }

        @Override
        public LoginJsonResponse[] newArray(int size)
        {
            return new LoginJsonResponse[size];
        }
    };

    /**
     * Reads the two strings and then the nested object, the same order writeToParcel uses. The
     * loader passed to readParcelable resolves the recorded class name.
     */
    private LoginJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        this.response = parcel.readParcelable(MainResponse.class.getClassLoader());
    }
}
