/*
 * Enumerates two entry points: after a punch-out, or the main activity.
 */
package com.dalvelix.enterprise.tuniu.bean.share;

public enum PunchEntry {

	forPunchout,
	
	forMainActivity,

}
