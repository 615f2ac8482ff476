/*
 * Replaces the contents of the dyword_log table with the DYWordLog objects in the given list,
 * writing one insert per entry. Errors raised during execute are passed to onError, which only
 * prints the stack trace.
 */
package com.dalvelix.enterprise.tuniu.db;

import com.dalvelix.enterprise.tuniu.bean.sync.DYWordLog;

import java.util.List;

class DyWordSaver implements DbTask
  {
  final VocabularyDao db;
  final List dyWords;

  DyWordSaver ( VocabularyDao vocabularyDao, List list )
    {
    this.db = vocabularyDao;
    this.dyWords = list;
    }

  @Override
  public void execute()
    {
    // The table is cleared first, so the list replaces what was stored instead of adding to it.
    // With an empty list the table ends up empty.
    this.db.getDbHelper().getDatabase().execSQL( "delete from dyword_log" );
    for ( int i = 0; i < this.dyWords.size(); i++ )
      {
      DYWordLog dywordLog = (DYWordLog) this.dyWords.get( i );
      // Each getter is appended as a raw number in the same order as the column list: id,
      // degree_fm, time_set, then last_test_time.
      String stringBuilder = new StringBuilder()
      .append( "insert into dyword_log (dyword_id,degree_fm,time_set,last_test_time" )
      .append( ") values (" )
      .append( dywordLog.getDywordId() )
      .append( "," ).append( dywordLog.getDegreeFm() )
      .append( "," ).append( dywordLog.getTimeSet() )
      .append( "," )
      .append( dywordLog.getLastTestTime() )
      .append( ")" )
      .toString();
      this.db.getDbHelper().getDatabase().execSQL( stringBuilder );
      }
    }

  @Override
  public void onError ( Exception exc )
    {
    exc.printStackTrace();
  }

  }
