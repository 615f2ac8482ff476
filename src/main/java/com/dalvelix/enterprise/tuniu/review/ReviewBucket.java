/*
 * Review ranges, in queue order, that ReviewScheduler.bucketOf assigns to a queue position.
 */
package com.dalvelix.enterprise.tuniu.review;

public enum ReviewBucket {
	TODAY,
	IN_3_DAYS,
	IN_7_DAYS,
	AFTER_7_DAYS,
}
