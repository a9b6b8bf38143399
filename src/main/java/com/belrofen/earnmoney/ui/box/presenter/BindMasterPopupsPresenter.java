/*
 * Binds the current user to a master through an invite code. The code is AES-encrypted and
 * URL-encoded, then signed into a request. The view's BingMasterScuess runs once the server
 * answers.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.BingMasterBean;
import com.belrofen.earnmoney.ui.box.view.BindMasterPopupsView;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.encrypt.Decript;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class BindMasterPopupsPresenter extends BasePresenter<BindMasterPopupsView> {
    /**
     * Any exception from encryption or encoding is caught below. When that happens the request is
     * never sent and the view gets no callback.
     */
    public void BindMaster(String code) {
        HashMap<String, Object> params = new HashMap<>();
        try {
            // The code is encrypted with Decript.encryptAES under a fixed key, then URL-encoded as
            // UTF-8 before it goes into the map.
            params.put("inviteCode", URLEncoder.encode(Decript.encryptAES(code, "YOUR_AES_KEY_16B"), "UTF-8"));
            // bindType is always 1 in this method.
            params.put("bindType", 1);
            AppSignBean mParams = UIUtils.getAppSign(params);
            addSubscription(DataManager.getInstance().BindMaster(mParams.headParams, mParams.mRequestBody), new BaseSubacriber<BingMasterBean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(BingMasterBean bean) {
                    super.onNext(bean);
                    if (isViewAttached()) {
                        getView().BingMasterScuess();
                    }
                }
            });
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
