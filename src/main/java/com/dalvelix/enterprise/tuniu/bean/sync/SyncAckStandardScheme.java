/*
 * Reads and writes a DYBook struct over a Thrift TProtocol in the tagged, field-by-field format.
 * read and write delegate to readStruct and writeStruct, and both of those run validate: after
 * reading and before writing.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.StandardScheme;

class SyncAckStandardScheme extends StandardScheme<DYBook> {

  @Override
public void read(org.apache.thrift.protocol.TProtocol iprot, DYBook struct) throws org.apache.thrift.TException {
    readStruct(iprot, struct);
  }

  @Override
public void write(org.apache.thrift.protocol.TProtocol oprot, DYBook struct) throws org.apache.thrift.TException {
    writeStruct(oprot, struct);
  }

  /**
   * Loops over tagged fields until the STOP marker, so field order on the wire does not matter and
   * a field that is never sent keeps its isSet flag false.
   */
  public void readStruct(org.apache.thrift.protocol.TProtocol iprot, DYBook struct) throws org.apache.thrift.TException {
    org.apache.thrift.protocol.TField schemeField;
    iprot.readStructBegin();
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (schemeField.id) {
        case 1: // DYBOOK_ID
          // A field with id 1 but a type other than I32 is skipped rather than read, so dybookId
          // and its flag stay unchanged.
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.dybookId = iprot.readI32();
            struct.setDybookIdIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // STATUS
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.status = iprot.readI32();
            struct.setStatusIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown field ids are skipped by type, so a writer that sends extra fields does not
        // break this reader.
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    // Validation runs only after the whole struct is consumed, so it sees every field that
    // arrived.
    struct.validate();
  }

  public void writeStruct(org.apache.thrift.protocol.TProtocol oprot, DYBook struct) throws org.apache.thrift.TException {
    // Validating first means a rejected struct throws before any bytes reach the protocol.
    struct.validate();

    oprot.writeStructBegin(DYBook.STRUCT_DESC);
    // Both fields are written whatever their isSet flags say, each preceded by its descriptor,
    // which carries the id the reader switches on.
    oprot.writeFieldBegin(DYBook.DYBOOK_ID_FIELD_DESC);
    oprot.writeI32(struct.dybookId);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(DYBook.STATUS_FIELD_DESC);
    oprot.writeI32(struct.status);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
