/*
 * Maps one PARAGRAPH element: three optional layout attributes kept as raw strings, and the
 * element's text content through @Text.
 */
package kr.eltetec.common;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Paragraph {
    @Attribute(name = "tagName", required = false)
    public String tagName;

    @Attribute(name = "textIndent", required = false)
    public String textIndent;

    @Attribute(name = "marginLeft", required = false)
    public String marginLeft;

    @Text
    public String text;
}
