/*
 * Pairs each of the four DYWordLog field ids with its wire name, for use through the TFieldIdEnum
 * interface. findByThriftId maps an id to a constant, and a name-keyed map is filled from every
 * constant when the enum class loads.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum DYWordLogField implements TFieldIdEnum {
	DYWORD_ID((short) 1, "dyword_id"),

	TIME_SET((short) 2, "time_set"),

	DEGREE_FM((short) 3, "degree_fm"),

	LAST_TEST_TIME((short) 4, "last_test_time");

	private static final Map<String, DYWordLogField> fieldNameMap = new HashMap<String, DYWordLogField>();
	static {
		for (DYWordLogField field : EnumSet.allOf(DYWordLogField.class)) {
			fieldNameMap.put(field.getFieldName(), field);
		}
	}

	private final short thriftFieldId;
	private final String fieldName;

	private DYWordLogField(short thriftFieldId, String fieldName) {
		this.thriftFieldId = thriftFieldId;
		this.fieldName = fieldName;
	}
	
	/**
	 * Matches ids 1 to 4 only. Any other id, such as 5, returns null instead of throwing.
	 */
	public static DYWordLogField findByThriftId(int fieldId) {
		switch (fieldId) {
		case 1:
			return DYWORD_ID;
		case 2:
			return TIME_SET;
		case 3:
			return DEGREE_FM;
		case 4:
			return LAST_TEST_TIME;
		default:
			return null;
		}
	}

	@Override
	public short getThriftFieldId() {
		return thriftFieldId;
	}

	@Override
	public String getFieldName() {
		return fieldName;
	}
}
