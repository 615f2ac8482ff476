/*
 * A WebView that carries its own screen furniture: init inflates a layout with a web container, a
 * fullscreen video container, a progress bar and a top bar with close, title and menu controls. It
 * adds this view into the web container and wraps everything in a FrameLayout that callers get
 * from getLayout. Chrome and page clients, a download listener and JavaScript interfaces are bound
 * to this instance, and the interfaces are registered again before each load. The menu button
 * opens a popup of share actions whose listeners reach back into the package-visible fields. The
 * context must be an Activity.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

import java.util.Map;

/**
 * 全屏的WebView，自带关闭按钮.
 * 
 */
public class VideoWebView extends WebView
{

    /** 非全屏的容器. */
    private FrameLayout webContainer;
    /** 全屏的容器. */
    FrameLayout videoContainer;
    /** 视频播放callback. */
    WebChromeClient.CustomViewCallback customViewCallback;
    /** 视频界面. */
    View customView;
    /** 上下文. */
    Context context;
    /**
     * Supplied from outside through setHandler; null until that is called.
     */
    Handler handler;

    /**
     * Root of the inflated layout; this view already has webContainer as its parent, so callers
     * add this wrapper, from getLayout, to their hierarchy rather than the web view itself.
     */
    private FrameLayout wrapper;
    private FrameLayout inflatedLayout;
    /** view填充full screen时的配置参数. */
    static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    /** WebChromeClient. */
    private VideoChromeClient chromeClient;
    /** 顶部控制条. */
    private LinearLayout controlBar;
    /** 关闭按钮. */
    ImageView closeButton;
    /** 菜单按钮. */
    ImageView menuButton;
    ProgressBar progressBar;
    /**
     * Built by initMenu; the share listeners dismiss it after acting.
     */
    PopupWindow menuPopup;
    TextView titleText;
    /**
     * URL from the latest loadUrl call; ShareClickListener refreshes it from getUrl before
     * sharing.
     */
    String currentUrl;

    /**
     * Keeps the _VideoEnabledWebView interface to a single registration, while the two share
     * interfaces are registered on every load.
     */
    private boolean jsInterfaceAdded = false;
    
    /**
     * Default title handed to the share action; package-visible so other classes here can read or
     * change it.
     */
    String shareTitle="晨星词汇";

    /**
     * context must be an Activity, since init casts it and the close listener finishes it.
     */
    public VideoWebView(Context context)
    {
        super(context);
        init(context);

        
    }
    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    /**
     * 初始化UI布局.
     * 
     * @param context 上下文.
     */
    private void init(Context context)
    {
        this.context = context;
        Activity activity = (Activity) this.context;
        // 创建全屏容器
        wrapper = new FrameLayout(context);
        // 加入当前的view
        inflatedLayout = (FrameLayout) LayoutInflater.from(activity).inflate(
            R.layout.video_webview, null);
        this.webContainer = (FrameLayout) inflatedLayout.findViewById(R.id.web_container);
        this.videoContainer = (FrameLayout) inflatedLayout.findViewById(R.id.fullscreen_custom_content);
        this.progressBar = (ProgressBar) inflatedLayout.findViewById(R.id.progressBar);
        controlBar = (LinearLayout) inflatedLayout.findViewById(R.id.topControlBar);
        closeButton = (ImageView) inflatedLayout.findViewById(R.id.buttonClose);
        titleText = (TextView) inflatedLayout.findViewById(R.id.buttonTitle);
        menuButton = (ImageView) inflatedLayout.findViewById(R.id.buttonMenu);
        wrapper.addView(inflatedLayout, FULL_SCREEN_PARAMS);
        // 配置WebView
        chromeClient = new VideoChromeClient(this);
        // The chrome client is kept in a field because hideCustomView and the video JavaScript
        // interface use this same instance.
        setWebChromeClient(chromeClient);
        setWebViewClient(new VideoWebViewClient(this));

        WebSettings s = this.getSettings();

        s.setBuiltInZoomControls(false);
        // Pinch zoom is supported while the built-in zoom buttons stay hidden.
        s.setSupportZoom(true);
        s.setDefaultTextEncodingName("UTF-8");
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen.
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSavePassword(true);
        s.setSaveFormData(true);
        // JavaScript must be on for the interfaces from addJsInterfaces to be callable from pages.
        s.setJavaScriptEnabled(true);
        s.setPluginState(WebSettings.PluginState.ON);
        s.setGeolocationEnabled(true);
        s.setGeolocationDatabasePath("/data/data/com.example.wordapp.view/databases/");
        s.setDomStorageEnabled(true);
        
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        // 下载监听
        this.setDownloadListener(new WebDownloadListener(this));
        // Index 0 puts the web view first among webContainer's children, so its siblings there are
        // drawn above it.
        webContainer.addView(this, 0);

        /** 关闭页面. */
        closeButton.setOnClickListener(new WebViewCloseListener(this));

        // 关闭图标改变
        closeButton.setOnTouchListener(new ShareButtonTouchListener(this));

        // 菜单按钮，弹出popup菜单：分享，复制链接
        menuButton.setOnClickListener(new MenuButtonClickListener(this));
        // initMenu reads context, so it runs after context is stored above.
        initMenu();
        this.mobclickEnabled = false;// 默认是false
    }

