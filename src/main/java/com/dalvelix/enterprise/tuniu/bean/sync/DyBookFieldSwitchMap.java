/*
 * Builds a lookup array that maps DYSyncStatusField ordinals to small case numbers: 1 for
 * DYBOOK_ID, 2 for STATUS, and 0 for any other constant.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

class DyBookFieldSwitchMap
{
  static final int[] $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$DYBookField = new int[DYSyncStatusField.values().length];

  static {
    // If a constant is absent at run time, NoSuchFieldError is caught and swallowed, so that slot
    // simply stays 0.
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$DYBookField[DYSyncStatusField.DYBOOK_ID.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$DYBookField[DYSyncStatusField.STATUS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
