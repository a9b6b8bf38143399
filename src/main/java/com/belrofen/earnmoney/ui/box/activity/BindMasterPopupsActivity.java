/*
 * Collects an invitation code in a dialog-style screen and asks the presenter to bind it. A tap on
 * the bind control trims the field's text and calls BindMaster only when something remains. The
 * presenter reports back through BingMasterScuess, which stores the bound flag, broadcasts a
 * "bindreliationsuccess" event and closes the screen.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.presenter.BindMasterPopupsPresenter;
import com.belrofen.earnmoney.ui.box.view.BindMasterPopupsView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BindMasterPopupsActivity extends BaseActivity<BindMasterPopupsView,BindMasterPopupsPresenter> implements BindMasterPopupsView {

    @BindView(R.id.dcs_iv_close)
    ImageView dcsIvClose;
    @BindView(R.id.dcs_tv_title)
    TextView dcsTvTitle;
    @BindView(R.id.dcs_tv_wx)
    EditText dcsTvWx;
    @BindView(R.id.dcs_tv_bind)
    TextView dcsTvBind;


    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_activity_bindmaster;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected BindMasterPopupsPresenter createPresenter() {
        return new BindMasterPopupsPresenter();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,R.anim.exit_anim);
    }
    @OnClick({R.id.dcs_iv_close,R.id.dcs_tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dcs_iv_close:
                finish();
                break;
            case R.id.dcs_tv_bind:
                // Because the text is trimmed, a code made only of spaces counts as empty and
                // shows a toast instead of reaching the presenter.
                String inviteCode = dcsTvWx.getText().toString().trim();
                if (!TextUtils.isEmpty(inviteCode)){
                    mPresenter.BindMaster(inviteCode);
                }else {
                    ToastUtil.showShort("请输入邀请码");
                }
                break;
        }
    }


    @Override
    public void BingMasterScuess() {
        hideInput(dcsTvWx);
        ToastUtil.showShort("绑定成功");
        SPUtils.setBindReliation(true);
        MainEventBus mainEventBus  = new MainEventBus();
        mainEventBus.setType("bindreliationsuccess");
        EventBus.getDefault().post(mainEventBus);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
