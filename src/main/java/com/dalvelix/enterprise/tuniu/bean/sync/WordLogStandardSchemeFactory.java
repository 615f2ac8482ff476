/*
 * Hands out a fresh WordLogStandardScheme on each getScheme call, so callers never share a scheme
 * instance.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class WordLogStandardSchemeFactory implements SchemeFactory {
  @Override
public IScheme getScheme() {
    return createScheme();
  }

  public WordLogStandardScheme createScheme() {
    return new WordLogStandardScheme();
  }
}
