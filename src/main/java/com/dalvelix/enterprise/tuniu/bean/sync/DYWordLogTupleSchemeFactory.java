package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.SchemeFactory;

/**
 * Returns a new DYWordLogTupleScheme on every call, with no state shared between calls.
 */
class DYWordLogTupleSchemeFactory implements SchemeFactory {
	public DYWordLogTupleScheme getScheme() {
		return new DYWordLogTupleScheme();
	}
}
