/*
 * Encodes a DYWordLog with the tuple protocol. It writes a four-bit presence bitmap first, then
 * the i32 value of each set field in bit order 0 to 3, with no ids or types. The reader relies on
 * the same bit numbers and order. Both directions cast the protocol to TTupleProtocol.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.BitSet;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class DYWordLogTupleScheme extends TupleScheme<DYWordLog> {

	@Override
	public void read(TProtocol prot, DYWordLog struct) throws org.apache.thrift.TException {
		this.readFields(prot, struct);
	}

	@Override
	public void write(TProtocol prot, DYWordLog struct) throws org.apache.thrift.TException {
		this.writeFields(prot, struct);
	}

	/**
	 * Example: if only timeSet and lastTestTime are set, bits 1 and 3 are written, followed by
	 * exactly two i32 values.
	 */
	public void writeFields(TProtocol iprot, DYWordLog struct) throws org.apache.thrift.TException {
		TTupleProtocol oprot = (TTupleProtocol) iprot;
		BitSet optionals = new BitSet();
		if (struct.isSetDywordId()) {
			optionals.set(0);
		}
		if (struct.isSetTimeSet()) {
			optionals.set(1);
		}
		if (struct.isSetDegreeFm()) {
			optionals.set(2);
		}
		if (struct.isSetLastTestTime()) {
			optionals.set(3);
		}
		// The width 4 must equal readBitSet(4) in readFields.
		oprot.writeBitSet(optionals, 4);
		if (struct.isSetDywordId()) {
			oprot.writeI32(struct.dywordId);
		}
		if (struct.isSetTimeSet()) {
			oprot.writeI32(struct.timeSet);
		}
		if (struct.isSetDegreeFm()) {
			oprot.writeI32(struct.degreeFm);
		}
		if (struct.isSetLastTestTime()) {
			oprot.writeI32(struct.lastTestTime);
		}
	}

	/**
	 * Fields whose bit is clear keep their current value and flag. They are not reset.
	 */
	public void readFields(TProtocol iprot, DYWordLog struct) throws org.apache.thrift.TException {
		TTupleProtocol iproSynDatarot = (TTupleProtocol) iprot;
		BitSet incoming = iproSynDatarot.readBitSet(4);
		if (incoming.get(0)) {
			struct.dywordId = iproSynDatarot.readI32();
			struct.setDywordIdIsSet(true);
		}
		if (incoming.get(1)) {
			struct.timeSet = iproSynDatarot.readI32();
			struct.setTimeSetIsSet(true);
		}
		if (incoming.get(2)) {
			struct.degreeFm = iproSynDatarot.readI32();
			struct.setDegreeFmIsSet(true);
		}
		if (incoming.get(3)) {
			struct.lastTestTime = iproSynDatarot.readI32();
			struct.setLastTestTimeIsSet(true);
		}
	}

}
