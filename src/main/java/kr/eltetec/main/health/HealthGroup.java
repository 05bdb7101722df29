/*
 * Filled by HealthCalculator.buildGroups: the summary (empty code, group 0) leaves details null,
 * and the measure groups leave healthItems null.
 */
package kr.eltetec.main.health;

import java.util.ArrayList;

/**
 * One result group: group 0 is the summary with its grid items, the others one measure each
 * (code), with their values (details), how many there are (dataCount) and the worst level among
 * them (0 normal, 1 caution, 2 warning).
 */
public class HealthGroup {
    public String title;
    public String explainTitle;
    public String explain;
    public String code;
    public int level;
    public int group;
    public int dataCount;
    public ArrayList<HealthDetail> details;
    public ArrayList<HealthItem> healthItems;
}
