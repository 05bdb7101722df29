/*
 * Reads a JSON string field for callers that compare the result without a null check.
 */
package api;

import org.json.JSONObject;

public class ResultParser {

    /**
     * Returns "" for a missing key or a JSON null, so callers can call equals on the result.
     */
    public String getString(JSONObject json, String key) {
        if (json == null || json.isNull(key))
            return "";

        return json.optString(key, "");
    }
}
