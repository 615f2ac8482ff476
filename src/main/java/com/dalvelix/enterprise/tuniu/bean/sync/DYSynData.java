/*
 * Holds one sync payload (dybookId, planStartDate, dywordEveryDayNum, lastSynTime, a list of
 * DYWordLog and a list of DYBook) and moves it between Thrift wire form, AppSettings and
 * VocabularyDao. The four primitive fields record whether they were assigned in one shared bit
 * byte, while each list counts as assigned when it is non-null. Serialization goes through read
 * and write, which pick a scheme from a static map keyed by the protocol's scheme class.
 * loadFromDb and createFromDb build an instance from stored settings, and saveToDb writes a
 * received instance back to settings and the database and then updates StudyPlanManager.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import android.content.Context;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;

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
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * 同步data协议
 */
public class DYSynData implements Serializable, Cloneable, Comparable<DYSynData>, TBase<DYSynData, DYBookSyncField> {
  /**
   * The struct and field descriptors give the wire name, Thrift type and field id that each field
   * is written with; the standard scheme in this package writes with these and matches incoming
   * fields on ids 1 to 6.
   */
  static final TStruct STRUCT_DESC = new TStruct("DYSynData");

  static final TField DYBOOK_ID_FIELD_DESC = new TField("dybook_id", TType.I32, (short)1);
  static final TField PLAN_START_DATE_FIELD_DESC = new TField("planStartDate", TType.I32, (short)2);
  static final TField DYWORD_EVERY_DAY_NUM_FIELD_DESC = new TField("dywordEveryDayNum", TType.I32, (short)3);
  /**
   * lastSynTime is the only 64-bit primitive; fields 1 to 3 are 32-bit.
   */
  static final TField LAST_SYN_TIME_FIELD_DESC = new TField("lastSynTime", TType.I64, (short)4);
  static final TField DYWORD_DATA_FIELD_DESC = new TField("dywordData", TType.LIST, (short)5);
  static final TField DYBOOK_DATA_FIELD_DESC = new TField("dybookData", TType.LIST, (short)6);

  /**
   * Maps a protocol's scheme class to the factory that serializes this struct; read and write look
   * up here, so a protocol whose scheme class is neither StandardScheme nor TupleScheme gets null
   * and the call fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DYBookSyncStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DYBookSyncTupleSchemeFactory());
  }

  /**
   * The fields are public so the schemes can read and write them directly; assigning one directly
   * does not touch its isset bit, so use the setters when the set state matters.
   */
  public int dybookId;
  public int planStartDate;
  public int dywordEveryDayNum;
  public long lastSynTime;
  public List<DYWordLog> dywordData;
  public List<DYBook> dybookData;

