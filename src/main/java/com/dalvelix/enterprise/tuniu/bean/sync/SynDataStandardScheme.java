/*
 * Converts SynData to and from Thrift's standard field-by-field encoding; read and write only
 * delegate to readData and writeData. readData walks the incoming fields until a STOP marker,
 * matches each field id from 1 to 17 to one SynData member when its wire type is the expected one,
 * and skips everything else. writeData emits the members in id order, leaving out the user-data
 * list when it is null. Both run SynData.validate, readData after decoding and writeData before
 * encoding anything.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.ArrayList;

import org.apache.thrift.scheme.StandardScheme;

 class SynDataStandardScheme extends StandardScheme<SynData> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, SynData struct) throws org.apache.thrift.TException {
        readData(iprot, struct);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, SynData struct) throws org.apache.thrift.TException {
        writeData(oprot, struct);
    }

    /**
     * 读取数据
     */
    public void readData(org.apache.thrift.protocol.TProtocol iprot, SynData struct) throws org.apache.thrift.TException {
        // Fields are not reset first, so any member whose field is absent from the stream keeps
        // the value the struct already had.
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        // Fields may arrive in any order because each one is dispatched by id; if an id repeats,
        // the later value overwrites the earlier one.
        while (true) {
            schemeField = iprot.readFieldBegin();
            // A STOP field ends the struct and has no id or value to read, so the loop must exit
            // before readFieldEnd.
            if (schemeField.type == org.apache.thrift.protocol.TType.STOP) {
                break;
            }
            // Ids here are the numeric field ids on the wire, 1 to 17, matching the FIELD_DESC
            // constants that writeData uses.
            switch (schemeField.id) {
                case 1: // BOOK_ID
                    // Example: field id 1 arriving as TType.STRING fails this check and is
                    // skipped, so book_id keeps its prior value and its isSet flag is not set.
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.book_id = iprot.readI32();
                        struct.setBook_idIsSet(true);
                    } else {
                        // skip consumes the whole value of the given type, so the stream stays
                        // aligned on the next field header.
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // PLAN_START_DATE
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.planStartDate = iprot.readI32();
                        struct.setPlanStartDateIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3: // PLAN_END_DATE
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.planEndDate = iprot.readI32();
                        struct.setPlanEndDateIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4: // LAST_SYN_TIME
                    if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
                        struct.lastSynTime = iprot.readI64();
                        struct.setLastSynTimeIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 5: // USER_DATA
                    if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
                        {
                            // The list header gives the element count; exactly that many WordLog
                            // structs are then read, and each WordLog decodes itself from the same
                            // protocol.
                            org.apache.thrift.protocol.TList list = iprot.readListBegin();
                            // A new list is assigned each time, so a repeated USER_DATA field
                            // replaces the earlier list rather than adding to it.
                            struct.userData = new ArrayList<WordLog>(list.size);
                            for (int i = 0; i < list.size; ++i) {
                                WordLog log;
                                log = new WordLog();
                                log.read(iprot);
                                struct.userData.add(log);
                            }
                            iprot.readListEnd();
                        }
                        // Set only after the whole list has been read, so an exception part-way
                        // through leaves this flag unchanged.
                        struct.setUserDataIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 6: // WORD_BOOK_ID
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.word_book_id = iprot.readI32();
                        struct.setWord_book_idIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 7: // WORD_PLAN_START_DATE
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.wordPlanStartDate = iprot.readI32();
                        struct.setWordPlanStartDateIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 8: // WORD_IS_LEARNING
                    if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
                        struct.wordIsLearning = iprot.readBool();
                        struct.setWordIsLearningIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 9: // WORD_STUDY_MODE
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.wordStudyMode = iprot.readI32();
                        struct.setWordStudyModeIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 10: // WORD_PLAN_END_DATE
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.wordPlanEndDate = iprot.readI32();
                        struct.setWordPlanEndDateIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 11: // WORD_EVERY_DAY_NUM
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.wordEveryDayNum = iprot.readI32();
                        struct.setWordEveryDayNumIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 12: // PHRASE_BOOK_ID
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.phrase_book_id = iprot.readI32();
                        struct.setPhrase_book_idIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 13: // PHRASE_PLAN_START_DATE
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.phrasePlanStartDate = iprot.readI32();
                        struct.setPhrasePlanStartDateIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 14: // PHRASE_IS_LEARNING
                    if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
                        struct.phraseIsLearning = iprot.readBool();
                        struct.setPhraseIsLearningIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 15: // PHRASE_STUDY_MODE
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.phraseStudyMode = iprot.readI32();
                        struct.setPhraseStudyModeIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 16: // PHRASE_PLAN_END_DATE
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.phrasePlanEndDate = iprot.readI32();
                        struct.setPhrasePlanEndDateIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 17: // PHRASE_EVERY_DAY_NUM
                    if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
                        struct.phraseEveryDayNum = iprot.readI32();
                        struct.setPhraseEveryDayNumIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                // Unknown ids are skipped by type, so data carrying extra fields can still be
                // decoded.
                default:
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            // Each field body, whether read or skipped, is closed before the next readFieldBegin.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // Runs only after the whole struct is consumed; if validate throws, the struct has already
        // been filled with the fields read.
        struct.validate();
    }

    /**
     * Validates before anything is written, so a struct that fails validate produces no output.
     * Every primitive field is written in id order whatever its isSet flag says, so an unset field
     * is sent with its current value.
     */
    public void writeData(org.apache.thrift.protocol.TProtocol oprot, SynData struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(SynData.STRUCT_DESC);
        oprot.writeFieldBegin(SynData.BOOK_ID_FIELD_DESC);
        oprot.writeI32(struct.book_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.PLAN_START_DATE_FIELD_DESC);
        oprot.writeI32(struct.planStartDate);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.PLAN_END_DATE_FIELD_DESC);
        oprot.writeI32(struct.planEndDate);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.LAST_SYN_TIME_FIELD_DESC);
        oprot.writeI64(struct.lastSynTime);
        oprot.writeFieldEnd();
        // A null userData writes no field 5 at all; on reading, that leaves userData and its isSet
        // flag untouched.
        if (struct.userData != null) {
            oprot.writeFieldBegin(SynData.USER_DATA_FIELD_DESC);
            {
                // The header declares element type STRUCT and the list's size, which readData
                // relies on to know how many WordLog structs follow.
                oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.userData.size()));
                for (WordLog log : struct.userData) {
                    log.write(oprot);
                }
                oprot.writeListEnd();
            }
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(SynData.WORD_BOOK_ID_FIELD_DESC);
        oprot.writeI32(struct.word_book_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.WORD_PLAN_START_DATE_FIELD_DESC);
        oprot.writeI32(struct.wordPlanStartDate);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.WORD_IS_LEARNING_FIELD_DESC);
        oprot.writeBool(struct.wordIsLearning);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.WORD_STUDY_MODE_FIELD_DESC);
        oprot.writeI32(struct.wordStudyMode);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.WORD_PLAN_END_DATE_FIELD_DESC);
        oprot.writeI32(struct.wordPlanEndDate);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.WORD_EVERY_DAY_NUM_FIELD_DESC);
        oprot.writeI32(struct.wordEveryDayNum);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.PHRASE_BOOK_ID_FIELD_DESC);
        oprot.writeI32(struct.phrase_book_id);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.PHRASE_PLAN_START_DATE_FIELD_DESC);
        oprot.writeI32(struct.phrasePlanStartDate);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.PHRASE_IS_LEARNING_FIELD_DESC);
        oprot.writeBool(struct.phraseIsLearning);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.PHRASE_STUDY_MODE_FIELD_DESC);
        oprot.writeI32(struct.phraseStudyMode);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.PHRASE_PLAN_END_DATE_FIELD_DESC);
        oprot.writeI32(struct.phrasePlanEndDate);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SynData.PHRASE_EVERY_DAY_NUM_FIELD_DESC);
        oprot.writeI32(struct.phraseEveryDayNum);
        oprot.writeFieldEnd();
        // The STOP marker is what ends the read loop in readData; without it a reader would carry
        // on into whatever bytes come next.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
