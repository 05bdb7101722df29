/*
 * Holds a JSON reply that Gson fills from the Result, Msg and Response keys, and lets it travel
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor,
 * reached only through CREATOR, must handle the fields in the same order: result, message, then
 * response.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PremiumJsonResponse implements Parcelable {
    @SerializedName("Result")
    public String result;

    @SerializedName("Msg")
    public String message;

    @SerializedName("Response")
    public Premium response;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(message);
        dest.writeParcelable(response, flags);
    }

    private PremiumJsonResponse(Parcel in) {
        result = in.readString();
        message = in.readString();
        // Premium's class loader is passed so that the class name written by writeParcelable can
        // be resolved when response is rebuilt.
        response = in.readParcelable(Premium.class.getClassLoader());
    }

    public static final Parcelable.Creator<PremiumJsonResponse> CREATOR
            = new Parcelable.Creator<PremiumJsonResponse>() {
        public PremiumJsonResponse createFromParcel(Parcel in) {
            return new PremiumJsonResponse(in);
        }

        public PremiumJsonResponse[] newArray(int size) {
            return new PremiumJsonResponse[size];
        }
    };
}
