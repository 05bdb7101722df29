/*
 * Holds int arrays of fixed values, plus int constants that name positions inside those arrays. A
 * caller pairs an array with one of its constants, as in STYLEABLE_35[STYLEABLE_35_INDEX_9], to
 * read a single value. There are no methods and no changing state. The constants are compile-time
 * int literals, and the arrays are built once, when the class is first initialised. Only the
 * shared number in the names ties a constant to its array, so after editing an array, check every
 * constant that carries its number.
 */
package app.theme;

/**
 * Styleable attribute arrays and the index constants that point into them.
 * Each STYLEABLE_n_INDEX_i constant is the position i inside STYLEABLE_n.
 */
public final class StyleableIds {

    /**
     * Constants for different arrays are interleaved rather than grouped, and their order has no
     * effect because each is a plain literal. To see every named position of one array, search for
     * its STYLEABLE_n_INDEX_ prefix. These are compile-time constants, so classes that read them
     * keep the value they were built with; changing one means rebuilding every class that uses it.
     */
    public static final int STYLEABLE_6_INDEX_29 = 29;
    public static final int STYLEABLE_15_INDEX_10 = 10;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    /**
     * STYLEABLE_32 has 26 entries, and each position from 0 through 25 has a constant here.
     */
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_9 = 9;
    /**
     * STYLEABLE_35 has 65 entries, so valid positions run from 0 to 64. Using this constant with a
     * shorter array, such as the 42-entry STYLEABLE_6, throws ArrayIndexOutOfBoundsException
     * instead of reading some other value.
     */
    public static final int STYLEABLE_35_INDEX_63 = 63;
    public static final int STYLEABLE_4_INDEX_0 = 0;
    public static final int STYLEABLE_6_INDEX_30 = 30;
    public static final int STYLEABLE_15_INDEX_11 = 11;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_32_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_10 = 10;
    /**
     * Position 64 is the last slot of STYLEABLE_35; its value is 2130969462.
     */
    public static final int STYLEABLE_35_INDEX_64 = 64;
    public static final int STYLEABLE_4_INDEX_1 = 1;
    public static final int STYLEABLE_6_INDEX_31 = 31;
    public static final int STYLEABLE_15_INDEX_12 = 12;
    public static final int STYLEABLE_32_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_11 = 11;
    public static final int STYLEABLE_6_INDEX_32 = 32;
    public static final int STYLEABLE_15_INDEX_13 = 13;
    public static final int STYLEABLE_25_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_12 = 12;
    public static final int STYLEABLE_36_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_0 = 0;
    public static final int STYLEABLE_6_INDEX_33 = 33;
    public static final int STYLEABLE_15_INDEX_14 = 14;
    public static final int STYLEABLE_25_INDEX_1 = 1;
    public static final int STYLEABLE_32_INDEX_4 = 4;
    public static final int STYLEABLE_35_INDEX_13 = 13;
    public static final int STYLEABLE_36_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_1 = 1;
    public static final int STYLEABLE_6_INDEX_34 = 34;
    public static final int STYLEABLE_15_INDEX_15 = 15;
    public static final int STYLEABLE_25_INDEX_2 = 2;
    public static final int STYLEABLE_32_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_14 = 14;
    public static final int STYLEABLE_36_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_2 = 2;
    public static final int STYLEABLE_6_INDEX_35 = 35;
    public static final int STYLEABLE_15_INDEX_16 = 16;
    public static final int STYLEABLE_25_INDEX_3 = 3;
    public static final int STYLEABLE_32_INDEX_6 = 6;
    public static final int STYLEABLE_35_INDEX_15 = 15;
    public static final int STYLEABLE_5_INDEX_3 = 3;
    public static final int STYLEABLE_6_INDEX_36 = 36;
    /**
     * STYLEABLE_15 constants jump from 16 to 19. Positions 17 and 18, which hold 2130969397 and
     * 2130969400, have no named constant in this class.
     */
    public static final int STYLEABLE_15_INDEX_19 = 19;
    public static final int STYLEABLE_25_INDEX_4 = 4;
    public static final int STYLEABLE_32_INDEX_7 = 7;
    public static final int STYLEABLE_35_INDEX_16 = 16;
    public static final int STYLEABLE_5_INDEX_4 = 4;
    public static final int STYLEABLE_6_INDEX_37 = 37;
    public static final int STYLEABLE_15_INDEX_20 = 20;
    public static final int STYLEABLE_32_INDEX_8 = 8;
    public static final int STYLEABLE_35_INDEX_17 = 17;
    public static final int STYLEABLE_5_INDEX_5 = 5;
    /**
     * STYLEABLE_6 has no constant for position 38, which holds 2130969400. Named positions run
     * from 0 through 37 and then from 39 through 41, the end of its 42 entries.
     */
    public static final int STYLEABLE_6_INDEX_39 = 39;
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_9 = 9;
    public static final int STYLEABLE_35_INDEX_18 = 18;
    public static final int STYLEABLE_5_INDEX_6 = 6;
    public static final int STYLEABLE_6_INDEX_40 = 40;
    public static final int STYLEABLE_16_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_32_INDEX_10 = 10;
    public static final int STYLEABLE_35_INDEX_19 = 19;
    public static final int STYLEABLE_5_INDEX_7 = 7;
    public static final int STYLEABLE_6_INDEX_41 = 41;
    public static final int STYLEABLE_16_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    public static final int STYLEABLE_32_INDEX_11 = 11;
    public static final int STYLEABLE_35_INDEX_20 = 20;
    public static final int STYLEABLE_5_INDEX_8 = 8;
    public static final int STYLEABLE_16_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_32_INDEX_12 = 12;
    public static final int STYLEABLE_35_INDEX_21 = 21;
    public static final int STYLEABLE_5_INDEX_9 = 9;
    public static final int STYLEABLE_7_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_32_INDEX_13 = 13;
    public static final int STYLEABLE_35_INDEX_22 = 22;
    public static final int STYLEABLE_5_INDEX_10 = 10;
    public static final int STYLEABLE_7_INDEX_1 = 1;
    /**
     * STYLEABLE_17 constants start at 1 and skip 5, so positions 0 and 5 of its ten entries have
     * no name here.
     */
    public static final int STYLEABLE_17_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_5 = 5;
    public static final int STYLEABLE_32_INDEX_14 = 14;
    public static final int STYLEABLE_35_INDEX_23 = 23;
    public static final int STYLEABLE_5_INDEX_11 = 11;
    public static final int STYLEABLE_7_INDEX_2 = 2;
    public static final int STYLEABLE_17_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_6 = 6;
    public static final int STYLEABLE_32_INDEX_15 = 15;
    public static final int STYLEABLE_35_INDEX_24 = 24;
    public static final int STYLEABLE_5_INDEX_12 = 12;
    public static final int STYLEABLE_7_INDEX_3 = 3;
    public static final int STYLEABLE_17_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_7 = 7;
    public static final int STYLEABLE_32_INDEX_16 = 16;
    public static final int STYLEABLE_35_INDEX_25 = 25;
    public static final int STYLEABLE_5_INDEX_13 = 13;
    public static final int STYLEABLE_7_INDEX_4 = 4;
    public static final int STYLEABLE_17_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_8 = 8;
    public static final int STYLEABLE_32_INDEX_17 = 17;
    public static final int STYLEABLE_35_INDEX_26 = 26;
    public static final int STYLEABLE_5_INDEX_14 = 14;
    public static final int STYLEABLE_7_INDEX_5 = 5;
    public static final int STYLEABLE_17_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_9 = 9;
    public static final int STYLEABLE_32_INDEX_18 = 18;
    public static final int STYLEABLE_35_INDEX_27 = 27;
    public static final int STYLEABLE_5_INDEX_15 = 15;
    public static final int STYLEABLE_7_INDEX_6 = 6;
    public static final int STYLEABLE_17_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_10 = 10;
    public static final int STYLEABLE_32_INDEX_19 = 19;
    public static final int STYLEABLE_35_INDEX_28 = 28;
    public static final int STYLEABLE_5_INDEX_16 = 16;
    public static final int STYLEABLE_17_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_11 = 11;
    public static final int STYLEABLE_32_INDEX_20 = 20;
    public static final int STYLEABLE_35_INDEX_29 = 29;
    /**
     * Position 17 of STYLEABLE_5 holds 2130969397. The same value sits at 37 in STYLEABLE_6, 17 in
     * STYLEABLE_15, 4 in STYLEABLE_25, 0 in STYLEABLE_21 and 55 in STYLEABLE_35, so a position
     * only makes sense with the array its name carries. STYLEABLE_5 has 19 entries, and position
     * 18 has no constant.
     */
    public static final int STYLEABLE_5_INDEX_17 = 17;
    public static final int STYLEABLE_8_INDEX_0 = 0;
    public static final int STYLEABLE_17_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_12 = 12;
    public static final int STYLEABLE_32_INDEX_21 = 21;
    public static final int STYLEABLE_35_INDEX_30 = 30;
    public static final int STYLEABLE_8_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_13 = 13;
    public static final int STYLEABLE_32_INDEX_22 = 22;
    public static final int STYLEABLE_35_INDEX_31 = 31;
    /**
     * STYLEABLE_6 constants are split across the class: positions 29 to 41 are declared above, and
     * 0 to 28 start here.
     */
    public static final int STYLEABLE_6_INDEX_0 = 0;
    public static final int STYLEABLE_18_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_23 = 23;
    public static final int STYLEABLE_35_INDEX_32 = 32;
    public static final int STYLEABLE_6_INDEX_1 = 1;
    public static final int STYLEABLE_9_INDEX_0 = 0;
    public static final int STYLEABLE_18_INDEX_1 = 1;
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_24 = 24;
    public static final int STYLEABLE_35_INDEX_33 = 33;
    public static final int STYLEABLE_6_INDEX_2 = 2;
    public static final int STYLEABLE_9_INDEX_1 = 1;
    public static final int STYLEABLE_18_INDEX_2 = 2;
    public static final int STYLEABLE_32_INDEX_25 = 25;
    public static final int STYLEABLE_35_INDEX_34 = 34;
    public static final int STYLEABLE_6_INDEX_3 = 3;
    public static final int STYLEABLE_9_INDEX_2 = 2;
    public static final int STYLEABLE_18_INDEX_3 = 3;
    public static final int STYLEABLE_28_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_35 = 35;
    /**
     * STYLEABLE_1 has eight entries, and positions 0 through 7 each have a constant, so every slot
     * is named.
     */
    public static final int STYLEABLE_1_INDEX_0 = 0;
    public static final int STYLEABLE_6_INDEX_4 = 4;
    public static final int STYLEABLE_18_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_36 = 36;
    public static final int STYLEABLE_1_INDEX_1 = 1;
    public static final int STYLEABLE_6_INDEX_5 = 5;
    public static final int STYLEABLE_10_INDEX_0 = 0;
    public static final int STYLEABLE_18_INDEX_5 = 5;
    /**
     * STYLEABLE_29 has ten entries, and its constants cover each position from 0 through 9.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_37 = 37;
    public static final int STYLEABLE_1_INDEX_2 = 2;
    public static final int STYLEABLE_6_INDEX_6 = 6;
    public static final int STYLEABLE_10_INDEX_1 = 1;
    public static final int STYLEABLE_18_INDEX_6 = 6;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_38 = 38;
    public static final int STYLEABLE_1_INDEX_3 = 3;
    public static final int STYLEABLE_6_INDEX_7 = 7;
    public static final int STYLEABLE_18_INDEX_7 = 7;
    public static final int STYLEABLE_29_INDEX_2 = 2;
    public static final int STYLEABLE_33_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_39 = 39;
    public static final int STYLEABLE_1_INDEX_4 = 4;
    public static final int STYLEABLE_6_INDEX_8 = 8;
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_18_INDEX_8 = 8;
    public static final int STYLEABLE_29_INDEX_3 = 3;
    public static final int STYLEABLE_33_INDEX_4 = 4;
    public static final int STYLEABLE_35_INDEX_40 = 40;
    public static final int STYLEABLE_1_INDEX_5 = 5;
    public static final int STYLEABLE_6_INDEX_9 = 9;
    public static final int STYLEABLE_18_INDEX_9 = 9;
    public static final int STYLEABLE_29_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_41 = 41;
    public static final int STYLEABLE_1_INDEX_6 = 6;
    public static final int STYLEABLE_6_INDEX_10 = 10;
    public static final int STYLEABLE_12_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_5 = 5;
    public static final int STYLEABLE_33_INDEX_6 = 6;
    public static final int STYLEABLE_35_INDEX_42 = 42;
    public static final int STYLEABLE_1_INDEX_7 = 7;
    public static final int STYLEABLE_6_INDEX_11 = 11;
    public static final int STYLEABLE_12_INDEX_1 = 1;
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_6 = 6;
    public static final int STYLEABLE_33_INDEX_7 = 7;
    public static final int STYLEABLE_35_INDEX_43 = 43;
    public static final int STYLEABLE_6_INDEX_12 = 12;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_7 = 7;
    public static final int STYLEABLE_33_INDEX_8 = 8;
    public static final int STYLEABLE_35_INDEX_44 = 44;
    public static final int STYLEABLE_2_INDEX_0 = 0;
    public static final int STYLEABLE_6_INDEX_13 = 13;
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_8 = 8;
    public static final int STYLEABLE_33_INDEX_9 = 9;
    public static final int STYLEABLE_35_INDEX_45 = 45;
    public static final int STYLEABLE_2_INDEX_1 = 1;
    public static final int STYLEABLE_6_INDEX_14 = 14;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_9 = 9;
    public static final int STYLEABLE_33_INDEX_10 = 10;
    public static final int STYLEABLE_35_INDEX_46 = 46;
    public static final int STYLEABLE_2_INDEX_2 = 2;
    public static final int STYLEABLE_6_INDEX_15 = 15;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    /**
     * STYLEABLE_33 has 16 entries. Its named positions are 0 to 10, 12 and 14, which leaves 11, 13
     * and 15 without constants.
     */
    public static final int STYLEABLE_33_INDEX_12 = 12;
    public static final int STYLEABLE_35_INDEX_47 = 47;
    public static final int STYLEABLE_6_INDEX_16 = 16;
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_14 = 14;
    public static final int STYLEABLE_35_INDEX_48 = 48;
    public static final int STYLEABLE_3_INDEX_0 = 0;
    public static final int STYLEABLE_6_INDEX_17 = 17;
    public static final int STYLEABLE_14_INDEX_0 = 0;
    public static final int STYLEABLE_21_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_49 = 49;
    public static final int STYLEABLE_3_INDEX_1 = 1;
    public static final int STYLEABLE_6_INDEX_18 = 18;
    public static final int STYLEABLE_21_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_50 = 50;
    public static final int STYLEABLE_3_INDEX_2 = 2;
    public static final int STYLEABLE_6_INDEX_19 = 19;
    /**
     * Together with the STYLEABLE_15 constants above (10 to 16, 19 and 20), these positions 0 to 9
     * make up every name that exists for that array.
     */
    public static final int STYLEABLE_15_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_51 = 51;
    public static final int STYLEABLE_3_INDEX_3 = 3;
    public static final int STYLEABLE_6_INDEX_20 = 20;
    public static final int STYLEABLE_15_INDEX_1 = 1;
    public static final int STYLEABLE_22_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_4 = 4;
    /**
     * Named positions of STYLEABLE_35 cover 0 through 54 and 57 through 64, out of its 65 entries.
     */
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_52 = 52;
    public static final int STYLEABLE_3_INDEX_4 = 4;
    public static final int STYLEABLE_6_INDEX_21 = 21;
    public static final int STYLEABLE_15_INDEX_2 = 2;
    public static final int STYLEABLE_22_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_53 = 53;
    public static final int STYLEABLE_3_INDEX_5 = 5;
    public static final int STYLEABLE_6_INDEX_22 = 22;
    public static final int STYLEABLE_15_INDEX_3 = 3;
    public static final int STYLEABLE_22_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_6 = 6;
    public static final int STYLEABLE_35_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_54 = 54;
    public static final int STYLEABLE_3_INDEX_6 = 6;
    public static final int STYLEABLE_6_INDEX_23 = 23;
    public static final int STYLEABLE_15_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_7 = 7;
    public static final int STYLEABLE_35_INDEX_3 = 3;
    /**
     * Positions 55 and 56 of STYLEABLE_35, which hold 2130969397 and 2130969400, have no constant.
     * The run of names resumes at 57 and goes on to 64.
     */
    public static final int STYLEABLE_35_INDEX_57 = 57;
    public static final int STYLEABLE_3_INDEX_7 = 7;
    public static final int STYLEABLE_6_INDEX_24 = 24;
    public static final int STYLEABLE_15_INDEX_5 = 5;
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_4 = 4;
    public static final int STYLEABLE_35_INDEX_58 = 58;
    public static final int STYLEABLE_3_INDEX_8 = 8;
    public static final int STYLEABLE_6_INDEX_25 = 25;
    public static final int STYLEABLE_15_INDEX_6 = 6;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_59 = 59;
    public static final int STYLEABLE_3_INDEX_9 = 9;
    public static final int STYLEABLE_6_INDEX_26 = 26;
    public static final int STYLEABLE_15_INDEX_7 = 7;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_31_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_6 = 6;
    public static final int STYLEABLE_35_INDEX_60 = 60;
    public static final int STYLEABLE_3_INDEX_10 = 10;
    public static final int STYLEABLE_6_INDEX_27 = 27;
    public static final int STYLEABLE_15_INDEX_8 = 8;
    public static final int STYLEABLE_31_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_7 = 7;
    public static final int STYLEABLE_35_INDEX_61 = 61;
    public static final int STYLEABLE_3_INDEX_11 = 11;
    public static final int STYLEABLE_6_INDEX_28 = 28;
    public static final int STYLEABLE_15_INDEX_9 = 9;
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_8 = 8;
    public static final int STYLEABLE_35_INDEX_62 = 62;

