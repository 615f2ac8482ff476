/*
 * Turns each row of the cursor into a BookInfo built from its book_id, name and word_count columns
 * and appends it to the manager's wordBooks list. The mapper works only by that side effect and
 * hands back no value.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.database.Cursor;

import com.dalvelix.enterprise.tuniu.bean.exam.BookInfo;

class BookLoader implements CursorMapper
  {
  final WordDataManager store;

  BookLoader ( WordDataManager wordDataManager )
    {
    this.store = wordDataManager;
    }

  @Override
  public Object mapCursor ( Cursor cursor )
    {
    while ( cursor.moveToNext() )
      {
      BookInfo bookInfo = new BookInfo();
      bookInfo.setBookId( cursor.getInt( cursor.getColumnIndex( "book_id" ) ) );
      bookInfo.setBookName( cursor.getString( cursor.getColumnIndex( "name" ) ) );
      bookInfo.setWordCount( cursor.getInt( cursor.getColumnIndex( "word_count" ) ) );
      this.store.wordBooks.add( bookInfo );
      }
    // The result is null because the books are already in store.wordBooks, and the cursor is left
    // past its last row.
    return null;
  }

  }
