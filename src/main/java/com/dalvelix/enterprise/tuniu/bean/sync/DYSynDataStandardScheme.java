/*
 * Reads and writes DYSynData in Thrift's standard form, where each field goes on the wire with its
 * id and type. Reading loops over incoming field headers until STOP, matches ids 1 to 6, and skips
 * any field whose id is unknown or whose type does not match, so payloads with extra or retyped
 * fields still parse. Writing always emits the four primitive fields, includes each list only when
 * it is non-null, and ends with a field stop.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.ArrayList;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

class DYSynDataStandardScheme extends StandardScheme {

    /**
     * Entry points used by TBase dispatch; the cast throws ClassCastException for any struct other
     * than DYSynData.
     */
    @Override
    public void read(TProtocol prot, TBase struct) throws TException {
      readFields(prot,(DYSynData)struct);
    }

    @Override
    public void write(TProtocol prot, TBase struct) throws TException {
      writeFields(prot,(DYSynData)struct);
    }

    public void readFields(TProtocol iprot,DYSynData struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each pass consumes one field header, and a STOP-type header ends the struct.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DYBOOK_ID
            // The type check guards against a sender that uses another type for id 1; a mismatch
            // is skipped instead of being misread.
            if (schemeField.type == TType.I32) {
              struct.dybookId = iprot.readI32();
              // Assigning the public field does not set the bit, so it is set explicitly here.
              struct.setDybookIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // PLAN_START_DATE
            if (schemeField.type == TType.I32) {
              struct.planStartDate = iprot.readI32();
              struct.setPlanStartDateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DYWORD_EVERY_DAY_NUM
            if (schemeField.type == TType.I32) {
              struct.dywordEveryDayNum = iprot.readI32();
              struct.setDywordEveryDayNumIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // LAST_SYN_TIME
            if (schemeField.type == TType.I64) {
              struct.lastSynTime = iprot.readI64();
              struct.setLastSynTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DYWORD_DATA
            if (schemeField.type == TType.LIST) {
              {
                // The declared size preallocates the list and bounds the loop; for example, a list
                // header of size 3 reads exactly three DYWordLog structs, each through its own
                // read.
                TList _list0 = iprot.readListBegin();
                struct.dywordData = new ArrayList<DYWordLog>(_list0.size);
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  DYWordLog _elem2;
                  _elem2 = new DYWordLog();
                  _elem2.read(iprot);
                  struct.dywordData.add(_elem2);
                }
                iprot.readListEnd();
              }
              // For lists, setting true does nothing; the non-null assignment above is what marks
              // the field present.
              struct.setDywordDataIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // DYBOOK_DATA
            if (schemeField.type == TType.LIST) {
              {
                TList _list3 = iprot.readListBegin();
                struct.dybookData = new ArrayList<DYBook>(_list3.size);
                for (int _i4 = 0; _i4 < _list3.size; ++_i4)
                {
                  DYBook _elem5;
                  _elem5 = new DYBook();
                  _elem5.read(iprot);
                  struct.dybookData.add(_elem5);
                }
                iprot.readListEnd();
              }
              struct.setDybookDataIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped by type so the reader stays aligned for the next field header.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct is consumed; DYSynData.validate is empty, so this never
      // rejects input.
      struct.validate();
    }

    public void writeFields(TProtocol oprot,DYSynData struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(DYSynData.STRUCT_DESC);
      oprot.writeFieldBegin(DYSynData.DYBOOK_ID_FIELD_DESC);
      // Written even when unset, so an unset dybookId goes out as its stored value, for example 0
      // after clear.
      oprot.writeI32(struct.dybookId);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(DYSynData.PLAN_START_DATE_FIELD_DESC);
      oprot.writeI32(struct.planStartDate);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(DYSynData.DYWORD_EVERY_DAY_NUM_FIELD_DESC);
      oprot.writeI32(struct.dywordEveryDayNum);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(DYSynData.LAST_SYN_TIME_FIELD_DESC);
      oprot.writeI64(struct.lastSynTime);
      oprot.writeFieldEnd();
      // A null list is left out entirely, so a reader sees no field 5 and leaves its own list
      // null.
      if (struct.dywordData != null) {
        oprot.writeFieldBegin(DYSynData.DYWORD_DATA_FIELD_DESC);
        {
          // The header carries the element type and count, and the loop then writes exactly that
          // many struct elements.
          oprot.writeListBegin(new TList(TType.STRUCT, struct.dywordData.size()));
          for (DYWordLog _iter6 : struct.dywordData)
          {
            _iter6.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.dybookData != null) {
        oprot.writeFieldBegin(DYSynData.DYBOOK_DATA_FIELD_DESC);
        {
          oprot.writeListBegin(new TList(TType.STRUCT, struct.dybookData.size()));
          for (DYBook _iter7 : struct.dybookData)
          {
            _iter7.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The field stop is what ends the reading loop on the receiving side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }
