/*
 * Drives a withdrawal screen. It asks its presenter for the user's gold and money totals and for a
 * list of withdrawable amounts, shows them, lets the user pick one amount from a three-column
 * grid, and submits a withdrawal with a typed name. Results come back through the view callbacks,
 * and onSuccess tells the kinds of result apart by runtime type. The tapped amount is held in
 * mSelectMoney as a string, and the latest totals are held in userAllGoldBean; the exchange and
 * withdraw paths both read these. The first withdraw tap only shows a notice dialog, whose button
 * unlocks after a five-second countdown.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.adpater.WithDrawAlGoldAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.bean.ConvertGoldBean;
import com.belrofen.earnmoney.ui.box.bean.DoWithDrawBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawAlBean;
import com.belrofen.earnmoney.ui.box.bean.WithDrawResultBean;
import com.belrofen.earnmoney.ui.box.presenter.WithDrawalPresenter;
import com.belrofen.earnmoney.ui.box.view.IWithDrawalView;
import com.belrofen.earnmoney.utils.BigDecimalUtil;
import com.belrofen.earnmoney.utils.ListUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.belrofen.earnmoney.wight.divideritem.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现页面
 */
public class JrzWithDrawalActivity extends BaseActivity<IWithDrawalView, WithDrawalPresenter> implements IWithDrawalView {
    @BindView(R.id.tv_cur_gold)
    TextView mCurGold;
    @BindView(R.id.tv_with_draw_gold)
    TextView mTvSelGold;
    @BindView(R.id.tv_with_draw)
    TextView mTvWithDraw;
    @BindView(R.id.ry_with_draw)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_with_draw_1)
    LinearLayout llWithDraw1;
    @BindView(R.id.tv_cur_1)
    TextView tvCur1;
    @BindView(R.id.tv_cur_money)
    TextView tvCurMoney;
    @BindView(R.id.tv_duihuan)
    TextView tvDuihuan;
    @BindView(R.id.rl_with_draw_2)
    RelativeLayout rlWithDraw2;
    @BindView(R.id.view_with_draw_1)
    View viewWithDraw1;
    @BindView(R.id.ll_with_draw_2)
    LinearLayout llWithDraw2;
    @BindView(R.id.view_with_draw_2)
    View viewWithDraw2;
    @BindView(R.id.et_input_wx_or_card_name)
    EditText mEtWxOrCardName;

    /**
     * Backing list for the grid adapter; it is created in initRy and refilled in place by
     * showData.
     */
    List<WithDrawAlBean.WxBean> mWithDrawAlBeans;
    WithDrawAlGoldAdapter mWithDrawAlGoldAdapter;
    /**
     * Amount string of the tapped grid item. It stays "0" until a tap, which makes toGoDraw stop
     * at the choose-amount toast.
     */
    private String mSelectMoney = "0";
    /**
     * Latest totals, null until the first load result arrives; while it is null the exchange tap
     * and toGoDraw do nothing.
     */
    private UserAllGoldBean userAllGoldBean;
    /**
     * Kept so the dialog button can cancel the countdown when it closes the dialog.
     */
    private CountDownTimer countDownTimer = null;
    private BaseDialog mBaseDialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_with_drawal;
    }

    @OnClick({R.id.tv_duihuan, R.id.tv_with_draw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_duihuan:
                // Exchange needs loaded totals with at least 100 gold. With 99 gold, for example,
                // only the toast is shown and convertGold is never called.
                if (userAllGoldBean != null) {
                    if (userAllGoldBean.getCurrentGold() >= 100) {
                        mPresenter.convertGold();
                    } else {
                        ToastUtil.showShort("当前金币不足,快去赚取更多的金币再来兑换吧");
                    }
                }
                break;
            case R.id.tv_with_draw:
                // The stored count is set to 1 on the first tap, so the notice dialog appears once
                // and later taps go straight to the withdrawal checks; that first tap does not
                // withdraw.
                if (SPUtils.getShowDrawDesCount() > 0) {
                    toGoDraw();
                } else {
                    SPUtils.setShowDrawDesCount(1);
                    showDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        mBaseDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_show_draw_des)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .setOnClickListener(R.id.ll_to_do, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling stops later ticks and onFinish from touching the views of a
                        // dialog that is already dismissed.
                        if (countDownTimer != null) countDownTimer.cancel();
                        mBaseDialog.dismiss();
                    }
                }).show();
        final LinearLayout linearLayout=mBaseDialog.findViewById(R.id.ll_to_do);
        final TextView tv_down_time =mBaseDialog.findViewById(R.id.tv_down_time);
        final TextView tv_to_know =mBaseDialog.findViewById(R.id.tv_to_know);
        // The button starts disabled and is enabled only in onFinish, so the notice cannot be
        // closed before the countdown ends.
        linearLayout.setEnabled(false);
        // 5000 ms in total with a tick every 1000 ms. The label shows whole seconds because the
        // division truncates, so 3400 ms left shows (3).
        countDownTimer=  new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_down_time.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tv_to_know.setTextColor(ContextCompat.getColor(JrzWithDrawalActivity.this,R.color.color_6C3301));
                linearLayout.setBackgroundResource(R.drawable.app_shape_me_top_draw_bg);
                tv_down_time.setVisibility(View.GONE);
                linearLayout.setEnabled(true);
            }
        }.start();
    }

    /**
     * Checks run in order and stop at the first failure: an amount must be chosen, the name field
     * must not be empty, and the amount list must be non-empty with BigDecimalUtil.compare true
     * for the shown balance text against the chosen amount. Only then is the request sent.
     */
    private void toGoDraw() {
        if (userAllGoldBean != null) {
            if (Double.parseDouble(mSelectMoney) <= 0) {
                ToastUtil.showShort("请选择金额");
                return;
            }
            if (TextUtils.isEmpty(mEtWxOrCardName.getEditableText().toString())) {
                ToastUtil.showShort("请填写姓名");
                return;
            }
            if (ListUtils.length(mWithDrawAlBeans) > 0 && BigDecimalUtil.compare(tvCurMoney.getText().toString(), mSelectMoney)) {
                // The first argument is fixed at 0 here, and the name is read from the field again
                // at send time.
                mPresenter.doWithDrawAl(0, mSelectMoney, mEtWxOrCardName.getEditableText().toString());
            } else {
                ToastUtil.showShort("余额不足，无法提现");
            }
        }
    }

    @Override
    protected void init() {
        setTitleBack();
        // initRy must run before the presenter calls, since showData fills the list that initRy
        // creates.
        initRy();
        mPresenter.loadGoldData();
        mPresenter.getWithDrawGoldList();
    }

    private void initRy() {
        mWithDrawAlBeans = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The decoration gets the same column count, 3, as the layout manager, together with two
        // dimension spacings.
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_17), getResources().getDimensionPixelSize(R.dimen.dp_19), 3));
    }

    @Override
    protected WithDrawalPresenter createPresenter() {
        return new WithDrawalPresenter();
    }

    @Override
    public void showData(WithDrawAlBean bean) {
        // Replaces earlier items rather than appending, and a fresh adapter is attached each time,
        // so any old highlight is dropped; mSelectMoney keeps its last value.
        mWithDrawAlBeans.clear();
        mWithDrawAlBeans.addAll(bean.getWx());

        mWithDrawAlGoldAdapter = new WithDrawAlGoldAdapter(mWithDrawAlBeans);
        mRecyclerView.setAdapter(mWithDrawAlGoldAdapter);

        mWithDrawAlGoldAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap updates the shown amount, the amount toGoDraw sends and the adapter's
                // highlighted position together.
                WithDrawAlBean.WxBean wxBean = (WithDrawAlBean.WxBean) adapter.getItem(position);
                mTvSelGold.setText(wxBean.getMoney());
                mSelectMoney = wxBean.getMoney();
                mWithDrawAlGoldAdapter.setViewSelect(position);
            }
        });
    }

    @Override
    public void forWithDraw(boolean isSucc, DoWithDrawBean bean) {
        // On success the totals are reloaded after the withdrawal and the result screen opens with
        // the returned id; a failure changes nothing here.
        if (isSucc) {
            mPresenter.loadGoldData();
            Intent intent = new Intent(this, WithDrawAlResultActivity.class);
            intent.putExtra("id", bean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void showWithDrawResult(WithDrawResultBean bean) {

    }

    @Override
    public void onSuccess(Object o) {
        // Results are told apart by runtime type, and only a UserAllGoldBean replaces
        // userAllGoldBean.
        if (o instanceof UserAllGoldBean) {
            userAllGoldBean = (UserAllGoldBean) o;
            int convGold = (int) Math.floor(userAllGoldBean.getCurrentGold() / 100);
            convGold = convGold * 100;
            mCurGold.setText("可兑换金币:" + userAllGoldBean.getCurrentGold());
            tvCurMoney.setText(getMoney(userAllGoldBean.getCurrentMoney()));
        } else if (o instanceof ConvertGoldBean) {
            ConvertGoldBean convertGoldBean = (ConvertGoldBean) o;
            int convGold = (int) Math.floor(convertGoldBean.getCurrentGold() / 100);
            convGold = convGold * 100;
            mCurGold.setText("可兑换金币:" + convertGoldBean.getCurrentGold());
            tvCurMoney.setText(getMoney(convertGoldBean.getCurrentMoney()));
            // An exchange result updates the labels but not userAllGoldBean, so a fresh load is
            // requested to bring the field read by the exchange check up to date.
            mPresenter.loadGoldData();
            ToastUtil.showShort("兑换成功");
        }
    }

    @Override
    public void onFailed(Throwable error) {

    }

    /**
     * Formats an integer as a two-decimal string by splitting off its last two digits: 1234 gives
     * "12.34" and 20 gives "0.20". A single digit is padded, so 5 gives "0.05".
     */
    private String getMoney(int currentMoney) {
        int money = currentMoney / 100;
        String digits = String.valueOf(currentMoney);
        if (digits.length()>1){//0.20
          return   money+"."+digits.substring(digits.length()-2,digits.length());
        }else{//0.01
            return   money+".0"+digits.substring(digits.length()-1,digits.length());
        }
    }
}
