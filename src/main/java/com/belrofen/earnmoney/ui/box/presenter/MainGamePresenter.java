/*
 * Builds the main game screen's lists from two signed requests and prepares a signed submission
 * for an embedded page. getGame and getGameIng sign an empty parameter map, enqueue the call and
 * walk the reply's data array. Each entry is wrapped in a MainGameBean whose result is typed by
 * its "type" field, and the list is handed to the view. The isRefresh flag passes through
 * untouched, so the view can tell a refresh from a later load. postGaoeTask makes no network call:
 * it fills the submission with user and device identifiers and returns the body and signed headers
 * for the caller to send.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.DyGameBean;
import com.belrofen.earnmoney.ui.box.bean.DyIngBean;
import com.belrofen.earnmoney.ui.box.bean.GaoeDetailSumit;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.bean.MainGameBean;
import com.belrofen.earnmoney.ui.box.bean.PCddGameBean;
import com.belrofen.earnmoney.ui.box.view.IMainGameView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.encrypt.Decript;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainGamePresenter extends BasePresenter<IMainGameView> {



    public MainGamePresenter() {
    }

    //游戏列表
    public void getGame(final boolean isRefresh) {
        final HashMap<String, Object> params = new HashMap<>();
        // Even with no business parameters, the request goes through getAppSign, which supplies
        // both the headers and the request body the endpoint expects.
        AppSignBean paramsSign = UIUtils.getAppSign(params);
        RetrofitHelper.getInstance().getServer().getMainGame(paramsSign.headParams, paramsSign.mRequestBody).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response != null) {
                    // The body arrives as a generic Object, so it is turned back into JSON text
                    // and re-parsed with org.json. A null body serializes to "null", which the
                    // JSONObject constructor rejects, so that case ends in the failure callback.
                    String json = new Gson().toJson(response.body());
                    List<MainGameBean> mlist = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getJSONObject and getJSONArray throw JSONException when "data" or
                        // "game_list" is missing, so a malformed reply also reaches
                        // showGameListFailed instead of producing an empty list.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray game_list = data.getJSONArray("game_list");
                        for (int i = 0; i < game_list.length(); i++) {
                            MainGameBean mMainGameBean = new MainGameBean();
                            JSONObject item = (JSONObject) game_list.get(i);
                            // optInt falls back to 0 when "type" is absent, so an item without a
                            // type is parsed as a DyGameBean.
                            int type = item.optInt("type");
                            JSONObject result = item.getJSONObject("result");
                            mMainGameBean.setType(type);
                            // Only types 0 and 1 get a result. Any other type is still added to
                            // the list with its type set and no result, so the view must handle
                            // that case.
                            if (type == 0) {
                                DyGameBean mDataBean = new Gson().fromJson(result.toString(), DyGameBean.class);
                                mMainGameBean.setResult(mDataBean);
                            } else if (type == 1) {
                                PCddGameBean mDataBean = new Gson().fromJson(result.toString(), PCddGameBean.class);
                                mMainGameBean.setResult(mDataBean);
                            }
                            mlist.add(mMainGameBean);
                        }
                        if (isViewAttached()) {
                            getView().showGameList(isRefresh, mlist);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getView().showGameListFailed(isRefresh);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                getView().showGameListFailed(isRefresh);
            }
        });
    }

    //战况列表
    public void getGameIng(final boolean isRefresh) {
        // Same flow as getGame, but it reads "record_list" and parses type 0 entries as DyIngBean
        // instead of DyGameBean. Type 1 entries still use PCddGameBean.
        final HashMap<String, Object> params = new HashMap<>();
        AppSignBean paramsSign = UIUtils.getAppSign(params);
        RetrofitHelper.getInstance().getServer().getMainGameIng(paramsSign.headParams, paramsSign.mRequestBody).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response != null) {
                    String json = new Gson().toJson(response.body());
                    List<MainGameBean> mlist = new ArrayList<>();

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray record_list = data.getJSONArray("record_list");
                        for (int i = 0; i < record_list.length(); i++) {
                            MainGameBean mMainGameBean = new MainGameBean();
                            JSONObject item = (JSONObject) record_list.get(i);
                            int type = item.optInt("type");
                            JSONObject result = item.getJSONObject("result");
                            mMainGameBean.setType(type);
                            if (type == 0) {
                                DyIngBean mDataBean = new Gson().fromJson(result.toString(), DyIngBean.class);
                                mMainGameBean.setResult(mDataBean);
                            } else if (type == 1) {
                                PCddGameBean mDataBean = new Gson().fromJson(result.toString(), PCddGameBean.class);
                                mMainGameBean.setResult(mDataBean);
                            }
                            mlist.add(mMainGameBean);
                        }
                        if (isViewAttached()) {
                            getView().showGameIng(isRefresh, mlist);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getView().showGameIngFailed(isRefresh);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                getView().showGameIngFailed(isRefresh);
            }
        });
    }


    /**
     * Mutates the passed submission in place with the user id, IMEI, OAID, device uuid, channel
     * and cdid before signing, so the caller's object carries these fields afterwards.
     */
    public H5SinBean postGaoeTask(GaoeDetailSumit mDetailSumit) {
        mDetailSumit.setUserId(SPUtils.getUserId());
        mDetailSumit.setImei(SystemUtil.getIMEI());
        mDetailSumit.setOaid(SPUtils.getOaid());
        mDetailSumit.setDeviceid(SystemUtil.DeviceUuidFactory());
        mDetailSumit.setChannel("tem");
        mDetailSumit.setCdid(SPUtils.getDeviceID());
        String str = JSON.toJSONString(mDetailSumit);
        Logs.e("<<<<dev", str);
        String timestamp = System.currentTimeMillis() + "";
        // The key list tells getHttpSign which entries of mParams take part in the signature: here
        // the Gson form of the submission and the current millisecond timestamp.
        List<String> paramsList = new ArrayList<>();
        paramsList.add("args");
        paramsList.add("timestamp");
        HashMap<String, Object> mParams = new HashMap<>();
        // The signature is computed over this Gson serialization. The fastjson string above is
        // only logged, so body and sign stay consistent only because the body reuses this same
        // value.
        mParams.put("args", new Gson().toJson(mDetailSumit));
        mParams.put("timestamp", timestamp);
        Logs.e("<<<<dev mpams", new Gson().toJson(mParams));
        String sign = Decript.getHttpSign(paramsList, mParams);
        HashMap headMap = UIUtils.getRequestDataHeadMap2();
        // The server gets the sign and the timestamp as headers. The timestamp is therefore
        // removed from the map and is not sent in the body.
        headMap.put("sign", sign);
        headMap.put("timestamp", timestamp);
        mParams.remove("timestamp");
        // The args value is already a JSON object string, so it is spliced in unquoted. For
        // example, {"userId":"7"} yields the body {"args":{"userId":"7"}}.
        String mBody = "{\"args\":" + mParams.get("args") + "}";
        return new H5SinBean(mBody, new Gson().toJson(headMap));
    }
}
