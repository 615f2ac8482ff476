/*
 * Shows a full-width dialog at the bottom of the screen with an add button, a confirm button and a
 * close text. The constructor calls showDialog before bindViews because bindViews looks up buttons
 * in the contentView that showDialog inflates. The add button either shows a toast, when the
 * caller says a school tag already exists, or starts AddSchoolActivity for result with request
 * code 4. The confirm button goes straight to the caller's listener. Add and close clicks are
 * handled here and close the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.activity.AddSchoolActivity;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

public class AddSchoolDialog implements OnClickListener {

	private View contentView;
	private Button addButton;
	private Button confirmButton;
	private TextView closeText;
	private Activity activity;
	private Dialog dialog;
	private OnClickListener clickListener;
	/**
	 * Set once by the constructor; when true, the add button only shows a toast and opens nothing.
	 */
	private boolean hasSchoolTag = false;

	public AddSchoolDialog(Activity activity, OnClickListener clickListener,
			boolean hasSchoolTag) {
		this.activity = activity;
		this.clickListener = clickListener;
		this.hasSchoolTag = hasSchoolTag;
		showDialog();
		bindViews();
	}

	private void showDialog() {
		contentView = View.inflate(activity, R.layout.add_school_dialog, null);
		dialog = new Dialog(activity, R.style.Theme_Transparent_Dialog);
		dialog.setCanceledOnTouchOutside(true);

		// Stretches the content to the full screen width so the transparent dialog spans the
		// bottom edge.
		contentView.setMinimumWidth(ScreenUtil.getScreenWidth(activity));

		LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.x = 0;
		attributes.y = -1000;
		attributes.gravity = Gravity.BOTTOM;

		// Pushes the edited attributes (bottom gravity, x 0, y -1000) to the window before the
		// content is set and the dialog is shown.
		dialog.onWindowAttributesChanged(attributes);
		dialog.setContentView(contentView);
		dialog.show();
	}

	private void bindViews() {
		addButton = (Button) contentView.findViewById(R.id.btn_add);
		confirmButton = (Button) contentView.findViewById(R.id.btn_set_sure);
		closeText = (TextView) contentView.findViewById(R.id.tv_closeDialog);

		addButton.setOnClickListener(this);
		// The confirm click bypasses onClick below, so this class does not dismiss the dialog for
		// it; the caller can use dismissDialog.
		confirmButton.setOnClickListener(clickListener);
		closeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			if (hasSchoolTag) {
				ToastUtil.showToast("已有学校标签，请先将原有学校标签删除，才可添加");
			} else {
				Intent intent = new Intent(activity, AddSchoolActivity.class);
				// The false flag is passed to AddSchoolActivity, and the result comes back to the
				// activity under request code 4.
				intent.putExtra("isTOSetSchoolID", false);
				activity.startActivityForResult(intent, 4);
			}
		} else if (v == closeText) {
			dialog.dismiss();
		}
		// Runs for every click that reaches this method, so the dialog also closes after the add
		// button starts the activity or shows its toast.
		dialog.dismiss();
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
