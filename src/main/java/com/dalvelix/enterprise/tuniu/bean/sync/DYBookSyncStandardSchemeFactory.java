/*
 * Returns a new DYSynDataStandardScheme on every call, with no state shared between calls.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import org.apache.thrift.scheme.SchemeFactory;

class DYBookSyncStandardSchemeFactory implements SchemeFactory {
	public DYSynDataStandardScheme getScheme() {
		return new DYSynDataStandardScheme();
	}
}
