/*
 * Reads the product name from the launch intent, and the buy button hands it to the billing
 * library. The property extra set by start is what buy later pays for.
 */
package com.talterex.ho0tp.jxg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.raldator.zh.bafenyipaylib.PayUtil;

import app.common.game.core.bean.PayEvent;
import app.common.game.core.util.GameUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The VIP offer. Opened for result (request 102); a paid purchase stores VIP, posts
 * PayEvent(true) and returns RESULT_OK. An unpaid one tells the user and stays.
 */
public class ProVipActivity extends BaseActivity {
    public static final int REQUEST_CODE = 102;
    public String property;

    public static void start(Activity activity, String property) {
        Intent intent = new Intent(activity, ProVipActivity.class);
        intent.putExtra("property", property);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pro_vip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        property = getIntent().getStringExtra("property");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnBuy).setOnClickListener(v -> buy());
    }

    public void buy() {
        PayUtil.pay(this, property, new PayUtil.PayCallback() {
            @Override
            public void onSuccess() {
                // The VIP flag is stored before the event is posted, so anything that reads isVip
                // when the PayEvent arrives already sees true.
                GameUtils.setVip(true);
                EventBus.getDefault().post(new PayEvent(true));
                // RESULT_OK reaches the opener's onActivityResult under REQUEST_CODE 102; on
                // failure no result is set and the screen stays open.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShort(R.string.vip_pay_failed);
            }
        });
    }
}
