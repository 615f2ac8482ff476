/*
 * Shows one level of a school picker and moves the host AddSchoolActivity on when a row is tapped.
 * The five-argument constructor fixes the level, parent id, school type and select mode.
 * onCreateView fills the list in one of three ways: fixed education labels, rows read from
 * LocationSchoolDb for the province, city and district levels, or a network request for schools. A
 * tap stores the row index or location id in the activity's cityId or schoolId, sets its step to
 * the next level and calls showCurrentFragment, so each level is a new fragment that reads
 * parentId. At the school level the choice is either returned as the activity result or, in select
 * mode, used for a further request.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.BookListAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.Location;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.School;
import com.dalvelix.enterprise.tuniu.db.helper.LocationSchoolDb;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.network.SchoolManager;
import com.dalvelix.enterprise.tuniu.ui.activity.AddSchoolActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.PickerLevel;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AddSchoolFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public PickerLevel level;
	AddSchoolActivity activity4;
	int schoolType;
	ListView listView;
	EditText searchInput;
	ImageView clearButton;
	private LinearLayout resultContainer;
	ViewFlipper flipper;
	List<School> schools;
	private boolean selectMode;
	School selectedSchool;
	public int parentId;
	private List<Location> locations;

	BookListAdapter adapter = null;
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findViews must run before setupAdapter, which uses listView, searchInput and
		// clearButton.
		rootView = inflater.inflate(R.layout.fg_add_school, null);
		findViews();
		setupAdapter();
		return rootView;
	}

	private void setupAdapter() {
		// A switch on a null enum throws NullPointerException, so level must be assigned before
		// the view is created; the no-argument constructor leaves it null.
		switch (level) {
		case EDU:
			List<String> eduLevels = new ArrayList<String>();
			eduLevels.add("大学及以上");
			eduLevels.add("高中");
			eduLevels.add("中专技校");
			eduLevels.add("初中");
			adapter = new BookListAdapter(activity4, eduLevels, false);
			break;
		case PRO:
			// locations is kept in a field so that onItemClick can map a row position back to a
			// location id.
			locations = LocationSchoolDb.getInstance(activity4).getProvinces();
			List<String> pros = new ArrayList<String>();
			for (Location location : locations) {
				pros.add(location.getName());
			}
			adapter = new BookListAdapter(activity4, pros, false);
			break;
		case CITY:
			List<String> cities = new ArrayList<String>();
			locations = LocationSchoolDb.getInstance(activity4).getCities(parentId);
			for (Location location : locations) {
				cities.add(location.getName());
			}
			adapter = new BookListAdapter(activity4, cities, false);
			break;
		case DIS:
			// A parentId of 4 or less is looked up as a province, and anything larger as a city.
			if (parentId <= 4) {
				locations = LocationSchoolDb.getInstance(activity4).getRegionsByProvince(parentId);
			} else {
				locations = LocationSchoolDb.getInstance(activity4).getRegionsByCity(parentId);
			}

			List<String> disLocations = new ArrayList<String>();
			for (Location location : locations) {
				disLocations.add(location.getName());
			}
			adapter = new BookListAdapter(activity4, disLocations, false);
			break;
		case SCHOOL:
			// This case leaves adapter unchanged; showSchools is what later installs a school
			// adapter.
			loadSchools(schoolType, parentId);
			break;
		default:
			break;
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		searchInput.addTextChangedListener(searchWatcher);
		clearButton.setOnClickListener(new SchoolClearClickListener(this));

	}
	

	private void findViews() {
		resultContainer = (LinearLayout) rootView.findViewById(R.id.ll_search_result);
		searchInput = (EditText) rootView.findViewById(R.id.et_search);
		clearButton = (ImageView) rootView.findViewById(R.id.iv_clear_search);
		listView = (ListView) rootView.findViewById(R.id.lv_school_list);
		flipper = (ViewFlipper) rootView.findViewById(R.id.flipper1);
	}
	
	public AddSchoolFragment() {	
	}
	public AddSchoolFragment(AddSchoolActivity activity,
			PickerLevel level, int parentId, int schoolType, boolean selectMode) {
		super();
		this.activity4=activity;
		this.level = level;
		this.parentId = parentId;
		this.schoolType = schoolType;
		this.selectMode = selectMode;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (level) {
		case EDU:
			// The four education rows, positions 0 to 3, are stored as 1 to 4, so the third row
			// gives 3.
			activity4.cityId = position + 1;
			activity4.step = PickerLevel.PRO;
			activity4.showCurrentFragment();
			break;
		case PRO:
			activity4.schoolId = locations.get(position).getId();			
			// School type 1 skips straight from province to school.
			if (schoolType == 1) {
				activity4.step = PickerLevel.SCHOOL;
			} else {
				// Compares the adapter's row id, not the position: ids below 4 go to the district
				// level and the rest to the city level.
				if (id < 4) {
					activity4.step = PickerLevel.DIS;
				} else {
					activity4.step = PickerLevel.CITY;
				}
			}
			activity4.showCurrentFragment();
			break;
		case CITY:
			activity4.schoolId = locations.get(position).getId();
			List<Location> regions = LocationSchoolDb.getInstance(activity4).getRegionsByCity(activity4.schoolId);
			// A city whose only region is named with the literal text "null" skips the district
			// level.
			if (regions.size() == 1 && regions.get(0).getName().equals("null")) {
				activity4.step = PickerLevel.SCHOOL;
			} else {
				activity4.step = PickerLevel.DIS;
			}			
			activity4.showCurrentFragment();
			break;
		case DIS:
			activity4.schoolId = locations.get(position).getId();
			activity4.step = PickerLevel.SCHOOL;
			activity4.showCurrentFragment();
			break;
		case SCHOOL:
			// schools comes from the last showSchools call, so positions match the school adapter.
			selectedSchool = schools.get(position);
			if (selectMode) {
				loadSchoolsById(selectedSchool.getId());
			} else {
				Intent intent = new Intent();
				intent.putExtra("result_schoolID", selectedSchool.getId());
				intent.putExtra("result_schoolName", selectedSchool.getSchoolName());
				// Returns result code 4 with the chosen school's id and name as extras, then
				// closes the picker.
				activity4.setResult(4, intent);
				activity4.finish();
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Created during field initialization with this fragment; setupAdapter attaches it to the
	 * search box.
	 */
	TextWatcher searchWatcher = new SchoolSearchWatcher(this);

	/**
	 * A null list is ignored and the previous schools stay. Otherwise the list and its names
	 * replace the adapter, and the result area is made visible.
	 */
	void showSchools(List<School> schools) {
		if (schools == null) return;
		this.schools = schools;
		ArrayList<String> tmpAdapter = new ArrayList<String>();
		for (School school : schools) {
			tmpAdapter.add(school.getSchoolName());

		}
		adapter = new BookListAdapter(activity4, tmpAdapter, false);
		listView.setAdapter(adapter);
		resultContainer.setVisibility(View.VISIBLE);
	}

	Handler locationHandler = new SchoolDataHandler(this);

	protected void loadSchools(int schoolType, int sublocationId) {
		// Sends a message with what 0 to the same handler that is then given to the request.
		locationHandler.sendMessage(locationHandler.obtainMessage(0));
		// The request uses the field schoolType together with the sublocationId argument.
		SchoolManager.getInstance(activity)
				.requestSchoolList(this.schoolType, sublocationId, locationHandler);
	}

	Handler schoolHandler = new SchoolSaveHandler(this);

	protected void loadSchoolsById(int schoolId) {
		// As in loadSchools, the what-0 message goes to the handler before the request that
		// reports back to it.
		schoolHandler.sendMessage(schoolHandler.obtainMessage(0));
		AccountManager.getInstance(activity).fetchAchievements(schoolId, schoolHandler);
	}
}
