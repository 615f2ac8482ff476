/*
 * Runs a two-page pager for managing a small class. Page 0 lists current members and page 1 lists
 * people waiting to be admitted, each in an XListView with an empty-state box. instantiateItem
 * builds each page and sets the header and hint fields that fetchMembers and fetchNewPeople use,
 * so a page must exist before its fetch runs. Each server call is a tagged POST through
 * RequestManager, and its success and failure go to separate listener classes that are given this
 * adapter. The class id is read once from AppSettings when the adapter is built, while the token
 * is read again for each request.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.LoadMoreListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.PullRefreshListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.XListView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageMenbersAdapter extends PagerAdapter implements PullRefreshListener, LoadMoreListener {

	/**
	 * The constructor gives this list and newPeople to the two MembersListAdapter instances.
	 * onRefresh clears newPeople in place rather than replacing it.
	 */
	List<MySmallClassInfo.ClassMember> members = new ArrayList<MySmallClassInfo.ClassMember>();
	List<MySmallClassInfo.ClassMember> newPeople = new ArrayList<MySmallClassInfo.ClassMember>();
	Context context;
	MySmallClassInfo classInfo;
	XListView memberList;
	XListView newPeopleList;
	public LinearLayout memberHeader;
	public LinearLayout newPeopleHeader;
	public TextView memberHintText;
	public TextView newPeopleHintText;
	MembersListAdapter memberAdapter;
	MembersListAdapter newPeopleAdapter;
	MySmallClassInfo pendingClassInfo;
	/**
	 * Page index for the new-people list. onRefresh resets it to 0 and onLoadMore increments it
	 * before fetching, so the first load-more asks for page 1.
	 */
	int page = 0;
	private long classId;
	private String hxClassId;

	com.android.volley.toolbox.ImageLoader requestQueue;
	com.google.gson.Gson gson;
	
	ProgressDialog progressDialog;
	
	public ManageMenbersAdapter(Context context) {
		this.context = context;
		this.requestQueue = RequestManager.getInstance(context).getImageLoader();
		// The second argument is 0 for the member list and 1 for the new-people list, matching the
		// pager positions that use them.
		this.memberAdapter = new MembersListAdapter(this, 0, members);
		this.newPeopleAdapter = new MembersListAdapter(this, 1, newPeople);
		this.gson = new com.google.gson.Gson();
		this.progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		this.classId = AppSettings.getSmallClassId(context);
		this.hxClassId = AppSettings.getHxClassId(context);
	}
	
	public void refreshMembers(){
		memberAdapter.notifyDataSetChanged();
	}

	public void refreshNewPeople(){
		newPeopleAdapter.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There are exactly two pages. instantiateItem treats any position other than 0 as the
		// new-people page.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is identified by its root view, which is the object that instantiateItem
		// returns.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View ret = null;
		if (position == 0) {
			ret = LayoutInflater.from(context).inflate(R.layout.single_list_with_empty_box, null);
			memberList = (XListView) ret.findViewById(R.id.list_box);
			memberList.setAdapter(memberAdapter);
			memberList.setDividerHeight(DensityUtil.dpToPx(context, 1.0F));
			memberHeader = (LinearLayout) ret.findViewById(R.id.empty_layout);
			memberHintText = (TextView) ret.findViewById(R.id.empty_text);
			// Only the member page uses a separate refresh listener and has no load-more. The
			// new-people page uses this adapter for both.
			memberList.setPullRefreshEnable(new ManageMembersRefreshListener(this));
			// This call comes after the list adapter, listener and empty-box views are assigned,
			// so a load it starts finds memberHeader and memberHintText set.
			memberList.refresh();
			memberHeader.setOnClickListener(new ManageMembersDismissListener(this));
			container.addView(ret);
		} else {
			ret = LayoutInflater.from(context).inflate(R.layout.single_list_with_empty_box, null);
			newPeopleList = (XListView) ret.findViewById(R.id.list_box);
			newPeopleList.setAdapter(newPeopleAdapter);
			newPeopleHeader = (LinearLayout) ret.findViewById(R.id.empty_layout);
			newPeopleHintText = (TextView) ret.findViewById(R.id.empty_text);
			newPeopleList.setDividerHeight(DensityUtil.dpToPx(context, 1.0F));
			newPeopleList.setPullRefreshEnable(this);
			newPeopleList.setPullLoadEnable(this);
			newPeopleList.refresh();
			newPeopleHeader.setOnClickListener(new ManageMembersActionListener(this));
			container.addView(ret);
		}
		return ret;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This removes the root view from the container, but the list and header fields still
		// point at the removed views.
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return "成员";
		case 1:
			return "新人";

		default:
			// PagerAdapter's default title is null.
			return super.getPageTitle(position);
		}
	}

	@Override
	public void onLoadMore() {
		page += 1;
		fetchNewPeople();
	}

	@Override
	public void onRefresh() {
		page = 0;
		// Entries from earlier pages are dropped before page 0 is requested again.
		newPeople.clear();
		fetchNewPeople();
	}

	final void fetchMembers() {
		// The empty-state box and hint are hidden at the start of every member load. They are
		// public fields, so code outside this class can show them again.
		memberHeader.setVisibility(View.GONE);
		memberHintText.setVisibility(View.GONE);
		Map<String, String> jsons = new HashMap<String, String>();
		jsons.put("t", AppSettings.getToken(context));
		jsons.put("classId", "" + classId);
		// The response goes to MemberListResponseListener and a failure to
		// MembersListErrorListener, both bound to this adapter, under the tag "getMembers".
		RequestManager.getInstance(context).createPostRequestWithTag("http://203.0.113.10:8080/youqu/getClassInfo.htm", 
				new MemberListResponseListener(this), new MembersListErrorListener(this), jsons, "getMembers");
	}
	
	private void fetchNewPeople() {
		newPeopleHeader.setVisibility(View.GONE);
		newPeopleHintText.setVisibility(View.GONE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", AppSettings.getToken(context));
		// The page number is sent as a decimal string. This request carries only the token and
		// page, with no class id.
		params.put("page", "" + page);
		RequestManager.getInstance(context).createPostRequestWithTag("http://203.0.113.10:8080/youqu/getNewPepole.htm", 
				new NewPeopleResponseListener(this), new NewPeopleErrorListener(this), params, "getNewPeople");
	}
	
	/**
	 * Shows a confirmation dialog before removing a member. The negative button is hidden, the
	 * positive button confirms and the neutral button cancels.
	 */
	void showRemoveDialog(int memberId, String userName){
		View dialogView = LayoutInflater.from(context).inflate(R.layout.var_dialog_cn, null);
		TextView messageText = (TextView) dialogView.findViewById(R.id.message);
        LinearLayout messageEditor = (LinearLayout) dialogView.findViewById(R.id.message_editor);
        messageEditor.setVisibility(View.VISIBLE);
        messageText.setText("是否确定将其请出小班？");
        messageText.setGravity(Gravity.CENTER);
        Button negtiveActionButton = (Button) dialogView.findViewById(R.id.negative);
        negtiveActionButton.setVisibility(View.GONE);
        Button positiveActionButton = (Button) dialogView.findViewById(R.id.positive);
        positiveActionButton.setText("确定");
        Button neutralActionButton = (Button) dialogView.findViewById(R.id.neutral);
        SizedDialog dialog = new SizedDialog(context, dialogView, 
        		R.style.SizedDialogTheme, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
        // Listeners are attached after show. The confirm listener gets the dialog, userName and
        // memberId, so it can close the dialog and act on that member.
        positiveActionButton.setOnClickListener(new ConfirmRemoveListener(this, dialog, userName, memberId));
        neutralActionButton.setOnClickListener(new CancelRemoveListener(this, dialog));
	}
	
	/**
	 * Sends the removal with the current student's id as bossId, the target as userId and the
	 * stored class id. memberId is also passed to the success listener.
	 */
	final void kickOutUser(int memberId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bossId", "" + AppSettings.getStudentId(context));
		params.put("userId", "" + memberId);
		params.put("classId", "" + classId);
		AppLogger.logInfo(params.toString());

		RequestManager.getInstance(context).createPostRequestWithTag("http://203.0.113.10:8080/youqu/removedUser.htm", 
				new MemberKickoutListener(this, memberId), new ManageMembersErrorListener(this), params, "kickout");
	}
	
	/**
	 * action is sent under the key "type" and also passed to both listeners, so they know which
	 * answer was sent. Unlike the fetches, this request carries no token.
	 */
	void respondToJoinRequest(int memberId, int action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("classId", "" + classId);
		params.put("userId", "" + memberId);
		params.put("type", "" + action);
		AppLogger.logInfo(params.toString());
		
		RequestManager.getInstance(context).createPostRequestWithTag("http://203.0.113.10:8080/youqu/checkAgreeOrRefuse.htm",
				new JoinRequestResponseListener(this, action, memberId), 
				new JoinRequestErrorListener(this, action), params, "checkAgreeOrRefuse");
	}
}
