/*
 * Names the 13 fields of a word-log record, pairing each with its Thrift field id and its wire
 * name. findByThriftId maps an id from the wire back to a constant, and a static name map is built
 * once at class load.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum WordLogField implements TFieldIdEnum {
  INDEX_WORD_ID((short)1, "index_word_id"),
  TIME_SET((short)2, "time_set"),
  DEGREE_FM((short)3, "degree_fm"),
  VOICE_DEGREE_FM((short)4, "voice_degree_fm"),
  LAST_HUANBO_TIME((short)5, "last_huanbo_time"),
  SENSE_DEGREE_FM((short)6, "sense_degree_fm"),
  LAST_TEST_TIME((short)7, "last_test_time"),
  FORGET_TIME((short)8, "forget_time"),
  LOCK_TIME((short)9, "lock_time"),
  NEXT_TEST_TIME((short)10, "next_test_time"),
  TEST_COUNT((short)11, "test_count"),
  DIFFICULTY((short)12, "difficulty"),
  SEARCH_SIGN((short)13, "search_sign");

  /**
   * Keys each constant by its wire name, for example "test_count" to TEST_COUNT; the 13 names are
   * distinct.
   */
  private static final Map<String, WordLogField> byName = new HashMap<String, WordLogField>();

  static {
    // The static block follows the constants, so allOf already holds all 13 with their names set.
    for (WordLogField field : EnumSet.allOf(WordLogField.class)) {
      byName.put(field.getFieldName(), field);
    }
  }

  /**
   * Find the constant that matches fieldId, or null if it's not found.
   */
  public static WordLogField findByThriftId(int fieldId) {
    // Ids 1 to 13 map in declaration order, for example 11 to TEST_COUNT; any other value,
    // including 0 and 14, returns null.
    switch(fieldId) {
      case 1: // INDEX_WORD_ID
        return INDEX_WORD_ID;
      case 2: // TIME_SET
        return TIME_SET;
      case 3: // DEGREE_FM
        return DEGREE_FM;
      case 4: // VOICE_DEGREE_FM
        return VOICE_DEGREE_FM;
      case 5: // LAST_HUANBO_TIME
        return LAST_HUANBO_TIME;
      case 6: // SENSE_DEGREE_FM
        return SENSE_DEGREE_FM;
      case 7: // LAST_TEST_TIME
        return LAST_TEST_TIME;
      case 8: // FORGET_TIME
        return FORGET_TIME;
      case 9: // LOCK_TIME
        return LOCK_TIME;
      case 10: // NEXT_TEST_TIME
        return NEXT_TEST_TIME;
      case 11: // TEST_COUNT
        return TEST_COUNT;
      case 12: // DIFFICULTY
        return DIFFICULTY;
      case 13: // SEARCH_SIGN
        return SEARCH_SIGN;
      default:
        return null;
    }
  }

  /**
   * The short id written before this field on the wire and matched by findByThriftId and the
   * WordLog schemes.
   */
  private final short thriftFieldId;
  /**
   * The schema name used as the key in byName.
   */
  private final String fieldName;

  WordLogField(short thriftFieldId, String fieldName) {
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
