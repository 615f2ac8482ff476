/*
 * Volley image callback that puts a loaded bitmap into imageView, converted to grayscale unless
 * useTransform is set. When showLoadingView is 1 it also makes loadingView visible. A null bitmap
 * or a load error shows errorResId when that id is non-zero.
 */
package com.dalvelix.enterprise.tuniu.callback2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

public class ImageLoadListener implements ImageLoader.ImageListener {
	private ImageView imageView, loadingView;
	private int errorResId;
	private boolean useTransform;
	/**
	 * Used as a flag: only the value 1 reveals loadingView, and the view is never hidden here.
	 */
	private int showLoadingView;
	private Context context;

	public ImageLoadListener(ImageView imageView, ImageView loadingView,
			int errorResId, boolean useTransform, int showLoadingView,
			Context context) {
		this.imageView = imageView;
		this.loadingView = loadingView;
		this.errorResId = errorResId;
		this.useTransform = useTransform;
		this.showLoadingView = showLoadingView;
		this.context = context;
	}

	/**
	 * Volley may call this first with a null bitmap while the load is pending, so errorResId
	 * serves as a placeholder until the real bitmap arrives.
	 */
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		if (null != bitmap) {
			// useTransform false gives the grayscale copy; true shows the original bitmap.
			if (!useTransform) {
				imageView.setImageBitmap(BitmapUtils.toGrayscale(bitmap));
				if (showLoadingView == 1) {
					loadingView.setVisibility(View.VISIBLE);
				}
			} else {
				imageView.setImageBitmap(bitmap);
				if (showLoadingView == 1) {
					loadingView.setVisibility(View.VISIBLE);
				}
			}

		} else {
			// Zero means no error image, and the view keeps whatever it showed before.
			if (errorResId != 0) {
				imageView.setImageResource(errorResId);

			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		if (errorResId != 0) {
			imageView.setImageResource(errorResId);
		}
	}

}
