package com.dalvelix.enterprise.tuniu.bean.sync;

class DyBookFieldSwitchMap
{
  static final int[] $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$DYBookField = new int[DYBookField.values().length];

  static {
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$DYBookField[DYBookField.DYBOOK_ID.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dalvelix$enterprise$tuniu$bean$sync$DYBookField[DYBookField.STATUS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
