/*
 * Fills one result group per MEASURES row, then derives the summary grid from those groups.
 * buildGroups does this in two passes over the table. The first pass matches contents to rows by
 * code, scores each value with levelOf, turns the level into text with judgementOf, and adds every
 * group's data count to the summary. The second pass walks AREAS and reads back the groups whose
 * row carries that area index. It relies on the group of row i sitting at list index i + 1. Only
 * static tables are shared, so calls need no order.
 */
package kr.eltetec.main.health;

import com.fensarix.common.CommonFormat;

import java.util.ArrayList;

import kr.eltetec.common.HealthContent;

/**
 * Builds the result groups of one checkup from its measured values: a summary group 0 whose six
 * grid items name the bad and the doubtful measures of their body area, then one group per
 * measure in a fixed order, each value judged against the measure's reference range.
 */
public class HealthCalculator {

    /**
     * The index of an area here is the number in column 2 of a MEASURES row, and this order is the
     * order of the summary grid items.
     */
    static final String[] AREAS = {"신체", "간(면역)", "심폐", "관절", "신장", "혈관(대사)"};

    /**
     * code, title, body area (index into AREAS), unit, caution bound, warning bound, and the
     * judgements shown for a caution and a warning (in the result screen's words). A value at or
     * above a bound reaches its level; where the warning bound is below the caution bound, low
     * values are the bad ones and a value below a bound reaches its level. The group number sent
     * to the result page is the row index + 1.
     */
    static final String[][] MEASURES = {
            {"BMI", "체질량지수", "0", "kg/m²", "23", "25", "과체중", "비만"},
            {"WAIST", "허리둘레", "0", "cm", "85", "90", "주의", "이상"},
            {"GPT", "감마지티피", "1", "IU/L", "36", "64", "주의", "이상"},
            {"AST", "AST", "1", "IU/L", "41", "51", "주의", "이상"},
            {"ALT", "ALT", "1", "IU/L", "41", "51", "주의", "이상"},
            {"SBP", "수축기 혈압", "2", "mmHg", "120", "140", "주의", "고혈압"},
            {"DBP", "이완기 혈압", "2", "mmHg", "80", "90", "주의", "고혈압"},
            {"HGB", "혈색소", "2", "g/dL", "13", "12", "주의", "빈혈"},
            {"OC", "골밀도", "3", "", "-1", "-2.4", "주의", "골다공증"},
            {"SCR", "혈청크레아티닌", "4", "mg/dL", "1.3", "1.6", "주의", "이상"},
            {"GFR", "신사구체여과율", "4", "mL/min", "90", "60", "주의", "낮음"},
            {"UP", "요단백", "4", "", "", "", "약양성", "양성"},
            {"FBS", "공복혈당", "5", "mg/dL", "100", "126", "주의", "당뇨"},
            {"TC", "총콜레스테롤", "5", "mg/dL", "201", "240", "주의", "높음"},
            {"HDL", "HDL 콜레스테롤", "5", "mg/dL", "50", "40", "주의", "낮음"},
            {"LDL", "LDL 콜레스테롤", "5", "mg/dL", "131", "160", "주의", "높음"},
            {"TG", "중성지방", "5", "mg/dL", "150", "200", "주의", "높음"},
            {"OXI_LDL", "산화 LDL", "5", "", "3.1", "3.1", "주의", "높음"}
    };

