/*
 * Hands out a new SyncAckStandardScheme instance on every getScheme call.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.SchemeFactory;

class StandardSchemeFactory implements SchemeFactory {
    public SyncAckStandardScheme getScheme() {
      return new SyncAckStandardScheme();
    }
  }
