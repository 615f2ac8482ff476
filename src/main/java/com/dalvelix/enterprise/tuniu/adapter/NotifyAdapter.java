/*
 * Runs a two-page pager. Page 0 is a list of personal notifications with pull-to-refresh and
 * load-more, and page 1 is a VideoWebView that shows whatever URL showUrl last loaded. The adapter
 * is its own refresh and load-more listener and pages through the message endpoint by page number.
 * Results go to NotifyLoadResponseListener or NotifyLoadErrorListener, which work with notifyItems
 * and the public empty-state fields. It also sends join approve or refuse answers and message
 * status updates, each with its own listener pair.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.PersonalNotify;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.view.VideoWebView;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.LoadMoreListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.PullRefreshListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.XListView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyAdapter extends PagerAdapter implements PullRefreshListener, LoadMoreListener {

	XListView notifyList;
	Context context;
	NotifyListAdapter notifyAdapter;
	int page;

	com.android.volley.toolbox.ImageLoader requestQueue;
	com.google.gson.Gson gson;
	PersonalNotify notifyData;
	ProgressDialog progressDialog;
	/**
	 * Backing data for the notification list, emptied on every refresh.
	 */
	List<PersonalNotify.PersonalNotifyItem> notifyItems = new ArrayList<PersonalNotify.PersonalNotifyItem>();
	/**
	 * Read from settings at construction. respondToJoinRequest takes its own classId parameter,
	 * which hides this field.
	 */
	long classId;
	private String hxClassId;
	private View contentView;
	
	public LinearLayout emptyLayout;
	public TextView emptyText;
	private VideoWebView webPage;
	
	public NotifyAdapter(Context context) {
		this.context = context;
		// The web view is created once here, so showUrl can be called before page 1 exists. The
		// same layout is added again each time page 1 is instantiated.
		webPage = new VideoWebView(context);
		webPage.hideControls();
		this.requestQueue = RequestManager.getInstance(context).getImageLoader();
		this.notifyAdapter = new NotifyListAdapter(this);
		this.gson = new com.google.gson.Gson();
		page = 0;
		this.progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		this.classId = AppSettings.getSmallClassId(context);
		this.hxClassId = AppSettings.getHxClassId(context);
	}
	
	public void showUrl(String url){
		webPage.loadUrl(url);
	}

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override 
    public Object instantiateItem(ViewGroup container, int position){

        if(position == 0){
        	this.contentView = LayoutInflater.from(context).inflate(R.layout.single_list_with_empty_box, null);
        	notifyList = (XListView) this.contentView.findViewById(R.id.list_box);
        	notifyList.setAdapter(notifyAdapter);
        	emptyLayout = (LinearLayout) this.contentView.findViewById(R.id.empty_layout);
        	emptyText = (TextView) this.contentView.findViewById(R.id.empty_text);
        	// Tapping the empty-state box goes to RetryClickListener.
        	emptyLayout.setOnClickListener(new RetryClickListener(this));
        	container.addView(contentView);
        	notifyList.setPullRefreshEnable(this);
        	notifyList.setPullLoadEnable(this);
        	// refresh runs after emptyLayout and emptyText are assigned, because
        	// fetchNotifications touches both.
        	notifyList.refresh();
        	return contentView;
        }else{
      	    // The web view's layout is the page object, so destroyItem removes that same view.
      	    container.addView(this.webPage.getLayout());
      	    return this.webPage.getLayout();
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View)object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch(position){
        case 0:
                return "个人消息";
        case 1:
        		return "系统通知";
        default:
                return super.getPageTitle(position);
        }
    }

	@Override
	public void onLoadMore() {
		// The page number is increased before fetching, so the first load-more requests page 1.
		page += 1;
		fetchNotifications();
	}
	
	@Override
	public void onRefresh() {
		page = 0;
		notifyItems.clear();
		// The list view is told the list is empty right after clearing, before page 0 is
		// requested.
		notifyAdapter.notifyDataSetChanged();
		fetchNotifications();
	}
	
	private void fetchNotifications() {
		emptyLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		Map<String, String> params = new HashMap<String, String>();
    	// Notifications are requested by the current student id and page number, with no token.
    	params.put("userId", "" + AppSettings.getStudentId(context));
    	params.put("page",  "" + page);
    	RequestManager.getInstance(context).createPostRequestWithTag("http://203.0.113.10:8080/youqu/getNewMessage.htm", 
    			new NotifyLoadResponseListener(this), 
    			new NotifyLoadErrorListener(this), params, "getNotifyList");
	}
	
	/**
	 * The type and the item's list position are passed to the success listener, and only the type
	 * to the error listener.
	 */
	final void respondToJoinRequest(int userId, int type, long classId, int position){
		Map<String, String> params = new HashMap<String, String>();
		params.put("classId", "" + classId);
		params.put("userId", "" + userId);
		params.put("type", "" + type);
		AppLogger.logInfo(params.toString());
		
		RequestManager.getInstance(context).createPostRequestWithTag("http://203.0.113.10:8080/youqu/checkAgreeOrRefuse.htm",
				new ApproveResponseListener(this, type, position), 
				new ApproveErrorListener(this, type), params, "checkAgreeOrRefuse");
	}

	/**
	 * aId is sent as receiverId and bId as senderId, and messageId is sent under the key "type".
	 */
	final void updateMessageStatus(int aId, int bId, int messageId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("receiverId", "" + aId);
		params.put("senderId", "" + bId);
		params.put("type", "" + messageId);
		AppLogger.logInfo(params.toString());
		
		RequestManager.getInstance(context).createPostRequestWithTag("http://203.0.113.10:8080/youqu/udpateMessageStatus.htm",
				new UpdateResponseListener(this), new UpdateErrorListener(this), 
				params, "updateMessageState");
	}
}
