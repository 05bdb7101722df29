/*
 * Both elements are optional, so Simple XML leaves either field null when the header lacks it.
 */
package kr.eltetec.common;

import org.simpleframework.xml.Element;

/**
 * The header of the XML drug reply: its result code and message.
 */
public class ResponseHeader {
    @Element(name = "resultCode", required = false)
    public String resultCode;

    @Element(name = "resultMsg", required = false)
    public String resultMsg;
}
