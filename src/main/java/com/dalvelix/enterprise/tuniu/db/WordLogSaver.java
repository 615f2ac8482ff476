/*
 * Replaces every row of words_log with the WordLog objects in the given list. It clears the table,
 * then inserts one row per entry, writing all thirteen fields as raw numbers. Errors have their
 * stack trace printed by onError and nothing else.
 */
package com.dalvelix.enterprise.tuniu.db;

import com.dalvelix.enterprise.tuniu.bean.sync.WordLog;

import java.util.List;

class WordLogSaver implements DbTask
  {
  final VocabularyDao db;
  final List logs;

  WordLogSaver ( VocabularyDao vocabularyDao, List list )
    {
    this.db = vocabularyDao;
    this.logs = list;
    }

  @Override
  public void execute()
    {
    // Clearing first makes the list the whole new content of the table. An empty list leaves
    // words_log empty.
    this.db.getDbHelper().getDatabase().execSQL( "delete from words_log" );
    for ( int i = 0; i < this.logs.size(); i++ )
      {
      WordLog wordLog = (WordLog) this.logs.get( i );
      // The values follow the column list exactly. time_forget comes from getForget_time and
      // time_lock from getLock_time, whose names do not mirror the columns, so a reorder here has
      // to be matched in both places.
      String stringBuilder = new StringBuilder()
      .append( "insert into words_log (index_word_id,time_set,degree_fm,voice_degree_fm,last_huanbo_time,sense_degree_fm,last_test_time,time_forget,time_lock,next_test_time,test_count,difficulty,search_sign" )
      .append( ") values (" )
      .append( wordLog.getIndex_word_id() )
      .append( "," ).append( wordLog.getTime_set() )
      .append( "," ).append( wordLog.getDegree_fm() )
      .append( "," )
      .append( wordLog.getVoice_degree_fm() )
      .append( "," ).append( wordLog.getLast_huanbo_time() )
      .append( "," ).append( wordLog.getSense_degree_fm() )
      .append( "," )
      .append( wordLog.getLast_test_time() )
      .append( "," ).append( wordLog.getForget_time() )
      .append( "," ).append( wordLog.getLock_time() )
      .append( "," )
      .append( wordLog.getNext_test_time() )
      .append( "," ).append( wordLog.getTest_count() )
      .append( "," ).append( wordLog.getDifficulty() )
      .append( "," )
      .append( wordLog.getSearch_sign() )
      .append( ")" )
      .toString();
      // Each row is its own statement. If one fails, the rows before it stay written, and the
      // delete above has already run.
      this.db.getDbHelper().getDatabase().execSQL( stringBuilder );
      }
    }

  @Override
  public void onError ( Exception exc )
    {
    exc.printStackTrace();
  }

  }
