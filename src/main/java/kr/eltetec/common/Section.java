/*
 * Maps a SECTION element: an optional title attribute and inline ARTICLE children; with no ARTICLE
 * elements, articleDataSet stays null.
 */
package kr.eltetec.common;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element(name = "SECTION", required = false)
public class Section {
    @Attribute(name = "title", required = false)
    public String title;

    @ElementList(entry = "ARTICLE", required = false, inline = true)
    public ArrayList<Article> articleDataSet;
}
