/*
 * Performs one share, chosen by the sharewechat extra and built from the url, image, text and
 * title extras. onCreate reads the extras and finishes early when the client app needed for
 * "weixin" or "qq" is absent. The share starts on the first window focus gain. A later focus gain,
 * such as the one on returning from the share app, finishes the activity.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.utils.JavaShareUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareActivity extends Activity {
	String url;
	String imageUrl;
	String text;
	String title;
	String wxurl;
	/**
	 * Stays 0 until the share is launched, then 1, so every later focus gain takes the closing
	 * branch.
	 */
	int focusCount=0;
	boolean isclick=false;
	/**
	 * Holds the share target. A value other than the five checked in onWindowFocusChanged launches
	 * nothing, and the activity then waits for a later focus gain to close.
	 */
	String sharewechat="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qzm_share);
		
		Logs.e("<<<ShareActivity", "oncreat");
		final Intent intent=getIntent();
		url=intent.getStringExtra("url");
		imageUrl=intent.getStringExtra("image");
		text=intent.getStringExtra("text");
		title=intent.getStringExtra("title");
		wxurl=intent.getStringExtra("wxurl");
		sharewechat=intent.getStringExtra("sharewechat");
		// Only "weixin" and "qq" get an install check. The other values go straight to the share
		// call.
		if("weixin".equals(sharewechat )){
			if(!MyApplication.iwxapi.isWXAppInstalled()){
				ToastUtil.showShort( "未安装微信,请安装后尝试");
				finish();
			}
		}
		if("qq".equals(sharewechat )){
			if(!UIUtils.isQQClientAvailable(this)){
				ToastUtil.showShort("未安装qq,请安装后尝试");
				finish();
			}
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The share starts here rather than in onCreate, so it runs once the window is shown and
		// focused.
		if(hasFocus){
			if(focusCount==0){
				focusCount=1;
				if("weixin".equals(sharewechat )){
					JavaShareUtils.onShareUrlToWXSceneSession(url,title,text,imageUrl);
				}else if("weixintext".equals(sharewechat)){
					// Joins title, text and url with no separators into one message.
					JavaShareUtils.onShareTextToWXSceneSession(title+text+url);
				}else if("weixintmline".equals(sharewechat)){
					JavaShareUtils.onShareUrlToWXSceneTimeline(url,title,text,imageUrl);
				}else if("qq".equals(sharewechat )){
					// All three callbacks are empty, so the share result gives no feedback here.
					JavaShareUtils.onShareQQSessionText(this,title,text,url,imageUrl,new IUiListener() {
						@Override
						public void onError(UiError error) {

						}
						@Override
						public void onComplete(Object response) {

						}
						@Override
						public void onCancel() {

						}
					});
				}else if("qzone".equals(sharewechat )){
					// Wraps the single image URL in a one-element list, the form the QZone helper
					// takes.
					final ArrayList<String> imageUrls = new ArrayList<String>(Arrays.asList(imageUrl));
					JavaShareUtils.onShareQZoneText(this,title,text,url, imageUrls, new IUiListener() {
						@Override
						public void onError(UiError error) {

						}
						@Override
						public void onComplete(Object response) {

						}
						@Override
						public void onCancel() {

						}
					});
				}
			}else{
				// While isclick stays false, this branch closes the activity when focus returns
				// after the share.
				if(!isclick){
					finish();
				}
			}
		}
	}
}
