/*
 * Holds two parallel sets of seven table names for degrees 0 to 6, one plain and one prefixed with
 * new_. The two sets are matched by array index.
 */
package com.dalvelix.enterprise.tuniu.db;

public interface WordTables {
    public static final String[] wordTableNames = new String[] {
	"words_fm_degree0",
	"words_fm_degree1",
	"words_fm_degree2",
	"words_fm_degree3",
	"words_fm_degree4",
	"words_fm_degree5",
	"words_fm_degree6"};
    
    public static final String[] newWordTableNames = new String[] {
	"new_words_fm_degree0",
	"new_words_fm_degree1",
	"new_words_fm_degree2",
	"new_words_fm_degree3",
	"new_words_fm_degree4",
	"new_words_fm_degree5",
	"new_words_fm_degree6"};
    
}
