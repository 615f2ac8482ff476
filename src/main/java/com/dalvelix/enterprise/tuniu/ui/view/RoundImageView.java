/*
 * Draws the image through a BitmapShader, cropped to a centred circle (type 0) or a rounded
 * rectangle (type 1). The image is scaled to fill the padded area and cropped about its centre.
 * BitmapCache turns any drawable into a bitmap for the shader, so onDraw draws nothing while no
 * drawable is set.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvelix.enterprise.tuniu.R;

/**
 * 圆形或圆角图片：type 0 圆形，1 圆角（圆角半径 borderRadius）
 */
public class RoundImageView extends ImageView {

	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	private int type;
	private int borderRadius;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final RectF roundRect = new RectF();
	private final BitmapCache bitmapCache = new BitmapCache();

	public RoundImageView(Context context) {
		super(context);
		// The one-argument constructor reads no attributes: type stays TYPE_CIRCLE and the radius
		// defaults to 10dp.
		borderRadius = (int) (10 * getResources().getDisplayMetrics().density);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
				(int) (10 * getResources().getDisplayMetrics().density));
		type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = bitmapCache.get(getDrawable());
		if (bitmap == null) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (type == TYPE_CIRCLE) {
			// A circle needs a square, so the shorter side is used and centred. A 200x100 area
			// gives a 100x100 square shifted 50px right.
			float size = Math.min(width, height);
			left += (width - size) / 2f;
			top += (height - size) / 2f;
			width = size;
			height = size;
		}

		// 按中心裁剪铺满显示区域
		float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
		// Using the larger ratio makes the image cover the area, with the overflow cropped. In a
		// 100x100 area a 200x50 bitmap scales by max(0.5, 2)=2 to 400x100 and shifts x by
		// (100-400)/2=-150.
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(left + (width - bitmap.getWidth() * scale) / 2f,
				top + (height - bitmap.getHeight() * scale) / 2f);
		// CLAMP repeats edge pixels, but after the cover scaling the shape lies inside the bitmap
		// anyway.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);

		if (type == TYPE_CIRCLE) {
			canvas.drawCircle(left + width / 2f, top + height / 2f, width / 2f, bitmapPaint);
		} else {
			roundRect.set(left, top, left + width, top + height);
			// borderRadius is in pixels and is used for both corner radii.
			canvas.drawRoundRect(roundRect, borderRadius, borderRadius, bitmapPaint);
		}
	}

	/**
	 * 图片的位图：BitmapDrawable 直接取，其他 drawable 画成位图并缓存（CircleImageView 也用）
	 */
	static final class BitmapCache {
		private Drawable cachedDrawable;
		private Bitmap cachedBitmap;

		Bitmap get(Drawable drawable) {
			if (drawable == null) {
				return null;
			}
			if (drawable instanceof BitmapDrawable) {
				// A BitmapDrawable's bitmap is returned directly and is not stored in the cache.
				return ((BitmapDrawable) drawable).getBitmap();
			}
			// The cache is keyed on the drawable object alone, so a new drawable redraws the
			// cached bitmap and the same one reuses it.
			if (drawable != cachedDrawable) {
				// The floor of 2 covers drawables with no intrinsic size, which report -1 and
				// would otherwise make createBitmap fail.
				int width = Math.max(2, drawable.getIntrinsicWidth());
				int height = Math.max(2, drawable.getIntrinsicHeight());
				cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(cachedBitmap);
				drawable.setBounds(0, 0, width, height);
				drawable.draw(canvas);
				cachedDrawable = drawable;
			}
			return cachedBitmap;
		}
	}
}
