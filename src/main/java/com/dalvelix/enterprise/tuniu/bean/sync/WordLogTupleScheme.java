/*
 * Serializes WordLog in Thrift's compact tuple format. A 13-bit presence mask comes first, then
 * the I32 value of each set field in id order, with no field ids or types. The reader must use the
 * same field order and bit assignment as the writer, because nothing else on the wire identifies a
 * value.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.BitSet;

import org.apache.thrift.scheme.TupleScheme;

/**
 * Stateless; all per-call data lives in local variables.
 */
class WordLogTupleScheme extends TupleScheme<WordLog> {

  @Override
public void write(org.apache.thrift.protocol.TProtocol prot, WordLog struct) throws org.apache.thrift.TException {
    writeTuple(prot, struct);
  }

  @Override
public void read(org.apache.thrift.protocol.TProtocol prot, WordLog struct) throws org.apache.thrift.TException {
    readTuple(prot, struct);
  }

  /**
   * Builds the mask in a first pass and writes the values in a second, so the mask precedes every
   * value on the wire.
   */
  public void writeTuple(org.apache.thrift.protocol.TProtocol prot, WordLog struct) throws org.apache.thrift.TException {
    // Casting requires a TTupleProtocol; any other protocol makes this line throw
    // ClassCastException.
    org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
    BitSet optionals = new BitSet();
    // Bit i stands for field id i + 1, so index_word_id uses bit 0 and search_sign uses bit 12.
    if (struct.isSetIndex_word_id()) {
      optionals.set(0);
    }
    if (struct.isSetTime_set()) {
      optionals.set(1);
    }
    if (struct.isSetDegree_fm()) {
      optionals.set(2);
    }
    if (struct.isSetVoice_degree_fm()) {
      optionals.set(3);
    }
    if (struct.isSetLast_huanbo_time()) {
      optionals.set(4);
    }
    if (struct.isSetSense_degree_fm()) {
      optionals.set(5);
    }
    if (struct.isSetLast_test_time()) {
      optionals.set(6);
    }
    if (struct.isSetForget_time()) {
      optionals.set(7);
    }
    if (struct.isSetLock_time()) {
      optionals.set(8);
    }
    if (struct.isSetNext_test_time()) {
      optionals.set(9);
    }
    if (struct.isSetTest_count()) {
      optionals.set(10);
    }
    if (struct.isSetDifficulty()) {
      optionals.set(11);
    }
    if (struct.isSetSearch_sign()) {
      optionals.set(12);
    }
    // The count of 13 must match the one used in readTuple. For example, if only index_word_id and
    // test_count are set, bits 0 and 10 are written, followed by two I32 values.
    oprot.writeBitSet(optionals, 13);
    // Values follow the same order as the bits; swapping two of these blocks would put values into
    // the wrong fields on reading.
    if (struct.isSetIndex_word_id()) {
      oprot.writeI32(struct.index_word_id);
    }
    if (struct.isSetTime_set()) {
      oprot.writeI32(struct.time_set);
    }
    if (struct.isSetDegree_fm()) {
      oprot.writeI32(struct.degree_fm);
    }
    if (struct.isSetVoice_degree_fm()) {
      oprot.writeI32(struct.voice_degree_fm);
    }
    if (struct.isSetLast_huanbo_time()) {
      oprot.writeI32(struct.last_huanbo_time);
    }
    if (struct.isSetSense_degree_fm()) {
      oprot.writeI32(struct.sense_degree_fm);
    }
    if (struct.isSetLast_test_time()) {
      oprot.writeI32(struct.last_test_time);
    }
    if (struct.isSetForget_time()) {
      oprot.writeI32(struct.forget_time);
    }
    if (struct.isSetLock_time()) {
      oprot.writeI32(struct.lock_time);
    }
    if (struct.isSetNext_test_time()) {
      oprot.writeI32(struct.next_test_time);
    }
    if (struct.isSetTest_count()) {
      oprot.writeI32(struct.test_count);
    }
    if (struct.isSetDifficulty()) {
      oprot.writeI32(struct.difficulty);
    }
    if (struct.isSetSearch_sign()) {
      oprot.writeI32(struct.search_sign);
    }
  }

  /**
   * Mirrors writeTuple step for step. It reads the 13-bit mask, then reads one I32 for each set
   * bit in bit order and marks that field as set. Fields whose bit is clear are left untouched.
   * Unlike readStruct, this method does not call validate.
   */
  public void readTuple(org.apache.thrift.protocol.TProtocol prot, WordLog struct) throws org.apache.thrift.TException {
    org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
    // With the mask from the earlier example, only bits 0 and 10 are true, so two values are read,
    // into index_word_id and then test_count.
    BitSet incoming = iprot.readBitSet(13);
    if (incoming.get(0)) {
      struct.index_word_id = iprot.readI32();
      struct.setIndex_word_idIsSet(true);
    }
    if (incoming.get(1)) {
      struct.time_set = iprot.readI32();
      struct.setTime_setIsSet(true);
    }
    if (incoming.get(2)) {
      struct.degree_fm = iprot.readI32();
      struct.setDegree_fmIsSet(true);
    }
    if (incoming.get(3)) {
      struct.voice_degree_fm = iprot.readI32();
      struct.setVoice_degree_fmIsSet(true);
    }
    if (incoming.get(4)) {
      struct.last_huanbo_time = iprot.readI32();
      struct.setLast_huanbo_timeIsSet(true);
    }
    if (incoming.get(5)) {
      struct.sense_degree_fm = iprot.readI32();
      struct.setSense_degree_fmIsSet(true);
    }
    if (incoming.get(6)) {
      struct.last_test_time = iprot.readI32();
      struct.setLast_test_timeIsSet(true);
    }
    if (incoming.get(7)) {
      struct.forget_time = iprot.readI32();
      struct.setForget_timeIsSet(true);
    }
    if (incoming.get(8)) {
      struct.lock_time = iprot.readI32();
      struct.setLock_timeIsSet(true);
    }
    if (incoming.get(9)) {
      struct.next_test_time = iprot.readI32();
      struct.setNext_test_timeIsSet(true);
    }
    if (incoming.get(10)) {
      struct.test_count = iprot.readI32();
      struct.setTest_countIsSet(true);
    }
    if (incoming.get(11)) {
      struct.difficulty = iprot.readI32();
      struct.setDifficultyIsSet(true);
    }
    // Bit 12 is the last of the 13, for search_sign; after it the stream holds nothing more of
    // this struct.
    if (incoming.get(12)) {
      struct.search_sign = iprot.readI32();
      struct.setSearch_signIsSet(true);
    }
  }
}
