/*
 * Holds four i32 values as a Thrift struct, with a per-field "set" flag kept in bits 0 to 3 of one
 * byte. The read and write methods pick a serializer from schemeFactories by the protocol's scheme
 * class, either the standard or the tuple form. The generic TBase accessors cast the field-id
 * argument to DYWordLogField and dispatch through switches. equals looks only at the four values,
 * while compareTo also orders by the set flags.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

// 背单词日志
public class DYWordLog
		implements Serializable, Cloneable, Comparable, TBase {
	/**
	 * The standard scheme uses these descriptors for the struct name and for each field's name,
	 * type and id. The ids 1 to 4 must stay in line with DYWordLogField.
	 */
	static final TStruct STRUCT_DESC = new TStruct("DYWordLog");

	static final TField DYWORD_ID_FIELD_DESC = new TField("dyword_id",
			TType.I32, (short) 1);
	static final TField TIME_SET_FIELD_DESC = new TField("time_set",
			TType.I32, (short) 2);
	static final TField DEGREE_FM_FIELD_DESC = new TField("degree_fm",
			TType.I32, (short) 3);
	static final TField LAST_TEST_TIME_FIELD_DESC = new TField(
			"last_test_time", TType.I32, (short) 4);

	/**
	 * Keyed by scheme class. A protocol whose getScheme() is neither StandardScheme nor
	 * TupleScheme gets null from this map, and read or write then fails with a
	 * NullPointerException.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	static {
		schemeFactories.put(StandardScheme.class,
				new DYWordLogStandardSchemeFactory());
		schemeFactories.put(TupleScheme.class,
				new DYWordLogTupleSchemeFactory());
	}

	public int dywordId;
	public int timeSet;
	public int degreeFm;
	// 最新测量时间
	public int lastTestTime;

	/**
	 * Bit 0 is dywordId, 1 is timeSet, 2 is degreeFm and 3 is lastTestTime. The flags are needed
	 * because a primitive int of 0 cannot show whether it was ever assigned.
	 */
	private byte __isset_bitfield = 0;

	/**
	 * Each field is typed I32 with requirement DEFAULT. The map is made unmodifiable and
	 * registered with FieldMetaData under DYWordLog.class when the class loads.
	 */
	public static final Map<DYWordLogField, FieldMetaData> metaDataMap;
	static {
		Map<DYWordLogField, FieldMetaData> tmpMap = new EnumMap<DYWordLogField, FieldMetaData>(
				DYWordLogField.class);
		tmpMap.put(DYWordLogField.DYWORD_ID, new FieldMetaData("dyword_id",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(
						TType.I32)));
		tmpMap.put(DYWordLogField.TIME_SET, new FieldMetaData("time_set",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
		tmpMap.put(DYWordLogField.DEGREE_FM, new FieldMetaData("degree_fm",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
		tmpMap.put(DYWordLogField.LAST_TEST_TIME, new FieldMetaData(
				"last_test_time", TFieldRequirementType.DEFAULT,
				new FieldValueMetaData(TType.I32)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(DYWordLog.class, metaDataMap);
	}

	public DYWordLog() {
	}

	/**
	 * Copying the bitfield keeps the set flags identical. Every field is a primitive, so the copy
	 * shares nothing with other.
	 */
	public DYWordLog(DYWordLog other) {
		__isset_bitfield = other.__isset_bitfield;
		this.dywordId = other.dywordId;
		this.timeSet = other.timeSet;
		this.degreeFm = other.degreeFm;
		this.lastTestTime = other.lastTestTime;
	}

	/**
	 * All four flags end up set, unlike the no-argument constructor, which leaves every flag
	 * clear.
	 */
	public DYWordLog(int dywordId, int timeSet, int degreeFm, int lastTestTime) {
		this();
		this.dywordId = dywordId;
		setDywordIdIsSet(true);
		this.timeSet = timeSet;
		setTimeSetIsSet(true);
		this.degreeFm = degreeFm;
		setDegreeFmIsSet(true);
		this.lastTestTime = lastTestTime;
		setLastTestTimeIsSet(true);
	}

	/**
	 * copy and deepCopy give the same result, because no field refers to another object.
	 */
	public DYWordLog copy() {
		return new DYWordLog(this);
	}

	@Override
	public TBase deepCopy() {
		return copy();
	}

	@Override
	public TFieldIdEnum fieldForId(int fieldId) {
		return findField(fieldId);
	}

	@Override
	public Object getFieldValue(TFieldIdEnum field) {
		return getFieldValue((DYWordLogField) field);
	}

	@Override
	public boolean isSet(TFieldIdEnum field) {
		return isSetField((DYWordLogField) field);
	}

	@Override
	public void setFieldValue(TFieldIdEnum field, Object value) {
		setFieldValue((DYWordLogField) field, value);
	}

	/**
	 * Resets both the flags and the values. A cleared instance therefore equals, and compares as 0
	 * with, a new DYWordLog().
	 */
	public void clear() {
		setDywordIdIsSet(false);
		this.dywordId = 0;
		setTimeSetIsSet(false);
		this.timeSet = 0;
		setDegreeFmIsSet(false);
		this.degreeFm = 0;
		setLastTestTimeIsSet(false);
		this.lastTestTime = 0;
	}

	public int getDywordId() {
		return this.dywordId;
	}

	public DYWordLog setDywordId(int dywordId) {
		this.dywordId = dywordId;
		setDywordIdIsSet(true);
		return this;
	}

	/**
	 * Only the flag is cleared. The old value stays in the field and is still returned by the
	 * getter and used by equals.
	 */
	public void unsetDywordId() {
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield,
				0);
	}

	public boolean isSetDywordId() {
		return EncodingUtils.testBit(this.__isset_bitfield, 0);
	}

	public void setDywordIdIsSet(boolean set) {
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0,
				set);
	}

	public int getTimeSet() {
		return this.timeSet;
	}

	public DYWordLog setTimeSet(int timeSet) {
		this.timeSet = timeSet;
		setTimeSetIsSet(true);
		return this;
	}

	public void unsetTimeSet() {
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield,
				1);
	}

	public boolean isSetTimeSet() {
		return EncodingUtils.testBit(this.__isset_bitfield, 1);
	}

	public void setTimeSetIsSet(boolean set) {
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1,
				set);
	}

	public int getDegreeFm() {
		return this.degreeFm;
	}

	public DYWordLog setDegreeFm(int degreeFm) {
		this.degreeFm = degreeFm;
		setDegreeFmIsSet(true);
		return this;
	}

	public void unsetDegreeFm() {
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield,
				2);
	}

	public boolean isSetDegreeFm() {
		return EncodingUtils.testBit(this.__isset_bitfield, 2);
	}

	public void setDegreeFmIsSet(boolean set) {
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2,
				set);
	}

	public int getLastTestTime() {
		return this.lastTestTime;
	}

	public DYWordLog setLastTestTime(int lastTestTime) {
		this.lastTestTime = lastTestTime;
		setLastTestTimeIsSet(true);
		return this;
	}

	public void unsetLastTestTime() {
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield,
				3);
	}

	public boolean isSetLastTestTime() {
		return EncodingUtils.testBit(this.__isset_bitfield, 3);
	}

	public void setLastTestTimeIsSet(boolean set) {
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3,
				set);
	}

	/**
	 * A null value unsets the field. Any other value must be an Integer, or the cast throws
	 * ClassCastException.
	 */
	public void setFieldValue(DYWordLogField field, Object value) {
		switch (field) {
		case DYWORD_ID:
			if (value == null) {
				unsetDywordId();
			} else {
				setDywordId(((Integer) value).intValue());
			}
			break;

		case TIME_SET:
			if (value == null) {
				unsetTimeSet();
			} else {
				setTimeSet(((Integer) value).intValue());
			}
			break;

		case DEGREE_FM:
			if (value == null) {
				unsetDegreeFm();
			} else {
				setDegreeFm(((Integer) value).intValue());
			}
			break;

		case LAST_TEST_TIME:
			if (value == null) {
				unsetLastTestTime();
			} else {
				setLastTestTime(((Integer) value).intValue());
			}
			break;

		}
	}

	/**
	 * Returns the boxed value even when the field is unset, so an unset field reads as its last
	 * value or 0. A null field throws NullPointerException from the switch.
	 */
	public Object getFieldValue(DYWordLogField field) {
		Integer result = null;
		switch (field) {
		case DYWORD_ID:
			result = Integer.valueOf(getDywordId());
			break;

		case TIME_SET:
			result = Integer.valueOf(getTimeSet());
			break;

		case DEGREE_FM:
			result = Integer.valueOf(getDegreeFm());
			break;

		case LAST_TEST_TIME:
			result = Integer.valueOf(getLastTestTime());
			break;

		default:
			throw new IllegalStateException();
		}

		return result;
	}

	/**
	 * The explicit null check turns a null field into an IllegalArgumentException instead of a
	 * NullPointerException.
	 */
	public boolean isSetField(DYWordLogField field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}

		boolean result = false;
		switch (field) {
		case DYWORD_ID:
			result = isSetDywordId();
			break;

		case TIME_SET:
			result = isSetTimeSet();
			break;

		case DEGREE_FM:
			result = isSetDegreeFm();
			break;

		case LAST_TEST_TIME:
			result = isSetLastTestTime();
			break;

		default:
			throw new IllegalStateException();
		}

		return result;
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if ((that instanceof DYWordLog)) {
			return isEqualTo((DYWordLog) that);
		}
		return false;
	}

	/**
	 * Set flags are ignored here. An unset dywordId of 0 equals a set dywordId of 0.
	 */
	public boolean isEqualTo(DYWordLog that) {
		if (that == null) {
			return false;
		}
		if (this.dywordId != that.dywordId) {
			return false;
		}
		if (this.timeSet != that.timeSet) {
			return false;
		}
		if (this.degreeFm != that.degreeFm) {
			return false;
		}
		if (this.lastTestTime != that.lastTestTime) {
			return false;
		}

		return true;
	}

	/**
	 * A constant keeps hashCode consistent with equals for any values, but every instance gets the
	 * same hash.
	 */
	public int hashCode() {
		return 0;
	}

	public int compareTo(Object otherObject) {
		return compareWith((DYWordLog) otherObject);
	}

	/**
	 * Fields are compared in id order. An unset field sorts before a set one, since false < true,
	 * and values are compared only when both sides are set. Example: this has dywordId unset and
	 * other has it set, so the result is negative. If both are unset with different values, the
	 * comparison moves on to the next field.
	 */
	public int compareWith(DYWordLog other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		lastComparison = Boolean.valueOf(isSetDywordId()).compareTo(
				Boolean.valueOf(other.isSetDywordId()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDywordId()) {

			lastComparison = TBaseHelper.compareTo(this.dywordId,
					other.dywordId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetTimeSet()).compareTo(
				Boolean.valueOf(other.isSetTimeSet()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetTimeSet()) {

			lastComparison = TBaseHelper.compareTo(this.timeSet,
					other.timeSet);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDegreeFm()).compareTo(
				Boolean.valueOf(other.isSetDegreeFm()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDegreeFm()) {

			lastComparison = TBaseHelper.compareTo(this.degreeFm,
					other.degreeFm);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetLastTestTime()).compareTo(
				Boolean.valueOf(other.isSetLastTestTime()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetLastTestTime()) {

			lastComparison = TBaseHelper.compareTo(this.lastTestTime,
					other.lastTestTime);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Returns null for any id other than 1 to 4.
	 */
	public DYWordLogField findField(int fieldId) {
		return DYWordLogField
				.findByThriftId(fieldId);
	}

	/**
	 * The scheme is looked up anew on each call, and getScheme creates a new scheme object each
	 * time.
	 */
	public void read(TProtocol iprot) throws TException {
		schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(TProtocol oprot) throws TException {
		schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	/**
	 * Prints raw values whether or not their flags are set, so an unset field appears as its
	 * stored number.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("DYWordLog(");
		sb.append("dyword_id:");
		sb.append(this.dywordId);
		sb.append(", ");
		sb.append("time_set:");
		sb.append(this.timeSet);
		sb.append(", ");
		sb.append("degree_fm:");
		sb.append(this.degreeFm);
		sb.append(", ");
		sb.append("last_test_time:");
		sb.append(this.lastTestTime);
		sb.append(")");
		return sb.toString();
	}

	// No required fields to check
	public void validate() {
	}


}
