/*
 * Holds one support list row as Gson parses it and carries it between screens as a Parcelable.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One notice, FAQ or inquiry row. Every row carries the list's totalCount; answer and answerPic
 * are set only on inquiries.
 */
public class SupportContact implements Parcelable
{
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("answer")
    public String answer;
    @SerializedName("answerPic")
    public String answerPic;
    /**
     * Copied into every row, so a reader can take the list total from any single row, including
     * the first.
     */
    @SerializedName("totalCount")
    public int totalCount;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The constructor reads the fields back in this order.
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(answer);
        parcel.writeString(answerPic);
        parcel.writeInt(totalCount);
    }

    public static final Creator<SupportContact> CREATOR = new Creator<SupportContact>()
    {
        @Override
        public SupportContact createFromParcel(Parcel parcel)
        {
            return new SupportContact(parcel);
        }

        @Override
        public SupportContact[] newArray(int size)
        {
            return new SupportContact[size];
        }
    };

    public SupportContact() { }

    /**
     * Four strings and then the int, read in write order; moving totalCount in only one method
     * shifts the strings.
     */
    private SupportContact(Parcel parcel)
    {
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.answer = parcel.readString();
        this.answerPic = parcel.readString();
        this.totalCount = parcel.readInt();
    }
}
