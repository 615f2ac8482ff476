/*
 * Enumerates two Thrift field ids, dybook_id as 1 and status as 2, each with its wire name. A
 * static block fills a name-keyed map of the constants, and findByThriftId maps numeric ids back
 * to constants.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum DYSyncStatusField implements TFieldIdEnum {
    DYBOOK_ID((short)1, "dybook_id"),
    STATUS((short)2, "status");

    /**
     * Filled once in the static block below, with each constant keyed by its wire name.
     */
    private static final Map<String, DYSyncStatusField> byName = new HashMap<String, DYSyncStatusField>();

    static {
      for (DYSyncStatusField field : EnumSet.allOf(DYSyncStatusField.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the field constant that matches fieldId, or null if it is not found.
     */
    public static DYSyncStatusField findByThriftId(int fieldId) {
      // Any id other than 1 or 2, such as 3, yields null, so callers must handle null for unknown
      // fields.
      switch(fieldId) {
        case 1: // DYBOOK_ID
          return DYBOOK_ID;
        case 2: // STATUS
          return STATUS;
        default:
          return null;
      }
    }

    private final short thriftId;
    private final String fieldName;

    DYSyncStatusField(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return thriftId;
    }

    public String getFieldName() {
      return fieldName;
    }
  }
