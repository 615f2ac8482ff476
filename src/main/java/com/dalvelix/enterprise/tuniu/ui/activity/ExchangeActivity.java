/*
 * Shows an exchange-code form as the header of a list of past exchange records, and runs both
 * network steps on plain background threads. onCreate builds the views, attaches the header and
 * adapter, and then starts FetchHistoryTask; submitting a code starts ExchangeCodeTask. Each task
 * is handed the activity itself. The Handler created at field initialisation is bound to the main
 * thread.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.ExchangeRecord;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.RecordResult;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExchangeActivity extends WordBaseActivity implements OnClickListener {

    // view
    private ListView listView;
    /**
     * Inflated without a parent, so its child views are looked up through headerView rather than
     * through the activity.
     */
    private View headerView;
    EditText codeInput;
    Button submitButton;

    // data
    ExchangeRecordAdapter adapter;
    /**
     * Starts empty, never null, so the adapter side can read it before any fetch completes.
     */
    List<ExchangeRecord> records = new ArrayList<ExchangeRecord>();
    Handler handler = new ExchangeHandler(ExchangeActivity.this);
    ProgressDialog progressDialog;
    JSONObject responseJson;
    String code;
    RecordResult recordResult;
    com.google.gson.Gson gson;

    // ----------------------------------------------------------------------------------------------------------- Com


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setContentView(R.layout.activity_exchange);
        setTitleText("兑换码");
        // Created before loadRecords starts the first background thread, so it is already set when
        // that task receives the activity.
        gson = new com.google.gson.Gson();
        initViews();
        setupList();
        loadRecords();
    }

    //-------------------------功能模块-----------------------//

    private void initViews(){
        listView = (ListView) findViewById(R.id.exchange_list_view);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_exchange_header, null);
        codeInput = (EditText) headerView.findViewById(R.id.exchange_header_code_input);
        submitButton = (Button) headerView.findViewById(R.id.exchange_header_btn_submit);
    }

    private void setupList(){
        // The header is added before setAdapter, because older ListView versions reject header
        // views added after an adapter is set.
        listView.addHeaderView(headerView);
        adapter = new ExchangeRecordAdapter(this);
        listView.setAdapter(adapter);
        submitButton.setOnClickListener(this);
        // The submit button starts hidden, before any code has been typed.
        submitButton.setVisibility(View.GONE);
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    private void loadRecords(){
        new Thread(new FetchHistoryTask(this)).start();
    }

    private void submitCode(){
        // The input and button are disabled and the dialog is shown before the thread starts. A
        // second tap therefore cannot launch another exchange while one is running.
        codeInput.setEnabled(false);
        submitButton.setEnabled(false);
        progressDialog = ProgressDialog.show(this, null, "提交中...");
        new Thread(new ExchangeCodeTask(this)).start();
    }

    //-------------------------按钮点击监听-----------------------//

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_header_btn_submit:
                submitCode();
                break;
        }
    }

    //-------------------------系统方法-----------------------//

    @Override
    public void onStop() {
        super.onStop();		
    }
}
