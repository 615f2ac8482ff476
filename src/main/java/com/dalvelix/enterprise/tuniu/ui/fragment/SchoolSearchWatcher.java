/*
 * Rebuilds the fragment's school list on every change to the search box. It toggles the clear
 * button, reloads the matching schools from LocationSchoolDb for the fragment's parentId, and then
 * either flips to the empty view or installs a new adapter of school names. It reads and writes
 * the fragment's package-visible fields directly, so those must be set before any text changes.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvelix.enterprise.tuniu.adapter.BookListAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.School;
import com.dalvelix.enterprise.tuniu.db.helper.LocationSchoolDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Listen to the text search change, recreate the school list
 */
class SchoolSearchWatcher implements TextWatcher {
    final AddSchoolFragment fragment;
    SchoolSearchWatcher(AddSchoolFragment addSchoolFragment) {
        this.fragment = addSchoolFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.fragment.searchInput.getText().length() > 0) {
            this.fragment. clearButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.clearButton.setVisibility(View.INVISIBLE);
        }

        // A schoolType of 1 searches by province; any other value is passed on as the region type,
        // together with the parent id.
        if (this.fragment.schoolType == 1) {
            this.fragment.schools = LocationSchoolDb.getInstance(this.fragment.activity4).getSchoolsByProvince(this.fragment.parentId, this.fragment.searchInput.getText().toString());
        } else{
            this.fragment.schools = LocationSchoolDb.getInstance(this.fragment.activity4).getSchoolsByRegion(this.fragment.parentId, this.fragment.schoolType, this.fragment.searchInput.getText().toString());
        }

        // The flipper shows child 1 when nothing matches and child 0 when there is a list.
        if (this.fragment.schools.size() == 0) {
            this.fragment.flipper.setDisplayedChild(1);
        } else {
            this.fragment.flipper.setDisplayedChild(0);
            List<String> schoolNames = new ArrayList<String>();
            for (School school : this.fragment.schools) {
                schoolNames.add(school.getSchoolName());
            }
            // Each text change creates a new adapter instead of updating the old one.
            this.fragment.adapter = new BookListAdapter(this.fragment.activity4, schoolNames, false);
            this.fragment.listView.setAdapter(this.fragment.adapter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
