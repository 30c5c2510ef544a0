/*
 * Shows a choice screen and reports the pick back to the activity that started it, rather than
 * opening anything itself. Each of the two options returns result code 701 with an Intent whose
 * "type" extra is 1 or 2, then closes. Tapping the blank top area closes without calling
 * setResult.
 */
package com.android.ui.wash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.ui.coupon.CardGifActivity;

public class CarWashingDialog extends BaseActivity {
    private LinearLayout dialog_input_photo;//照相
    private LinearLayout dialog_input_input;//手动输入
    private LinearLayout dialog_input_top;//空白区域
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wash_input_select);
        // Each cast assumes the layout holds a LinearLayout under that id; a missing id returns
        // null and its setOnClickListener below would throw.
        dialog_input_photo=(LinearLayout) findViewById(R.id.dialog_input_photo);
        dialog_input_input=(LinearLayout) findViewById(R.id.dialog_input_input);
        dialog_input_top=(LinearLayout) findViewById(R.id.dialog_input_top);
        dialog_input_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(CarWashingDialog.this,CardGifActivity.class);
                // Type 1 marks the photo option; both options share code 701, so the caller tells
                // them apart only by this extra.
                intent.putExtra("type",1);
                CarWashingDialog.this.setResult(701,intent);
                CarWashingDialog.this.finish();
            }
        });
        dialog_input_input.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(CarWashingDialog.this,CardGifActivity.class);
                intent.putExtra("type",2);
                CarWashingDialog.this.setResult(701,intent);
                CarWashingDialog.this.finish();
            }
        });
        dialog_input_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without setResult, the caller gets the activity's default result and no Intent
                // extras.
                CarWashingDialog.this.finish();
            }
        });
        
    }
    /**
     * Both BaseActivity hooks are empty, and setup happens only in onCreate.
     */
    @Override
    public void init() {

    }
    @Override
    public void refresh(Object... param) {

    }

}
