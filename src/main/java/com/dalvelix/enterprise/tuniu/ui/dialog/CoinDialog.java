/*
 * Shows a bottom-anchored dialog for buying a product, identified by a type code, with coins. The
 * constructor inflates and looks up the views, fills in the title, price and message from
 * VocabularyDao, and then shows the dialog; showDialog needs the contentView that bindViews
 * creates. The action button's text decides what CoinDialogActionListener does: request the item
 * or open top-up. The button named buy is wired to CoinDialogCancelListener. requestItem first
 * posts message 0 to ServerConnectHandler, which shows a progress dialog, and then hands the same
 * handler to DataSyncManager so that it can report the outcome.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

public class CoinDialog {

	Context context;
	Dialog dialog;
	/**
	 * Built during field initialisation, before the constructor body runs; it reads actionButton
	 * and requestType only when a click happens.
	 */
	OnClickListener actionListener = new CoinDialogActionListener(this);
	private View contentView;
	private TextView titleText;
	private TextView priceText;
	private TextView messageText;
	Button actionButton;

	private Button buyButton;
	/**
	 * Shared with DataSyncManager in requestItem, so the sync result messages arrive in
	 * ServerConnectHandler with this dialog as their target.
	 */
	Handler handler = new ServerConnectHandler(this);

	/**
	 * Product type from the constructor; it is used for the price lookup, for the title (through
	 * ViewUtils.mapLegacyId) and for the item code that the action listener derives.
	 */
	int requestType;
	private int price;
	private int balance;

	public CoinDialog(Activity context, int type) {
		this.context = context;
		this.requestType = type;
		bindViews();
		setupViews();
		showDialog();
	}

	private void bindViews() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.coin_missing_dialog, null);

		titleText = (TextView) contentView.findViewById(R.id.tv_title);
		priceText = (TextView) contentView.findViewById(R.id.tv_price);
		messageText = (TextView) contentView.findViewById(R.id.tv_message);

		actionButton = (Button) contentView.findViewById(R.id.btn_sure);
		buyButton = (Button) contentView.findViewById(R.id.btn_buy);

	}

	private void setupViews() {
		price = VocabularyDao.getInstance(context).getProductPrice(requestType);
		titleText.setText(VocabularyDao.getInstance(context).getWordBookName(
				ViewUtils.mapLegacyId(requestType)));
		priceText.setText(price + "牛币");
		// The button named buy is wired to the cancel listener, so it closes the dialog and
		// records a cancel event.
		buyButton.setOnClickListener(new CoinDialogCancelListener(this));
		refreshButton();

		actionButton.setOnClickListener(actionListener);
	}

	/**
	 * Public so that it can be called again to re-read the balance. For example, with price 30 and
	 * balance 20 it shows that 10 more coins are needed and sets the button to "充值". With a
	 * balance of 30 the test balance >= price passes and the button reads "立即获取".
	 */
	public void refreshButton() {
		balance = VocabularyDao.getInstance(context).getZmd();
		if (balance >= price) {
			messageText.setText("您已有" + balance + "个牛币，点击“立即获取”继续学习哦");
			// CoinDialogActionListener compares the button text with these exact strings, so the
			// two must stay in step.
			actionButton.setText("立即获取");
		} else {
			messageText.setText("您已有" + balance + "个牛币，还需要"
					+ (price - balance) + "个牛币才能学习哦");
			actionButton.setText("充值");
		}
	}

	/**
	 * 购买请求
	 */
	void requestItem(String itemCode) {
		// Message 0 goes out before the request so that the "connecting" progress dialog is up
		// before any result message closes it.
		handler.sendMessage(handler.obtainMessage(0));
		DataSyncManager.getInstance(context).requestProduct(itemCode, handler);
	}

	public void showDialog() {
		dialog = new Dialog(context, R.style.Theme_Transparent_Dialog);
		dialog.setCanceledOnTouchOutside(true);

		contentView.setMinimumWidth(ScreenUtil.getScreenWidth(context));

		LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.x = 0;
		attributes.y = -1000;
		attributes.gravity = Gravity.BOTTOM;

		dialog.onWindowAttributesChanged(attributes);
		dialog.setContentView(contentView);
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}

}
