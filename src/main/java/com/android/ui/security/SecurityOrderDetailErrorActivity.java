/*
 * Shows one fault entry of an inspection work order. onCreate copies four string extras from the
 * launching intent into fields, and findView then binds the views, makes the back control finish
 * the screen and puts each string into its text view. Nothing is loaded here, so the screen shows
 * only what the caller passed in.
 */
package com.android.ui.security;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 检测工单详情—故障详情界面
 *
 */
public class SecurityOrderDetailErrorActivity extends BaseActivity {
    private RelativeLayout security_detailerror_back;
    private TextView security_detailerror_name;
    private TextView security_detailerror_type;
    private TextView security_detailerror_errorinfo;
    private TextView security_detailerror_parts;
    private String expname;
    private String suggest;
    private String memo;
    private String memo1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_orderdetailerror);

        // The extras must be read before findView runs, because findView writes these fields into
        // the views at once; an extra the caller left out stays null.
        expname=getIntent().getStringExtra("expname");
        suggest=getIntent().getStringExtra("suggest");
        memo=getIntent().getStringExtra("memo");
        memo1=getIntent().getStringExtra("memo1");

        findView();

    }

    private void findView() {
        security_detailerror_name= (TextView) findViewById(R.id.security_detailerror_name);
        security_detailerror_back= (RelativeLayout) findViewById(R.id.security_detailerror_back);
        security_detailerror_errorinfo= (TextView) findViewById(R.id.security_detailerror_errorinfo);
        security_detailerror_type= (TextView) findViewById(R.id.security_detailerror_type);
        security_detailerror_parts= (TextView) findViewById(R.id.security_detailerror_parts);

        security_detailerror_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The mapping goes by position, not by name: suggest fills the type view and memo1 fills
        // the parts view.
        security_detailerror_name.setText(expname);
        security_detailerror_type.setText(suggest);
        security_detailerror_errorinfo.setText(memo);
        security_detailerror_parts.setText(memo1);

    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