  // isset id assignments
  private static final int __DYBOOKID_ISSET_ID = 0;
  private static final int __PLANSTARTDATE_ISSET_ID = 1;
  private static final int __DYWORDEVERYDAYNUM_ISSET_ID = 2;
  private static final int __LASTSYNTIME_ISSET_ID = 3;
  /**
   * Starts at 0, so all four primitives read as unset; after the full constructor bits 0 to 3 are
   * on and the byte equals 15.
   */
  private byte __isset_bitfield = 0;
  /**
   * Per-field metadata registered with Thrift's FieldMetaData so generic code can look up names,
   * requirement level and value types for this class; every field is DEFAULT, and the two lists
   * hold DYWordLog and DYBook structs.
   */
  public static final Map<DYBookSyncField, FieldMetaData> META_DATA_MAP;
  static {
    Map<DYBookSyncField, FieldMetaData> tmpMap = new EnumMap<DYBookSyncField, FieldMetaData>(DYBookSyncField.class);
    tmpMap.put(DYBookSyncField.DYBOOK_ID, new FieldMetaData("dybook_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(DYBookSyncField.PLAN_START_DATE, new FieldMetaData("planStartDate", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(DYBookSyncField.DYWORD_EVERY_DAY_NUM, new FieldMetaData("dywordEveryDayNum", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(DYBookSyncField.LAST_SYN_TIME, new FieldMetaData("lastSynTime", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(DYBookSyncField.DYWORD_DATA, new FieldMetaData("dywordData", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, DYWordLog.class))));
    tmpMap.put(DYBookSyncField.DYBOOK_DATA, new FieldMetaData("dybookData", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, DYBook.class))));
    // Wrapped as unmodifiable before it is published and registered, so callers cannot alter the
    // shared metadata.
    META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DYSynData.class, META_DATA_MAP);
  }

  /**
   * Leaves all primitives at 0 and unset and both lists null.
   */
  public DYSynData() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DYSynData(DYSynData other) {
    // Copying the bit byte carries over which primitives were set, so an unset 0 stays distinct
    // from an explicitly set 0.
    __isset_bitfield = other.__isset_bitfield;
    this.dybookId = other.dybookId;
    this.planStartDate = other.planStartDate;
    this.dywordEveryDayNum = other.dywordEveryDayNum;
    this.lastSynTime = other.lastSynTime;
    // Each list is rebuilt element by element through the element copy constructors, so the copy
    // shares no list or element objects with the source; a null list stays null.
    if (other.isSetDywordData()) {
      List<DYWordLog> __this__dywordData = new ArrayList<DYWordLog>(other.dywordData.size());
      for (DYWordLog other_element : other.dywordData) {
        __this__dywordData.add(new DYWordLog(other_element));
      }
      this.dywordData = __this__dywordData;
    }
    if (other.isSetDybookData()) {
      List<DYBook> __this__dybookData = new ArrayList<DYBook>(other.dybookData.size());
      for (DYBook other_element : other.dybookData) {
        __this__dybookData.add(new DYBook(other_element));
      }
      this.dybookData = __this__dybookData;
    }
  }

  /**
   * Marks all four primitives set and stores the two list references as given, without copying, so
   * later changes to the caller's lists show through; a null list stays unset.
   */
  public DYSynData(int dybookId, int planStartDate,
      int dywordEveryDayNum, long lastSynTime, List<DYWordLog> dywordData,
      List<DYBook> dybookData) {
    // this() runs the empty constructor first, so the bit byte is 0 before the four setIsSet calls
    // below raise it to 15.
    this();
    this.dybookId = dybookId;
    setDybookIdIsSet(true);
    this.planStartDate = planStartDate;
    setPlanStartDateIsSet(true);
    this.dywordEveryDayNum = dywordEveryDayNum;
    setDywordEveryDayNumIsSet(true);
    this.lastSynTime = lastSynTime;
    setLastSynTimeIsSet(true);
    this.dywordData = dywordData;
    this.dybookData = dybookData;
  }

  /**
   * Delegates to copy, which uses the copy constructor, so it gets the same element-by-element
   * list copy.
   */
  @Override
  public DYSynData deepCopy() {
    return copy();
  }

  public DYSynData copy() {
    return new DYSynData(this);
  }

  /**
   * Returns the object to the state of the no-arg constructor: bits cleared, primitives zeroed,
   * lists dropped.
   */
  @Override
  public void clear() {
    setDybookIdIsSet(false);
    this.dybookId = 0;
    setPlanStartDateIsSet(false);
    this.planStartDate = 0;
    setDywordEveryDayNumIsSet(false);
    this.dywordEveryDayNum = 0;
    setLastSynTimeIsSet(false);
    this.lastSynTime = 0;
    this.dywordData = null;
    this.dybookData = null;
  }

  public int getDybookId() {
    return this.dybookId;
  }

  /**
   * Setters return this so calls can be chained, and each one marks its field set.
   */
  public DYSynData setDybookId(int dybookId) {
    this.dybookId = dybookId;
    setDybookIdIsSet(true);
    return this;
  }

  /**
   * Clears only the bit: dybookId keeps its value, and the standard writer still emits it because
   * it writes primitives regardless of their bits.
   */
  public void unsetDybookId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DYBOOKID_ISSET_ID);
  }

  /** Returns true if field dybookId is set (has been assigned a value) and false otherwise */
  public boolean isSetDybookId() {
    return EncodingUtils.testBit(__isset_bitfield, __DYBOOKID_ISSET_ID);
  }

  /**
   * setBit with false clears the bit, so passing false has the same effect as unsetDybookId.
   */
  public void setDybookIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DYBOOKID_ISSET_ID, value);
  }

  public int getPlanStartDate() {
    return this.planStartDate;
  }

  public DYSynData setPlanStartDate(int planStartDate) {
    this.planStartDate = planStartDate;
    setPlanStartDateIsSet(true);
    return this;
  }

  public void unsetPlanStartDate() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID);
  }

  /** Returns true if field planStartDate is set (has been assigned a value) and false otherwise */
  public boolean isSetPlanStartDate() {
    return EncodingUtils.testBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID);
  }

  public void setPlanStartDateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID, value);
  }

  public int getDywordEveryDayNum() {
    return this.dywordEveryDayNum;
  }

  public DYSynData setDywordEveryDayNum(int dywordEveryDayNum) {
    this.dywordEveryDayNum = dywordEveryDayNum;
    setDywordEveryDayNumIsSet(true);
    return this;
  }

  public void unsetDywordEveryDayNum() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DYWORDEVERYDAYNUM_ISSET_ID);
  }

  /** Returns true if field dywordEveryDayNum is set (has been assigned a value) and false otherwise */
  public boolean isSetDywordEveryDayNum() {
    return EncodingUtils.testBit(__isset_bitfield, __DYWORDEVERYDAYNUM_ISSET_ID);
  }

  public void setDywordEveryDayNumIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DYWORDEVERYDAYNUM_ISSET_ID, value);
  }

  public long getLastSynTime() {
    return this.lastSynTime;
  }

  public DYSynData setLastSynTime(long lastSynTime) {
    this.lastSynTime = lastSynTime;
    setLastSynTimeIsSet(true);
    return this;
  }

  public void unsetLastSynTime() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID);
  }

  /** Returns true if field lastSynTime is set (has been assigned a value) and false otherwise */
  public boolean isSetLastSynTime() {
    return EncodingUtils.testBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID);
  }

  public void setLastSynTimeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID, value);
  }

  /**
   * Returns the live list, not a copy; changes made through it alter this object.
   */
  public List<DYWordLog> getDywordData() {
    return this.dywordData;
  }

  /**
   * Passing null here has the same effect as unsetDywordData, since presence is judged by
   * non-null.
   */
  public DYSynData setDywordData(List<DYWordLog> dywordData) {
    this.dywordData = dywordData;
    return this;
  }

  public void unsetDywordData() {
    this.dywordData = null;
  }

  /** Returns true if field dywordData is set (has been assigned a value) and false otherwise */
  public boolean isSetDywordData() {
    return this.dywordData != null;
  }

  /**
   * Passing true changes nothing; a list only becomes set when a non-null value is assigned.
   */
  public void setDywordDataIsSet(boolean value) {
    if (!value) {
      this.dywordData = null;
    }
  }

  public List<DYBook> getDybookData() {
    return this.dybookData;
  }

  public DYSynData setDybookData(List<DYBook> dybookData) {
    this.dybookData = dybookData;
    return this;
  }

  public void unsetDybookData() {
    this.dybookData = null;
  }

  /** Returns true if field dybookData is set (has been assigned a value) and false otherwise */
  public boolean isSetDybookData() {
    return this.dybookData != null;
  }

  public void setDybookDataIsSet(boolean value) {
    if (!value) {
      this.dybookData = null;
    }
  }

  /**
   * Generic setter keyed by the field enum: null unsets the field, and any other value is cast to
   * the field's boxed or list type, so a value of the wrong type throws ClassCastException.
   */
  public void setFieldValue(DYBookSyncField field, Object value) {
    switch (field) {
    case DYBOOK_ID:
      if (value == null) {
        unsetDybookId();
      } else {
        setDybookId((Integer)value);
      }
      break;

    case PLAN_START_DATE:
      if (value == null) {
        unsetPlanStartDate();
      } else {
        setPlanStartDate((Integer)value);
      }
      break;

    case DYWORD_EVERY_DAY_NUM:
      if (value == null) {
        unsetDywordEveryDayNum();
      } else {
        setDywordEveryDayNum((Integer)value);
      }
      break;

    case LAST_SYN_TIME:
      if (value == null) {
        unsetLastSynTime();
      } else {
        setLastSynTime((Long)value);
      }
      break;

    case DYWORD_DATA:
      if (value == null) {
        unsetDywordData();
      } else {
        setDywordData((List<DYWordLog>)value);
      }
      break;

    case DYBOOK_DATA:
      if (value == null) {
        unsetDybookData();
      } else {
        setDybookData((List<DYBook>)value);
      }
      break;

    }
  }

  /**
   * Boxes primitives whether or not they are set, so an unset field reads as its stored value, for
   * example 0 after clear; lists come back as the same reference or null.
   */
  public Object getFieldValue(DYBookSyncField field) {
    switch (field) {
    case DYBOOK_ID:
      return Integer.valueOf(getDybookId());

    case PLAN_START_DATE:
      return Integer.valueOf(getPlanStartDate());

    case DYWORD_EVERY_DAY_NUM:
      return Integer.valueOf(getDywordEveryDayNum());

    case LAST_SYN_TIME:
      return Long.valueOf(getLastSynTime());

    case DYWORD_DATA:
      return getDywordData();

    case DYBOOK_DATA:
      return getDybookData();

    }
    // Reached only for an enum constant that has no case above.
    throw new IllegalStateException();
  }

  @Override
  public boolean isSet(DYBookSyncField field) {
    return isSetField(field);
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSetField(DYBookSyncField field) {
    // Null is rejected up front with IllegalArgumentException instead of failing inside the
    // switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DYBOOK_ID:
      return isSetDybookId();
    case PLAN_START_DATE:
      return isSetPlanStartDate();
    case DYWORD_EVERY_DAY_NUM:
      return isSetDywordEveryDayNum();
    case LAST_SYN_TIME:
      return isSetLastSynTime();
    case DYWORD_DATA:
      return isSetDywordData();
    case DYBOOK_DATA:
      return isSetDybookData();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null || !(that instanceof DYSynData))
      return false;
    return this.isEqualTo((DYSynData)that);
  }

  /**
   * Compares the four primitives by value regardless of their isset bits, so an unset 0 equals an
   * explicit 0; each list must be null on both sides, or non-null on both sides and equal by
   * List.equals, which compares elements in order.
   */
  public boolean isEqualTo(DYSynData that) {
    if (that == null)
      return false;

    // The present flags for primitives are the constant true, so each of these blocks reduces to a
    // plain value comparison.
    boolean this_present_dybookId = true;
    boolean that_present_dybookId = true;
    if (this_present_dybookId || that_present_dybookId) {
      if (!(this_present_dybookId && that_present_dybookId))
        return false;
      if (this.dybookId != that.dybookId)
        return false;
    }

    boolean this_present_planStartDate = true;
    boolean that_present_planStartDate = true;
    if (this_present_planStartDate || that_present_planStartDate) {
      if (!(this_present_planStartDate && that_present_planStartDate))
        return false;
      if (this.planStartDate != that.planStartDate)
        return false;
    }

    boolean this_present_dywordEveryDayNum = true;
    boolean that_present_dywordEveryDayNum = true;
    if (this_present_dywordEveryDayNum || that_present_dywordEveryDayNum) {
      if (!(this_present_dywordEveryDayNum && that_present_dywordEveryDayNum))
        return false;
      if (this.dywordEveryDayNum != that.dywordEveryDayNum)
        return false;
    }

    boolean this_present_lastSynTime = true;
    boolean that_present_lastSynTime = true;
    if (this_present_lastSynTime || that_present_lastSynTime) {
      if (!(this_present_lastSynTime && that_present_lastSynTime))
        return false;
      if (this.lastSynTime != that.lastSynTime)
        return false;
    }

    boolean this_present_dywordData = true && this.isSetDywordData();
    boolean that_present_dywordData = true && that.isSetDywordData();
    if (this_present_dywordData || that_present_dywordData) {
      if (!(this_present_dywordData && that_present_dywordData))
        return false;
      if (!this.dywordData.equals(that.dywordData))
        return false;
    }

    boolean this_present_dybookData = true && this.isSetDybookData();
    boolean that_present_dybookData = true && that.isSetDybookData();
    if (this_present_dybookData || that_present_dybookData) {
      if (!(this_present_dybookData && that_present_dybookData))
        return false;
      if (!this.dybookData.equals(that.dybookData))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders field by field in id order and stops at the first difference; for each field an unset
   * one sorts before a set one because false compares below true, and values are compared only
   * when both are set. For example, if this has dybookId set and other does not, the result is 1
   * before any value is examined.
   */
  @Override
  public int compareTo(DYSynData other) {
    // Objects of different classes are ordered by class name; a null other throws
    // NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    DYSynData typedOther = (DYSynData)other;

    lastComparison = Boolean.valueOf(isSetDybookId()).compareTo(typedOther.isSetDybookId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDybookId()) {      
      lastComparison = TBaseHelper.compareTo(this.dybookId, typedOther.dybookId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPlanStartDate()).compareTo(typedOther.isSetPlanStartDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPlanStartDate()) {      
      lastComparison = TBaseHelper.compareTo(this.planStartDate, typedOther.planStartDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDywordEveryDayNum()).compareTo(typedOther.isSetDywordEveryDayNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDywordEveryDayNum()) {      
      lastComparison = TBaseHelper.compareTo(this.dywordEveryDayNum, typedOther.dywordEveryDayNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLastSynTime()).compareTo(typedOther.isSetLastSynTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastSynTime()) {      
      lastComparison = TBaseHelper.compareTo(this.lastSynTime, typedOther.lastSynTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDywordData()).compareTo(typedOther.isSetDywordData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDywordData()) {      
      lastComparison = TBaseHelper.compareTo(this.dywordData, typedOther.dywordData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDybookData()).compareTo(typedOther.isSetDybookData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDybookData()) {      
      lastComparison = TBaseHelper.compareTo(this.dybookData, typedOther.dybookData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public DYBookSyncField fieldForId(int fieldId) {
    return DYBookSyncField.findByThriftId(fieldId);
  }

  /**
   * Fills this object in place through the scheme found for the protocol; write mirrors it for
   * output.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Prints every field, including unset primitives as their stored values; a null list appears as
   * the text null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("DYSynData(");
    boolean first = true;

    sb.append("dybook_id:");
    sb.append(this.dybookId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("planStartDate:");
    sb.append(this.planStartDate);
    first = false;
    if (!first) sb.append(", ");
    sb.append("dywordEveryDayNum:");
    sb.append(this.dywordEveryDayNum);
    first = false;
    if (!first) sb.append(", ");
    sb.append("lastSynTime:");
    sb.append(this.lastSynTime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("dywordData:");
    if (this.dywordData == null) {
      sb.append("null");
    } else {
      sb.append(this.dywordData);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("dybookData:");
    if (this.dybookData == null) {
      sb.append("null");
    } else {
      sb.append(this.dybookData);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty, so the validate calls the schemes make after reading and before writing never reject a
   * struct.
   */
  public void validate() {
  }

  /**
   * Builds an instance from current state: the four primitives come from AppSettings and both
   * lists from VocabularyDao (studied word logs and the dybook sync list); the full constructor
   * marks every primitive set.
   */
  public static DYSynData loadFromDb(Context context) {
      int dybookId = AppSettings.getDyBookId(context);
      Log.i("上传dybook_id", "" + dybookId);
      int planStartDate = AppSettings.getDyBookLearnDate(context);
      int dywordLearnNum = AppSettings.getDyBookEveryDayNumber(context);
      long lastSynTime = AppSettings.getSyncTime(context);
      List<DYWordLog> dywordData = VocabularyDao.getInstance(context)
              .getStudiedDywordLogs();
      List<DYBook> dybookData = VocabularyDao.getInstance(context)
              .getDybookSyncList();
      return new DYSynData(dybookId, planStartDate,
              dywordLearnNum, lastSynTime, dywordData,
              dybookData);
  }

  /**
   * Reads the same four settings as loadFromDb, but the caller supplies both lists, and they are
   * stored by reference.
   */
  public static DYSynData createFromDb(Context context, List<DYWordLog> dywordData,
                                       List<DYBook> dybookLearnedData) {
    int dybookId = AppSettings.getDyBookId(context);
    int planStartDate = AppSettings.getDyBookLearnDate(context);
    int dywordLearnNum = AppSettings.getDyBookEveryDayNumber(context);
    long lastSynTime = AppSettings.getSyncTime(context);
    return new DYSynData(dybookId, planStartDate,
            dywordLearnNum, lastSynTime, dywordData,
            dybookLearnedData);
  }

  /**
   * Applies a received instance in this order: dybookId and dywordEveryDayNum are each written to
   * both their current and last-value settings, then planStartDate and lastSynTime; next both
   * lists go to VocabularyDao; only after that does StudyPlanManager add words and refresh the
   * daily counts for dybookId.
   */
  public static void saveToDb(DYSynData data, Context context) {
    Log.i("下载dybook_id", "" + data.getDybookId());
    AppSettings.setDyBookId(context, data.getDybookId());
    AppSettings.setLastDyBookId(context, data.getDybookId());
    AppSettings.setDyBookLearnDate(context, data.getPlanStartDate());
    AppSettings.setDyBookEveryDayNumber(context, data.getDywordEveryDayNum());
    AppSettings.setLastDyBookEveryDayNumber(context, data.getDywordEveryDayNum());
    AppSettings.setSyncTime(context, data.getLastSynTime());
    // An unset list arrives here as null and is passed on unchanged.
    VocabularyDao.getInstance(context).saveDywordLogs(data.getDywordData());
    VocabularyDao.getInstance(context).saveDybooks(data.getDybookData());
    // Takes the plan parameters from data, not from settings, although the settings were written
    // just above.
    StudyPlanManager.getInstance().addWords(context, data.getDybookId(), data.dywordEveryDayNum);
    StudyPlanManager.getInstance().refreshDailyCounts(context,data.getDybookId(),false);
  }
}
