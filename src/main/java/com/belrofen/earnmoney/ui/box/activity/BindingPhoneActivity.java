/*
 * Binds a phone number to the account in two steps: request a verification code, then submit the
 * phone with the code. Clicks read the phone field, strip its spaces and validate it before
 * calling the presenter. The presenter answers through verificationCodeSuccess, which starts a
 * resend countdown on the get-code button, and through onSuccess, which broadcasts
 * "phoneWXBindingSuccess" and closes the screen. A text watcher on the phone field switches the
 * submit button's background and passes each edit to UserUtils.formatPhoneNumber.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

public class BindingPhoneActivity extends BaseActivity<BindPhoneView, BindPhonePresenter> implements BindPhoneView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.id_BindingPhoneInputPhone)
    EditText idBindingPhoneInputPhone;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    @BindView(R.id.id_BindingPhoneInputCode)
    EditText idBindingPhoneInputCode;
    @BindView(R.id.id_BindingPhoneGetCode)
    Button idBindingPhoneGetCode;
    @BindView(R.id.id_BindingPhoneGetRedPacket)
    TextView idBindingPhoneGetRedPacket;
    /**
     * Holds the running resend countdown so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    private boolean textChanged;
    private String mask;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void init() {
        setTitleText("绑定手机号");
        setTitleBack();
        formatPhoneNumber();
    }


    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    @OnClick({R.id.id_BindingPhoneGetCode, R.id.id_BindingPhoneGetRedPacket})
    public void onViewClicked(View view) {
        // Removing spaces lets display formatting such as "123 4567 8901" reach validation as
        // "12345678901", which is 11 characters.
        String phone = idBindingPhoneInputPhone.getText().toString().trim().replaceAll(" ", "");
        switch (view.getId()) {
            case R.id.id_BindingPhoneGetCode:
                //获取验证码
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11) {
                        if (UserUtils.isMobileNO(phone)) {
                            mPresenter.loadSenCode(phone, "1");
                        } else {
                            ToastUtil.showShort("不支持的手机号！");
                        }
                    } else {
                        ToastUtil.showShort("手机号应为11位数！");
                    }

                } else {
                    ToastUtil.showShort("手机号不能为空！");
                }
                break;
            case R.id.id_BindingPhoneGetRedPacket:
                // The submit path checks only that the phone and the code are non-empty; length
                // and format are checked only when a code is requested.
                String inputCode = idBindingPhoneInputCode.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    if (!TextUtils.isEmpty(inputCode)) {
                        mPresenter.PhoneLogin(phone, inputCode);
                    } else {
                        ToastUtil.showShort("验证码不能为空！");
                    }
                } else {
                    ToastUtil.showShort("手机号不能为空！");
                }
                break;
        }
    }

    private void countDownTime(int seconds) {
        // seconds * 1000 gives milliseconds, so 60 becomes 60000 with one tick per second. The int
        // product overflows above about 2.1 million seconds.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4500 ms remaining shows 4. The button stays
                // disabled while the countdown runs.
                idBindingPhoneGetCode.setText((millisUntilFinished / 1000) + "秒后重发");
                idBindingPhoneGetCode.setEnabled(false);
                idBindingPhoneGetCode.setBackgroundResource(R.drawable.shape_countdown_unable_bg);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again with its original
                // background so a new code can be requested.
                idBindingPhoneGetCode.setText("重新获取");
                idBindingPhoneGetCode.setEnabled(true);
                idBindingPhoneGetCode.setBackgroundResource(R.drawable.shape_countdown_enable_bg);
            }
        }.start();
    }
    private void formatPhoneNumber() {
        idBindingPhoneInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Installs a fresh key listener on every change. It returns false, so key events
                // are not consumed and still reach the field.
                idBindingPhoneInputPhone.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        return false;
                    }
                });
                // When mask is set, the first single-character edit replaces the whole field with
                // that character, or empties it on a deletion. textChanged is set before setText,
                // so the re-entrant onTextChanged call skips this block. An insertion of more than
                // one character resets the flag.
                if (mask != null) {
                    if (count > 1) {
                        textChanged = false;
                    } else {
                        if (!textChanged) {
                            textChanged = true;
                            if (count == 1) {
                                s = s.subSequence(start, start + 1);
                            } else {
                                s = "";
                            }
                            idBindingPhoneInputPhone.setText(s.toString());
                        }
                    }
                }
                // count is the number of characters just inserted. Typing a digit (count 1) shows
                // the usable background and a deletion (count 0) shows the unable one, whatever
                // text remains in the field.
                if (count > 0) {
                    idBindingPhoneGetRedPacket.setBackgroundResource(R.drawable.circular_bead_btn_usable);
                } else {
                    idBindingPhoneGetRedPacket.setBackgroundResource(R.drawable.circular_head_btn_unable);
                }
                // Passes the edit range and this watcher to UserUtils.formatPhoneNumber.
                UserUtils.formatPhoneNumber(s, start, before, count, idBindingPhoneInputPhone, this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onSuccess(Object object) {
        ToastUtil.showShort("绑定成功！");
        MainEventBus mainEventBus=new MainEventBus();
        mainEventBus.setType("phoneWXBindingSuccess");
        EventBus.getDefault().post(mainEventBus);
        finish();
    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void verificationCodeSuccess(int seconds) {
        countDownTime(seconds);
    }

    @Override
    public void verificationCodeFailed(Throwable e) {
        // Only APIException messages are shown; other failures give no feedback.
        if (e instanceof APIException) {
            ToastUtil.showShort(e.getMessage());
        }
    }
}
