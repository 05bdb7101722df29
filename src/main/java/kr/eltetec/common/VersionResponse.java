/*
 * Gson fills these three strings from the version check, and any key the reply lacks stays null.
 */
package kr.eltetec.common;

import com.google.gson.annotations.SerializedName;

/**
 * The version check reply: the store version, a notice that blocks the app when it is not empty,
 * and whether the market page should be checked ("Y"/"N").
 */
public class VersionResponse
{
    @SerializedName("version")
    public String version;
    @SerializedName("notice")
    public String notice;
    @SerializedName("marketCheck")
    public String marketCheck;
}
