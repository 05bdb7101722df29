/*
 * Holds a JSON reply whose ResponseList Gson parses into SupportContact entries, and carries it as
 * a Parcelable. writeToParcel writes result, message and the list in the same order that the
 * private constructor reads them.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SupportContactJsonResponse implements Parcelable {
    @SerializedName("Result")
    public String result;

    @SerializedName("Msg")
    public String message;

    @SerializedName("ResponseList")
    public ArrayList<SupportContact> contactList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(message);
        dest.writeTypedList(contactList);
    }

    private SupportContactJsonResponse(Parcel in) {
        result = in.readString();
        message = in.readString();
        // A fresh list is created because readTypedList fills an existing list; a list that was
        // null when written comes back empty, not null.
        contactList = new ArrayList<>();
        in.readTypedList(contactList, SupportContact.CREATOR);
    }

    public static final Parcelable.Creator<SupportContactJsonResponse> CREATOR
            = new Parcelable.Creator<SupportContactJsonResponse>() {
        public SupportContactJsonResponse createFromParcel(Parcel in) {
            return new SupportContactJsonResponse(in);
        }

        public SupportContactJsonResponse[] newArray(int size) {
            return new SupportContactJsonResponse[size];
        }
    };
}
