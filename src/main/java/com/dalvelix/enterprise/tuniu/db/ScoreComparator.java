/*
 * Orders Word objects by getLevelMin, with higher values first. The stored VocabularyDao is never
 * used in the comparison.
 */
package com.dalvelix.enterprise.tuniu.db;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;

import java.util.Comparator;

class ScoreComparator implements Comparator<Word>
  {
  final VocabularyDao db;

  ScoreComparator ( VocabularyDao vocabularyDao )
    {
    this.db = vocabularyDao;
    }

  @Override
  public int compare ( Word word, Word word2 )
    {
    return compareScores( word, word2 );
  }

  // Descending order
  public int compareScores ( Word d, Word d2 )
    {
    // For level values 5 and 2, 2 - 5 gives -3, so the word with 5 sorts ahead.
    return d2.getLevelMin() - d.getLevelMin();
  }
  }
