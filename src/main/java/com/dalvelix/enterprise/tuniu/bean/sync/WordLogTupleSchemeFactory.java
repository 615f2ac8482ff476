/*
 * Hands out a new WordLogTupleScheme on each getScheme call, so no scheme instance is shared.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class WordLogTupleSchemeFactory implements SchemeFactory {
  @Override
public IScheme getScheme() {
    return createScheme();
  }

  public WordLogTupleScheme createScheme() {
    return new WordLogTupleScheme();
  }
}
