/*
 * Gson fills this from every plain server reply, and each caller reads only the fields its call
 * sets.
 */
package kr.eltetec.common;

import com.google.gson.annotations.SerializedName;

/**
 * The plain server reply: "Result" and "Msg", plus the next status page, a result code and the
 * serial that some calls hand back. Fields the reply leaves out stay null or 0.
 */
public class JsonResponse
{
    @SerializedName("Result")
    public String result;
    @SerializedName("Msg")
    public String message;
    @SerializedName("page")
    public int page;
    @SerializedName("code")
    public int code;
    /**
     * The Java name serial is bound to the JSON key deviceModel by the annotation.
     */
    @SerializedName("deviceModel")
    public String serial;
}
