/*
 * Holds a JSON reply whose ResponseList Gson parses into Step entries, and carries it as a
 * Parcelable. Fields are written and read in the same order: result, message, then the list.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StepJsonResponse implements Parcelable {
    @SerializedName("Result")
    public String result;

    @SerializedName("Msg")
    public String message;

    @SerializedName("ResponseList")
    public ArrayList<Step> stepList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(message);
        // writeTypedList writes the size and then each Step through its own writeToParcel, so
        // Step's parcel layout is part of this one.
        dest.writeTypedList(stepList);
    }

    private StepJsonResponse(Parcel in) {
        result = in.readString();
        message = in.readString();
        stepList = new ArrayList<>();
        in.readTypedList(stepList, Step.CREATOR);
    }

    public static final Parcelable.Creator<StepJsonResponse> CREATOR
            = new Parcelable.Creator<StepJsonResponse>() {
        public StepJsonResponse createFromParcel(Parcel in) {
            return new StepJsonResponse(in);
        }

        public StepJsonResponse[] newArray(int size) {
            return new StepJsonResponse[size];
        }
    };
}
