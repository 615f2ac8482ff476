/*
 * Opens the word database through a native routine from the key library, loaded once on class
 * load.
 */
package com.dalvelix.enterprise.tuniu.db;

import com.dalvelix.enterprise.tuniu.db.helper.WordsDatabaseHelper;

public class DatabaseKey
{
    static
    {
        System.loadLibrary("key");
    }

    public static native Object getReadableDatabase(WordsDatabaseHelper helper);
}
