/*
 * Volley image listener that puts the class logo into the activity's logoView, falling back to the
 * common avatar drawable when there is no bitmap or the load fails.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.dalvelix.enterprise.tuniu.R;

class SmallClassImageLoadListener implements ImageListener {

    final SmallClassDataActivity activity;

    SmallClassImageLoadListener(SmallClassDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Volley can call onResponse immediately with a null bitmap while the real load is still
        // pending, so the default avatar serves as a placeholder until a later call brings the
        // bitmap.
        if (response.getBitmap() != null) {
            activity.logoView.setImageBitmap(response
                    .getBitmap());
        } else {
            // Set the default one.
            activity.logoView.setImageResource(R.drawable.common_avatar);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.logoView.setImageResource(R.drawable.common_avatar);
    }

}
