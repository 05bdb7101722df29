/*
 * Filled by HealthCalculator.buildGroups, one per matching content; judgement is empty when the
 * value could not be judged.
 */
package kr.eltetec.main.health;

/**
 * One measured value of a result group; unit carries its brackets, e.g. "(mg/dL)", or is empty.
 */
public class HealthDetail {
    public String title;
    public String unit;
    public String value;
    public String judgement;
}
