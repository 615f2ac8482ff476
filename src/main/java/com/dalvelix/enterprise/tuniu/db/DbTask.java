/*
 * Unit of database work, with a callback that receives any failure.
 */
package com.dalvelix.enterprise.tuniu.db;

public interface DbTask {
	public void execute();
	public void onError(Exception e);

}
