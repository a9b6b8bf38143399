/*
 * Shows the bound phone number with its middle digits masked and sends a verification code to it
 * through BindPhonePresenter. The code the user enters is then checked with type 1. Pressing the
 * get-code button locks it for 60 seconds with a visible countdown, and onDestroy cancels that
 * timer.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.presenter.BindPhonePresenter;
import com.belrofen.earnmoney.ui.box.view.BindPhoneView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;

public class UpdatePhoneActivity extends BaseActivity<BindPhoneView, BindPhonePresenter> implements BindPhoneView {

    @BindView(R.id.aup_tv_phone)
    TextView aupTvPhone;
    @BindView(R.id.aup_et_inputcode)
    EditText aupEtInputcode;
    @BindView(R.id.aup_bt_getcode)
    Button aupBtGetcode;
    @BindView(R.id.aup_tv_prompt)
    TextView aupTvPrompt;
    @BindView(R.id.aup_tv_next)
    TextView aupTvNext;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    @BindView(R.id.aup_tv)
    TextView aupTv;
    private CountDownTimer countDownTimer;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("更换手机号");
        // Masks the middle four digits of an 11-digit run: "12345678901" becomes "123****8901". A
        // string without such a run is shown unchanged.
        aupTvPhone.setText(SPUtils.getbindPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @OnClick({R.id.aup_bt_getcode, R.id.aup_tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aup_bt_getcode:
                //获取验证码请求
                countDownTime();
                mPresenter.loadSenCode(SPUtils.getbindPhone(), "1");
                break;
            case R.id.aup_tv_next:
                // The text is trimmed, so a code made only of whitespace counts as empty and is
                // rejected with a toast.
                String code = aupEtInputcode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    mPresenter.checkCode(SPUtils.getbindPhone(), code, 1, UpdatePhoneActivity.this);
                } else {
                    ToastUtil.showShort("验证码不能为空！");
                }
                break;
        }
    }


    /**
     * 倒计时方法
     */
    public void countDownTime() {
        // Each call creates a fresh 60000 ms timer. Each tick shows the remaining whole seconds
        // and keeps the button disabled with the unable background; onFinish restores the label,
        // the enabled state and the background.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                aupBtGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
                aupBtGetcode.setEnabled(false);
                aupBtGetcode.setBackgroundResource(R.drawable.shape_countdown_unable_bg);
            }

            @Override
            public void onFinish() {
                aupBtGetcode.setText("重新获取");
                aupBtGetcode.setEnabled(true);
                aupBtGetcode.setBackgroundResource(R.drawable.shape_countdown_enable_bg);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void verificationCodeSuccess(int type) {

    }

    @Override
    public void verificationCodeFailed(Throwable throwable) {

    }
}
