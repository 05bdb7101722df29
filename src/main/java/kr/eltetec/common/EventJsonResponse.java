/*
 * Carries a Gson-decoded list reply, made of a "Result" string, a "Msg" string and a
 * "ResponseList" array of Event items. It is Parcelable, so the decoded reply can be handed
 * between Android components.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventJsonResponse implements Parcelable
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("ResponseList")
    public ArrayList<Event> events;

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
        // writeTypedList stores a count followed by each Event's own writeToParcel output, with no
        // class names. The reader must therefore supply Event.CREATOR.
        parcel.writeTypedList(events);
    }

    public static final Creator<EventJsonResponse> CREATOR = new Creator<EventJsonResponse>()
    {
        @Override
        public EventJsonResponse createFromParcel(Parcel parcel)
        {
            return new EventJsonResponse(parcel);
        }

        @Override
        public EventJsonResponse[] newArray(int size)
        {
            return new EventJsonResponse[size];
        }
    };

    private EventJsonResponse(Parcel parcel)
    {
        this.result = parcel.readString();
        this.message = parcel.readString();
        // A fresh list is allocated before readTypedList fills it in place. After unparceling,
        // events is never null, even if it was null when written.
        events = new ArrayList<Event>();
        parcel.readTypedList(events, Event.CREATOR);
    }
}
