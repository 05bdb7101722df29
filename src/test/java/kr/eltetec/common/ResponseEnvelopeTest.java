package kr.eltetec.common;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/** The drug detail reply: read from the drug API's XML, and from the JSON the app keeps of it. */
public class ResponseEnvelopeTest {
    private static final String XML = "<response><header><resultCode>00</resultCode><resultMsg>NORMAL SERVICE.</resultMsg></header>"
            + "<body><items><item><ITEM_SEQ>200808876</ITEM_SEQ><ITEM_NAME>타이레놀정500밀리그람</ITEM_NAME>"
            + "<EE_DOC_DATA><DOC title=\"효능효과\" type=\"EE\"><SECTION title=\"\"><ARTICLE title=\"주효능\">"
            + "<PARAGRAPH tagName=\"p\" textIndent=\"0\" marginLeft=\"0\">해열 및 진통</PARAGRAPH></ARTICLE></SECTION></DOC></EE_DOC_DATA>"
            + "</item></items></body></response>";

    @Test
    public void drugReplyReadsFromXmlAndFromItsJson() throws Exception {
        ResponseEnvelope xml = new Persister().read(ResponseEnvelope.class, XML);
        Gson gson = new Gson();
        ResponseEnvelope json = gson.fromJson(gson.toJson(xml), ResponseEnvelope.class);

        for (ResponseEnvelope envelope : new ResponseEnvelope[]{xml, json}) {
            assertEquals("00", envelope.header.resultCode);
            DrugItem item = envelope.body.items.get(0);
            assertEquals("타이레놀정500밀리그람", item.itemName);
            Document doc = item.eeDocData.doc;
            assertEquals("효능효과", doc.title);
            assertEquals("해열 및 진통", doc.section.get(0).articleDataSet.get(0).paragraphDataSet.get(0).text);
        }
    }
}
