/*
 * Serializes a WordLog struct in Thrift's tagged format, in which each value travels with its
 * field id and type. read and write pass straight to readStruct and writeStruct. Reading fills
 * only the fields that arrive and sets their isSet flags. Writing emits all 13 fields in id order
 * and ends with a stop marker that the read loop depends on. validate runs after a full read and
 * before any write.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.StandardScheme;

/**
 * Stateless, so one instance can serve any number of WordLog objects.
 */
class WordLogStandardScheme extends StandardScheme<WordLog> {

  @Override
public void read(org.apache.thrift.protocol.TProtocol iprot, WordLog struct) throws org.apache.thrift.TException {
    readStruct(iprot, struct);
  }

  @Override
public void write(org.apache.thrift.protocol.TProtocol oprot, WordLog struct) throws org.apache.thrift.TException {
    writeStruct(oprot, struct);
  }

  /**
   * Fields are matched by id, not by position, so a sender may order them in any way or leave some
   * out. An omitted field keeps its prior value and its isSet flag.
   */
  public void readStruct(org.apache.thrift.protocol.TProtocol iprot, WordLog struct) throws org.apache.thrift.TException {
    org.apache.thrift.protocol.TField schemeField;
    iprot.readStructBegin();
    while (true)
    {
      // Each iteration consumes one field header; the STOP header, which has no id or value, ends
      // the loop.
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      // Each case sets the value and then its isSet flag, so a later isSet check tells whether the
      // value came from the wire.
      switch (schemeField.id) {
        case 1: // INDEX_WORD_ID
          // The type must be I32 for the value to be read. If id 1 arrives with another type, for
          // example a string, the whole value is skipped so the stream stays aligned, and
          // index_word_id is left unset.
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.index_word_id = iprot.readI32();
            struct.setIndex_word_idIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // The same read-or-skip rule repeats for ids 2 to 13, each writing its own field and flag.
        case 2: // TIME_SET
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.time_set = iprot.readI32();
            struct.setTime_setIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // DEGREE_FM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.degree_fm = iprot.readI32();
            struct.setDegree_fmIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // VOICE_DEGREE_FM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.voice_degree_fm = iprot.readI32();
            struct.setVoice_degree_fmIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 5: // LAST_HUANBO_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.last_huanbo_time = iprot.readI32();
            struct.setLast_huanbo_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 6: // SENSE_DEGREE_FM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.sense_degree_fm = iprot.readI32();
            struct.setSense_degree_fmIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 7: // LAST_TEST_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.last_test_time = iprot.readI32();
            struct.setLast_test_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 8: // FORGET_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.forget_time = iprot.readI32();
            struct.setForget_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 9: // LOCK_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.lock_time = iprot.readI32();
            struct.setLock_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 10: // NEXT_TEST_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.next_test_time = iprot.readI32();
            struct.setNext_test_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 11: // TEST_COUNT
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.test_count = iprot.readI32();
            struct.setTest_countIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 12: // DIFFICULTY
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.difficulty = iprot.readI32();
            struct.setDifficultyIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 13: // SEARCH_SIGN
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.search_sign = iprot.readI32();
            struct.setSearch_signIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // An id outside 1 to 13 is skipped by its declared type, so newer senders with extra
        // fields can still be read.
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
      }
      // readFieldEnd pairs with readFieldBegin on each pass, including passes where the value was
      // skipped.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    // Validation comes after readStructEnd, so it judges the struct as fully read.
    struct.validate();
  }

  /**
   * Validating before writeStructBegin means a failed check throws before any bytes are written,
   * with no partial struct left on the stream.
   */
  public void writeStruct(org.apache.thrift.protocol.TProtocol oprot, WordLog struct) throws org.apache.thrift.TException {
    struct.validate();

    oprot.writeStructBegin(WordLog.STRUCT_DESC);
    // Every field is written whether or not its isSet flag is true. An unset field therefore goes
    // out with whatever value the struct currently holds, and on reading it back its flag becomes
    // true.
    oprot.writeFieldBegin(WordLog.INDEX_WORD_ID_FIELD_DESC);
    oprot.writeI32(struct.index_word_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.TIME_SET_FIELD_DESC);
    oprot.writeI32(struct.time_set);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.DEGREE_FM_FIELD_DESC);
    oprot.writeI32(struct.degree_fm);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.VOICE_DEGREE_FM_FIELD_DESC);
    oprot.writeI32(struct.voice_degree_fm);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.LAST_HUANBO_TIME_FIELD_DESC);
    oprot.writeI32(struct.last_huanbo_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.SENSE_DEGREE_FM_FIELD_DESC);
    oprot.writeI32(struct.sense_degree_fm);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.LAST_TEST_TIME_FIELD_DESC);
    oprot.writeI32(struct.last_test_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.FORGET_TIME_FIELD_DESC);
    oprot.writeI32(struct.forget_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.LOCK_TIME_FIELD_DESC);
    oprot.writeI32(struct.lock_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.NEXT_TEST_TIME_FIELD_DESC);
    oprot.writeI32(struct.next_test_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.TEST_COUNT_FIELD_DESC);
    oprot.writeI32(struct.test_count);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.DIFFICULTY_FIELD_DESC);
    oprot.writeI32(struct.difficulty);
    oprot.writeFieldEnd();
    // SEARCH_SIGN, id 13, is the last field; writeFieldStop follows so the reader's loop can end.
    oprot.writeFieldBegin(WordLog.SEARCH_SIGN_FIELD_DESC);
    oprot.writeI32(struct.search_sign);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
