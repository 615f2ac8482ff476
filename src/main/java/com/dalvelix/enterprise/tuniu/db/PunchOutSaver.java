/*
 * Inserts one punch_out_log row for each string in the dates array, keeping only the part of each
 * string before any "T".
 */
package com.dalvelix.enterprise.tuniu.db;

class PunchOutSaver implements DbTask
  {
  final VocabularyDao db;
  final String[] dates;

  PunchOutSaver ( VocabularyDao vocabularyDao, String[] strArr )
    {
    this.db = vocabularyDao;
    this.dates = strArr;
    }

  @Override
  public void execute()
    {
    for ( String str : this.dates )
      {
      String stringBuilder = new StringBuilder()
      .append( "insert into punch_out_log(date) values(" )
      .append( "?" )
      .append( ")" )
      .toString();
      // split("T")[0] keeps the text before the first T, so "abcTdef" is stored as "abc". A string
      // with no T is stored whole.
      this.db.getDbHelper().getDatabase().execSQL( stringBuilder, new Object[] { str.split( "T" )[0] } );
      }
    }

  @Override
  public void onError ( Exception exc )
    {
    exc.printStackTrace();
  }

  }
