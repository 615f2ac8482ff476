/*
 * Lazily created, process-wide holder of word-book UI flags and counters, read and written through
 * plain getters and setters with no validation or persistence. The fields are package-private, so
 * classes in this package can also read them directly. Several fields, such as pageIndex,
 * refreshing, degree, completed and finished, have a setter but no getter here.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

public class WordsBookSettings {

    /**
     * Static, so the state lasts as long as the class stays loaded and outlives any single
     * activity. Nothing saves it, so a new process starts every field at false or 0.
     */
    private static WordsBookSettings instance;

    /**
     * All fields start at Java defaults: false for booleans and 0 for numbers.
     */
    boolean checked;

    boolean editMode;

    /**
     * A long with no unit fixed by this class; callers decide what the value means.
     */
    long timestamp;

    int count;

    int position;

    int total;

    boolean selectAll;

    int pageIndex;

    boolean refreshing;

    int degree;

    boolean completed;

    boolean finished;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WordsBookSettings getInstance() {
        if (instance == null) {
            instance = new WordsBookSettings();
        }
        return instance;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
