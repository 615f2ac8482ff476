/*
 * Builds a lookup array from each WordLogField ordinal to a case number from 1 to 13, following
 * declaration order.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

class WordLogFieldSwitchMap
{
  /**
   * Sized from values().length, so every ordinal has a slot and the writes below cannot go out of
   * bounds; any slot not assigned stays 0.
   */
  static final int[] $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField = new int[WordLogField.values().length];

  static {
    // Each constant gets its own try block, so a constant missing at run time leaves only its own
    // slot at 0 and the later assignments still run.
    try {
      // INDEX_WORD_ID is ordinal 0 and gets 1; each later constant gets its ordinal plus one, up
      // to SEARCH_SIGN at ordinal 12 with 13.
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.INDEX_WORD_ID.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.TIME_SET.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.DEGREE_FM.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.VOICE_DEGREE_FM.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.LAST_HUANBO_TIME.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.SENSE_DEGREE_FM.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.LAST_TEST_TIME.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.FORGET_TIME.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.LOCK_TIME.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.NEXT_TEST_TIME.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.TEST_COUNT.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.DIFFICULTY.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      // The last assignment; a new WordLogField constant would have no entry here and its slot
      // would stay 0.
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$WordLogField[WordLogField.SEARCH_SIGN.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
  }
}