    /**
     * Each array lists its values in ascending numeric order, and the positions follow that order.
     * Inserting a value in the middle shifts every later entry up by one, so each INDEX constant
     * at or after that point would have to grow by one to keep reading the same value. For
     * example, adding a value before position 3 here would move 2130968922 from position 3 to 4.
     */
    public static final int[] STYLEABLE_1 = {16842964, 16843919, 16844096, 2130968922, 2130968948, 2130969172, 2130969173,
            2130969447};
    public static final int[] STYLEABLE_2 = {2130969168, 2130969169, 2130969170};
    /**
     * STYLEABLE_3 has twelve entries, and positions 0 through 11 each have a constant.
     */
    public static final int[] STYLEABLE_3 = {2130968645, 2130968655, 2130968656, 2130968658, 2130968659, 2130968660,
            2130969031, 2130969032, 2130969231, 2130969292, 2130969618, 2130969619};
    public static final int[] STYLEABLE_4 = {16843072, 2130969068};
    /**
     * STYLEABLE_5 has 19 entries. Its first three values are the smallest, and the larger values
     * start at position 3 with 2130968653.
     */
    public static final int[] STYLEABLE_5 = {16843039, 16843040, 16843840, 2130968653, 2130968667, 2130968668,
            2130968669, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969011, 2130969306, 2130969308,
            2130969309, 2130969312, 2130969397, 2130969400};
    /**
     * STYLEABLE_6 has 42 entries, at positions 0 to 41. As a traced example, STYLEABLE_6_INDEX_29
     * is 29, and position 29 counts 0 to 6 for the first seven values and 7 to 28 for the next 22,
     * landing on 2130968777.
     */
    public static final int[] STYLEABLE_6 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968733, 2130968734, 2130968737, 2130968738, 2130968740, 2130968741, 2130968742, 2130968744, 2130968745,
            2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968755, 2130968756, 2130968757, 2130968759,
            2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968937, 2130969022,
            2130969035, 2130969040, 2130969376, 2130969397, 2130969400, 2130969407, 2130969536, 2130969545};
    public static final int[] STYLEABLE_7 = {2130968732, 2130968751, 2130968752, 2130968753, 2130969394, 2130969414,
            2130969416};
    public static final int[] STYLEABLE_8 = {2130968769, 2130968772};
    public static final int[] STYLEABLE_9 = {2130968770, 2130969221, 2130969395};
    public static final int[] STYLEABLE_10 = {2130968665, 2130968666};
    /**
     * Single-entry arrays such as this one, STYLEABLE_14, STYLEABLE_27, STYLEABLE_28 and
     * STYLEABLE_34 have only position 0, which is the value of each one's INDEX_0 constant. This
     * value also appears at position 0 of STYLEABLE_10.
     */
    public static final int[] STYLEABLE_11 = {2130968665};
    public static final int[] STYLEABLE_12 = {2130969084, 2130969176};
    public static final int[] STYLEABLE_13 = {16843017, 16843264, 2130969007};
    public static final int[] STYLEABLE_14 = {16843296};
    /**
     * STYLEABLE_15 has 21 entries, at positions 0 to 20, and starts with the same value as
     * STYLEABLE_1.
     */
    public static final int[] STYLEABLE_15 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653,
            2130968654, 2130968842, 2130968922, 2130969034, 2130969036, 2130969037, 2130969038, 2130969041, 2130969042,
            2130969376, 2130969397, 2130969400, 2130969449, 2130969450};
    public static final int[] STYLEABLE_16 = {2130968731, 2130969394, 2130969416};
    /**
     * STYLEABLE_17 has ten entries, at positions 0 to 9. Its constants name only eight of them.
     */
    public static final int[] STYLEABLE_17 = {16843277, 2130968867, 2130968868, 2130968869, 2130968870, 2130969291,
            2130969362, 2130969645, 2130969646, 2130969647};
    public static final int[] STYLEABLE_18 = {16843191, 16843192, 16843193, 16843194, 2130969066, 2130969077, 2130969078,
            2130969085, 2130969086, 2130969090};
    /**
     * STYLEABLE_19 and STYLEABLE_20 hold the same two values in the same order, but each is a
     * separate array object. So STYLEABLE_19 == STYLEABLE_20 is false, while
     * java.util.Arrays.equals on the two returns true.
     */
    public static final int[] STYLEABLE_19 = {2130968708, 2130969615};
    public static final int[] STYLEABLE_20 = {2130968708, 2130969615};
    public static final int[] STYLEABLE_21 = {2130969397, 2130969400};
    public static final int[] STYLEABLE_22 = {16843958, 16844159, 2130969175};
    public static final int[] STYLEABLE_23 = {16842804, 16844159, 2130969175};
    /**
     * STYLEABLE_24 has three entries, and each one is named by a constant from 0 to 2.
     */
    public static final int[] STYLEABLE_24 = {2130969285, 2130969456, 2130969571};
    public static final int[] STYLEABLE_25 = {16843093, 16843097, 16843173, 2130969195, 2130969397};
    /**
     * STYLEABLE_26 has 14 entries, and positions 0 through 13 each have a constant. Its first
     * value, 2130968653, also sits at position 3 of STYLEABLE_5, 6 of STYLEABLE_15 and 4 of
     * STYLEABLE_30.
     */
    public static final int[] STYLEABLE_26 = {2130968653, 2130968922, 2130969064, 2130969065, 2130969070, 2130969071,
            2130969074, 2130969075, 2130969076, 2130969088, 2130969089, 2130969090, 2130969097, 2130969238};
    public static final int[] STYLEABLE_27 = {2130969221};
    public static final int[] STYLEABLE_28 = {2130968672};
    public static final int[] STYLEABLE_29 = {2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968843,
            2130968844, 2130968845, 2130968846, 2130968847};
    /**
     * STYLEABLE_30 has eight entries, and constants name each position from 0 to 7.
     */
    public static final int[] STYLEABLE_30 = {16843039, 2130968612, 2130968629, 2130968650, 2130968653, 2130968654,
            2130968922, 2130969229};
    public static final int[] STYLEABLE_31 = {16842754, 16842994, 16843087};
    /**
     * STYLEABLE_32 values rise by one at each step except between positions 22 and 23, where the
     * step is two (2130969497 to 2130969499). So a position cannot be worked out by subtracting
     * the first value; the named constants must be used.
     */
    public static final int[] STYLEABLE_32 = {2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480,
            2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489,
            2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969499,
            2130969500, 2130969501};
    public static final int[] STYLEABLE_33 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130968995, 2130969004, 2130969506, 2130969540};
    public static final int[] STYLEABLE_34 = {2130969538};
    /**
     * STYLEABLE_35 is the largest array, with 65 entries. As a traced example,
     * STYLEABLE_35_INDEX_9 is 9, and position 9 lands on 2130968689, the fifth of the run that
     * begins at position 5 with 2130968685.
     */
    public static final int[] STYLEABLE_35 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968685, 2130968686,
            2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
            2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968929, 2130968930, 2130968931,
            2130968932, 2130968933, 2130968934, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945,
            2130968946, 2130968949, 2130969017, 2130969018, 2130969019, 2130969020, 2130969025, 2130969026, 2130969027,
            2130969028, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969330, 2130969331, 2130969332,
            2130969349, 2130969350, 2130969351, 2130969397, 2130969400, 2130969435, 2130969436, 2130969437, 2130969438,
            2130969439, 2130969460, 2130969461, 2130969462};
    /**
     * STYLEABLE_36 has three entries, named by positions 0 to 2. Its first value, 16842804, is
     * also at position 0 of STYLEABLE_6 and STYLEABLE_23.
     */
    public static final int[] STYLEABLE_36 = {16842804, 2130968935, 2130968936};
}
