/*
 * Holds a row span size and a list of KeyBoardUI items decoded from JSON, and parcels them as one
 * int followed by a typed list.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KeyBoardUIResponse implements Parcelable
{
    @SerializedName("rowSpanSize")
    public int rowSpanSize;
    @SerializedName("keyBoardList")
    public ArrayList<KeyBoardUI> keyBoards;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(rowSpanSize);
        // Writes the list count, then each element's own parcel data. The constructor reads them
        // back with KeyBoardUI.CREATOR.
        parcel.writeTypedList(keyBoards);
    }

    public static final Creator<KeyBoardUIResponse> CREATOR = new Creator<KeyBoardUIResponse>()
    {
        @Override
        public KeyBoardUIResponse createFromParcel(Parcel parcel)
        {
            return new KeyBoardUIResponse(parcel);
        }

        @Override
        public KeyBoardUIResponse[] newArray(int size)
        {
            return new KeyBoardUIResponse[size];
        }
    };

    /**
     * Other code cannot call new on this class, so instances come from Gson or CREATOR. The list
     * is allocated before readTypedList fills it, which leaves keyBoards non-null.
     */
    private KeyBoardUIResponse(Parcel parcel)
    {
        this.rowSpanSize = parcel.readInt();
        keyBoards = new ArrayList<KeyBoardUI>();
        parcel.readTypedList(keyBoards, KeyBoardUI.CREATOR);
    }
}
