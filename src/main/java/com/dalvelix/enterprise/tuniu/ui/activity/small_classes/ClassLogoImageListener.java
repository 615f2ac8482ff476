/*
 * Volley image callback that shows a small class logo and paints a blurred copy of it as the
 * header background, fading the background in over two seconds. If no bitmap is available, it
 * blurs the bundled default image instead. The received bitmap is stored in the activity's
 * logoBitmap field so other activity code can reuse it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

class ClassLogoImageListener implements ImageListener {
	final MySmallClassActivity activity;

	ClassLogoImageListener(MySmallClassActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		// Volley's ImageLoader may deliver a null bitmap first, with isImmediate true, when the
		// image is not cached, so the null branch below can run before the real image arrives.
		activity.logoBitmap = response.getBitmap();
		activity.logoImage.setVisibility(View.VISIBLE);
		
		if (activity.logoBitmap!=null) {
			
			AppLogger.logError("classLogoBitmap!=null");
			activity.setLogo(activity.logoBitmap);
			// Both branches use blur radius 60, so the background looks the same for a loaded logo
			// and for the default one.
			Bitmap blurBitmap = BitmapUtils.fastBlur(activity, activity.logoBitmap, 60);
			@SuppressWarnings("deprecation")
			BitmapDrawable backgroundDrawr= new BitmapDrawable(blurBitmap);
			activity.classBackground.setBackgroundDrawable(backgroundDrawr);
		} else {
			AppLogger.logError("classLogoBitmap==null");
			Bitmap defaultBitmap=BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_small_class);
			Bitmap blurBitmap = BitmapUtils.fastBlur(activity, defaultBitmap, 60);
			// The default image is set through setImageResource rather than setLogo, so
			// setupLogoSize is called separately.
			activity.logoImage.setImageResource(R.drawable.default_small_class);
			activity.setupLogoSize();
			@SuppressWarnings("deprecation")
			BitmapDrawable backgroundDrawr= new BitmapDrawable(blurBitmap);
			activity.classBackground.setBackgroundDrawable(backgroundDrawr);
		}
		//添加过度背景图片,动画显示
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(2000);

		activity.classBackground.startAnimation(animation);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// On failure only the logo view gets the default image; the background is not changed and
		// no fade runs.
		activity.logoImage.setImageResource(R.drawable.default_small_class);
	}
}
