/*
 * Gson fills these strings from the key encoding reply, and a field the reply lacks stays null.
 */
package kr.eltetec.common;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a key encoding request: "Result", "Msg" and the encoded key string.
 */
public class KeyBoardEncodeJsonResponse
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("encoded")
    public String encoded;
}
