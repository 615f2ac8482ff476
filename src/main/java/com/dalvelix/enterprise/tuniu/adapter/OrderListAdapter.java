/*
 * Lists purchase orders. For each row it looks up the order's product in the local vocabulary
 * database to decide between a top-up row and a word-book purchase row, formats the modification
 * time, and shows a status text. A failed order gets a tappable span that opens the
 * contact-service screen. Corner backgrounds are chosen from the row's position and the list size.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.pay.Order;
import com.dalvelix.enterprise.tuniu.bean.pay.Product;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Package-visible so ContactServiceSpan can start activities and read resources through it.
     */
    Context context;
    private List<Order> orders;

    public OrderListAdapter(List<Order> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Returns the position itself, not the Order at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderViewHolder holder;
        if (view == null) {
            holder = new OrderViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.order_item_layout, viewGroup, false);
            holder.container = (RelativeLayout) view.findViewById(R.id.container);
            holder.titleView = (TextView) view.findViewById(R.id.item_title);
            holder.dateView = (TextView) view.findViewById(R.id.item_date);
            holder.priceView = (TextView) view.findViewById(R.id.item_amount);
            holder.descriptionView = (TextView) view.findViewById(R.id.item_detail);
            holder.statusView = (TextView) view.findViewById(R.id.status);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }

        // A single order gets the alternate header background. Otherwise, position 0 gets the
        // footer background and the last position gets the header background; rows in between are
        // not touched here.
        if (orders.size() == 1) {
            com.dalvelix.enterprise.tuniu.util.ViewUtils.setHeaderBackgroundAlt(holder.container, holder.titleView);
        } else {
            if (i == 0) {
                com.dalvelix.enterprise.tuniu.util.ViewUtils.setFooterBackground(holder.container);
            } else if (i == orders.size() - 1) {
                com.dalvelix.enterprise.tuniu.util.ViewUtils.setHeaderBackground(holder.container, holder.titleView);
            }
        }
        Order order = orders.get(i);
        Product product = VocabularyDao.getInstance(context).getProductById(order.getProductId());
        // Product type 0 is a top-up: the description shows the price in yuan, and the amount
        // column shows the product name with a plus sign. Any other type is a word-book purchase,
        // shown as minus the price in the app's coin unit.
        if (product.getProductType() == 0) {
            holder.descriptionView.setText("充值 " + product.getPrice() + "元");
            holder.iconView.setImageResource(R.drawable.store_natural_point);
            holder.priceView.setText("+" + product.getProductName());
        } else {
            // The product id goes through mapLegacyId before the word-book name is looked up.
            holder.descriptionView.setText("购买了" + VocabularyDao.getInstance(context).getWordBookName(com.dalvelix.enterprise.tuniu.util.ViewUtils.mapLegacyId(product.getId())));
            holder.iconView.setImageResource(R.drawable.store_wordbook);
            holder.priceView.setText("-" + product.getPrice() + "牛币");
        }
        // Concatenating with "" turns the formatted value into a String, whatever type
        // formatDateTime returns.
        holder.dateView.setText("" + DateTimeHelper.formatDateTime(order.getGmtModified()));
        if (order.getTradeStatus() == 0) {
            holder.statusView.setText("处理中...");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.fiche_text_third_color));
        } else if (order.getTradeStatus() == 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder("充值失败，请联系客服");
            // The text is ten characters long, so a span from 5 to its length covers the last five
            // characters, the contact-customer-service part. Only that part is clickable.
            builder.setSpan(new ContactServiceSpan(this), 5, "充值失败，请联系客服".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.statusView.setText(builder);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.fiche_text_third_color));
            holder.statusView.setFocusable(true);
            // LinkMovementMethod passes taps on the TextView to the ClickableSpan; without it the
            // span is drawn but does nothing when clicked.
            holder.statusView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Any status other than 0 or 2 clears the text, so a recycled row does not keep a
            // previous order's status.
            holder.statusView.setText("");
        }

        return view;
    }
}
