/*
 * Holds one record of thirteen 32-bit integer fields as an Apache Thrift struct, with the short
 * __isset_bitfield recording which fields count as assigned. The typed setters, the all-values
 * constructor and setFieldValue store a value and raise its bit, while the unset methods and clear
 * lower it. The WordLogField-driven getFieldValue, setFieldValue and isSet route each enum
 * constant to those same per-field methods. read and write look up a scheme factory in the static
 * schemes map by the protocol's scheme class, and Java serialization goes through that same path
 * using a compact protocol over the object stream. The static initializer fills schemes and
 * registers metaDataMap with Thrift's FieldMetaData when the class loads, and read and write
 * depend on that.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class WordLog implements Serializable, Cloneable, Comparable<WordLog>, TBase<WordLog, WordLogField> {

    /**
     * Each value is a public int, so code can assign it directly, but a direct assignment leaves
     * its bit in __isset_bitfield unchanged. isSet and compareTo see a field as set only after a
     * setter, the all-values constructor, setFieldValue or a read marks it.
     */
    public int index_word_id;
    public int time_set;
    public int degree_fm;
    public int voice_degree_fm;
    public int last_huanbo_time;
    public int sense_degree_fm;
    public int last_test_time;
    public int forget_time;
    public int lock_time;
    public int next_test_time;
    public int test_count;
    public int difficulty;
    public int search_sign;
    static final TStruct STRUCT_DESC = new TStruct("WordLog");
    /**
     * Each descriptor pairs a field's name with the I32 type and its numeric id, from 1 for
     * index_word_id to 13 for search_sign. Field-tagged protocols such as the compact one identify
     * fields on the wire by these ids, so changing an id breaks compatibility with data already
     * written.
     */
    static final TField INDEX_WORD_ID_FIELD_DESC = new TField("index_word_id", TType.I32, (short) 1);
    static final TField TIME_SET_FIELD_DESC = new TField("time_set", TType.I32, (short) 2);
    static final TField DEGREE_FM_FIELD_DESC = new TField("degree_fm", TType.I32, (short) 3);
    static final TField VOICE_DEGREE_FM_FIELD_DESC = new TField("voice_degree_fm", TType.I32, (short) 4);
    static final TField LAST_HUANBO_TIME_FIELD_DESC = new TField("last_huanbo_time", TType.I32, (short) 5);
    static final TField SENSE_DEGREE_FM_FIELD_DESC = new TField("sense_degree_fm", TType.I32, (short) 6);
    static final TField LAST_TEST_TIME_FIELD_DESC = new TField("last_test_time", TType.I32, (short) 7);
    static final TField FORGET_TIME_FIELD_DESC = new TField("forget_time", TType.I32, (short) 8);
    static final TField LOCK_TIME_FIELD_DESC = new TField("lock_time", TType.I32, (short) 9);
    static final TField NEXT_TEST_TIME_FIELD_DESC = new TField("next_test_time", TType.I32, (short) 10);
    static final TField TEST_COUNT_FIELD_DESC = new TField("test_count", TType.I32, (short) 11);
    static final TField DIFFICULTY_FIELD_DESC = new TField("difficulty", TType.I32, (short) 12);
    static final TField SEARCH_SIGN_FIELD_DESC = new TField("search_sign", TType.I32, (short) 13);
    /**
     * Maps a protocol's scheme class to the factory that reads and writes this struct for it. The
     * static initializer puts in exactly two entries, for StandardScheme and TupleScheme. A
     * protocol whose getScheme() returns any other class finds no entry here.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    /**
     * Built once in the static initializer as an unmodifiable EnumMap with one entry per field,
     * keyed by WordLogField.
     */
    public static final Map<WordLogField, FieldMetaData> metaDataMap;
    /**
     * Each constant names the bit in __isset_bitfield that tracks its field, from 0 for
     * index_word_id up to 12 for search_sign. The per-field accessors use these same positions.
     */
    private static final int __INDEX_WORD_ID_ISSET_ID = 0;
    private static final int __TIME_SET_ISSET_ID = 1;
    private static final int __DEGREE_FM_ISSET_ID = 2;
    private static final int __VOICE_DEGREE_FM_ISSET_ID = 3;
    private static final int __LAST_HUANBO_TIME_ISSET_ID = 4;
    private static final int __SENSE_DEGREE_FM_ISSET_ID = 5;
    private static final int __LAST_TEST_TIME_ISSET_ID = 6;
    private static final int __FORGET_TIME_ISSET_ID = 7;
    private static final int __LOCK_TIME_ISSET_ID = 8;
    private static final int __NEXT_TEST_TIME_ISSET_ID = 9;
    private static final int __TEST_COUNT_ISSET_ID = 10;
    private static final int __DIFFICULTY_ISSET_ID = 11;
    private static final int __SEARCH_SIGN_ISSET_ID = 12;

    /**
     * Only bits 0 to 12 are used, so all thirteen flags fit in the 16 bits of a short. The mask
     * starts at 0, so a new WordLog reads as having nothing set even though every value is 0. For
     * example, setting index_word_id and difficulty raises bits 0 and 11, giving 1 + 2048 = 2049.
     */
    private short __isset_bitfield = 0;

    /**
     * Leaves every value at 0 and every set flag down.
     */
    public WordLog() {
    }

    /**
     * Assigns each value and raises its bit, so afterwards all thirteen low bits are on and
     * __isset_bitfield equals 8191 (binary 1 1111 1111 1111).
     */
    public WordLog(int index_word_id, int time_set, int degree_fm, int voice_degree_fm, int last_huanbo_time, int sense_degree_fm, int last_test_time, int forget_time, int lock_time, int next_test_time, int test_count, int difficulty, int search_sign) {
        this();
        this.index_word_id = index_word_id;
        setIndex_word_idIsSet(true);
        this.time_set = time_set;
        setTime_setIsSet(true);
        this.degree_fm = degree_fm;
        setDegree_fmIsSet(true);
        this.voice_degree_fm = voice_degree_fm;
        setVoice_degree_fmIsSet(true);
        this.last_huanbo_time = last_huanbo_time;
        setLast_huanbo_timeIsSet(true);
        this.sense_degree_fm = sense_degree_fm;
        setSense_degree_fmIsSet(true);
        this.last_test_time = last_test_time;
        setLast_test_timeIsSet(true);
        this.forget_time = forget_time;
        setForget_timeIsSet(true);
        this.lock_time = lock_time;
        setLock_timeIsSet(true);
        this.next_test_time = next_test_time;
        setNext_test_timeIsSet(true);
        this.test_count = test_count;
        setTest_countIsSet(true);
        this.difficulty = difficulty;
        setDifficultyIsSet(true);
        this.search_sign = search_sign;
        setSearch_signIsSet(true);
    }

    /**
     * Copies the set mask first and then the thirteen values. All of them are primitives, so the
     * copy shares no mutable state with other. A null other throws NullPointerException.
     */
    public WordLog(WordLog other) {
        __isset_bitfield = other.__isset_bitfield;
        this.index_word_id = other.index_word_id;
        this.time_set = other.time_set;
        this.degree_fm = other.degree_fm;
        this.voice_degree_fm = other.voice_degree_fm;
        this.last_huanbo_time = other.last_huanbo_time;
        this.sense_degree_fm = other.sense_degree_fm;
        this.last_test_time = other.last_test_time;
        this.forget_time = other.forget_time;
        this.lock_time = other.lock_time;
        this.next_test_time = other.next_test_time;
        this.test_count = other.test_count;
        this.difficulty = other.difficulty;
        this.search_sign = other.search_sign;
    }

    /**
     * Returns an independent copy through the copy constructor, with the same values and the same
     * set flags.
     */
    public WordLog deepCopy() {
        return new WordLog(this);
    }

    /**
     * Lowers every flag and zeroes every value. The unset methods are different: they lower a flag
     * but keep the value, so the getters, equals, hashCode and toString still see it.
     */
    public void clear() {
        setIndex_word_idIsSet(false);
        this.index_word_id = 0;
        setTime_setIsSet(false);
        this.time_set = 0;
        setDegree_fmIsSet(false);
        this.degree_fm = 0;
        setVoice_degree_fmIsSet(false);
        this.voice_degree_fm = 0;
        setLast_huanbo_timeIsSet(false);
        this.last_huanbo_time = 0;
        setSense_degree_fmIsSet(false);
        this.sense_degree_fm = 0;
        setLast_test_timeIsSet(false);
        this.last_test_time = 0;
        setForget_timeIsSet(false);
        this.forget_time = 0;
        setLock_timeIsSet(false);
        this.lock_time = 0;
        setNext_test_timeIsSet(false);
        this.next_test_time = 0;
        setTest_countIsSet(false);
        this.test_count = 0;
        setDifficultyIsSet(false);
        this.difficulty = 0;
        setSearch_signIsSet(false);
        this.search_sign = 0;
    }

    /**
     * Returns the stored value whether or not its flag is set. Callers must check
     * isSetIndex_word_id to tell an assigned 0 apart from the default.
     */
    public int getIndex_word_id() {
        return this.index_word_id;
    }

    /**
     * Stores the value and raises bit 0 (mask 1), then returns this so calls can chain. For
     * example, new WordLog().setIndex_word_id(7).setTime_set(3) leaves __isset_bitfield at 1 + 2 =
     * 3.
     */
    public WordLog setIndex_word_id(int index_word_id) {
        this.index_word_id = index_word_id;
        setIndex_word_idIsSet(true);
        return this;
    }

    /**
     * Lowers bit 0 only and leaves index_word_id holding its last value.
     */
    public void unsetIndex_word_id() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetIndex_word_id() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Raises bit 0 when value is true and lowers it when false, leaving the other twelve bits as
     * they were.
     */
    public void setIndex_word_idIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public int getTime_set() {
        return this.time_set;
    }

    /**
     * Stores the value and raises bit 1 (mask 2).
     */
    public WordLog setTime_set(int time_set) {
        this.time_set = time_set;
        setTime_setIsSet(true);
        return this;
    }

    /**
     * Lowers bit 1 but keeps time_set's value.
     */
    public void unsetTime_set() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetTime_set() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setTime_setIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public int getDegree_fm() {
        return this.degree_fm;
    }

    /**
     * Stores the value and raises bit 2 (mask 4).
     */
    public WordLog setDegree_fm(int degree_fm) {
        this.degree_fm = degree_fm;
        setDegree_fmIsSet(true);
        return this;
    }

    public void unsetDegree_fm() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public boolean isSetDegree_fm() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setDegree_fmIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    public int getVoice_degree_fm() {
        return this.voice_degree_fm;
    }

    /**
     * Stores the value and raises bit 3 (mask 8).
     */
    public WordLog setVoice_degree_fm(int voice_degree_fm) {
        this.voice_degree_fm = voice_degree_fm;
        setVoice_degree_fmIsSet(true);
        return this;
    }

    public void unsetVoice_degree_fm() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }

    public boolean isSetVoice_degree_fm() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public void setVoice_degree_fmIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    public int getLast_huanbo_time() {
        return this.last_huanbo_time;
    }

    /**
     * Stores the value and raises bit 4 (mask 16).
     */
    public WordLog setLast_huanbo_time(int last_huanbo_time) {
        this.last_huanbo_time = last_huanbo_time;
        setLast_huanbo_timeIsSet(true);
        return this;
    }

    public void unsetLast_huanbo_time() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
    }

    public boolean isSetLast_huanbo_time() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public void setLast_huanbo_timeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }

    public int getSense_degree_fm() {
        return this.sense_degree_fm;
    }

    /**
     * Stores the value and raises bit 5 (mask 32).
     */
    public WordLog setSense_degree_fm(int sense_degree_fm) {
        this.sense_degree_fm = sense_degree_fm;
        setSense_degree_fmIsSet(true);
        return this;
    }

    public void unsetSense_degree_fm() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
    }

    public boolean isSetSense_degree_fm() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    public void setSense_degree_fmIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
    }

    public int getLast_test_time() {
        return this.last_test_time;
    }

    /**
     * Stores the value and raises bit 6 (mask 64).
     */
    public WordLog setLast_test_time(int last_test_time) {
        this.last_test_time = last_test_time;
        setLast_test_timeIsSet(true);
        return this;
    }

    public void unsetLast_test_time() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
    }

    public boolean isSetLast_test_time() {
        return EncodingUtils.testBit(this.__isset_bitfield, 6);
    }

    public void setLast_test_timeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
    }

    public int getForget_time() {
        return this.forget_time;
    }

    /**
     * Stores the value and raises bit 7 (mask 128).
     */
    public WordLog setForget_time(int forget_time) {
        this.forget_time = forget_time;
        setForget_timeIsSet(true);
        return this;
    }

    public void unsetForget_time() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
    }

    public boolean isSetForget_time() {
        return EncodingUtils.testBit(this.__isset_bitfield, 7);
    }

    public void setForget_timeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
    }

    public int getLock_time() {
        return this.lock_time;
    }

    /**
     * Stores the value and raises bit 8 (mask 256).
     */
    public WordLog setLock_time(int lock_time) {
        this.lock_time = lock_time;
        setLock_timeIsSet(true);
        return this;
    }

    public void unsetLock_time() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 8);
    }

    public boolean isSetLock_time() {
        return EncodingUtils.testBit(this.__isset_bitfield, 8);
    }

    public void setLock_timeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, value);
    }

    public int getNext_test_time() {
        return this.next_test_time;
    }

    /**
     * Stores the value and raises bit 9 (mask 512).
     */
    public WordLog setNext_test_time(int next_test_time) {
        this.next_test_time = next_test_time;
        setNext_test_timeIsSet(true);
        return this;
    }

    public void unsetNext_test_time() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 9);
    }

    public boolean isSetNext_test_time() {
        return EncodingUtils.testBit(this.__isset_bitfield, 9);
    }

    public void setNext_test_timeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 9, value);
    }

    public int getTest_count() {
        return this.test_count;
    }

    /**
     * Stores the value and raises bit 10 (mask 1024).
     */
    public WordLog setTest_count(int test_count) {
        this.test_count = test_count;
        setTest_countIsSet(true);
        return this;
    }

    public void unsetTest_count() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 10);
    }

    public boolean isSetTest_count() {
        return EncodingUtils.testBit(this.__isset_bitfield, 10);
    }

    public void setTest_countIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 10, value);
    }

    public int getDifficulty() {
        return this.difficulty;
    }

    /**
     * Stores the value and raises bit 11 (mask 2048).
     */
    public WordLog setDifficulty(int difficulty) {
        this.difficulty = difficulty;
        setDifficultyIsSet(true);
        return this;
    }

    public void unsetDifficulty() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 11);
    }

    public boolean isSetDifficulty() {
        return EncodingUtils.testBit(this.__isset_bitfield, 11);
    }

    public void setDifficultyIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 11, value);
    }

    public int getSearch_sign() {
        return this.search_sign;
    }

    /**
     * Stores the value and raises bit 12 (mask 4096), the highest bit in use.
     */
    public WordLog setSearch_sign(int search_sign) {
        this.search_sign = search_sign;
        setSearch_signIsSet(true);
        return this;
    }

    public void unsetSearch_sign() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 12);
    }

    public boolean isSetSearch_sign() {
        return EncodingUtils.testBit(this.__isset_bitfield, 12);
    }

    public void setSearch_signIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 12, value);
    }

    /**
     * A null value unsets the field, which lowers its flag but keeps the old number. Any other
     * value is cast to Integer and unboxed through the typed setter, so a non-Integer value throws
     * ClassCastException. Switching on a null field throws NullPointerException before any case
     * runs.
     */
    public void setFieldValue(WordLogField field, Object value) {
        switch (field) {
            case INDEX_WORD_ID:
                if (value == null) {
                    unsetIndex_word_id();
                } else {
                    setIndex_word_id((Integer) value);
                }
                break;

            case TIME_SET:
                if (value == null) {
                    unsetTime_set();
                } else {
                    setTime_set((Integer) value);
                }
                break;

            case DEGREE_FM:
                if (value == null) {
                    unsetDegree_fm();
                } else {
                    setDegree_fm((Integer) value);
                }
                break;

            case VOICE_DEGREE_FM:
                if (value == null) {
                    unsetVoice_degree_fm();
                } else {
                    setVoice_degree_fm((Integer) value);
                }
                break;

            case LAST_HUANBO_TIME:
                if (value == null) {
                    unsetLast_huanbo_time();
                } else {
                    setLast_huanbo_time((Integer) value);
                }
                break;

            case SENSE_DEGREE_FM:
                if (value == null) {
                    unsetSense_degree_fm();
                } else {
                    setSense_degree_fm((Integer) value);
                }
                break;

            case LAST_TEST_TIME:
                if (value == null) {
                    unsetLast_test_time();
                } else {
                    setLast_test_time((Integer) value);
                }
                break;

            case FORGET_TIME:
                if (value == null) {
                    unsetForget_time();
                } else {
                    setForget_time((Integer) value);
                }
                break;

            case LOCK_TIME:
                if (value == null) {
                    unsetLock_time();
                } else {
                    setLock_time((Integer) value);
                }
                break;

            case NEXT_TEST_TIME:
                if (value == null) {
                    unsetNext_test_time();
                } else {
                    setNext_test_time((Integer) value);
                }
                break;

            case TEST_COUNT:
                if (value == null) {
                    unsetTest_count();
                } else {
                    setTest_count((Integer) value);
                }
                break;

            case DIFFICULTY:
                if (value == null) {
                    unsetDifficulty();
                } else {
                    setDifficulty((Integer) value);
                }
                break;

            case SEARCH_SIGN:
                if (value == null) {
                    unsetSearch_sign();
                } else {
                    setSearch_sign((Integer) value);
                }
                break;

        }
    }

    /**
     * Boxes the stored value for the given field, including when its flag is down, so an unset
     * field still yields its last number or 0. A null field throws NullPointerException from the
     * switch.
     */
    public Object getFieldValue(WordLogField field) {
        switch (field) {
            case INDEX_WORD_ID:
                return Integer.valueOf(getIndex_word_id());

            case TIME_SET:
                return Integer.valueOf(getTime_set());

            case DEGREE_FM:
                return Integer.valueOf(getDegree_fm());

            case VOICE_DEGREE_FM:
                return Integer.valueOf(getVoice_degree_fm());

            case LAST_HUANBO_TIME:
                return Integer.valueOf(getLast_huanbo_time());

            case SENSE_DEGREE_FM:
                return Integer.valueOf(getSense_degree_fm());

            case LAST_TEST_TIME:
                return Integer.valueOf(getLast_test_time());

            case FORGET_TIME:
                return Integer.valueOf(getForget_time());

            case LOCK_TIME:
                return Integer.valueOf(getLock_time());

            case NEXT_TEST_TIME:
                return Integer.valueOf(getNext_test_time());

            case TEST_COUNT:
                return Integer.valueOf(getTest_count());

            case DIFFICULTY:
                return Integer.valueOf(getDifficulty());

            case SEARCH_SIGN:
                return Integer.valueOf(getSearch_sign());

        }
        // Reached only for a WordLogField constant that none of the cases above matches.
        throw new IllegalStateException();
    }

    /**
     * Reports the flag for one field by delegating to the matching isSet method. A null field is
     * rejected with IllegalArgumentException before the switch.
     */
    public boolean isSet(WordLogField field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case INDEX_WORD_ID:
                return isSetIndex_word_id();
            case TIME_SET:
                return isSetTime_set();
            case DEGREE_FM:
                return isSetDegree_fm();
            case VOICE_DEGREE_FM:
                return isSetVoice_degree_fm();
            case LAST_HUANBO_TIME:
                return isSetLast_huanbo_time();
            case SENSE_DEGREE_FM:
                return isSetSense_degree_fm();
            case LAST_TEST_TIME:
                return isSetLast_test_time();
            case FORGET_TIME:
                return isSetForget_time();
            case LOCK_TIME:
                return isSetLock_time();
            case NEXT_TEST_TIME:
                return isSetNext_test_time();
            case TEST_COUNT:
                return isSetTest_count();
            case DIFFICULTY:
                return isSetDifficulty();
            case SEARCH_SIGN:
                return isSetSearch_sign();
        }
        throw new IllegalStateException();
    }

    /**
     * Any object that is not a WordLog, including null, is unequal. Otherwise the typed overload
     * decides.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof WordLog) {
            return equals((WordLog) that);
        }
        return false;
    }

    /**
     * Compares the thirteen values in declaration order and returns false at the first difference.
     * Set flags play no part, so a new WordLog equals one built with all thirteen values given as
     * 0.
     */
    public boolean equals(WordLog that) {
        if (that == null) {
            return false;
        }

        if (this.index_word_id != that.index_word_id) {
            return false;
        }

        if (this.time_set != that.time_set) {
            return false;
        }

        if (this.degree_fm != that.degree_fm) {
            return false;
        }

        if (this.voice_degree_fm != that.voice_degree_fm) {
            return false;
        }

        if (this.last_huanbo_time != that.last_huanbo_time) {
            return false;
        }

        if (this.sense_degree_fm != that.sense_degree_fm) {
            return false;
        }

        if (this.last_test_time != that.last_test_time) {
            return false;
        }

        if (this.forget_time != that.forget_time) {
            return false;
        }

        if (this.lock_time != that.lock_time) {
            return false;
        }

        if (this.next_test_time != that.next_test_time) {
            return false;
        }

        if (this.test_count != that.test_count) {
            return false;
        }

        if (this.difficulty != that.difficulty) {
            return false;
        }

        if (this.search_sign != that.search_sign) {
            return false;
        }

        return true;
    }

    /**
     * Builds a 26-element list that pairs a true marker with each value, then returns
     * List.hashCode. That hash starts at 1 and folds each element in as 31 * h + element hash.
     * Tracing the first pair: 31 * 1 + 1231 (the hash of true) = 1262, and with index_word_id = 5
     * the next step gives 31 * 1262 + 5 = 39127. Only values feed the hash, which matches equals.
     */
    public int hashCode() {
        List<Object> list = new ArrayList<Object>();

        list.add(true);
        list.add(this.index_word_id);

        list.add(true);
        list.add(this.time_set);

        list.add(true);
        list.add(this.degree_fm);

        list.add(true);
        list.add(this.voice_degree_fm);

        list.add(true);
        list.add(this.last_huanbo_time);

        list.add(true);
        list.add(this.sense_degree_fm);

        list.add(true);
        list.add(this.last_test_time);

        list.add(true);
        list.add(this.forget_time);

        list.add(true);
        list.add(this.lock_time);

        list.add(true);
        list.add(this.next_test_time);

        list.add(true);
        list.add(this.test_count);

        list.add(true);
        list.add(this.difficulty);

        list.add(true);
        list.add(this.search_sign);

        return list.hashCode();
    }

    /**
     * Orders objects field by field in declaration order. For each field the set flag is compared
     * first, then the value when both are set. The first non-zero result decides. other must not
     * be null, because other.getClass() is called on it.
     */
    public int compareTo(WordLog other) {
        int lastComparison = 0;

        // When other is a different runtime class, the two class names are compared as strings
        // instead of comparing fields.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        // Boolean ordering puts false before true, so an object with index_word_id unset sorts
        // before one with it set, whatever the values are. For example, unset against set gives
        // -1.
        lastComparison = Boolean.valueOf(isSetIndex_word_id()).compareTo(other.isSetIndex_word_id());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // The flags are equal at this point, so the values are compared only when both are set.
        // Two unset fields count as equal even if their stored numbers differ.
        if (isSetIndex_word_id()) {
            lastComparison = TBaseHelper.compareTo(this.index_word_id, other.index_word_id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetTime_set()).compareTo(other.isSetTime_set());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTime_set()) {
            lastComparison = TBaseHelper.compareTo(this.time_set, other.time_set);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetDegree_fm()).compareTo(other.isSetDegree_fm());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDegree_fm()) {
            lastComparison = TBaseHelper.compareTo(this.degree_fm, other.degree_fm);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetVoice_degree_fm()).compareTo(other.isSetVoice_degree_fm());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVoice_degree_fm()) {
            lastComparison = TBaseHelper.compareTo(this.voice_degree_fm, other.voice_degree_fm);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetLast_huanbo_time()).compareTo(other.isSetLast_huanbo_time());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLast_huanbo_time()) {
            lastComparison = TBaseHelper.compareTo(this.last_huanbo_time, other.last_huanbo_time);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetSense_degree_fm()).compareTo(other.isSetSense_degree_fm());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSense_degree_fm()) {
            lastComparison = TBaseHelper.compareTo(this.sense_degree_fm, other.sense_degree_fm);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetLast_test_time()).compareTo(other.isSetLast_test_time());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLast_test_time()) {
            lastComparison = TBaseHelper.compareTo(this.last_test_time, other.last_test_time);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetForget_time()).compareTo(other.isSetForget_time());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetForget_time()) {
            lastComparison = TBaseHelper.compareTo(this.forget_time, other.forget_time);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetLock_time()).compareTo(other.isSetLock_time());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLock_time()) {
            lastComparison = TBaseHelper.compareTo(this.lock_time, other.lock_time);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetNext_test_time()).compareTo(other.isSetNext_test_time());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNext_test_time()) {
            lastComparison = TBaseHelper.compareTo(this.next_test_time, other.next_test_time);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetTest_count()).compareTo(other.isSetTest_count());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTest_count()) {
            lastComparison = TBaseHelper.compareTo(this.test_count, other.test_count);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetDifficulty()).compareTo(other.isSetDifficulty());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDifficulty()) {
            lastComparison = TBaseHelper.compareTo(this.difficulty, other.difficulty);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetSearch_sign()).compareTo(other.isSetSearch_sign());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSearch_sign()) {
            lastComparison = TBaseHelper.compareTo(this.search_sign, other.search_sign);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    /**
     * Maps a numeric field id to its WordLogField through WordLogField.findByThriftId.
     */
    public WordLogField fieldForId(int fieldId) {
        return WordLogField.findByThriftId(fieldId);
    }

    /**
     * Picks the scheme factory registered for the protocol's scheme class and lets its scheme fill
     * this object from iprot.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Picks the scheme factory registered for the protocol's scheme class and lets its scheme
     * write this object to oprot.
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Lists all thirteen values as name:value pairs in declaration order, separated by ", " and
     * wrapped in "WordLog(...)", whatever the set flags are. A fresh object prints as
     * WordLog(index_word_id:0, time_set:0, ..., search_sign:0).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("WordLog(");
        boolean first = true;

        sb.append("index_word_id:");
        sb.append(this.index_word_id);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("time_set:");
        sb.append(this.time_set);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("degree_fm:");
        sb.append(this.degree_fm);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("voice_degree_fm:");
        sb.append(this.voice_degree_fm);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("last_huanbo_time:");
        sb.append(this.last_huanbo_time);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("sense_degree_fm:");
        sb.append(this.sense_degree_fm);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("last_test_time:");
        sb.append(this.last_test_time);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("forget_time:");
        sb.append(this.forget_time);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("lock_time:");
        sb.append(this.lock_time);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("next_test_time:");
        sb.append(this.next_test_time);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("test_count:");
        sb.append(this.test_count);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("difficulty:");
        sb.append(this.difficulty);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("search_sign:");
        sb.append(this.search_sign);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

    /**
     * Java serialization hook that writes the struct with Thrift's compact protocol over the
     * object stream rather than by default field serialization. A TException is wrapped in
     * IOException so it fits the serialization contract.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Java deserialization counterpart to writeObject, which reads the compact-protocol form from
     * the object stream. A TException is wrapped in IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // Lowers every flag before reading, so afterwards the flags show only what the read
            // itself marks.
            this.__isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    static {
        // Registers the two scheme factories that read and write look up by scheme class.
        schemes.put(StandardScheme.class, new WordLogStandardSchemeFactory());
        schemes.put(TupleScheme.class, new WordLogTupleSchemeFactory());

        // An EnumMap keyed by WordLogField, holding one metadata entry per field with its name.
        Map<WordLogField, FieldMetaData> tmpMap = new EnumMap<WordLogField, FieldMetaData>(WordLogField.class);
        tmpMap.put(WordLogField.INDEX_WORD_ID, new FieldMetaData("index_word_id", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.TIME_SET, new FieldMetaData("time_set", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.DEGREE_FM, new FieldMetaData("degree_fm", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.VOICE_DEGREE_FM, new FieldMetaData("voice_degree_fm", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.LAST_HUANBO_TIME, new FieldMetaData("last_huanbo_time", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.SENSE_DEGREE_FM, new FieldMetaData("sense_degree_fm", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.LAST_TEST_TIME, new FieldMetaData("last_test_time", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.FORGET_TIME, new FieldMetaData("forget_time", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.LOCK_TIME, new FieldMetaData("lock_time", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.NEXT_TEST_TIME, new FieldMetaData("next_test_time", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.TEST_COUNT, new FieldMetaData("test_count", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.DIFFICULTY, new FieldMetaData("difficulty", (byte) 3, new FieldValueMetaData((byte) 8)));

        tmpMap.put(WordLogField.SEARCH_SIGN, new FieldMetaData("search_sign", (byte) 3, new FieldValueMetaData((byte) 8)));

        // Wrapped as unmodifiable before it is published, so callers of the public metaDataMap
        // cannot change it.
        metaDataMap = Collections.unmodifiableMap(tmpMap);

        // Registers the map with Thrift under WordLog.class, so
        // FieldMetaData.getStructMetaDataMap(WordLog.class) returns it.
        FieldMetaData.addStructMetaDataMap(WordLog.class, metaDataMap);
    }
}
