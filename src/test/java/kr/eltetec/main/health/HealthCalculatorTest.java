/*
 * Unit tests of HealthCalculator.buildGroups, which turns a flat list of HealthContent measures
 * into HealthGroup entries. Index 0 is a summary group whose healthItems name each area's flagged
 * measures and point at a group by position. Every known measure follows with its level, dataCount
 * and details. The group, level and judgement helpers feed one measure through a fresh calculator
 * and pick the matching group by code, so each range check stands on its own. Unknown codes are
 * dropped, and input without a known code yields an empty list.
 */
package kr.eltetec.main.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import kr.eltetec.common.HealthContent;

/** Grouping of a checkup's measures and the reference ranges that flag them. */
@RunWith(RobolectricTestRunner.class)
public class HealthCalculatorTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so this calculator is never shared
     * between tests.
     */
    private final HealthCalculator calculator = new HealthCalculator();

    private static HealthContent content(String code, String examDate, String value) {
        HealthContent content = new HealthContent();
        content.code = code;
        content.examDate = examDate;
        content.value = value;
        return content;
    }

    private static HealthGroup group(String code, String value) {
        ArrayList<HealthContent> contents = new ArrayList<>();
        contents.add(content(code, null, value));
        // buildGroups returns every known group, including those without data, so the loop
        // searches by code rather than by index.
        for (HealthGroup group : new HealthCalculator().buildGroups(0, contents)) {
            if (code.equals(group.code)) return group;
        }
        // Reached when buildGroups gave no group for the code, as happens for unknown codes; the
        // code becomes the failure message.
        throw new AssertionError(code);
    }

    private static int level(String code, String value) {
        return group(code, value).level;
    }

    private static String judgement(String code, String value) {
        // details.get(0) is the single measure passed in; a group without data has empty details
        // and would throw here.
        return group(code, value).details.get(0).judgement;
    }

    @Test
    public void measuresAreGroupedAndTheSummaryNamesTheFlaggedOnes() {
        ArrayList<HealthContent> contents = new ArrayList<>();
        contents.add(content("BMI", "체질량지수", "26.1"));
        contents.add(content("SBP", "수축기 혈압", "131"));
        contents.add(content("DBP", "이완기 혈압", "92"));
        contents.add(content("HDL", "HDL", "45"));
        contents.add(content("GFR", "사구체여과율", "95"));
        contents.add(content("XYZ", "unknown", "1"));

        ArrayList<HealthGroup> groups = calculator.buildGroups(0, contents);

        // 19 is the summary plus eighteen measure groups. All of them are present even though only
        // five known measures were supplied.
        assertEquals(19, groups.size());
        HealthGroup summary = groups.get(0);
        assertEquals(0, summary.group);
        // dataCount counts the five known measures; XYZ is not among them.
        assertEquals(5, summary.dataCount);
        assertEquals(6, summary.healthItems.size());
        HealthItem body = summary.healthItems.get(0), heartLung = summary.healthItems.get(2), vessels = summary.healthItems.get(5);
        assertEquals("신체", body.name);
        // warning holds the area's level-2 measures and caution its level-1 ones. BMI 26.1 and DBP
        // 92 are warnings; SBP 131 and HDL 45 are cautions.
        assertEquals("체질량지수", body.warning);
        assertEquals("이완기 혈압", heartLung.warning);
        assertEquals("수축기 혈압", heartLung.caution);
        assertEquals("HDL 콜레스테롤", vessels.caution);
        // Concatenating both strings proves each is empty: a null in either would put the text
        // "null" into the result.
        assertEquals("", summary.healthItems.get(4).warning + summary.healthItems.get(4).caution);
        // each grid item points at the first group of its area when none has data
        assertEquals("BMI", groups.get(body.position).code);
        assertEquals("SBP", groups.get(heartLung.position).code);
        // Item 3's area received no measure, so its position falls back to that area's first
        // group, OC.
        assertEquals("OC", groups.get(summary.healthItems.get(3).position).code);
        // or at the area's first measure that has data
        assertEquals("GFR", groups.get(summary.healthItems.get(4).position).code);

        // position is an index into the same groups list, so it fetches the group directly.
        HealthGroup bmi = groups.get(body.position);
        assertEquals(2, bmi.level);
        assertEquals(1, bmi.dataCount);
        // Each detail carries the unit, the judgement word and the value, which keeps the input
        // text 26.1 as given.
        assertEquals("(kg/m²)", bmi.details.get(0).unit);
        assertEquals("비만", bmi.details.get(0).judgement);
        assertEquals("26.1", bmi.details.get(0).value);
        // The group at index 2 received no measure. It still exists, with dataCount 0 and no
        // details.
        HealthGroup waist = groups.get(2);
        assertEquals(0, waist.dataCount);
        assertTrue(waist.details.isEmpty());

        // joinNames skips null and empty arguments and joins the rest with ", ": six arguments
        // leave two names.
        assertEquals("체질량지수, 수축기 혈압", calculator.joinNames("", "체질량지수", null, "수축기 혈압", "", ""));
    }

    @Test
    public void checkupWithoutKnownMeasuresGivesNoGroups() {
        ArrayList<HealthContent> contents = new ArrayList<>();
        contents.add(content("XYZ", "unknown", "1"));
        // Both an all-unknown list and a null list give an empty list, never null.
        assertTrue(calculator.buildGroups(0, contents).isEmpty());
        assertTrue(calculator.buildGroups(1, null).isEmpty());
    }

    @Test
    public void rangesFlagHighLowAndTextValues() {
        // FBS limits are inclusive: 99 stays 0, 100 becomes 1, and 126 becomes 2.
        assertEquals(0, level("FBS", "99"));
        assertEquals(1, level("FBS", "100"));
        assertEquals(2, level("FBS", "126"));
        // TC's limit is exclusive: 200 is still 0 and 201 becomes 1.
        assertEquals(0, level("TC", "200"));
        assertEquals(1, level("TC", "201"));
        // BMI is also flagged on the low side: 18.0 gives 1 while 21 gives 0.
        assertEquals(1, level("BMI", "18.0"));
        assertEquals(0, level("BMI", "21"));
        // low values are the bad ones
        assertEquals(0, level("OC", "-1.0"));
        // OC falls in steps: -1.0 stays 0, -1.4 gives 1, and -2.5 gives 2.
        assertEquals(1, level("OC", "-1.4"));
        assertEquals(2, level("OC", "-2.5"));
        // GFR 59 is level 2, against the GFR 95 of the first test, which drew no flag.
        assertEquals(2, level("GFR", "59"));
        assertEquals(0, level("HGB", "14.2"));
        // urine protein is a text result
        assertEquals(0, level("UP", "음성"));
        assertEquals(1, level("UP", "약양성(±)"));
        assertEquals(2, level("UP", "양성(+1)"));
        // a value that is no number is shown but not judged
        assertEquals(0, level("AST", "측정안함"));
        // The non-numeric value gives an empty judgement while its level stays 0.
        assertEquals("", judgement("AST", "측정안함"));
        // judgements in the result screen's words
        assertEquals("정상", judgement("FBS", "90"));
        assertEquals("당뇨", judgement("FBS", "130"));
        // 17.9 sits just below the 18.0 case above and receives a judgement word of its own.
        assertEquals("조금미달", judgement("BMI", "17.9"));
        assertEquals("빈혈", judgement("HGB", "11.0"));
        assertEquals("음성", judgement("UP", "음성"));
    }
}
