package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.SchemeFactory;

/**
 * Returns a new DYWordLogStandardScheme on every call, with no state shared between calls.
 */
class DYWordLogStandardSchemeFactory implements SchemeFactory {
	public DYWordLogStandardScheme getScheme() {
		return new DYWordLogStandardScheme();
	}
}
