/*
 * Describes one key of the server-built keypad as Gson parses it, and carries it between Android
 * components as a Parcelable. Each key has a plain, a shift and a special form, each with its own
 * text and image name, plus a key code and a span size.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One key of the server-built keypad. The image names are drawable names without their
 * "key_"/"keypad_" prefix.
 */
public class KeyBoardUI implements Parcelable
{
    @SerializedName("keyCode")
    public int keyCode;
    @SerializedName("text")
    public String text;
    @SerializedName("shiftText")
    public String shiftText;
    @SerializedName("specialText")
    public String specialText;
    @SerializedName("spanSize")
    public int spanSize;
    @SerializedName("image")
    public String image;
    @SerializedName("shiftImage")
    public String shiftImage;
    @SerializedName("specialImage")
    public String specialImage;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The constructor reads the fields back in this order.
        parcel.writeInt(keyCode);
        parcel.writeString(text);
        parcel.writeString(shiftText);
        parcel.writeString(specialText);
        parcel.writeInt(spanSize);
        parcel.writeString(image);
        parcel.writeString(shiftImage);
        parcel.writeString(specialImage);
    }

    public static final Creator<KeyBoardUI> CREATOR = new Creator<KeyBoardUI>()
    {
        @Override
        public KeyBoardUI createFromParcel(Parcel parcel)
        {
            return new KeyBoardUI(parcel);
        }

        @Override
        public KeyBoardUI[] newArray(int size)
        {
            return new KeyBoardUI[size];
        }
    };

    public KeyBoardUI() { }

    /**
     * Reads the two ints and six strings in the order writeToParcel writes them; the ints sit
     * first and fifth, so a reorder in only one method shifts every later read.
     */
    private KeyBoardUI(Parcel parcel)
    {
        this.keyCode = parcel.readInt();
        this.text = parcel.readString();
        this.shiftText = parcel.readString();
        this.specialText = parcel.readString();
        this.spanSize = parcel.readInt();
        this.image = parcel.readString();
        this.shiftImage = parcel.readString();
        this.specialImage = parcel.readString();
    }
}
