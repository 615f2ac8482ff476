/*
 * Shows one phrase, looked up by the id passed in the intent. If the lookup finds nothing, it
 * shows a toast and closes before any layout is set. Otherwise the phrase sets the title, the word
 * and definition views are filled in, and the phrase's example text is split into sections that
 * become header cards.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.CardViews;

/**
 * 
 * 短语详情界面
 * 
 */
public class DywordDetailActivity extends WordBaseActivity {

    private Word dyword;
    private VocabularyDao dywordDao;

    private TextView wordText;
    private TextView definitionText;
    private LinearLayout detailContainer;

    public static void start(Context context, int wordId) {
        Intent intent = new Intent(context, DywordDetailActivity.class);
        intent.putExtra("bundle_key_dyword_id", wordId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dywordDao = VocabularyDao.getInstance(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitleBarMode(1);
        // An intent with no id gives -1, and that value still goes to findDywordById, with the
        // null check below covering a failed lookup.
        int dywordId = getIntent().getIntExtra("bundle_key_dyword_id", -1);
        dyword = dywordDao.findDywordById(dywordId);
        if(dyword==null){
            Toast.makeText(this, "短语不存在", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps findViews and bindData from running on a closed screen with no
            // layout and a null phrase.
            return;
        }
        setTitleText(dyword.getLemma());
        setContentView(2130903055);

        findViews();
        bindData();
    }

    private void findViews() {
        wordText = (TextView) findViewById(R.id.wordText);
        definitionText = (TextView) findViewById(R.id.definitionText);
        detailContainer = (LinearLayout) findViewById(R.id.detailContainer);
    }

    private void bindData() {
        wordText.setText(dyword.getLemma());
        definitionText.setText(dyword.getExplain());
        // The example is looked up by the phrase's own getDywordId, not by the id taken from the
        // intent, and its result is used directly.
        String detailText = dywordDao.getDywordExample(dyword.getDywordId()).getExampleAll();
        addSections(detailText);
    }

    /**
     * detailText must not be null. For "A#*#*B*#*#C", split returns ["A","B","C"], which gives one
     * card (A, B) and one card (C, ""). Trailing empty parts are dropped by split, so "A#*#*"
     * becomes ["A"], and "" becomes [""], which gives one card with empty text. At most four parts
     * are shown, and any after the fourth are ignored.
     */
    protected void addSections(String detailText) {
        // sections are separated by "#*#*" or "*#*#"
        String detailSrt[] = detailText.split("\\#\\*\\#\\*|\\*\\#\\*\\#");
        if (detailSrt.length == 1) {
            detailContainer.addView(CardViews.inflateHeaderView(this, detailSrt[0].trim(), ""));
        } else if (detailSrt.length == 2) {
            detailContainer.addView(CardViews.inflateHeaderView(this, detailSrt[0].trim(), detailSrt[1].trim()));
        } else if (detailSrt.length == 3) {
            detailContainer.addView(CardViews.inflateHeaderView(this, detailSrt[0].trim(), detailSrt[1].trim()));
            detailContainer.addView(CardViews.inflateHeaderView(this, detailSrt[2].trim(), ""));
        } else {
            detailContainer.addView(CardViews.inflateHeaderView(this, detailSrt[0].trim(), detailSrt[1].trim()));
            detailContainer.addView(CardViews.inflateHeaderView(this, detailSrt[2].trim(), detailSrt[3].trim()));
        }

    }
}
