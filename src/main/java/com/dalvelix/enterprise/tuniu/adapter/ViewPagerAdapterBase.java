/*
 * Gives pager-style adapters a ViewGroup entry point for each page call. Subclasses must override
 * instantiateItem and destroyItem for View, which otherwise throw UnsupportedOperationException,
 * and must supply getCount and isViewFromObject. startUpdate, setPrimaryItem, finishUpdate and
 * restoreState do nothing by default, and saveState returns null. Observers are kept in a
 * DataSetObservable.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

//===============================================================================================
//参照android的ViewPageAdapter, ViewGroup的函数入口转交给以View为参数的函数入口.
//===============================================================================================
public abstract class ViewPagerAdapterBase
{
    private DataSetObservable observers = new DataSetObservable();

    public void startUpdate(ViewGroup container)
    {
        startUpdate((View) container);
    }

    public Object instantiateItem(ViewGroup container, int position)
    {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object)
    {
        destroyItem((View) container, position, object);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        setPrimaryItem((View) container, position, object);
    }

    public void finishUpdate(ViewGroup container)
    {
        finishUpdate((View) container);
    }

    public void startUpdate(View view)
    {

    }

    public Object instantiateItem(View view, int position)
    {
        // Reached whenever a container asks for a page, so a subclass that does not override this
        // fails at the first page request.
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(View view, int position, Object object)
    {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(View view, int position, Object object)
    {

    }

    public void finishUpdate(View view)
    {

    }

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object o);

    public Parcelable saveState()
    {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader)
    {

    }

    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(Object object)
    {
        return -1;
    }

    /**
     * Registration goes straight to DataSetObservable, which rejects a null or an already
     * registered observer with an exception.
     */
    public void registerDataSetObserver(DataSetObserver observer)
    {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        observers.unregisterObserver(observer);
    }
}
