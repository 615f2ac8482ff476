package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

 /**
  * Thrift scheme factory whose getScheme returns a new SynDataStandardScheme on each call, so no
  * scheme object is shared between callers.
  */
 class SynDataSchemeFactory implements SchemeFactory {
    @Override
    public IScheme getScheme() {
        return createStandardScheme();
    }

    public SynDataStandardScheme createStandardScheme() {
        return new SynDataStandardScheme();
    }
}
