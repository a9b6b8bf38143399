/*
 * Second step of changing the account's phone number: the user types a new number, asks for an SMS
 * code, enters it and confirms. onViewClicked validates the input and hands the number and code to
 * BindPhonePresenter, which reports back through the BindPhoneView callbacks. Asking for a code
 * starts a 60-second countdown that locks the button; the timer field links countDownTime with
 * onDestroy, which cancels it. On success the activity posts a MainEventBus event on the default
 * EventBus and closes itself.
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
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.net.APIException;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.presenter.BindPhonePresenter;
import com.belrofen.earnmoney.ui.box.view.BindPhoneView;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

public class UpdatePhoneTwoActivity extends BaseActivity<BindPhoneView, BindPhonePresenter> implements BindPhoneView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.aupt_et_inputphone)
    EditText auptEtInputphone;
    @BindView(R.id.aup_tv)
    TextView aupTv;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    @BindView(R.id.aupt_et_inputcode)
    EditText auptEtInputcode;
    @BindView(R.id.aupt_bt_getcode)
    Button auptBtGetcode;
    @BindView(R.id.aupt_tv_prompt)
    TextView auptTvPrompt;
    @BindView(R.id.aupt_tv_sure)
    TextView auptTvSure;
    /**
     * Holds the latest countdown so onDestroy can cancel it. The button stays disabled while a
     * countdown runs, so normally only one is alive.
     */
    private CountDownTimer timer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_update_phone_two;
    }

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("更换手机号");

    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @OnClick({R.id.aupt_bt_getcode, R.id.aupt_tv_sure})
    public void onViewClicked(View view) {
        // Both bound views share this handler, and the clicked view's id picks the branch.
        switch (view.getId()) {
            case R.id.aupt_bt_getcode:  //获取验证码
                // Trimming first keeps surrounding spaces out of the length check.
                String phone = auptEtInputphone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // The checks run in the order empty, then exactly 11 characters, then
                    // UserUtils.isMobileNO. For example, the 10-digit "1380013800" gets the length
                    // toast and never reaches isMobileNO.
                    if (phone.length() != 11) {
                        ToastUtil.showShort("手机号应为11位数！");
                    } else if (UserUtils.isMobileNO(phone)) {
                        // The countdown starts before the request is sent, so the button is locked
                        // for the full 60 seconds whatever the request's outcome.
                        countDownTime();
                        mPresenter.loadSenCode(phone, "1");
                    } else {
                        ToastUtil.showShort("不支持的手机号");
                    }
                } else {
                    ToastUtil.showShort("手机号不能为空！");
                }
                break;
            case R.id.aupt_tv_sure://登陆按钮
                String code = auptEtInputcode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // Only the code is checked here. The number is read afresh from its field at
                    // this moment.
                    mPresenter.PhoneLogin(auptEtInputphone.getText().toString().trim(), code);
                } else {
                    ToastUtil.showShort("验证码不能为空！");
                }
                break;
        }
    }

    public void countDownTime() {
        // Runs for 60000 ms with a tick every 1000 ms. Integer division floors the seconds, so
        // 59400 ms remaining shows 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                auptBtGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
                auptBtGetcode.setEnabled(false);
                auptBtGetcode.setBackgroundResource(R.drawable.shape_countdown_unable_bg);
            }

            @Override
            public void onFinish() {
                auptBtGetcode.setText("重新获取");
                auptBtGetcode.setEnabled(true);
                auptBtGetcode.setBackgroundResource(R.drawable.shape_countdown_enable_bg);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void verificationCodeSuccess(int verifCode) {

    }

    @Override
    public void verificationCodeFailed(Throwable e) {
        // Only an APIException with a negative code shows its message. Any other error, or any
        // code of zero or above, passes silently.
        if (e instanceof APIException) {
            int code = ((APIException) e).getCode();
            if (code < 0) {
                ToastUtil.showShort(e.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        ToastUtil.showShort("更换成功！");
        // The type string is how subscribers on the default EventBus tell this event apart.
        MainEventBus bus = new MainEventBus();
        bus.setType("phoneWXBindingSuccess");
        EventBus.getDefault().post(bus);
        // The activity closes only after the event has been posted.
        finish();
    }

    @Override
    public void onFailed(Throwable throwable) {

    }
}
