/*
 * Receives one avatar download for a rank row and paints it into that row's CircleImageView.
 * Members who punched get the colour bitmap and the others a grayscale one; a placeholder shows
 * while loading and a different image on error. The view's tag marks which callback is current, so
 * answers meant for a recycled row are dropped.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

class AvatarLoadCallback implements com.android.volley.toolbox.ImageLoader.ImageListener
{
	final MySmallClassInfo.ClassMember member;
	final CircleImageView avatarView;
	final ClassMemberRankAdapter outerAdapter;

	AvatarLoadCallback(final ClassMemberRankAdapter adapter,final MySmallClassInfo.ClassMember m,final CircleImageView avatar)
	{
		super();
		this.outerAdapter=adapter;
		member=m;
		avatarView=avatar;
		// Setting itself as the view's tag turns any earlier callback for this view stale, and
		// stale callbacks return early.
		avatarView.setTag(this);
	}

	@Override
	public void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer container, final boolean isImmediate)
	{
		if(avatarView.getTag()!=this)
			return;
		final Bitmap bitmap=container.getBitmap();
		if(bitmap!=null)
		{
			if(member.isPunch)
				avatarView.setImageBitmap(bitmap);
			//将未打卡的头像转为灰色
			else avatarView.setImageBitmap(BitmapUtils.toGrayscale(bitmap));
		}            else //默认
		{
			// Volley first calls back with a null bitmap when the image is not cached, so this
			// placeholder shows until the real bitmap arrives.
			avatarView.setImageResource(R.drawable.head_default);
		}
	}

	@Override
	public void onErrorResponse(final VolleyError error)
	{
		//默认
		if(avatarView.getTag()!=this)
			return;
		avatarView.setImageResource(R.drawable.default_icon);
	}
}
