/*
 * Encodes a DYSynData with Thrift's compact tuple protocol, in which no field headers are written.
 * A leading six-bit BitSet marks which fields are set, and then only those fields follow, always
 * in bit order 0 to 5. The two list fields are written as an i32 count followed by each element's
 * own write call, and read back the same way. Writer and reader must keep the same bit numbers and
 * field order, because the stream carries no ids to realign them. Both directions cast the
 * protocol to TTupleProtocol.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.ArrayList;
import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class DYBookSyncTupleScheme extends TupleScheme<DYSynData> {

	@Override
	public void read(org.apache.thrift.protocol.TProtocol prot,
			DYSynData struct) throws org.apache.thrift.TException {
		this.readFields(prot, struct);

	}

	@Override
	public void write(org.apache.thrift.protocol.TProtocol prot,
			DYSynData struct) throws TException {
		this.writeFields(prot, struct);

	}

	/**
	 * The isSet checks run twice, once to build the bitmap and once to write values, and both
	 * passes must use the same order. Example: if only dybookId and lastSynTime are set, bits 0
	 * and 3 are written, then one i32 and one i64.
	 */
	public void writeFields(TProtocol iprot, DYSynData struct) throws org.apache.thrift.TException {
		TTupleProtocol oprot = (TTupleProtocol) iprot;
		// 判空
		BitSet optionals = new BitSet();
		if (struct.isSetDybookId()) {
			optionals.set(0);
		}
		if (struct.isSetPlanStartDate()) {
			optionals.set(1);
		}
		if (struct.isSetDywordEveryDayNum()) {
			optionals.set(2);
		}
		if (struct.isSetLastSynTime()) {
			optionals.set(3);
		}
		if (struct.isSetDywordData()) {
			optionals.set(4);
		}
		if (struct.isSetDybookData()) {
			optionals.set(5);
		}
		// The width of 6 must match readBitSet(6) in readFields, or the reader would misread every
		// later value.
		oprot.writeBitSet(optionals, 6);
		if (struct.isSetDybookId()) {
			oprot.writeI32(struct.dybookId);
		}
		if (struct.isSetPlanStartDate()) {
			oprot.writeI32(struct.planStartDate);
		}
		if (struct.isSetDywordEveryDayNum()) {
			oprot.writeI32(struct.dywordEveryDayNum);
		}
		if (struct.isSetLastSynTime()) {
			// lastSynTime is the only scalar written as an i64, and readFields mirrors this with
			// readI64.
			oprot.writeI64(struct.lastSynTime);
		}
		if (struct.isSetDywordData()) {
			// The element count comes before the elements so that the reader knows how many
			// DYWordLog reads to make.
			oprot.writeI32(struct.dywordData.size());
			for (DYWordLog wordLog : struct.dywordData) {
				wordLog.write(oprot);
			}
		}
		if (struct.isSetDybookData()) {
			oprot.writeI32(struct.dybookData.size());
			for (DYBook book : struct.dybookData) {
				book.write(oprot);
			}
		}
	}

	/**
	 * Fields whose bit is clear are left as they were on the struct. They are not reset or unset.
	 */
	public void readFields(TProtocol iprot, DYSynData struct)
			throws org.apache.thrift.TException {
		TTupleProtocol iproSynDatarot = (TTupleProtocol) iprot;
		BitSet incoming = iproSynDatarot.readBitSet(6);
		if (incoming.get(0)) {
			struct.dybookId = iproSynDatarot.readI32();
			struct.setDybookIdIsSet(true);
		}
		if (incoming.get(1)) {
			struct.planStartDate = iproSynDatarot.readI32();
			struct.setPlanStartDateIsSet(true);
		}
		if (incoming.get(2)) {
			struct.dywordEveryDayNum = iproSynDatarot.readI32();
			struct.setDywordEveryDayNumIsSet(true);
		}
		if (incoming.get(3)) {
			struct.lastSynTime = iproSynDatarot.readI64();
			struct.setLastSynTimeIsSet(true);
		}
		if (incoming.get(4)) {
			{
				// A fresh ArrayList replaces any list already on the struct. The TList only
				// supplies the loop count, and a count of zero yields an empty, set list.
				TList wordList = new TList((byte) 12, readListSize(iproSynDatarot));
				struct.dywordData = new ArrayList<DYWordLog>();
				for (int i = 0; i < wordList.size; ++i) {
					DYWordLog wordLog;
					wordLog = new DYWordLog();
					wordLog.read(iproSynDatarot);
					struct.dywordData.add(wordLog);
				}
			}
			struct.setDywordDataIsSet(true);
		}
		if (incoming.get(5)) {
			{
				TList bookList = new TList((byte) 12, readListSize(iproSynDatarot));
				struct.dybookData = new ArrayList<DYBook>();
				for (int i = 0; i < bookList.size; ++i) {
					DYBook book;
					book = new DYBook();
					book.read(iproSynDatarot);
					struct.dybookData.add(book);
				}
			}
			struct.setDybookDataIsSet(true);
		}
	}

	/**
	 * A negative count fails at once with NEGATIVE_SIZE, before any list is built or any element
	 * is read.
	 */
	private static int readListSize(TTupleProtocol prot)
			throws org.apache.thrift.TException {
		int size = prot.readI32();
		if (size < 0) {
			throw new TProtocolException(TProtocolException.NEGATIVE_SIZE,
					"Negative length: " + size);
		}
		return size;
	}

}
