/*
 * Gathers stateless bitmap helpers. They cover grayscale, a two-pass blur with triangle weights,
 * centre crops to a square or to the screen ratio, rendering a View, stacking two bitmaps, reading
 * the system wallpaper, a blocking HTTP download, and JPEG saves into the app's files directory.
 * The save methods share saveToFile and record a path or Uri in AppSettings only when a file came
 * back. Both crops scale only when the crop is larger than the target.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.share.AdType;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片处理工具类：灰度、模糊、裁剪、截图拼接、壁纸，以及头像/壁纸/广告图的保存
 */
public class BitmapUtils {

	/** 小班徽章等正方形图片的边长 */
	private static final int SQUARE_SIZE = 320;

	private static final String HEAD_PORTRAIT_FILE = "head_portrait.jpg";
	private static final String LOCK_WALLPAPER_FILE = "lock_wallpaper.jpg";

	/**
	 * 转为灰度图（未打卡成员的头像）
	 */
	public static Bitmap toGrayscale(Bitmap src) {
		Bitmap gray = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(gray);
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 turns each pixel into its luminance gray and leaves alpha as it is.
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		canvas.drawBitmap(src, 0, 0, paint);
		return gray;
	}

	/**
	 * 模糊图片（Stack Blur），用作背景
	 *
	 * @param radius 模糊半径
	 */
	public static Bitmap fastBlur(Context context, Bitmap src, int radius) {
		// Works on a mutable ARGB_8888 copy, so src is untouched. A radius below 1 returns that
		// copy unblurred.
		Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);

		int wm = w - 1;
		int hm = h - 1;
		int wh = w * h;
		// Window width: radius 2 spans 5 pixels.
		int div = radius + radius + 1;

		int[] r = new int[wh];
		int[] g = new int[wh];
		int[] b = new int[wh];
		int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
		int[] vmin = new int[Math.max(w, h)];

		// dv turns a weighted channel sum straight into its average. The weights form a triangle
		// whose total is (radius+1)^2. For radius 2 divsum is 9, so index 900 maps to 100, and the
		// largest sum, 255*9, fits the table.
		int divsum = (div + 1) >> 1;
		divsum *= divsum;
		int[] dv = new int[256 * divsum];
		for (i = 0; i < 256 * divsum; i++) {
			dv[i] = (i / divsum);
		}

		yw = yi = 0;

		// A ring buffer of the div pixels in the current window; stackpointer marks its centre.
		int[][] stack = new int[div][3];
		int stackpointer;
		int stackstart;
		int[] sir;
		int rbs;
		int r1 = radius + 1;
		int routsum, goutsum, boutsum;
		int rinsum, ginsum, binsum;

		// The horizontal pass writes blurred channels into r, g and b. The vertical pass then
		// reads those and writes pix.
		for (y = 0; y < h; y++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
			for (i = -radius; i <= radius; i++) {
				// Positions left of column 0 clamp to it, so the row's first pixel fills the
				// window's left side.
				p = pix[yi + Math.min(wm, Math.max(i, 0))];
				sir = stack[i + radius];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0x00ff00) >> 8;
				sir[2] = (p & 0x0000ff);
				// The weight falls off linearly with distance from the centre; radius 2 gives
				// 1,2,3,2,1.
				rbs = r1 - Math.abs(i);
				rsum += sir[0] * rbs;
				gsum += sir[1] * rbs;
				bsum += sir[2] * rbs;
				// outsum holds the centre and left half, insum the right half.
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
			}
			stackpointer = radius;

