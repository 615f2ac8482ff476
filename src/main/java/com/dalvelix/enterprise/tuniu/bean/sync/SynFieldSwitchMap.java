/*
 * Builds a lookup table from each UserPlanField constant's ordinal to a small case number, so code
 * can switch on a plain int instead of the enum itself. The numbers 1 to 17 run in the same order
 * as the field ids that SynDataStandardScheme matches, from BOOK_ID through PHRASE_EVERY_DAY_NUM.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

class SynFieldSwitchMap {
    /**
     * Sized to the count of UserPlanField constants and indexed by ordinal; any slot not assigned
     * below stays 0, which matches none of the case numbers 1 to 17.
     */
    static final int[] $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields = new int[UserPlanField.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the remaining assignments still run.
        try {
            // Example: the slot at BOOK_ID's ordinal holds 1, so a switch on this table sends
            // BOOK_ID to case 1, whatever BOOK_ID's position in the enum is.
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.BOOK_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.PLAN_START_DATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.PLAN_END_DATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.LAST_SYN_TIME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.USER_DATA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.WORD_BOOK_ID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.WORD_PLAN_START_DATE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.WORD_IS_LEARNING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.WORD_STUDY_MODE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.WORD_PLAN_END_DATE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.WORD_EVERY_DAY_NUM.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.PHRASE_BOOK_ID.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.PHRASE_PLAN_START_DATE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.PHRASE_IS_LEARNING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.PHRASE_STUDY_MODE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.PHRASE_PLAN_END_DATE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // PHRASE_EVERY_DAY_NUM maps to 17, the highest case number in the table.
            $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$SynData$_Fields[UserPlanField.PHRASE_EVERY_DAY_NUM.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
