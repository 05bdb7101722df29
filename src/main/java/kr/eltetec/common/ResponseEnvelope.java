/*
 * Root mapping for a response document, with optional header and body elements that each stay null
 * when absent.
 */
package kr.eltetec.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class ResponseEnvelope {
    @Element(name = "header", required = false)
    public ResponseHeader header;

    @Element(name = "body", required = false)
    public ResponseBody body;
}