			for (x = 0; x < w; x++) {
				r[yi] = dv[rsum];
				g[yi] = dv[gsum];
				b[yi] = dv[bsum];

				// To slide one pixel, the outgoing half is subtracted and the oldest pixel
				// dropped. The new edge pixel is added to insum and the centre moves from in to
				// out, keeping the triangle weights at constant cost per pixel.
				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				stackstart = stackpointer - radius + div;
				sir = stack[stackstart % div];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (y == 0) {
					// The right-edge column for each x is cached on the first row, clamped to the
					// last column, and reused by later rows.
					vmin[x] = Math.min(x + radius + 1, wm);
				}
				p = pix[yw + vmin[x]];

				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0x00ff00) >> 8;
				sir[2] = (p & 0x0000ff);

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackpointer = (stackpointer + 1) % div;
				sir = stack[(stackpointer) % div];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi++;
			}
			yw += w;
		}
		for (x = 0; x < w; x++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
			// yp starts radius rows above, and max(0, yp) repeats the top row for those positions.
			yp = -radius * w;
			for (i = -radius; i <= radius; i++) {
				yi = Math.max(0, yp) + x;

				sir = stack[i + radius];

				sir[0] = r[yi];
				sir[1] = g[yi];
				sir[2] = b[yi];

				rbs = r1 - Math.abs(i);

				rsum += r[yi] * rbs;
				gsum += g[yi] * rbs;
				bsum += b[yi] * rbs;

				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}

				if (i < hm) {
					yp += w;
				}
			}
			yi = x;
			stackpointer = radius;
			for (y = 0; y < h; y++) {
				// 保留原来的透明度
				pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				stackstart = stackpointer - radius + div;
				sir = stack[stackstart % div];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (x == 0) {
					// Cached as a row offset, already multiplied by w, and clamped to the last
					// row.
					vmin[y] = Math.min(y + r1, hm) * w;
				}
				p = x + vmin[y];

				sir[0] = r[p];
				sir[1] = g[p];
				sir[2] = b[p];

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackpointer = (stackpointer + 1) % div;
				sir = stack[stackpointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi += w;
			}
		}

		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 取图片中间的正方形并缩放到320x320（小班徽章）
	 */
	public static Bitmap cropToSquare(Bitmap src, Context context) {
		// An 800x600 image gives size 600 at x 100, y 0, which is then scaled to 320.
		int size = Math.min(src.getWidth(), src.getHeight());
		int x = (src.getWidth() - size) / 2;
		int y = (src.getHeight() - size) / 2;
		Bitmap square = Bitmap.createBitmap(src, x, y, size, size);
		if (size > SQUARE_SIZE) {
			square = Bitmap.createScaledBitmap(square, SQUARE_SIZE, SQUARE_SIZE, true);
		}
		return square;
	}

	/**
	 * 按屏幕宽高比取图片中间部分，大于屏幕时缩放到屏幕大小（锁屏壁纸）
	 */
	public static Bitmap cropToScreen(Bitmap src, Context context) {
		if (src == null) {
			return null;
		}
		int screenWidth = DensityUtil.getScreenWidth(context);
		int screenHeight = DensityUtil.getHeight(context);
		int width = src.getWidth();
		int height = src.getHeight();
		// Zero sizes return null, so the ratios below never divide by zero.
		if (width <= 0 || height <= 0 || screenWidth <= 0 || screenHeight <= 0) {
			return null;
		}
		// 与屏幕同比例的最大区域
		int cropWidth = width;
		// long arithmetic keeps the product from overflowing an int. A 1000x1000 image on a
		// 720x1280 screen gives 1777, which is taller than the image, so the crop becomes 562x1000
		// and is not scaled.
		int cropHeight = (int) ((long) width * screenHeight / screenWidth);
		if (cropHeight > height) {
			cropHeight = height;
			cropWidth = (int) ((long) height * screenWidth / screenHeight);
		}
		Bitmap cropped = Bitmap.createBitmap(src, (width - cropWidth) / 2, (height - cropHeight) / 2,
				cropWidth, cropHeight);
		// Scales only when the crop is wider than the screen; smaller crops keep their size.
		if (cropWidth > screenWidth) {
			cropped = Bitmap.createScaledBitmap(cropped, screenWidth, screenHeight, true);
		}
		return cropped;
	}

	/**
	 * 把View画成图片（分享统计图）
	 */
	public static Bitmap viewToBitmap(View view) {
		// A view that was never laid out is measured at screen width with unbounded height and
		// laid out at that size.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			int width = DensityUtil.getScreenWidth(view.getContext());
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// At least 1x1, because createBitmap rejects zero sizes.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * 两张图片上下拼接
	 */
	public static Bitmap concatVertical(Bitmap top, Bitmap bottom) {
		// The narrower image leaves a transparent strip on its right.
		int width = Math.max(top.getWidth(), bottom.getWidth());
		Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(top, 0, 0, null);
		canvas.drawBitmap(bottom, 0, top.getHeight(), null);
		return result;
	}

	/**
	 * 系统桌面壁纸
	 *
	 * @param fitScreen true: 只取屏幕大小的中间部分（锁屏显示）；false: 整张壁纸（预览）
	 */
	public static Drawable getSystemWallpaper(Context context, boolean fitScreen) {
		Drawable wallpaper;
		try {
			wallpaper = WallpaperManager.getInstance(context).getDrawable();
		} catch (SecurityException e) {
			AppLogger.logError("读取系统壁纸失败:" + e.getMessage());
			return null;
		}
		// Non-bitmap drawables, and crops that return null, give back the full wallpaper
		// unchanged.
		if (fitScreen && wallpaper instanceof BitmapDrawable) {
			Bitmap bitmap = cropToScreen(((BitmapDrawable) wallpaper).getBitmap(), context);
			if (bitmap != null) {
				return new BitmapDrawable(context.getResources(), bitmap);
			}
		}
		return wallpaper;
	}

	public static Drawable getWallpaperDrawable(Context context, boolean fitScreen) {
		return getSystemWallpaper(context, fitScreen);
	}

	/**
	 * 从网络加载图片（阻塞，须在子线程调用），失败返回null
	 */
	public static Bitmap loadBitmapFromUrl(String url) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setDoInput(true);
			con.connect();
			// Any status other than 200 gives null.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = con.getInputStream();
			// decodeStream returns null for data it cannot decode, and that null is passed on.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (con != null) {
				// Runs on every path, including the early return.
				con.disconnect();
			}
		}
	}

	/**
	 * 保存自定义锁屏壁纸，并设为当前锁屏壁纸
	 */
	public static void saveAvatar(Bitmap bitmap, Context context) {
		File file = saveToFile(bitmap, context, LOCK_WALLPAPER_FILE);
		if (file != null) {
			AppSettings.setLockScreenWallpaper(context, Uri.fromFile(file).toString());
		}
	}

	/**
	 * 保存个人头像，并记录其路径
	 */
	public static void saveHeadPortrait(Bitmap bitmap, Context context) {
		File file = saveToFile(bitmap, context, HEAD_PORTRAIT_FILE);
		if (file != null) {
			AppSettings.setHeadPortraitPic(context, file.getAbsolutePath());
		}
	}

	/**
	 * 保存开机广告图片
	 */
	public static void saveAdImage(Bitmap bitmap, AdType adType, Context context) {
		if (bitmap == null) {
			return;
		}
		// One file per ad type name; a later save for the same type overwrites it, and the path is
		// not recorded.
		saveToFile(bitmap, context, "welcome_" + adType.name() + ".jpg");
	}

	private static File saveToFile(Bitmap bitmap, Context context, String fileName) {
		// Writes to the app's internal files directory and replaces any file of that name.
		File file = new File(context.getFilesDir(), fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG at quality 90, so any transparency is lost.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
