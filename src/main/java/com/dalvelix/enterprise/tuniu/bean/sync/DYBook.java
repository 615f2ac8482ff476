/*
 * Thrift struct for a phrase book's id and status, with an isset bit per field. Reads and writes
 * go through a scheme chosen by the protocol's scheme class, standard or tuple, and Java
 * serialization is routed through the compact protocol. Setters mark a field set while unset and
 * clear remove the mark; compareTo depends on those marks, while equals and toString look only at
 * the values.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldRequirementType;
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

/**
 * 词组书的学习状态（同步协议 struct DYBook { 1: i32 dybook_id; 2: i32 status }）
 */
public class DYBook implements Serializable, Cloneable, Comparable<DYBook>, TBase<DYBook, DYSyncStatusField> {
  /**
   * The descriptors carry each field's name, wire type and id, 1 and 2; changing an id breaks
   * exchange with peers using the same definition.
   */
  static final TStruct STRUCT_DESC = new TStruct("DYBook");

  static final TField DYBOOK_ID_FIELD_DESC = new TField("dybook_id", TType.I32, (short)1);
  static final TField STATUS_FIELD_DESC = new TField("status", TType.I32, (short)2);

  /**
   * Maps a protocol's scheme class to the factory building the matching reader and writer; a
   * protocol whose scheme class is not registered gets null here and read or write fails with
   * NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new StandardSchemeFactory());
    schemes.put(TupleScheme.class, new TupleSchemeFactory());
  }

  public int dybookId;
  public int status;

  // isset id assignments
  private static final int __DYBOOKID_ISSET_ID = 0;
  private static final int __STATUS_ISSET_ID = 1;
  /**
   * Bit 0 marks dybookId as set and bit 1 status; a fresh object has both clear, so its zero
   * values count as unset.
   */
  private byte __isset_bitfield = 0;

  public static final Map<DYSyncStatusField, FieldMetaData> metaDataMap;
  static {
    // Read-only metadata keyed by the field enum and registered for DYBook, so Thrift's reflection
    // helpers can find both fields.
    Map<DYSyncStatusField, FieldMetaData> tmpMap = new EnumMap<DYSyncStatusField, FieldMetaData>(DYSyncStatusField.class);
    tmpMap.put(DYSyncStatusField.DYBOOK_ID, new FieldMetaData("dybook_id", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(DYSyncStatusField.STATUS, new FieldMetaData("status", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DYBook.class, metaDataMap);
  }

  public DYBook() {
  }

  public DYBook(
    int dybookId,
    int status)
  {
    // Marks both fields set, unlike the no-argument constructor.
    this();
    this.dybookId = dybookId;
    setDybookIdIsSet(true);
    this.status = status;
    setStatusIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DYBook(DYBook other) {
    // Copying the bitfield keeps the isset marks; both fields are ints, so copying them is already
    // deep.
    __isset_bitfield = other.__isset_bitfield;
    this.dybookId = other.dybookId;
    this.status = other.status;
  }

  public DYBook deepCopy() {
    return new DYBook(this);
  }

  @Override
  public void clear() {
    // Returns the object to the no-argument state: values 0, marks clear.
    setDybookIdIsSet(false);
    this.dybookId = 0;
    setStatusIsSet(false);
    this.status = 0;
  }

  public int getDybookId() {
    return this.dybookId;
  }

  public DYBook setDybookId(int dybookId) {
    this.dybookId = dybookId;
    setDybookIdIsSet(true);
    return this;
  }

  public void unsetDybookId() {
    // Only the mark is cleared; the stored value stays and getDybookId still returns it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DYBOOKID_ISSET_ID);
  }

  /** Returns true if field dybookId is set (has been assigned a value) and false otherwise */
  public boolean isSetDybookId() {
    return EncodingUtils.testBit(__isset_bitfield, __DYBOOKID_ISSET_ID);
  }

  public void setDybookIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DYBOOKID_ISSET_ID, value);
  }

  public int getStatus() {
    return this.status;
  }

  public DYBook setStatus(int status) {
    this.status = status;
    setStatusIsSet(true);
    return this;
  }

  public void unsetStatus() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __STATUS_ISSET_ID);
  }

  /** Returns true if field status is set (has been assigned a value) and false otherwise */
  public boolean isSetStatus() {
    return EncodingUtils.testBit(__isset_bitfield, __STATUS_ISSET_ID);
  }

  public void setStatusIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STATUS_ISSET_ID, value);
  }

  public void setFieldValue(DYSyncStatusField field, Object value) {
    switch (field) {
    case DYBOOK_ID:
      // A null value unsets the field; any other value must be an Integer or the cast throws
      // ClassCastException.
      if (value == null) {
        unsetDybookId();
      } else {
        setDybookId((Integer)value);
      }
      break;

    case STATUS:
      if (value == null) {
        unsetStatus();
      } else {
        setStatus((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(DYSyncStatusField field) {
    switch (field) {
    case DYBOOK_ID:
      // Values are boxed whether set or not, so an unset field reads as its stored int, 0 after
      // clear.
      return Integer.valueOf(getDybookId());

    case STATUS:
      return Integer.valueOf(getStatus());

    }
    // Reached for any enum constant other than the two handled fields.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(DYSyncStatusField field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DYBOOK_ID:
      return isSetDybookId();
    case STATUS:
      return isSetStatus();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DYBook)
      return this.equals((DYBook)that);
    return false;
  }

  public boolean equals(DYBook that) {
    if (that == null)
      return false;

    // Both presence flags are fixed true, so the check reduces to comparing the two ints; isset
    // marks play no part.
    boolean this_present_dybookId = true;
    boolean that_present_dybookId = true;
    if (this_present_dybookId || that_present_dybookId) {
      if (!(this_present_dybookId && that_present_dybookId))
        return false;
      if (this.dybookId != that.dybookId)
        return false;
    }

    boolean this_present_status = true;
    boolean that_present_status = true;
    if (this_present_status || that_present_status) {
      if (!(this_present_status && that_present_status))
        return false;
      if (this.status != that.status)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance returns 0, which stays consistent with equals since equal objects share the
    // hash.
    return 0;
  }

  @Override
  public int compareTo(DYBook other) {
    // Objects of different classes are ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean order puts unset before set: an object with dybookId unset sorts before one with it
    // set, whatever the values; values are compared only when both are set.
    lastComparison = Boolean.valueOf(isSetDybookId()).compareTo(other.isSetDybookId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDybookId()) {
      lastComparison = TBaseHelper.compareTo(this.dybookId, other.dybookId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStatus()).compareTo(other.isSetStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStatus()) {
      lastComparison = TBaseHelper.compareTo(this.status, other.status);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public DYSyncStatusField fieldForId(int fieldId) {
    return DYSyncStatusField.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol's scheme class picks the standard or tuple factory, whose scheme then reads
    // into this object.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints both values, set or not, for example DYBook(dybookId:5, status:1).
    StringBuilder sb = new StringBuilder("DYBook(");
    boolean first = true;

    sb.append("dybookId:");
    sb.append(this.dybookId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("status:");
    sb.append(this.status);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Both fields use the default requirement, so nothing is checked.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Java serialization writes the compact protocol form instead of default field
      // serialization; a Thrift error comes out as IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // The marks come back from the stream because the bitfield was reset just above.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

}
