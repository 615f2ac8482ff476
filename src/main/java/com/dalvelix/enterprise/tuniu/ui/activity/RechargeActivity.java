/*
 * Lists recharge products and starts an order for the selected one. The list first shows type-0
 * products from the local database, then refreshProducts asks DataSyncManager for fresh data
 * through productHandler. selectedIndex starts at -1, meaning nothing is chosen; once it holds an
 * index into products, the pay button posts message 0 to payHandler and asks DataSyncManager to
 * create an order for that product's id.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.ProductAdapter;
import com.dalvelix.enterprise.tuniu.bean.pay.Product;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

import java.util.List;

/**
 * 阿里支付宝支付
 */
public class RechargeActivity extends WordBaseActivity implements View.OnClickListener {
    ListView productList;
    private Button payButton;
    private TextView agreementLink;
    List<Product> products;
    ProductAdapter adapter;

    /**
     * -1 means no product is chosen; pay only goes ahead once this is a non-negative index into
     * products.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化
        setTitleBarMode(1);
        setTitleText("支付宝充值");
        setContentView(R.layout.activity_recharge);
        productList = (ListView)findViewById(R.id.rc_product_list);
        payButton = (Button)findViewById(R.id.rc_pay_button);
        agreementLink = (TextView)findViewById(R.id.rc_agreement_link);
        // 从数据库取产品列表
        products = VocabularyDao.getInstance(this).getProductsByType(0);
        adapter = new ProductAdapter(products, this);
        productList.setAdapter(adapter);
        productList.setOnItemClickListener(new RechargeItemClickListener(this));
        payButton.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        // 刷新产品
        refreshProducts();
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            // -1 shows a toast, an index of 0 or more pays, and any other negative value does
            // nothing.
            if (selectedIndex == -1) {
                Toast.makeText(this, "请先选择充值金额", Toast.LENGTH_SHORT).show();
            } else if (selectedIndex >= 0) {
                // The product id is sent to the server as its string form.
                pay("" + products.get(selectedIndex).getId());
            }
        } else if (v == agreementLink) {
            AgreementActivity.start(this, 0);
        }
    }

    Handler payHandler = new RechargePayHandler(this);

    void pay(String productId) {
        // Message 0 is queued on payHandler before createOrder is called with the same handler.
        payHandler.sendMessage(payHandler.obtainMessage(0));
        DataSyncManager.getInstance(this).createOrder(productId, payHandler);
    }

    Handler productHandler = new RechargeProductHandler(this);

    void refreshProducts() {
        // Unlike pay, no message is queued here before the request.
        DataSyncManager.getInstance(this).fetchProducts(productHandler);
    }
}