    /**
     * The type (0 the member, above 0 a child) names whose checkup it is; the same measures and
     * ranges apply. Contents without a known measure give an empty list.
     */
    public ArrayList<HealthGroup> buildGroups(int type, ArrayList<HealthContent> contents) {
        // Index 0 holds the summary and index i + 1 holds the group of MEASURES row i, so 1 + 18 =
        // 19 entries whenever anything matched.
        ArrayList<HealthGroup> groups = new ArrayList<>();
        HealthGroup summary = new HealthGroup();
        summary.title = "나의 건강상태";
        summary.explainTitle = "검진 결과 요약";
        summary.explain = "";
        summary.code = "";
        summary.healthItems = new ArrayList<>();
        groups.add(summary);

        // Every row gets a group, even with no data, so that the positions in the list stay fixed.
        for (int i = 0; i < MEASURES.length; i++) {
            String[] measure = MEASURES[i];
            HealthGroup group = new HealthGroup();
            group.code = measure[0];
            group.title = measure[1];
            // The group number is the row index + 1; for example SBP, row 5, becomes group 6.
            group.group = i + 1;
            group.details = new ArrayList<>();
            // With null contents every group stays empty, the summary count stays 0, and an empty
            // list is returned.
            if (contents != null) {
                for (HealthContent content : contents) {
                    // Several contents may share a code; each one becomes its own detail and
                    // counts toward dataCount.
                    if (!group.code.equals(content.code)) continue;
                    // A value that is not a number gives -1: its detail is still added with an
                    // empty judgement, but Math.max against the starting level 0 ignores it.
                    int level = levelOf(measure, content.value);
                    HealthDetail detail = new HealthDetail();
                    detail.title = group.title;
                    // "mg/dL" becomes "(mg/dL)"; the rows with no unit (OC, UP, OXI_LDL) get an
                    // empty unit.
                    detail.unit = measure[3].isEmpty() ? "" : "(" + measure[3] + ")";
                    detail.value = content.value;
                    detail.judgement = judgementOf(measure, level, content.value);
                    group.details.add(detail);
                    // The worst level wins: FBS values 110 and 130 give levels 1 and 2, so the
                    // group's level is 2.
                    group.level = Math.max(group.level, level);
                }
            }
            group.dataCount = group.details.size();
            group.explainTitle = group.title + " 결과";
            // A group whose only values could not be judged has data but level 0, so it gets the
            // normal message.
            group.explain = group.dataCount == 0 ? "검진데이터가 없습니다."
                    : group.title + (group.level == 2 ? " 수치가 좋지 않습니다." : group.level == 1 ? " 수치에 주의가 필요합니다." : " 수치가 정상입니다.");
            summary.dataCount += group.dataCount;
            groups.add(group);
        }
        // With no match at all the caller gets an empty list, not a summary over 18 empty groups.
        if (summary.dataCount == 0) {
            return new ArrayList<>();
        }

        for (int area = 0; area < AREAS.length; area++) {
            HealthItem item = new HealthItem(AREAS[area]);
            ArrayList<String> warnings = new ArrayList<>(), cautions = new ArrayList<>();
            for (int i = 0; i < MEASURES.length; i++) {
                if (Integer.parseInt(MEASURES[i][2]) != area) continue;
                // position 0 can mean "unset" because no measure group sits at index 0. For
                // example, if area 1 has data only for AST: GPT sets position 3, AST replaces it
                // with 4 because GPT has no data, and ALT keeps 4.
                HealthGroup group = groups.get(i + 1);
                // the area's first measure with data, or its first measure when none has any
                if (item.position == 0 || (groups.get(item.position).dataCount == 0 && group.dataCount > 0)) item.position = i + 1;
                // Levels of -1 never reach group.level, so only 2 and 1 name a group here.
                if (group.level == 2) warnings.add(group.title);
                if (group.level == 1) cautions.add(group.title);
            }
            // Names are joined in table order; SBP and DBP both at level 2 give their two titles
            // joined with ", ".
            item.warning = joinNames(warnings.toArray(new String[0]));
            item.caution = joinNames(cautions.toArray(new String[0]));
            summary.healthItems.add(item);
        }
        return groups;
    }

    /** The judgement shown for a level: 정상 (음성 for urine protein), or the measure's words. */
    static String judgementOf(String[] measure, int level, String value) {
        // -1 means the value could not be judged, and the judgement is then left empty.
        if (level < 0) return "";
        if (level == 0) return measure[0].equals("UP") ? "음성" : "정상";
        // A BMI level of 1 can also come from the underweight rule in levelOf. Parsing cannot fail
        // here, because a level of 1 or more means levelOf already parsed the value.
        if (measure[0].equals("BMI") && Double.parseDouble(value.trim()) < 18.5) return "조금미달";
        // Column 6 holds the caution word and column 7 the warning word.
        return measure[level == 1 ? 6 : 7];
    }

    /** Joins the non-empty names with ", ". */
    public String joinNames(String... names) {
        StringBuilder joined = new StringBuilder();
        for (String name : names) {
            if (CommonFormat.isNone(name)) continue;
            // Skipped names add no separator, so ("", "A", "B") gives "A, B".
            if (joined.length() > 0) joined.append(", ");
            joined.append(name);
        }
        return joined.toString();
    }

    /**
     * 0 normal, 1 caution, 2 warning; -1 (not judged) for a value that is not a number. Urine
     * protein is read as text: 음성 is normal, 약양성 or ± a caution, any other result a warning.
     * A body mass index under 18.5 (underweight) is a caution.
     */
    static int levelOf(String[] measure, String value) {
        // An empty value gives -1 before any parsing.
        if (CommonFormat.isNone(value)) return -1;
        if (measure[0].equals("UP")) {
            // These are substring tests, checked in order; any text that is neither 음성, 약양성 nor ±
            // counts as a warning.
            return value.contains("음성") ? 0 : value.contains("약양성") || value.contains("±") ? 1 : 2;
        }
        double number;
        try {
            // Surrounding spaces are allowed; text such as "12a" gives -1 in the catch below.
            number = Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
        // The bounds are parsed from the table on every call; UP returned above, so its empty
        // bounds are never parsed.
        double caution = Double.parseDouble(measure[4]), warning = Double.parseDouble(measure[5]);
        if (warning < caution) {
            // Low values are bad here (HGB, OC, GFR, HDL): HGB 11.9 gives 2, 12.5 gives 1, and 13
            // gives 0.
            return number < warning ? 2 : number < caution ? 1 : 0;
        }
        // For SBP, 140 gives 2, 130 gives 1, and 119 gives 0.
        if (number >= warning) return 2;
        // A BMI of 17 is below 23 but still gives 1.
        if (number >= caution || (measure[0].equals("BMI") && number < 18.5)) return 1;
        return 0;
    }
}
