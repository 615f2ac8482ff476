/*
 * Contract for turning the current row of a database Cursor into one object.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.database.Cursor;

public interface CursorMapper {
	
	public Object mapCursor(Cursor c);

}
