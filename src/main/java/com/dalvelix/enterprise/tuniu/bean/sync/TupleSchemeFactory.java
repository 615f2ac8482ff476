/*
 * Hands out a new TupleSchemeImpl instance on every getScheme call.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.SchemeFactory;

class TupleSchemeFactory implements SchemeFactory {
    public TupleSchemeImpl getScheme() {
      return new TupleSchemeImpl();
    }
  }
