/*
 * Pairs each of six short field ids with a name string for use where a Thrift field-id enum is
 * needed. Lookups by id go through a switch in findByThriftId, and the static block fills a map
 * keyed by name from every constant.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum DYBookSyncField implements TFieldIdEnum {
	
	DYBOOK_ID((short)1, "dybook_id"),
	PLAN_START_DATE((short)2, "planStartDate"),
	DYWORD_EVERY_DAY_NUM((short)3, "dywordEveryDayNum"),
	LAST_SYN_TIME((short)4, "lastSynTime"),
	DYWORD_DATA((short)5, "dywordData"),
	DYBOOK_DATA((short)6, "dybookData");

	/**
	 * Filled while the enum class initializes, so all six names are present before any code can
	 * read the map.
	 */
	private static final Map<String, DYBookSyncField> fieldNameMap = new HashMap<String, DYBookSyncField>();
	static {
		for (DYBookSyncField field : EnumSet.allOf(DYBookSyncField.class)) {
			fieldNameMap.put(field.getFieldName(), field);
		}
	}

	private final short thriftFieldId;
	private final String fieldName;

	private DYBookSyncField(short thriftFieldId, String fieldName) {
		this.thriftFieldId = thriftFieldId;
		this.fieldName = fieldName;
	}
	
	/**
	 * Only ids 1 to 6 match. Any other id, such as 0 or 7, returns null instead of throwing, so
	 * callers must check the result.
	 */
	public static DYBookSyncField findByThriftId(int fieldId) {
		switch (fieldId) {
		case 1:
			return DYBOOK_ID;		
		case 2:
			return PLAN_START_DATE;
			
		case 3:
			return DYWORD_EVERY_DAY_NUM;
			
		case 4:
			return LAST_SYN_TIME;
		case 5:
			return DYWORD_DATA;
		case 6:
			return DYBOOK_DATA;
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
