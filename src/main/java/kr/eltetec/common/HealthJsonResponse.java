/*
 * Wraps a Gson-decoded reply of "Result", "Msg" and a "ResponseList" of Health records, and
 * parcels the three fields in a fixed order so the decoded data can be passed between components.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HealthJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("ResponseList")
    public ArrayList<Health> healthList;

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
        // Each Health writes itself, including its own HealthContent list, so the nesting is
        // handled by the element's writeToParcel.
        parcel.writeTypedList(healthList);
    }

    public static final Creator<HealthJsonResponse> CREATOR = new Creator<HealthJsonResponse>()
    {
        @Override
        public HealthJsonResponse createFromParcel(Parcel parcel)
        {
            return new HealthJsonResponse(parcel);
        }

        @Override
        public HealthJsonResponse[] newArray(int size)
        {
            return new HealthJsonResponse[size];
        }
    };

    private HealthJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        // readTypedList needs an existing list to fill and Health.CREATOR to build each element. A
        // list written empty or null comes back as an empty list.
        healthList = new ArrayList<Health>();
        parcel.readTypedList(healthList, Health.CREATOR);
    }
}