    /**
     * 隐藏控制条.
     */
    public void hideControls()
    {
        controlBar.setVisibility(View.GONE);
    }

    /**
     * 子view.
     * 
     */
    public FrameLayout getLayout()
    {
        return this.wrapper;
    }

    /**
     * 是否正在播放视频.
     * 
     * @return 是否播放.
     */
    public boolean isCustomViewShowing()
    {
        return (this.customView != null);
    }

    /**
     * 取消全屏播放.
     */
    public void hideCustomView()
    {
        chromeClient.onHideCustomView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes to the previous page only when no custom view is showing and history exists;
        // MainActivity's share logo is reset first and the event is consumed. Every other case
        // gets the default WebView handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && customView == null && canGoBack())
        {
            if (MainActivity.getInstance() != null)
            {
                /** 重置分享图标. */
                MainActivity.getInstance().shareLogoUrl = "http://vocabshare.example/mobile/image/share_logo.png";

            }
            goBack();
            return true;
        }
        else
        {

            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void loadData(String data, String mimeType, String encoding)
    {
        // Every load path registers the interfaces before loading; loadData and
        // loadDataWithBaseURL leave currentUrl unchanged, and only the loadUrl variants set it.
        addJsInterfaces();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl,
        String data,
        String mimeType,
        String encoding,
        String historyUrl)
    {
        addJsInterfaces();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url)
    {
        this.currentUrl = url;
        addJsInterfaces();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders)
    {
        this.currentUrl = url;
        addJsInterfaces();
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * 添加用于分享的JsInterface
     */
    private void addJsInterfaces()
    {
        System.out.println(jsInterfaceAdded);

        // 重置分享图标.
        if (MainActivity.getInstance() != null)
        {
            // Each load resets MainActivity's shareLogoUrl to the default logo, so a logo set for
            // one page does not carry over to the next.
            MainActivity.getInstance().shareLogoUrl = "http://vocabshare.example/mobile/image/share_logo.png";
        }
        if (!jsInterfaceAdded)
        {
            addJavascriptInterface(new VideoJsInterface(this, chromeClient), "_VideoEnabledWebView");
            jsInterfaceAdded = true;
        }
        addJavascriptInterface(new ShareContentJsInterface(this), "sharecontent");
        addJavascriptInterface(new ShareImageJsInterface(this), "shareimageurl");
    }

    @SuppressLint("NewApi")
    private void initMenu()
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shareLinkView = inflater.inflate(R.layout.share_link, null);
        // Half the screen width wide and as tall as its content; MenuButtonClickListener uses this
        // width to place the popup.
        menuPopup =
            new PopupWindow(shareLinkView,
                (int) (ScreenUtil.getScreenWidth(context) / 2.0),
                LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        menuPopup.setFocusable(true);
        menuPopup.setTouchable(true);
        // Focusable lets the popup take key events for MenuKeyListener, and outside touches can
        // dismiss it.
        menuPopup.setOutsideTouchable(true);

        // 设置透明背景
        ColorDrawable backgroundColor = new ColorDrawable(0x000000);

        // 0x000000 has a zero alpha byte, so the background is fully transparent; PopupWindow
        // needs a non-null background to dismiss on outside touches on older platform versions.
        menuPopup.setBackgroundDrawable(backgroundColor);

        // 刷新状态
        menuPopup.update();

        // The content view must be focusable in touch mode to receive the key events
        // MenuKeyListener handles.
        shareLinkView.setFocusableInTouchMode(true);
        shareLinkView.setOnKeyListener(new MenuKeyListener(this));
        LinearLayout btnWeChat = (LinearLayout) shareLinkView.findViewById(R.id.share_wechat);
        LinearLayout btnShareFriends = (LinearLayout) shareLinkView.findViewById(R.id.share_friends);
        LinearLayout btnShareQQ = (LinearLayout) shareLinkView.findViewById(R.id.share_qq);
        LinearLayout btnShareCopy = (LinearLayout) shareLinkView.findViewById(R.id.copy_link);
        LinearLayout btnShareQQZone = (LinearLayout) shareLinkView.findViewById(R.id.share_qzone);
        LinearLayout btnShareWeibo = (LinearLayout) shareLinkView.findViewById(R.id.share_weibo);

        // Each of the six menu entries gets its own listener, all holding this web view.
        btnWeChat.setOnClickListener(new ShareClickListener(this));
        btnShareFriends.setOnClickListener(new ShareTimelineClickListener(this));
        btnShareQQZone.setOnClickListener(new ShareQZoneClickListener(this));
        btnShareWeibo.setOnClickListener(new ShareWeiboClickListener(this));
        btnShareQQ.setOnClickListener(new ShareQQClickListener(this));
        btnShareCopy.setOnClickListener(new CopyLinkClickListener(this));
    }

    /** 是否统计点击分享的行为. */
    boolean mobclickEnabled;

    /**
     * Turns share tracking on or off; init leaves it off, and ShareClickListener reads it on each
     * click.
     */
    public void setMobclick(boolean enabled)
    {
        this.mobclickEnabled = enabled;
    }
}
