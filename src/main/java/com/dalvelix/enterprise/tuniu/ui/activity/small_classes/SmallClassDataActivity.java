/*
 * Shows and edits one small class's profile (logo, name, level, description, rule and tags),
 * received as intent extras from start and handed back to the caller with result code 256 when
 * Back is pressed. initViews must run before initData, which reads the extras, hides the edit
 * icons for non-monitors and fills the views through fillInfo. A text field becomes editable when
 * its edit icon is tapped, and it is submitted through ClassInfoEditor once dispatchTouchEvent
 * sees a touch outside it. Tags are created and deleted with POST requests through RequestManager.
 * The type 2 school tag is held in schoolTag and shown in tagText, while the other tags live in
 * the tags list that ClassTagAdapter displays. Quitting the class is confirmed in a dialog and
 * then sent as another POST.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.ClassTagAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.callback.OnBitmapLoadedListener;
import com.dalvelix.enterprise.tuniu.callback.OnPopupShowListener;
import com.dalvelix.enterprise.tuniu.callback.OnSimpleCallback;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.ClassInfoEditor;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.AddSchoolDialog;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.view.RoundImageView;
import com.dalvelix.enterprise.tuniu.ui.view.WrapContentGridView;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.BaseTagView;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.ClassTagView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.AvatarPicker;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小班资料页
 */
