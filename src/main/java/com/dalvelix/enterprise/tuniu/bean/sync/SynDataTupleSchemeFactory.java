/*
 * Hands out a new SynDataTupleScheme on each getScheme call, giving Thrift the tuple encoder and
 * decoder for SynData.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class SynDataTupleSchemeFactory implements SchemeFactory {
  @Override
  public IScheme getScheme() {
    return new SynDataTupleScheme();
  }
}
