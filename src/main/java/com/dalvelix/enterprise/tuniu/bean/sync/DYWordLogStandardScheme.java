/*
 * Encodes a DYWordLog with a field-tagged protocol in which every value is preceded by its id and
 * type. writeFields always emits all four fields, whatever their set flags, and then a stop
 * marker. readFields loops over field headers until STOP and stores a value only when both the id
 * and the I32 type match. Anything else is skipped, and each stored value also sets its flag.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

class DYWordLogStandardScheme extends StandardScheme<DYWordLog> {

	@Override
	public void read(TProtocol iprot, DYWordLog struct) throws TException {
		this.readFields(iprot, struct);

	}

	@Override
	public void write(TProtocol oprot, DYWordLog struct) throws TException {
		this.writeFields(oprot, struct);

	}

	public void readFields(TProtocol iprot, DYWordLog struct)
			throws TException {
		
		TField __field;
		iprot.readStructBegin();
		// Wrong-typed fields and unknown ids are skipped instead of failing, so input with extra
		// fields still parses. Fields missing from the input keep their previous value and flag.
		while (true) {
			__field = iprot.readFieldBegin();
			if (__field.type == TType.STOP) {
				break;
			}
			switch (__field.id) {
			case 1:
				if (__field.type == TType.I32) {
					struct.dywordId = iprot.readI32();
					struct.setDywordIdIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, __field.type);
				}
				break;
			case 2:
				if (__field.type == TType.I32) {
					struct.timeSet = iprot.readI32();
					struct.setTimeSetIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, __field.type);
				}
				break;
			case 3:
				if (__field.type == TType.I32) {
					struct.degreeFm = iprot.readI32();
					struct.setDegreeFmIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, __field.type);
				}
				break;
			case 4:
				if (__field.type == TType.I32) {
					struct.lastTestTime = iprot.readI32();
					struct.setLastTestTimeIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, __field.type);
				}
				break;
			default:
				TProtocolUtil.skip(iprot, __field.type);
			}
			// This runs after every header, whether the value was stored or skipped, so that the
			// protocol stays in step.
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
		struct.validate();
		
	}

	/**
	 * Unset fields are written too. After a round trip, all four fields come back set, for example
	 * an unset timeSet of 0 returns as a set 0.
	 */
	public void writeFields(TProtocol oprot, DYWordLog struct)
			throws TException {
		
		struct.validate();

		oprot.writeStructBegin(DYWordLog.STRUCT_DESC);
		oprot.writeFieldBegin(DYWordLog.DYWORD_ID_FIELD_DESC);
		oprot.writeI32(struct.dywordId);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(DYWordLog.TIME_SET_FIELD_DESC);
		oprot.writeI32(struct.timeSet);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(DYWordLog.DEGREE_FM_FIELD_DESC);
		oprot.writeI32(struct.degreeFm);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(DYWordLog.LAST_TEST_TIME_FIELD_DESC);
		oprot.writeI32(struct.lastTestTime);
		oprot.writeFieldEnd();
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
}
