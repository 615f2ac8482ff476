/*
 * Writes and reads SynData in Thrift's tuple encoding: a 17-bit set saying which fields are
 * present, then only those values, in the same fixed order as the bits. No field ids or types go
 * on the wire, so writer and reader must agree exactly on bit positions, count and order; the
 * reader marks each field it fills as set. userData travels as a count followed by each WordLog's
 * own encoding.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.ArrayList;
import java.util.BitSet;

import org.apache.thrift.scheme.TupleScheme;

/**
 * Package-private; obtained through SynDataTupleSchemeFactory.
 */
class SynDataTupleScheme extends TupleScheme<SynData> {

  @Override
  public void write(org.apache.thrift.protocol.TProtocol prot, SynData struct) throws org.apache.thrift.TException {
    // Works only with a TTupleProtocol; any other protocol fails the cast with ClassCastException.
    org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
    // Bit i stands for the i-th field in the order below and is set only for fields marked set.
    BitSet optionals = new BitSet();
    if (struct.isSetBook_id()) {
      optionals.set(0);
    }
    if (struct.isSetPlanStartDate()) {
      optionals.set(1);
    }
    if (struct.isSetPlanEndDate()) {
      optionals.set(2);
    }
    if (struct.isSetLastSynTime()) {
      optionals.set(3);
    }
    if (struct.isSetUserData()) {
      optionals.set(4);
    }
    if (struct.isSetWord_book_id()) {
      optionals.set(5);
    }
    if (struct.isSetWordPlanStartDate()) {
      optionals.set(6);
    }
    if (struct.isSetWordIsLearning()) {
      optionals.set(7);
    }
    if (struct.isSetWordStudyMode()) {
      optionals.set(8);
    }
    if (struct.isSetWordPlanEndDate()) {
      optionals.set(9);
    }
    if (struct.isSetWordEveryDayNum()) {
      optionals.set(10);
    }
    if (struct.isSetPhrase_book_id()) {
      optionals.set(11);
    }
    if (struct.isSetPhrasePlanStartDate()) {
      optionals.set(12);
    }
    if (struct.isSetPhraseIsLearning()) {
      optionals.set(13);
    }
    if (struct.isSetPhraseStudyMode()) {
      optionals.set(14);
    }
    if (struct.isSetPhrasePlanEndDate()) {
      optionals.set(15);
    }
    if (struct.isSetPhraseEveryDayNum()) {
      optionals.set(16);
    }
    // Exactly 17 bits are written; with only book_id and lastSynTime set, bits 0 and 3 go out,
    // followed by one i32 and one i64.
    oprot.writeBitSet(optionals, 17);
    // Values follow in bit order; skipping or reordering one shifts everything the reader takes
    // for later fields.
    if (struct.isSetBook_id()) {
      oprot.writeI32(struct.book_id);
    }
    if (struct.isSetPlanStartDate()) {
      oprot.writeI32(struct.planStartDate);
    }
    if (struct.isSetPlanEndDate()) {
      oprot.writeI32(struct.planEndDate);
    }
    if (struct.isSetLastSynTime()) {
      oprot.writeI64(struct.lastSynTime);
    }
    if (struct.isSetUserData()) {
      {
        // The list goes out as its size and then each element, with no element type, since the
        // reader knows it holds WordLog.
        oprot.writeI32(struct.userData.size());
        for (WordLog _iter : struct.userData)
        {
          _iter.write(oprot);
        }
      }
    }
    if (struct.isSetWord_book_id()) {
      oprot.writeI32(struct.word_book_id);
    }
    if (struct.isSetWordPlanStartDate()) {
      oprot.writeI32(struct.wordPlanStartDate);
    }
    if (struct.isSetWordIsLearning()) {
      oprot.writeBool(struct.wordIsLearning);
    }
    if (struct.isSetWordStudyMode()) {
      oprot.writeI32(struct.wordStudyMode);
    }
    if (struct.isSetWordPlanEndDate()) {
      oprot.writeI32(struct.wordPlanEndDate);
    }
    if (struct.isSetWordEveryDayNum()) {
      oprot.writeI32(struct.wordEveryDayNum);
    }
    if (struct.isSetPhrase_book_id()) {
      oprot.writeI32(struct.phrase_book_id);
    }
    if (struct.isSetPhrasePlanStartDate()) {
      oprot.writeI32(struct.phrasePlanStartDate);
    }
    if (struct.isSetPhraseIsLearning()) {
      oprot.writeBool(struct.phraseIsLearning);
    }
    if (struct.isSetPhraseStudyMode()) {
      oprot.writeI32(struct.phraseStudyMode);
    }
    if (struct.isSetPhrasePlanEndDate()) {
      oprot.writeI32(struct.phrasePlanEndDate);
    }
    if (struct.isSetPhraseEveryDayNum()) {
      oprot.writeI32(struct.phraseEveryDayNum);
    }
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol prot, SynData struct) throws org.apache.thrift.TException {
    org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
    // Must read the same 17 bits the writer sent; a new field needs a bit in both methods and the
    // count raised in both.
    BitSet incoming = iprot.readBitSet(17);
    // A field whose bit is clear is not read and keeps whatever value and mark the struct already
    // had.
    if (incoming.get(0)) {
      struct.book_id = iprot.readI32();
      struct.setBook_idIsSet(true);
    }
    if (incoming.get(1)) {
      struct.planStartDate = iprot.readI32();
      struct.setPlanStartDateIsSet(true);
    }
    if (incoming.get(2)) {
      struct.planEndDate = iprot.readI32();
      struct.setPlanEndDateIsSet(true);
    }
    if (incoming.get(3)) {
      struct.lastSynTime = iprot.readI64();
      struct.setLastSynTimeIsSet(true);
    }
    if (incoming.get(4)) {
      {
        // Only the size comes from the stream; the struct element type is fixed here because the
        // tuple form never sends it.
        org.apache.thrift.protocol.TList _list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
        // Replaces any list already on the struct with a new one sized to the count.
        struct.userData = new ArrayList<WordLog>(_list.size);
        for (int _i = 0; _i < _list.size; ++_i)
        {
          WordLog _elem;
          _elem = new WordLog();
          _elem.read(iprot);
          struct.userData.add(_elem);
        }
      }
      // Marked set even when the count is zero, so an empty list still counts as present.
      struct.setUserDataIsSet(true);
    }
    if (incoming.get(5)) {
      struct.word_book_id = iprot.readI32();
      struct.setWord_book_idIsSet(true);
    }
    if (incoming.get(6)) {
      struct.wordPlanStartDate = iprot.readI32();
      struct.setWordPlanStartDateIsSet(true);
    }
    if (incoming.get(7)) {
      struct.wordIsLearning = iprot.readBool();
      struct.setWordIsLearningIsSet(true);
    }
    if (incoming.get(8)) {
      struct.wordStudyMode = iprot.readI32();
      struct.setWordStudyModeIsSet(true);
    }
    if (incoming.get(9)) {
      struct.wordPlanEndDate = iprot.readI32();
      struct.setWordPlanEndDateIsSet(true);
    }
    if (incoming.get(10)) {
      struct.wordEveryDayNum = iprot.readI32();
      struct.setWordEveryDayNumIsSet(true);
    }
    if (incoming.get(11)) {
      struct.phrase_book_id = iprot.readI32();
      struct.setPhrase_book_idIsSet(true);
    }
    if (incoming.get(12)) {
      struct.phrasePlanStartDate = iprot.readI32();
      struct.setPhrasePlanStartDateIsSet(true);
    }
    if (incoming.get(13)) {
      struct.phraseIsLearning = iprot.readBool();
      struct.setPhraseIsLearningIsSet(true);
    }
    if (incoming.get(14)) {
      struct.phraseStudyMode = iprot.readI32();
      struct.setPhraseStudyModeIsSet(true);
    }
    if (incoming.get(15)) {
      struct.phrasePlanEndDate = iprot.readI32();
      struct.setPhrasePlanEndDateIsSet(true);
    }
    if (incoming.get(16)) {
      struct.phraseEveryDayNum = iprot.readI32();
      struct.setPhraseEveryDayNumIsSet(true);
    }
  }
}
