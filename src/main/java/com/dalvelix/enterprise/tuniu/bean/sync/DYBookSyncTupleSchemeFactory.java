package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.SchemeFactory;

/**
 * Returns a new DYBookSyncTupleScheme on every call, with no state shared between calls.
 */
class DYBookSyncTupleSchemeFactory implements SchemeFactory {
	public DYBookSyncTupleScheme getScheme() {
		return new DYBookSyncTupleScheme();
	}
}
