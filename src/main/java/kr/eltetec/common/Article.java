/*
 * Maps an ARTICLE element: an optional title attribute and its PARAGRAPH children, which are read
 * inline without a wrapper element.
 */
package kr.eltetec.common;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Article {
    @Attribute(name = "title", required = false)
    public String title;

    @ElementList(entry = "PARAGRAPH", required = false, inline = true)
    public ArrayList<Paragraph> paragraphDataSet;
}
