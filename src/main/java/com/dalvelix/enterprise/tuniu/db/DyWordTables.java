/*
 * Holds two parallel sets of six table names for degrees 0 to 5. The plain set and the
 * new_-prefixed set are matched by array index.
 */
package com.dalvelix.enterprise.tuniu.db;

public interface DyWordTables {
    public static final String[] dyWordTableNames = new String[] {
	    "dywords_fm_degree0",
	    "dywords_fm_degree1",
	    "dywords_fm_degree2",
	    "dywords_fm_degree3",
	    "dywords_fm_degree4",
	    "dywords_fm_degree5"
    };

    /**
     * Same order as dyWordTableNames, so index n names the new table for the same degree.
     */
    public static final String[] newDyWordTableNames = new String[] {
	    "new_dywords_fm_degree0",
	    "new_dywords_fm_degree1",
	    "new_dywords_fm_degree2",
	    "new_dywords_fm_degree3",
	    "new_dywords_fm_degree4",
	    "new_dywords_fm_degree5"
    };
    

}
