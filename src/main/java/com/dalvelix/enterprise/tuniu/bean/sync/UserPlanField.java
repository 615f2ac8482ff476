/*
 * Names the 17 fields of a user-plan struct, pairing each with its short Thrift field id and its
 * wire name. findByThriftId turns an id read from the wire back into a constant. A static name map
 * is filled once when the enum class loads.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum UserPlanField implements TFieldIdEnum {
  BOOK_ID((short)1, "book_id"),
  PLAN_START_DATE((short)2, "planStartDate"),
  PLAN_END_DATE((short)3, "planEndDate"),
  LAST_SYN_TIME((short)4, "lastSynTime"),
  USER_DATA((short)5, "userData"),
  WORD_BOOK_ID((short)6, "word_book_id"),
  WORD_PLAN_START_DATE((short)7, "wordPlanStartDate"),
  WORD_IS_LEARNING((short)8, "wordIsLearning"),
  WORD_STUDY_MODE((short)9, "wordStudyMode"),
  WORD_PLAN_END_DATE((short)10, "wordPlanEndDate"),
  WORD_EVERY_DAY_NUM((short)11, "wordEveryDayNum"),
  PHRASE_BOOK_ID((short)12, "phrase_book_id"),
  PHRASE_PLAN_START_DATE((short)13, "phrasePlanStartDate"),
  PHRASE_IS_LEARNING((short)14, "phraseIsLearning"),
  PHRASE_STUDY_MODE((short)15, "phraseStudyMode"),
  PHRASE_PLAN_END_DATE((short)16, "phrasePlanEndDate"),
  PHRASE_EVERY_DAY_NUM((short)17, "phraseEveryDayNum");

  /**
   * Maps each constant's wire name, such as "planStartDate", to its constant; all 17 names are
   * distinct, so no entry overwrites another.
   */
  private static final Map<String, UserPlanField> byName = new HashMap<String, UserPlanField>();

  static {
    // Runs after every constant is built, so allOf covers all 17 and each getFieldName is already
    // set.
    for (UserPlanField field : EnumSet.allOf(UserPlanField.class)) {
      byName.put(field.getFieldName(), field);
    }
  }

  /**
   * Find the constant that matches fieldId, or null if it's not found.
   */
  public static UserPlanField findByThriftId(int fieldId) {
    // Ids run 1 to 17 in declaration order. For example, 6 yields WORD_BOOK_ID, while 0, 18 or a
    // negative id falls to default and yields null, which callers must check for.
    switch(fieldId) {
      case 1: // BOOK_ID
        return BOOK_ID;
      case 2: // PLAN_START_DATE
        return PLAN_START_DATE;
      case 3: // PLAN_END_DATE
        return PLAN_END_DATE;
      case 4: // LAST_SYN_TIME
        return LAST_SYN_TIME;
      case 5: // USER_DATA
        return USER_DATA;
      case 6: // WORD_BOOK_ID
        return WORD_BOOK_ID;
      case 7: // WORD_PLAN_START_DATE
        return WORD_PLAN_START_DATE;
      case 8: // WORD_IS_LEARNING
        return WORD_IS_LEARNING;
      case 9: // WORD_STUDY_MODE
        return WORD_STUDY_MODE;
      case 10: // WORD_PLAN_END_DATE
        return WORD_PLAN_END_DATE;
      case 11: // WORD_EVERY_DAY_NUM
        return WORD_EVERY_DAY_NUM;
      case 12: // PHRASE_BOOK_ID
        return PHRASE_BOOK_ID;
      case 13: // PHRASE_PLAN_START_DATE
        return PHRASE_PLAN_START_DATE;
      case 14: // PHRASE_IS_LEARNING
        return PHRASE_IS_LEARNING;
      case 15: // PHRASE_STUDY_MODE
        return PHRASE_STUDY_MODE;
      case 16: // PHRASE_PLAN_END_DATE
        return PHRASE_PLAN_END_DATE;
      case 17: // PHRASE_EVERY_DAY_NUM
        return PHRASE_EVERY_DAY_NUM;
      default:
        return null;
    }
  }

  /**
   * The id written before each field's value on the wire; it matches the case numbers in
   * findByThriftId.
   */
  private final short thriftFieldId;
  /**
   * The name as it appears in the struct's schema, and the key used in byName.
   */
  private final String fieldName;

  /**
   * Enum constructors run once per constant at class load, so both fields are fixed from then on.
   */
  UserPlanField(short thriftFieldId, String fieldName) {
    this.thriftFieldId = thriftFieldId;
    this.fieldName = fieldName;
  }

  @Override
  public short getThriftFieldId() {
    return thriftFieldId;
  }

  @Override
  public String getFieldName() {
    return fieldName;
  }
}
