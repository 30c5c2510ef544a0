/*
 * Shows a share screen for a card, fed by the intent extras name, img, rule and shareUrl that
 * CardInfoActivity.showShareDialog sends. findView loads the card image from the host's image path
 * and wires the buttons. Two buttons send the same web page through WeixinHelper with type 0 or 1,
 * the rule text opens the rule page in CurrencyWebActivity, and the back icon and the top area
 * both close the screen.
 */
package com.android.ui.coupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.hfcarcool.wxapi.WeixinHelper;
import com.android.logic.BaseActivity;
import com.android.ui.web.CurrencyWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CardShearDialog extends BaseActivity {
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

    private ImageView card_share_dialog_img;
    private LinearLayout card_share_dialog_wx;
    private LinearLayout card_share_dialog_pyq;
    private TextView card_share_dialog_rule;
    private ImageView card_share_dialog_back;
    private LinearLayout card_share_dialog_top;

    private String img;
    private String rule;
    private String shareUrl;

    /**
     * Like the detail screen's options but with no scale type, so the library default scaling
     * applies.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.home_noimg_bg)
            .showImageOnFail(R.drawable.home_noimg_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private String name;

    private boolean isShare = false;
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_card_share);
        // Any of the four extras may be null if the launcher left it out; only rule is checked
        // before use.
        name = getIntent().getStringExtra("name");
        img = getIntent().getStringExtra("img");
        rule = getIntent().getStringExtra("rule");
        shareUrl = getIntent().getStringExtra("shareUrl");
        findView();
    }

    private void findView() {
        card_share_dialog_img = (ImageView) findViewById(R.id.card_share_dialog_img);
        card_share_dialog_wx = (LinearLayout) findViewById(R.id.card_share_dialog_wx);
        card_share_dialog_pyq = (LinearLayout) findViewById(R.id.card_share_dialog_pyq);
        card_share_dialog_rule = (TextView) findViewById(R.id.card_share_dialog_rule);
        card_share_dialog_back = (ImageView) findViewById(R.id.card_share_dialog_back);
        card_share_dialog_top = (LinearLayout) findViewById(R.id.card_share_dialog_top);
        // img is a bare filename, so the host and image path are prepended here.
        ImageLoader.getInstance().displayImage(Global.Host + "image/" + img, card_share_dialog_img, options);

        card_share_dialog_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWx();
            }
        });
        card_share_dialog_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePYQ();
            }
        });
        card_share_dialog_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty rule link makes the tap do nothing.
                if (rule != null && rule.length() > 0) {
                    Intent intent = new Intent(CardShearDialog.this, CurrencyWebActivity.class);
                    intent.putExtra("title", "分享规则");
                    intent.putExtra("web", rule);
                    startActivity(intent);
                }
            }
        });
        card_share_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the area above the card closes the screen, just as the back icon does.
        card_share_dialog_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //    微信分享
    private void shareWx() {
        // type  0-分享到微信好友 1-分享到微信朋友圈
        WeixinHelper wh = new WeixinHelper(this);
        // name becomes the share title and shareUrl the page; only the type argument differs from
        // sharePYQ.
        wh.sendWeb(name, 0, shareUrl);
    }

    //    微信朋友圈分享
    private void sharePYQ() {
        WeixinHelper wh = new WeixinHelper(this);
        wh.sendWeb(name, 1, shareUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isShare starts false, so a resume keeps the screen open unless the flag has been set.
        if (isShare) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
