/*
 * Lets the user move tags between a grid of recommended tags and a grid of chosen tags. Setup
 * shows an empty hint, then asks a server by HTTP POST for hot tags for the current word book,
 * passing the saved token. The results go to the response and error listeners given to that
 * request. Tapping a tag reaches onPopupShown: a chosen tag is removed and its recommended tile
 * shown again, while a recommended tag is added to the chosen list and its tile hidden. Type 2
 * marks a school tag, of which only one may be chosen; type 1 tags are the ones getChoosedTags
 * reports.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.TagGridAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassTag;
import com.dalvelix.enterprise.tuniu.callback.OnPopupShowListener;
import com.dalvelix.enterprise.tuniu.callback.OnSimpleCallback;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.AddTagButton;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.BaseTagView;
import com.dalvelix.enterprise.tuniu.ui.view.smallclass.SelectableTagView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagChooserView extends RelativeLayout implements OnPopupShowListener {
    private WrapContentGridView chosenGrid;
    private TagGridAdapter recommendAdapter;
    private TagGridAdapter chosenAdapter;
    private WrapContentGridView recommendGrid;
    private TextView emptyHint;
    ArrayList<SmallClassTag> recommendTags;
    private ArrayList<SmallClassTag> chosenTags;
    Context context;

    public TagChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Each of the three constructors inflates the same layout into this view.
        inflate(getContext(), 2130903259, this);
    }

    public TagChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(getContext(), 2130903259, this);
    }

    public TagChooserView(Context context) {
        super(context,null);
        this.context = context;
        inflate(getContext(), 2130903259, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        chosenGrid = (WrapContentGridView) findViewById(R.id.base_tag_choosed_grid);
        recommendGrid = (WrapContentGridView) findViewById(R.id.base_tag_recommend_grid);
        emptyHint = (TextView) findViewById(R.id.base_tag_choosed_empty);
        setupViews();
    }

    private void setupViews() {
        // Both lists are created fresh, so running setup clears any selection.
        chosenTags = new ArrayList<>();
        recommendTags = new ArrayList<>();
        chosenGrid.setExpanded(true);
        recommendGrid.setExpanded(true);
        chosenGrid.setVisibility(GONE);
        emptyHint.setVisibility(VISIBLE);
        // The hot-tag request is sent once for each setup.
        getTags();
    }

    /**
     * The counter is shared by every call and never reset, so at most eleven delayed retries are
     * posted over the view's lifetime.
     */
    int retryCount = 0;
    public void setAddTagBtnCallBack(OnSimpleCallback simpleCallback) {
        try {
            // Expects the last child of the recommend grid to be the add-tag button. Before the
            // grid is filled, the lookup or the cast fails, and the catch block schedules a retry.
            AddTagButton button = (AddTagButton) recommendGrid.getChildAt(recommendGrid.getChildCount() - 1);
            button.setAddTagCallback(simpleCallback);
        } catch (Exception e) {
            e.printStackTrace();
            if (retryCount++ <= 10) {
                // The Handler is bound to the looper of the thread that makes the call.
                new Handler().postDelayed(new AddTagRunnable(this, simpleCallback), 1000);
            }
        }
    }

    @Override
    public void onPopupShown(BaseTagView view) {
        // Only SelectableTagView instances are handled; any other tag view fails the cast.
        SelectableTagView m = ((SelectableTagView) view);
        if (m.isInUpLayout()) {// 点击已选区的标签，将其移除
            SmallClassTag tag1 = findChosenTag(m.getStr());
            // Tags are matched by name. If no chosen tag matches, the remove call gets null and
            // removes nothing.
            chosenTags.remove(tag1);
            refreshChosenTags();
            // 显示推荐区标签
            for (int i = 0; i < recommendTags.size(); i++) {
                if (recommendTags.get(i).getTagName()
                        .equals(m.getStr())) {
                    recommendGrid.getChildAt(i).setVisibility(VISIBLE);
                    break;
                }
            }
        } else {
            SmallClassTag tag = findRecommendTag(m.getStr());
            // A name that is not in the recommend list leaves the tile as it is.
            if (tag != null) {
                if (addChosenTag(tag)) { // 添加成功
                    m.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * A tag is refused in two cases: it is a school tag while one is already chosen (this also
     * shows a toast), or this same instance is already chosen. Duplicates are checked by identity,
     * so a different object with the same name can still be added.
     */
    public boolean addChosenTag(SmallClassTag tag) {
        boolean isAdded = true;
        if (hasSchoolTag() && tag.getType() == 2) {// 已经有学校标签
            ToastUtil.show("只能添加一个学校标签哦！");
            isAdded = false;
        } else {
            for (int i = 0; i < chosenTags.size(); i++) {
                if (chosenTags.get(i) == tag) {// 所添加标签已经存在
                    isAdded = false;
                    break;
                }
            }
        }
        if (isAdded) {
            chosenTags.add(tag);
            refreshChosenTags();
        }
        return isAdded;
    }

    private void getTags() {
        String wordbookName = VocabularyDao.getInstance(context).getWordBookName(ViewUtils.mapLegacyId(AppSettings.getWordBookIndex(context)));
        String token = AppSettings.getToken(context);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("wordbookName", wordbookName);
        // Asks for page 1 with 8 entries, the same limit that refreshRecommendTags keeps.
        params.put("p", 1 + "");
        params.put("pSize", 8 + "");
        // 日志中不输出 token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        AppLogger.logInfo(logParams.toString());
        RequestManager.getInstance(context)
                .createPostRequest(
                        "http://203.0.113.10:8080/youqu/getHotTags.htm",
                        new TagResponseListener(this),
                        new TagErrorListener(this), params);
    }


    final void refreshRecommendTags() {
        // Extra tags are dropped from the end: a list of 11 keeps its first 8.
        while(recommendTags.size() > 8){
            recommendTags.remove(recommendTags.size() - 1);
        }
        // Each adapter is created once; later calls only give it new data.
        if (recommendAdapter == null) {
            recommendAdapter = new TagGridAdapter(context, recommendTags, this, false);
            recommendGrid.setAdapter(recommendAdapter);
        } else {
            recommendAdapter.setTags(recommendTags);
        }
    }

    private void refreshChosenTags() {
        if (chosenAdapter == null) {
            chosenAdapter = new TagGridAdapter(context, chosenTags, this, true);
            chosenGrid.setAdapter(chosenAdapter);
        } else {
            chosenAdapter.setTags(chosenTags);
        }
        if (chosenTags.size() > 0) {
            // Switches from the hint to the grid only when the grid is currently hidden.
            if (chosenGrid.getVisibility() == GONE) {
                chosenGrid.setVisibility(VISIBLE);
                emptyHint.setVisibility(GONE);
            }
        } else {
            chosenGrid.setVisibility(GONE);
            emptyHint.setVisibility(VISIBLE);
        }
    }

    public boolean hasSchoolTag() {
        boolean r = false;
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getType() == 2) {
                r = true;
                break;
            }
        }
        return r;
    }

    private SmallClassTag findChosenTag(String tag) {
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getTagName().equals(tag)) {
                return chosenTags.get(i);
            }
        }
        return null;
    }

    private SmallClassTag findRecommendTag(String tag) {
        for (int i = 0; i < recommendTags.size(); i++) {
            if (recommendTags.get(i).getTagName().equals(tag)) {
                return recommendTags.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the ids of the type 1 tags, each followed by a comma: ids 3 and 7 give "3,7,". With
     * no such tags it returns an empty string.
     */
    public String getChoosedTags() {
        String r = "";
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getType() == 1) {
                r += chosenTags.get(i).getId() + ",";
            }
        }
        return r;
    }

    /**
     * Returns the id of the first type 2 tag as text, or null when no school tag is chosen.
     */
    public String getChoosedSchoolTag() {
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getType() == 2) {
                return chosenTags.get(i).getId() + "";
            }
        }
        return null;
    }


}
