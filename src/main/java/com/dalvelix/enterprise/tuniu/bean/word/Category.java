/*
 * Holds a category's id and name, built directly or from a cursor row's category_id and
 * category_name columns. The count starts at zero and is filled in later through setCount.
 */
package com.dalvelix.enterprise.tuniu.bean.word;

import android.database.Cursor;

public class Category {

    private int id, count;
    private String name;

    /**
     * The cursor must already be positioned on a row that has both columns.
     */
    public Category(Cursor cursor) {
        this(cursor.getInt(cursor.getColumnIndex("category_id")),
                cursor.getString(cursor.getColumnIndex("category_name")));
    }

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
