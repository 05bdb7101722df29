/*
 * Built for each body area by HealthCalculator.buildGroups; position 0 means none assigned,
 * because group 0 is the summary.
 */
package kr.eltetec.main.health;

/**
 * One cell of the health summary grid: a body area with the index of its first result group, and
 * the names of its groups that are bad (warning) or need care (caution), joined with ", ".
 */
public class HealthItem {
    public String name;
    public int position;
    public String warning = "";
    public String caution = "";

    public HealthItem(String name) {
        this.name = name;
    }
}
