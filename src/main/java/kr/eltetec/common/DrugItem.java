/*
 * Maps one item element of a drug record for Simple XML. Each child element is optional and fills
 * the matching field as raw text, and a missing element leaves its field null. The four *_DOC_DATA
 * elements are parsed further into DocumentData, which nests Document, Section, Article and
 * Paragraph. Nothing is converted, so dates, codes and flags stay strings for callers to
 * interpret.
 */
package kr.eltetec.common;

import org.simpleframework.xml.Element;

@Element(name = "item", required = false)
public class DrugItem {
    /**
     * Simple XML binds by the name attribute, not by field name, so renaming a field leaves the
     * mapping unchanged, but editing the name attribute changes which element is read.
     */
    @Element(name = "ITEM_SEQ", required = false)
    public String itemSeq;

    @Element(name = "ITEM_NAME", required = false)
    public String itemName;

    @Element(name = "ENTP_NAME", required = false)
    public String entpName;

    @Element(name = "CHART", required = false)
    public String chart;

    /**
     * Kept as the element's text exactly as received; no date parsing happens here, so format
     * checks belong to whoever reads it.
     */
    @Element(name = "ITEM_PERMIT_DATE", required = false)
    public String itemPermitDate;

    @Element(name = "ETC_OTC_CODE", required = false)
    public String etcOtcCode;

    @Element(name = "CLASS_NO", required = false)
    public String classNo;

    @Element(name = "BAR_CODE", required = false)
    public String barCode;

    @Element(name = "MATERIAL_NAME", required = false)
    public String materialName;

    @Element(name = "EE_DOC_ID", required = false)
    public String eeDocId;

    @Element(name = "UD_DOC_ID", required = false)
    public String udDocId;

    @Element(name = "CNSGN_MANUF", required = false)
    public String cnsgnManuf;

    /**
     * The fields from here down are package-private, so only classes in kr.eltetec.common can read
     * them directly.
     */
    @Element(name = "NB_DOC_ID", required = false)
    String nbDocId;

    @Element(name = "MAKE_MATERIAL_FLAG", required = false)
    String makeMaterialFlag;

    @Element(name = "TOTAL_CONTENT", required = false)
    String totalContent;

    @Element(name = "VALID_TERM", required = false)
    String validTerm;

    @Element(name = "STORAGE_METHOD", required = false)
    String storageMethod;

    @Element(name = "PACK_UNIT", required = false)
    String packUnit;

    @Element(name = "EDI_CODE", required = false)
    String ediCode;

    /**
     * The field name differs from the element name MAIN_ITEM_INGR; the annotation, not the field
     * name, decides which element fills it.
     */
    @Element(name = "MAIN_ITEM_INGR", required = false)
    String mainIngrName;

    @Element(name = "INGR_NAME", required = false)
    String ingrName;

    @Element(name = "GBN_NAME", required = false)
    String gbnName;

    @Element(name = "NEWDRUG_CLASS_NAME", required = false)
    String newDrugClassName;

    @Element(name = "INDUTY_TYPE", required = false)
    String inDutyType;

    @Element(name = "CANCEL_DATE", required = false)
    String candelDate;

    @Element(name = "CANCEL_NAME", required = false)
    String candelName;

    @Element(name = "CHANGE_DATE", required = false)
    String changeDate;

    @Element(name = "NARCOTIC_KIND_CODE", required = false)
    String narcoticKindCode;

    @Element(name = "PERMIT_KIND_NAME", required = false)
    String permitKindName;

    @Element(name = "ENTP_NO", required = false)
    String entpNo;

    @Element(name = "INSERT_FILE", required = false)
    String insertFile;

    @Element(name = "DOC_TEXT", required = false)
    String docText;

    @Element(name = "REEXAM_TARGET", required = false)
    String reExamTarget;

    @Element(name = "REEXAM_DATE", required = false)
    String reExamDate;

    /**
     * Unlike the string fields, these four hold parsed document trees; a missing element leaves
     * the field null, so callers must check before walking doc, section and articles.
     */
    @Element(name = "EE_DOC_DATA", required = false)
    public DocumentData eeDocData;

    @Element(name = "UD_DOC_DATA", required = false)
    public DocumentData udDocData;

    @Element(name = "NB_DOC_DATA", required = false)
    public DocumentData nbDocData;

    @Element(name = "PN_DOC_DATA", required = false)
    public DocumentData pnDocData;
}
