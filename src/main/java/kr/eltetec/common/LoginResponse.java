/*
 * Holds the member data returned by a login call, mapped from JSON by Gson: personal details,
 * three notification opt-in flags and several token strings. The flags travel through the Parcel
 * as single bytes, and every other field is a string. writeToParcel and the private constructor
 * must keep the same fourteen-slot order: eight strings, three bytes, three strings.
 */
package kr.eltetec.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginResponse implements Parcelable
{
    @SerializedName("social")
    public String social;
    @SerializedName("member")
    public String member;
    @SerializedName("serial")
    public String serial;
    @SerializedName("name")
    public String name;
    @SerializedName("birth")
    public String birth;
    @SerializedName("mdn")
    public String mobileNumber;
    @SerializedName("socialSecurityName")
    public String socialSecurityName;
    @SerializedName("socialSecurity")
    public String socialSecurity;
    @SerializedName("isEmailReceive")
    public boolean emailReceive;
    @SerializedName("isSmsReceive")
    public boolean smsReceive;
    @SerializedName("isPushReceive")
    public boolean pushReceive;
    @SerializedName("authorization")
    public String authorization;
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("loginToken")
    public String loginToken;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(social);
        parcel.writeString(member);
        parcel.writeString(serial);
        parcel.writeString(name);
        parcel.writeString(birth);
        parcel.writeString(mobileNumber);
        parcel.writeString(socialSecurityName);
        parcel.writeString(socialSecurity);
        // Each flag becomes byte 1 for true and byte 0 for false; for example, emailReceive set to
        // true writes 1.
        parcel.writeByte((byte)(emailReceive ? 1 : 0));
        parcel.writeByte((byte)(smsReceive ? 1 : 0));
        parcel.writeByte((byte)(pushReceive ? 1 : 0));
        parcel.writeString(authorization);
        parcel.writeString(accessToken);
        parcel.writeString(loginToken);
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>()
    {
        @Override
        public LoginResponse createFromParcel(Parcel parcel)
        {
            return new LoginResponse(parcel);
        }

        @Override
        public LoginResponse[] newArray(int size)
        {
            return new LoginResponse[size];
        }
    };

    /**
     * No public constructor is declared, so other code cannot create one with new. Gson builds it
     * from JSON and CREATOR builds it from a Parcel.
     */
    private LoginResponse(Parcel parcel)
    {
        this.social = parcel.readString();
        this.member = parcel.readString();
        this.serial = parcel.readString();
        this.name = parcel.readString();
        this.birth = parcel.readString();
        this.mobileNumber = parcel.readString();
        this.socialSecurityName = parcel.readString();
        this.socialSecurity = parcel.readString();
        // Any non-zero byte reads as true, so a written 1 gives true and a written 0 gives false.
        // The three reads must stay in email, SMS, push order to match the writes.
        this.emailReceive = (parcel.readByte() == 0) ? false : true;
        this.smsReceive = (parcel.readByte() == 0) ? false : true;
        this.pushReceive = (parcel.readByte() == 0) ? false : true;
        this.authorization = parcel.readString();
        this.accessToken = parcel.readString();
        this.loginToken = parcel.readString();
    }
}
