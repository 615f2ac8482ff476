/*
 * Discovery tab that routes each tapped entry, by view id, to an activity, a web page, a share
 * dialog or an external app. Section URLs and versions from the server arrive through updateItems.
 * Each version is compared with the one last stored in AppSettings to decide whether a "new" badge
 * shows, and the badges are counted into unreadCount. Opening a section stores its current
 * version, hides its badge, lowers the count and asks MainActivity to hide hints. The points entry
 * posts the student id, opens the returned URL in a web view, and tags the request so onStop can
 * cancel it.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.share.PageTarget;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RanksActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WebViewActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassHomeActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.ShareDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页面
 */
public class DiscoveryFragment extends BaseFragment implements OnClickListener {

    /**
     * Recomputed by showBadges to a value from 0 to 3 and lowered by one when a badged section is
     * opened.
     */
    public int unreadCount;
    private ImageView learnBadge, actsBadge, appsBadge;
    /**
     * Zero until updateItems supplies the server values.
     */
    private int learnVersion, actsVersion, appsVersion;
    private List<String> firstList = new ArrayList<>();

    private List<String> secondList = new ArrayList<String>();
    /**
     * Default section pages, used until updateItems replaces them.
     */
    private String learnUrl = "http://m.studysite.example/app/learn.html";
    private String actsUrl = "http://m.studysite.example/app/acts.html";
    private String appsUrl = "http://m.studysite.example/app/apps.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mLayoutView = inflater.inflate(R.layout.fragment_discovery, null);
        return mLayoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the status bar style before the views are bound.
        initSync();
        findViews();
    }

    private void findViews() {
        View layout = getView();
        learnBadge = (ImageView) layout.findViewById(R.id.study_data_remind);
        actsBadge = (ImageView) layout.findViewById(R.id.activity_area_remind);
        appsBadge = (ImageView) layout.findViewById(R.id.app_remind);
        // Every id here must exist in the layout, because a missing one makes findViewById return
        // null and the setOnClickListener call throw.
        int[] entries = {R.id.smallcalss, R.id.excellent, R.id.learn, R.id.listen, R.id.share,
                R.id.apps, R.id.activity, R.id.jifen, R.id.group_buy};
        for (int id : entries) {
            layout.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 服务器下发的各栏目地址和版本（MainConfigHandler），版本与上次查看时不同则显示“新”标记
     */
    public void updateItems(String learnUrl, int learnVersion, String actsUrl, int actsVersion,
                            String appsUrl, int appsVersion) {
        this.learnUrl = learnUrl;
        this.learnVersion = learnVersion;
        this.actsUrl = actsUrl;
        this.actsVersion = actsVersion;
        this.appsUrl = appsUrl;
        this.appsVersion = appsVersion;
        // Before findViews has run the badge views are null, so only the values are stored.
        if (learnBadge != null) {
            showBadges();
        }
    }

    private void showBadges() {
        // Reset then summed; for example, if learn and apps differ from the stored versions but
        // acts matches, the count becomes 2.
        unreadCount = 0;
        unreadCount += showBadge(learnBadge, learnVersion != AppSettings.getStudyDataVersion(activity));
        unreadCount += showBadge(actsBadge, actsVersion != AppSettings.getActivityAreaVersion(activity));
        unreadCount += showBadge(appsBadge, appsVersion != AppSettings.getNeceAppVersion(activity));
    }

    /**
     * Returns 1 or 0 so showBadges can add the results directly.
     */
    private int showBadge(ImageView badge, boolean isNew) {
        badge.setVisibility(isNew ? View.VISIBLE : View.GONE);
        return isNew ? 1 : 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initSync() {
        ViewUtils.setMiuiStatusBarDarkMode(activity);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.smallcalss:
                AppLogger.logDebug(AppSettings.getSmallClassId(activity) + "," + AppSettings.getClassStatus(activity));
                // When MainActivity exists but has not loaded class info, it triggers a fresh
                // check and stops here with a retry toast. When no instance exists, the check is
                // skipped.
                if (MainActivity.getInstance() != null && !MainActivity.getInstance().classInfoLoaded) {
                    MainActivity.getInstance().checkClassStatus();
                    ToastUtil.show(activity, "还没获取您的班级信息，请重试");
                    return;
                }
                // A stored id of -1 leads to SmallClassHomeActivity; any other id opens
                // MySmallClassActivity for that id, and each path logs its own tracking label.
                if (AppSettings.getSmallClassId(activity) == -1) {
                    SmallClassHomeActivity.start(activity);
                    EventTracker.trackToSmallClass(activity, "发现页面-->小班首页");
                } else {
                    MySmallClassActivity.launch(activity,
                            AppSettings.getSmallClassId(activity));
                    EventTracker.trackToSmallClass(activity, "发现页面-->我的小班");
                }
                break;
            case R.id.excellent:
                // Users who are not logged in are sent to RegisterActivity with argument 3 instead
                // of the ranks page.
                if (AccountManager.getInstance(activity).isLoggedIn()) {
                    RanksActivity.start(activity);
                } else {
                    RegisterActivity.start(activity,
                            3);
                }
                break;
            case R.id.learn:
                // Decrements only under the same condition that showBadges counted, which keeps
                // the count consistent. Because the version is stored right after, a second tap
                // finds them equal and does not decrement again; for example, stored 4 and server
                // 5 drops the count once, then stores 5.
                if (learnVersion != AppSettings.getStudyDataVersion(activity)) {
                    unreadCount--;
                }
                WebViewActivity.start(activity, learnUrl, "学习资料",
                        false);

                // Storing the server version makes the next showBadges call treat this section as
                // seen.
                AppSettings.setStudyDataVersion(activity, learnVersion);
                learnBadge.setVisibility(View.GONE);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().hideHints();
                }
                break;
            case R.id.listen:
                ListenAppHelper.openListenApp(activity);
                break;
            case R.id.share:
                new ShareDialog(activity,
                        PageTarget.slideMenu);
                break;
            case R.id.apps:
                // Same seen-version bookkeeping as the learn entry, applied to the apps section.
                if (appsVersion != AppSettings.getNeceAppVersion(activity)) {
                    unreadCount--;
                }
                WebViewActivity.start(activity, appsUrl, "必备应用",
                        false);

                AppSettings.setNeceAppVersion(activity, appsVersion);
                appsBadge.setVisibility(View.GONE);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().hideHints();
                }
                break;
            case R.id.activity:
                // Same bookkeeping for the activity section. Unlike the other two sections, it
                // passes true to WebViewActivity.start.
                if (actsVersion != AppSettings.getActivityAreaVersion(activity)) {
                    unreadCount--;
                }
                WebViewActivity.start(activity, actsUrl, "活动专区",
                        true);

                AppSettings.setActivityAreaVersion(activity, actsVersion);
                actsBadge.setVisibility(View.GONE);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().hideHints();
                }
                break;
            case R.id.jifen:
                launch();
                break;
            case R.id.group_buy:
                handleLogout();
                break;
        }

    }

    /**
     * 跳转到各类App的入口
     */
    private void handleLogout() {
        // Opens the market via ListenAppHelper and records a tracking event; nothing in it logs
        // the user out.
        ListenAppHelper.openWordsnetMarket(activity);
        EventTracker.trackComment(activity);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * 打开积分链接
     */
    private void launch() {
        // Logged-in users get a blocking progress dialog and a POST; others are sent to
        // registration.
        if (AccountManager.getInstance(activity)
                .isLoggedIn()) {
            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("正在进入...");
            // The dialog cannot be dismissed by an outside tap; only the success or error listener
            // closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Map<String, String> params = new HashMap<String, String>();
            // Appending "" turns the numeric student id into the String the params map requires.
            params.put("id",
                    AppSettings.getStudentId(activity) + "");
            // The "jifen" tag is what onStop uses to cancel this request.
            RequestManager.getInstance(activity).createPostRequestWithTag(
                    "http://203.0.113.10:8080/api/duiba/getloginUrl.htm", new LoginSuccessListener(
                            dialog), new LoginErrorListener(dialog), params,
                    "jifen");
        } else {
            RegisterActivity.start(activity,
                    3);
        }
    }

    /**
     * Both listeners hold the same dialog, so either outcome closes it.
     */
    private class LoginSuccessListener implements Listener<String> {
        ProgressDialog dialog;

        public LoginSuccessListener(ProgressDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onResponse(String response) {
            // Dismissed before parsing so the dialog closes even when the body is not valid JSON.
            dialog.dismiss();
            try {
                JSONObject json = new JSONObject(response);
                // Only a "code" of "200" opens the page; any other code, a missing key or
                // malformed JSON shows the same generic error toast.
                if ("200".equals(json.getString("code"))) {
                    // The "data" field is used directly as the URL of the points page.
                    WebViewActivity.start(activity,
                            json.getString("data"), "我的积分", false);
                } else {
                    ToastUtil.show(activity,
                            "发生未知错误，请稍后重试");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(activity,
                        "发生未知错误，请稍后重试");
            }
        }

    }

    private class LoginErrorListener implements ErrorListener {
        ProgressDialog dialog;

        public LoginErrorListener(ProgressDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onErrorResponse(VolleyError arg0) {
            // Any Volley failure, such as a timeout or an error status, closes the dialog and
            // shows a network-error toast.
            dialog.dismiss();
            ToastUtil.show(activity,
                    "网络异常，请稍后重试");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling by tag keeps Volley from delivering a late points response after the fragment
        // has stopped.
        RequestManager.getInstance(activity)
                .cancelRequests("jifen");
    }
}
