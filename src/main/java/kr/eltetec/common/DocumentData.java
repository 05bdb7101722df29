/*
 * Wraps one optional DOC element; when DOC is missing, doc stays null.
 */
package kr.eltetec.common;

import org.simpleframework.xml.Element;

public class DocumentData {
    @Element(name = "DOC", required = false)
    public Document doc;
}
