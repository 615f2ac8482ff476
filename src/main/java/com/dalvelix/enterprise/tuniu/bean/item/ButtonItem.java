/*
 * Builds a list row holding one button that forwards clicks to the listener passed to the
 * constructor, showing an icon while that listener runs. Its holder is tagged on the view so a
 * recycled view skips the lookups.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvelix.enterprise.tuniu.R;

public class ButtonItem extends BaseItem {

  private Context context;
  View.OnClickListener listener;
  ButtonHolder holder = null;

  public ButtonItem(Context context, View.OnClickListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public View getView(int position, View convertView, Context c) {
    // The click handler below reads this field when it runs, so it uses the holder from the most
    // recent getView call.
    holder = null;
    if (convertView == null) {
      holder = new ButtonHolder(this);
      convertView = LayoutInflater.from(c).inflate(R.layout.list_item_button, null);
      holder.button = (Button) convertView.findViewById(R.id.button);
      holder.icon = (ImageView) convertView.findViewById(R.id.info_icon);
      convertView.setTag(holder);
    } else {
      holder = (ButtonHolder) convertView.getTag();
    }
    holder.button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // The icon is shown before and hidden after the listener returns, all within one click
        // callback.
        holder.icon.setVisibility(View.VISIBLE);
        listener.onClick(arg0);
        holder.icon.setVisibility(View.INVISIBLE);
      }
    });

    rootView = convertView;
    return convertView;
  }

  @Override
  public View getCachedView(final Context c) {
    // Builds the view once on first request; later calls return the stored view.
    if (rootView == null)
      return getView(0, null, c);
    return rootView;
  }

  @Override
  public int getViewType() {
    // 3 sets this row apart from the line chart (0), pie chart (1) and profile (2) rows.
    return 3;
  }
}
