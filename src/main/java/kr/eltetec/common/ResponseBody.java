/*
 * Simple XML maps each item child of the items element into the list; because the element is not
 * required, a reply without it leaves the list null.
 */
package kr.eltetec.common;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

/**
 * The body of the XML drug reply: the drug records inside its "items" element.
 */
public class ResponseBody {
    @ElementList(name = "items", entry = "item", required = false)
    public ArrayList<DrugItem> items;
}
