/*
 * Serializes DYBook in Thrift's tuple form: a two-bit presence set comes first, then only the set
 * fields in fixed order, dybookId before status.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.BitSet;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class TupleSchemeImpl extends TupleScheme {

    @Override
    public void write(TProtocol prot, TBase struct) throws TException {
      writeFields(prot,(DYBook)struct);
    }

    @Override
    public void read(TProtocol prot, TBase struct) throws TException {
      readFields(prot,(DYBook)struct);
    }

	public void writeFields(TProtocol prot,DYBook struct) throws TException {
	  // The cast fails with ClassCastException unless the protocol is a TTupleProtocol.
	  TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetDybookId()) {
        optionals.set(0);
      }
      if (struct.isSetStatus()) {
        optionals.set(1);
      }
      // Example: if only status is set, the bits are {1} and one i32 follows; the reader must use
      // the same width of 2 and the same field order.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetDybookId()) {
        oprot.writeI32(struct.dybookId);
      }
      if (struct.isSetStatus()) {
        oprot.writeI32(struct.status);
      }
	}
	public void readFields(TProtocol prot,DYBook struct) throws TException {
	  TTupleProtocol iprot = (TTupleProtocol) prot;
      // Mirrors the writer; a field whose bit is clear keeps its current value and isset state.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.dybookId = iprot.readI32();
        struct.setDybookIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.status = iprot.readI32();
        struct.setStatusIsSet(true);
      }
	}
  }
