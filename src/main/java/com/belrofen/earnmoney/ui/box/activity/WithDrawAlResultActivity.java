/*
 * Shows the state, amount and request time of one withdrawal. init finds the three text views
 * before asking the presenter, so showWithDrawResult always has views to fill when the answer
 * arrives. The view interface also declares callbacks for amount options, a submit result and
 * generic success or failure. This screen leaves them empty, so any such result is dropped.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.widget.TextView;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.DoWithDrawBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawAlBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawResultBean;
import com.belrofen.earnmoney.ui.box.presenter.WithDrawalPresenter;
import com.belrofen.earnmoney.ui.box.view.IWithDrawalView;

/**
 * 提现结果：shows the schedule of the withdrawal whose "id" extra JrzWithDrawalActivity passes.
 */
public class WithDrawAlResultActivity extends BaseActivity<IWithDrawalView, WithDrawalPresenter> implements IWithDrawalView {
    private TextView mTvState;
    private TextView mTvMoney;
    private TextView mTvTime;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdrawal_result;
    }

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("提现结果");
        mTvState = findViewById(R.id.withdrawal_result_state);
        mTvMoney = findViewById(R.id.withdrawal_result_money);
        mTvTime = findViewById(R.id.withdrawal_result_time);
        // Without the extra, the presenter receives null as the id.
        mPresenter.getWithDrawResult(getIntent().getStringExtra("id"));
    }

    @Override
    protected WithDrawalPresenter createPresenter() {
        return new WithDrawalPresenter();
    }

    @Override
    public void showWithDrawResult(WithDrawResultBean bean) {
        // Same status texts as the withdrawal records.
        if (bean.getPayStatus() == 0) {
            mTvState.setText("审核中");
        } else if (bean.getPayStatus() == 1) {
            mTvState.setText("提现成功");
        } else if (bean.getPayStatus() == 2) {
            mTvState.setText("提现失败");
        } else if (bean.getPayStatus() == 99) {
            mTvState.setText("提现被拒绝");
        }
        // A status other than 0, 1, 2 or 99 leaves mTvState unchanged. The amount and time are set
        // in every case, e.g. money "10" shows as 提现金额：10元.
        mTvMoney.setText("提现金额：" + bean.getMoney() + "元");
        mTvTime.setText("申请时间：" + bean.getCreateTime());
    }

    /**
     * Not used on this screen; an options list sent here is ignored.
     */
    @Override
    public void showData(WithDrawAlBean bean) {
    }

    @Override
    public void forWithDraw(boolean success, DoWithDrawBean bean) {
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onFailed(Throwable e) {
    }
}
