/*
 * Launcher screen with four entries that each open a print screen. The bank and license entries go
 * to BankCardActivity and the id and car entries to IdCardActivity, and each passes its tag as the
 * type extra.
 */
package com.prilania.air.ui.mime.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilania.air.R;
import com.prilania.air.databinding.ActivityMainBinding;
import com.prilania.air.ui.mime.print.card.BankCardActivity;
import com.prilania.air.ui.mime.print.card.IdCardActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

public class MainActivity extends WrapperBaseActivity<ActivityMainBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        initToolBar(getString(R.string.app_name));
    }

    @Override
    public void bindEvent() {
        // Clicks on all four entries come back to onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        // Each entry's tag is the type that its print screen takes.
        Class<?> screen = view.getId() == R.id.tv_bank || view.getId() == R.id.tv_license ? BankCardActivity.class : IdCardActivity.class;
        // A tag that is not a String throws ClassCastException here, and a null tag sends the type
        // extra as null.
        startActivity(new Intent(mContext, screen).putExtra("type", (String) view.getTag()));
    }
}
