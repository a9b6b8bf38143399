/*
 * Lets the user check a withdrawal and submit it. init copies the amount, gold cost, account and
 * real name from the intent extras into text views, then arms the submit button. A click sends
 * those values and the stored bound phone to the presenter, which answers through forWithDraw. On
 * success the result page opens with the returned id and this page closes. On failure nothing
 * changes, so the user can press submit again.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.DoWithDrawBean;
import com.belrofen.earnmoney.ui.box.presenter.WithDrawConfimPresenter;
import com.belrofen.earnmoney.ui.box.view.WithDrawConfimView;
import com.belrofen.earnmoney.utils.SPUtils;

/**
 * 确认提现：shows what the H5 withdrawal page chose (extras from WithDrawActivity) and confirms it
 * through the presenter with the bound phone.
 */
public class WithDrawConfimActivity extends BaseActivity<WithDrawConfimView, WithDrawConfimPresenter> implements WithDrawConfimView {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdraw_confim;
    }

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("确认提现");
        // The extras are read once into finals so the click listener can capture them. A missing
        // extra is null and is shown as the text "null".
        final String selectMoney = getIntent().getStringExtra("SelectMoney");
        final String type = getIntent().getStringExtra("Type");
        final String forwardType = getIntent().getStringExtra("forwardType");
        final String goldNums = getIntent().getStringExtra("goldNums");
        final TextView tvMoney = findViewById(R.id.withdraw_confim_money);
        tvMoney.setText("提现金额：" + selectMoney + "元");
        ((TextView) findViewById(R.id.withdraw_confim_gold)).setText("消耗金币：" + goldNums);
        ((TextView) findViewById(R.id.withdraw_confim_account)).setText("提现账户：" + getIntent().getStringExtra("Account"));
        ((TextView) findViewById(R.id.withdraw_confim_realname)).setText("真实姓名：" + getIntent().getStringExtra("Realname"));
        findViewById(R.id.withdraw_confim_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The real name is read from the intent again at click time, not captured like the
                // other values.
                mPresenter.ConfimWithDraw(tvMoney, SPUtils.getbindPhone(), selectMoney, type, forwardType, goldNums, getIntent().getStringExtra("Realname"));
            }
        });
    }

    @Override
    protected WithDrawConfimPresenter createPresenter() {
        return new WithDrawConfimPresenter();
    }

    @Override
    public void forWithDraw(boolean success, DoWithDrawBean bean) {
        if (success) {
            Intent intent = new Intent(this, WithDrawAlResultActivity.class);
            intent.putExtra("id", bean.getId());
            startActivity(intent);
            // Closing here means Back from the result page does not return to a form that was
            // already submitted.
            finish();
        }
    }
}