public class SmallClassDataActivity extends WordBaseActivity implements
        View.OnClickListener, OnSimpleCallback, OnBitmapLoadedListener,
        OnPopupShowListener {

    private Button quitButton;
    RoundImageView logoView;
    TextView tagText;
    private ViewFlipper logoFlipper;
    private EditText nameEdit, descEdit, ruleEdit;
    private TextView levelText;
    private RelativeLayout tagContainer;
    private ImageView systemIcon, nameEditIcon, descEditIcon, ruleEditIcon, tagToggleIcon;
    private WrapContentGridView tagGrid;
    private MySmallClassInfo classInfo;
    private int classId;
    MySmallClassInfo.ClassTag schoolTag;
    List<MySmallClassInfo.ClassTag> tags;
    ClassTagAdapter tagAdapter;
    private AddSchoolDialog tagPopup;
    private AvatarPicker badgeDialog;
    private boolean isMonitor;
    int monitorUid;
    private final int maxNameLength = 10, maxRuleLength = 100, maxDescLength=200;

    /**
     * Opens the page with startActivityForResult and request code 256, the same code
     * finishWithResult sets. The context must be an Activity or the cast throws
     * ClassCastException. The extra keys must match the ones initData reads.
     */
    public static void start(Context context, MySmallClassInfo classInfo, boolean isMonitor, int monitorUid) {
        Intent intent = new Intent(context, SmallClassDataActivity.class);
        intent.putExtra("mySmallClassInfo", classInfo);
        intent.putExtra("isMonitor", isMonitor);
        intent.putExtra("monitorUid", monitorUid);
        ((Activity) context).startActivityForResult(intent, 256);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because findViewById needs the inflated
        // layout, and initData in turn needs the views those lookups assign.
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setTitleText("小班资料");
        setContentView(R.layout.activity_small_class_data_page);
        initViews();
        initData();
    }

    private void initViews() {
        logoView = (RoundImageView) findViewById(R.id.sc_iv_head);
        nameEdit = (EditText) findViewById(R.id.sc_et_name);
        levelText = (TextView) findViewById(R.id.sc_tv_level);
        systemIcon = (ImageView) findViewById(R.id.sc_iv_system);
        nameEditIcon = (ImageView) findViewById(R.id.sc_iv_editName);
        logoFlipper = (ViewFlipper) findViewById(R.id.sc_vf_head);
        tagContainer = (RelativeLayout) findViewById(R.id.sc_ll_tags_container);
        descEdit = (EditText) findViewById(R.id.sc_et_desc);
        descEditIcon = (ImageView) findViewById(R.id.sc_iv_editDesc);
        ruleEdit = (EditText) findViewById(R.id.sc_et_rule);
        ruleEditIcon = (ImageView) findViewById(R.id.sc_iv_editRule);
        tagText = (TextView) findViewById(R.id.sc_tv_school);
        tagToggleIcon = (ImageView) findViewById(R.id.sc_iv_edit);
        tagGrid = (WrapContentGridView) findViewById(R.id.sc_gv_tags);
        quitButton = (Button) findViewById(R.id.sc_btn_quit);
    }

    private void initData() {
        // The class info extra is required: if it is missing, classInfo is null and the next line
        // throws NullPointerException. classId caches cid for every later request.
        classInfo = (MySmallClassInfo) getIntent().
                getSerializableExtra("mySmallClassInfo");
        classId = classInfo.classinfo.cid;
        isMonitor = getIntent().getBooleanExtra("isMonitor", false);
        // isMonitor defaults to false, which keeps the four edit icons hidden and makes logo taps
        // do nothing in onClick. monitorUid defaults to -1.
        monitorUid = getIntent().getIntExtra("monitorUid", -1);
        if (!isMonitor) {
            // INVISIBLE rather than GONE keeps each icon's space in the layout.
            nameEditIcon.setVisibility(View.INVISIBLE);
            descEditIcon.setVisibility(View.INVISIBLE);
            ruleEditIcon.setVisibility(View.INVISIBLE);
            tagToggleIcon.setVisibility(View.INVISIBLE);
        }
        fillInfo();
        logoView.setOnClickListener(this);
        nameEditIcon.setOnClickListener(this);
        systemIcon.setOnClickListener(this);
        descEditIcon.setOnClickListener(this);
        ruleEditIcon.setOnClickListener(this);
        tagToggleIcon.setOnClickListener(this);
        tagText.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        // Typing is capped at 10 characters for the name, 200 for the description and 100 for the
        // rule.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
        descEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDescLength)});
        ruleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxRuleLength)});
        setOnSlideFinishListener(new SmallClassDataRefreshClickListener(this));
    }

    private void fillInfo() {
        loadLogo();
        nameEdit.setText(classInfo.classinfo.name);
        levelText.setText("Lv." + classInfo.classinfo.level);
        // A null description or rule leaves the field as the layout defines it. The "" + prefix
        // only turns the value into a String.
        if (classInfo.classinfo.description != null)
            descEdit.setText("" + classInfo.classinfo.description);
        if (classInfo.classinfo.rule != null)
            ruleEdit.setText("" + classInfo.classinfo.rule);
        fillTags();
    }

    private void fillTags() {
        // tags is the same list object as classInfo.tags, so removing the school tag here, and
        // later adding or deleting tags, also changes the info that finishWithResult returns.
        tags = classInfo.tags;
        if (tags!=null){
            // An explicit Iterator lets the loop remove entries without a
            // ConcurrentModificationException. If several type 2 tags exist, each one is removed
            // and the last one stays in schoolTag.
            for (Iterator<MySmallClassInfo.ClassTag> iterator = tags.iterator(); iterator.hasNext(); ) {
                MySmallClassInfo.ClassTag tag = iterator.next();
                // the school tag is shown on its own, not in the grid
                if (tag.type==2){
                    tagText.setText("" + tag.tagName);
                    tagText.setVisibility(View.VISIBLE);
                    schoolTag = tag;
                    iterator.remove();
                }
            }
            // The adapter receives the list after the school tag is taken out. When classInfo.tags
            // is null, no adapter is created and tagAdapter stays null, which is why onClick and
            // dispatchTouchEvent check it.
            tagAdapter = new ClassTagAdapter(this, tags, this, this);
            tagGrid.setExpanded(true);
            tagGrid.setAdapter(tagAdapter);
        }
    }

    /**
     * Loads the logo with Volley's ImageLoader. onResponse can fire immediately with a null bitmap
     * before the download finishes, hence the null check. A null logoUrl skips the request and
     * keeps the default image.
     */
    private void loadLogo() {
        ImageLoader imageLoader = RequestManager.getInstance(this).getImageLoader();
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    logoView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
        String icon = classInfo.classinfo.logoUrl;
        if (icon != null) {
            imageLoader.get(icon, listener);
        }
    }

    /**
     * Views are matched by identity. The btn_set_sure check sits outside the else-if chain, so any
     * clicked view with that id dismisses tagPopup, if it exists, and opens the custom tag dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == logoView) {
            if (isMonitor) {
                // The picker is kept in badgeDialog so that onActivityResult can forward its
                // results to it, and this activity receives the new bitmap through onBitmapLoaded.
                badgeDialog = new AvatarPicker(this, "修改徽章", logoFlipper, logoView, classInfo.classinfo.cid + "", this);
                badgeDialog.showPickerDialog();
            }

        } else if (v == nameEditIcon) {
            // The icon stays hidden while the field is being edited; onEditIconClick shows it
            // again after submitting.
            nameEditIcon.setVisibility(View.INVISIBLE);
            focusEditText(nameEdit);
        } else if (v == systemIcon) {
            startActivity(new Intent(this, SmallClassSystemActivity.class));
        } else if (v == descEditIcon) {
            descEditIcon.setVisibility(View.INVISIBLE);
            focusEditText(descEdit);
        } else if (v == ruleEditIcon) {
            ruleEditIcon.setVisibility(View.INVISIBLE);
            focusEditText(ruleEdit);
        } else if (v == tagToggleIcon) {
            // tagText's enabled flag doubles as the tag edit-mode flag. Toggling it together with
            // the adapter keeps the two in step, and dispatchTouchEvent relies on the flag to
            // leave edit mode.
            tagText.setEnabled(!tagText.isEnabled());
            if (tagAdapter != null)
                tagAdapter.toggleEditMode();
        } else if (v == quitButton) {
            showQuitDialog();
        } else if (v == tagText){
            // Tapping the school tag deletes it only in edit mode and only if one exists.
            if (tagText.isEnabled() && schoolTag !=null){
                deleteTag(schoolTag);
            }
        }
        if (v.getId() == R.id.btn_set_sure) {
            if (tagPopup!=null)
                tagPopup.dismissDialog();
            showNewTagDialog();
        }
    }

    /**
     * Makes the field focusable again, because dispatchTouchEvent turns focusability off when
     * editing ends. setSelection(length) puts the cursor after the last character.
     */
    private void focusEditText(EditText destEditText){
        destEditText.setFocusable(true);
        destEditText.setFocusableInTouchMode(true);
        destEditText.requestFocus();
        destEditText.setSelection(destEditText.length());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks RequestManager to cancel this activity's pending requests when the page stops being
        // visible.
        RequestManager.getInstance(this).cancelActivityRequests();
    }

    /**
     * Acts only on ACTION_DOWN, and always passes the event on to super, so the touched view still
     * gets its click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                // a touch outside the focused field ends editing and submits it
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Turning focusability off keeps the field from taking focus again until
                    // focusEditText re-enables it.
                    v.setFocusable(false);
                    v.clearFocus();
                    InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethod.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The field is submitted on every such outside touch, even when its text is
                    // unchanged.
                    onEditIconClick(v);
                }
            }
            // The toggle icon's area is excluded so that tapping it does not toggle edit mode here
            // and then toggle it back in onClick.
            if (tagText.isEnabled()){
                Rect rect = new Rect();
                tagContainer.getGlobalVisibleRect(rect);
                Rect iconRect = new Rect();
                tagToggleIcon.getGlobalVisibleRect(iconRect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())
                        && !iconRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    tagText.setEnabled(!tagText.isEnabled());
                    if (tagAdapter != null)
                        tagAdapter.toggleEditMode();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps the field's id to the kind code passed to submitEdit: 0 for name, 1 for description, 2
     * for rule. The field's edit icon is shown again; views with other ids do nothing.
     */
    private void onEditIconClick(View v) {
        switch (v.getId()){
            case R.id.sc_et_desc:
                new ClassInfoEditor(this, classInfo, descEdit)
                        .submitEdit(descEdit.getText().toString(), 1);
                descEditIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.sc_et_rule:
                new ClassInfoEditor(this, classInfo, ruleEdit)
                        .submitEdit(ruleEdit.getText().toString(), 2);
                ruleEditIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.sc_et_name:
                nameEditIcon.setVisibility(View.VISIBLE);
                new ClassInfoEditor(this, classInfo, nameEdit)
                        .submitEdit(nameEdit.getText().toString(), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Request code 4 carries a picked school. For example, result_schoolID 12 with a name
        // leads to createSchoolTag(12, name), while a missing id reads as -1 and creates nothing.
        // All other request codes go to the badge picker, if one was opened.
        if (requestCode == 4) {
            if (data != null) {
                int schoolID = data.getIntExtra("result_schoolID", -1);
                String schoolName = data.getStringExtra("result_schoolName");
                if (schoolID != -1)
                    createSchoolTag(schoolID, schoolName);
            }
        } else {
            if (badgeDialog != null)
                badgeDialog.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reuses the generic dialog_base layout: it shows the input row, hides the btn_input_sex
     * button and relabels the yes button. Tapping outside the dialog also closes it.
     */
    private void showQuitDialog() {
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_base, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tips);
        LinearLayout llInput = (LinearLayout) view.findViewById(R.id.ll_input);
        llInput.setVisibility(View.VISIBLE);
        textView.setText("退出后只会通知小班长，且不会再接收班内信息，你的班内打卡天数也会被清空。是否确认退出小班？");
        textView.setGravity(Gravity.CENTER);
        Button editButton = (Button) view.findViewById(R.id.btn_input_sex);
        editButton.setVisibility(View.GONE);
        final Button confirmButton = (Button) view.findViewById(R.id.btn_input_yes);
        confirmButton.setText("确定");
        Button cancelButton = (Button) view.findViewById(R.id.btn_inut_no);
        final Dialog dialog = new SizedDialog(this, view, 2131492902, false);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quit request is sent before the dialog closes; its outcome is handled by the
                // listener fields below.
                quitClass();
                dialog.cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * Posts the class id and the student id; responseListener and errorListener handle the reply.
     */
    final void quitClass(){
        Map<String, String> params = new HashMap<>();
        params.put("classId", "" + classId);
        params.put("userId", "" + AppSettings.getStudentId(this));
        AppLogger.logInfo(params.toString());
        RequestManager.getInstance(this).createPostRequest("http://203.0.113.10:8080/youqu/quitClass.htm", responseListener, errorListener, params);
    }

    /**
     * These listener fields are set when the activity is constructed, so they already exist when
     * quitClass first runs.
     */
    private Response.Listener<String> responseListener = new ExitSmallClassSuccessListener(this);

    Response.ErrorListener errorListener = new QuitClassErrorListener(this);

    @Override
    public void onPopupShown(BaseTagView tag) {
        ClassTagView classTagView = (ClassTagView) tag;
        deleteTag(classTagView.getClassTag());
        AppLogger.logDebug("点击了" + classTagView.getClassTag().tagName);
    }

    /**
     * Local state changes only after the server reports success. A type 2 tag hides tagText and
     * clears schoolTag; any other tag is removed from tags and the adapter is refreshed. A JSON
     * parse error or a network error is only printed.
     */
    private void deleteTag(final MySmallClassInfo.ClassTag tag) {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", "" + tag.tagId);
        params.put("classId", "" + classId);
        params.put("userId", "" + AppSettings.getStudentId(this));
        AppLogger.logDebug("deleteTag:" + params.toString());
        RequestManager.getInstance(this).createPostRequest("http://203.0.113.10:8080/youqu/deleteClassTag.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.getBoolean("success")) {
                        if (tag.type == 2) {
                            tagText.setVisibility(View.GONE);
                            schoolTag = null;
                        } else {
                            tags.remove(tag);
                            tagAdapter.setTags(tags);
                        }
                    } else {
                        ToastUtil.showMessage("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, params);
    }

    @Override
    public void onCallback() {
        showTagDialog();
    }

    private void showTagDialog() {
        boolean hasSchoolTag = schoolTag!=null;
        tagPopup = new AddSchoolDialog(this, this, hasSchoolTag);
    }

    private void createSchoolTag(int schoolId, String schoolName) {
        // ClassTag is an inner class, so it needs an enclosing MySmallClassInfo instance to be
        // created.
        final MySmallClassInfo.ClassTag tag = new MySmallClassInfo().new ClassTag();
        tag.tagName = schoolName;
        tag.type = 2;
        tag.schoolId = schoolId;
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + tag.type);
        params.put("schoolId", "" + tag.schoolId);
        // The token is sent under "t" but removed from the copy that gets logged.
        params.put("t", AppSettings.getToken(this));
        params.put("classId", "" + classId);
        params.put("tagName", tag.tagName);
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("t");
        AppLogger.logError("createSchoolNameTag.map= " + logParams.toString());
        RequestManager.getInstance(this).createPostRequest("http://203.0.113.10:8080/youqu/modifyClassTagInfo.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onTagCreated(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, params);
    }

    /**
     * Same flow as createSchoolTag, but builds a type 1 tag with no school id; onTagCreated adds
     * it to the grid once the server replies.
     */
    void createCustomTag(String tagName) {
        final MySmallClassInfo.ClassTag tag = new MySmallClassInfo().new ClassTag();
        tag.tagName = tagName;
        tag.type = 1;
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + tag.type);
        params.put("t", AppSettings.getToken(this));
        params.put("classId", "" + classId);
        params.put("tagName", tag.tagName);
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("t");
        AppLogger.logError("createCustomTag.map= " + logParams.toString());
        RequestManager.getInstance(this).createPostRequest("http://203.0.113.10:8080/youqu/modifyClassTagInfo.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onTagCreated(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, params);
    }

    /**
     * On success, the server's message.id becomes tagId. Type 1 tags go into the grid and type 2
     * tags become the school tag. Missing keys throw JSONException, which is printed, and no tag
     * is added.
     */
    void onTagCreated(String response, MySmallClassInfo.ClassTag tag) {
        try {
            JSONObject result = new JSONObject(response);
            if (result.getBoolean("success")) {
                tag.tagId = result.getJSONObject("message").getInt("id");
                if (tag != null && tag.type == 1) {
                    addTagToList(tag);
                } else if (tag != null && tag.type == 2) {
                    showSchoolTag(tag);
                }
            } else {
                ToastUtil.showMessage("创建标签失败，请稍候再试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.logDebug("s" + response);
    }

    /**
     * For example, tags [A, B, add] has size 3, so inserting at index 2 gives [A, B, new, add].
     */
    private void addTagToList(MySmallClassInfo.ClassTag tag) {
        // the last grid item is the add button, so new tags go before it
        tags.add(tags.size() - 1, tag);
        tagAdapter.setTags(tags);
    }

    private void showSchoolTag(MySmallClassInfo.ClassTag tag) {
        AppLogger.logError("调用addSchoolTagBtn");
        tagText.setText("" + tag.tagName);
        tagText.setVisibility(View.VISIBLE);
        this.schoolTag = tag;
    }

    /**
     * Builds the custom-tag dialog with a 15-character limit and a live counter. Confirm creates a
     * tag only for non-empty text, and the dialog closes either way.
     */
    private void showNewTagDialog() {
        View tagView = LayoutInflater.from(this).inflate(R.layout.class_add_tag_dialog, null);
        final EditText etTagName = (EditText) tagView.findViewById(R.id.et_tagName);
        final TextView tvTagCount = (TextView) tagView.findViewById(R.id.tv_tagCount);
        tvTagCount.setText("0/15");
        final Button confirmButton = (Button) tagView.findViewById(R.id.btn_tagConfirm);
        Button cancelButton = (Button) tagView.findViewById(R.id.btn_tagCancel);
        etTagName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        etTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "abc" shows "3/15".
                tvTagCount.setText(s.toString().length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final Dialog tagDialog = new SizedDialog(this, tagView, 2131492902, false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagName = etTagName.getText().toString();
                if (!TextUtils.isEmpty(tagName)) {
                    createCustomTag(tagName);
                }
                tagDialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagDialog.cancel();
            }
        });
        tagDialog.show();
    }

    /**
     * Returns classInfo, including any tag changes made through the shared list, with result code
     * 256, then closes the page.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("mySmallClassInfo", classInfo);
        setResult(256, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here so the result is set before finishing; other keys go to super.
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The key is the logo URL prefixed with zero width and height, the form Volley's
        // ImageLoader uses for an unscaled request, so a later load of the same URL can find the
        // new badge in the cache.
        RequestManager.getInstance(this).getBitmapCache()
                .putBitmap("#W0#H0" + classInfo.classinfo.logoUrl, bitmap);
    }
}
