/*
 * A present value comes back unchanged, while both a missing key and a JSON null give the empty
 * string.
 */
package api;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultParserTest {

    @Test
    public void getStringGivesTheValueOrEmpty() throws Exception {
        JSONObject json = new JSONObject("{\"resType\":\"0\",\"resCheckupYear\":null}");
        ResultParser parser = new ResultParser();

        assertEquals("0", parser.getString(json, "resType"));
        assertEquals("", parser.getString(json, "resCheckupType"));
        assertEquals("", parser.getString(json, "resCheckupYear"));
    }
}
