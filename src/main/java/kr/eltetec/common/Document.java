/*
 * Maps a DOC element: optional title and type attributes plus inline SECTION children, a list not
 * marked optional as the other lists are.
 */
package kr.eltetec.common;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Document {
    @Attribute(name = "title", required = false)
    public String title;

    @Attribute(name = "type", required = false)
    public String type;

    @ElementList(entry = "SECTION", inline = true)
    public ArrayList<Section> section;
}
