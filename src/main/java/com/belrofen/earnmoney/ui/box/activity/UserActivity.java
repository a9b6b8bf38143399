/*
 * Shows the signed-in user's profile (name, real name, head photo, sex, age from the stored birth
 * date, masked phone, bindWxName) and lets the user change the photo, sex and birth date. Starting
 * values are read from SPUtils. Each edit goes to UserPresenter.upDateUrseInfo with a type code (1
 * photo, 3 birth date, 4 sex). upDateUserInfoScuess then writes the confirmed value back to
 * SPUtils and the screen. The photo path runs: popup, permission, camera or gallery,
 * ClipImageActivity, onActivityResult, then an OSS upload through an OssService that exists only
 * once the presenter has delivered a token. EventBus registration in init is paired with
 * unregistration in onDestroy; events are both received and posted.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.OssTokenBean;
import com.belrofen.earnmoney.ui.box.bean.UpDateUrseInfoBean;
import com.belrofen.earnmoney.ui.box.presenter.UserPresenter;
import com.belrofen.earnmoney.ui.box.view.UserView;
import com.belrofen.earnmoney.utils.DateUtils;
import com.belrofen.earnmoney.utils.FileUtil;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.utils.oss.OssService;
import com.belrofen.earnmoney.utils.oss.STSGetter;
import com.belrofen.earnmoney.wight.dialog.CustomDialog;
import com.belrofen.earnmoney.wight.headimg.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own UserView, date-set listener and OSS upload callback, so the presenter, the
 * date dialog and OssService all report back into this same instance.
 */
public class UserActivity extends BaseActivity<UserView, UserPresenter> implements UserView, DatePickerDialog.OnDateSetListener, OssService.picResultCallback {
    @BindView(R.id.status_bar_view)
    View                statusBarView;
    @BindView(R.id.iv_back)
    ImageView           ivBack;
    @BindView(R.id.tv_title)
    TextView            tvTitle;
    @BindView(R.id.au_rl_UserName)
    RelativeLayout      auRlUserName;
    @BindView(R.id.au_tv_UserName)
    TextView            auTvUserName;
    @BindView(R.id.id_ll_PhotoLayout)
    LinearLayout        idLlPhotoLayout;
    @BindView(R.id.id_iv_UserPhoto)
    CircleImageView     idIvUserPhoto;
    @BindView(R.id.au_tv_UserSex)
    TextView            auTvUserSex;
    @BindView(R.id.au_rl_UserSex)
    RelativeLayout      auRlUserSex;
    @BindView(R.id.au_tv_Age)
    TextView            auTvAge;
    @BindView(R.id.au_rl_Age)
    RelativeLayout      auRlAge;
    @BindView(R.id.au_tv_phone)
    TextView            auTvPhone;
    @BindView(R.id.au_rl_phone)
    RelativeLayout      auRlPhone;
    @BindView(R.id.au_tv_bindwx)
    TextView            auTvBindwx;
    @BindView(R.id.au_rl_bindwx)
    RelativeLayout      auRlBindwx;
    @BindView(R.id.au_tv_draw_realname)
    TextView            mTvRealName;
    /**
     * Kept in a field because the dialog's own button listeners must reach it to dismiss it.
     */
    private CustomDialog updaePhonedialog;
    /**
     * Camera output file; created in gotoCamera, read back in onActivityResult for
     * REQUEST_CAPTURE, and carried across recreation through the saved instance state.
     */
    private File         tempFile;

    /**
     * The three REQUEST_ codes are matched in onActivityResult; the two permission codes below are
     * matched in onRequestPermissionsResult, where the WRITE code also stands for the camera
     * request.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * Null until getOssDateScuess runs; while null the cropped photo is not uploaded to OSS.
     */
    private OssService ossService;



    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user;
    }

    @Override
    protected void init() {
        // Registered before anything else so events posted by other screens reach onEventMainBus
        // for the whole life of the activity.
        registerEventBus(this);
        setTitleBack();
        setTitleText("个人资料");
        initUserInfo();
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter();
    }


    private void initUserInfo() {
        // Only starts the token request; the token comes back later in getOssDateScuess, which
        // creates ossService.
        mPresenter.getOssDate();
        MyGlideUtils.loadCentercroup(SPUtils.getHeadImageUrl(), idIvUserPhoto, R.mipmap.video_item_head_icon, R.mipmap.video_item_head_icon);
        auTvUserName.setText(SPUtils.getUserName());
        mTvRealName.setText(SPUtils.getRealName());
        if (!SPUtils.getBorn().isEmpty()) {
            String born = SPUtils.getBorn();
            String[]bornArr=born.split("-");
            // Age is the current calendar year minus the first "-"-separated field, so born must
            // start with a four-digit year; a birthday later in the year is not taken into
            // account.
            int age = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - (Integer.parseInt(bornArr[0]));
            auTvAge.setText(age + "岁");
        } else {
            auTvAge.setText("21岁");
        }

        if (!SPUtils.getSex().isEmpty()) {
            auTvUserSex.setText(SPUtils.getSex());
        } else {
            auTvUserSex.setText("未知");
        }

        if (!SPUtils.getbindPhone().isEmpty()) {
            // The regex keeps the first three and last four digits of an eleven-digit run and
            // masks the middle, so 12345678901 shows as 123****8901; other lengths are left as
            // they are.
            auTvPhone.setText(SPUtils.getbindPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            auTvPhone.setText("你还没有绑定电话");
        }

        auTvBindwx.setText(SPUtils.getbindWxName());
    }

    /**
     * The phone, bindwx and user name rows are bound here but their cases below do nothing.
     */
    @OnClick({R.id.id_ll_PhotoLayout, R.id.au_rl_Age, R.id.au_rl_draw, R.id.au_rl_phone, R.id.au_rl_bindwx, R.id.au_rl_UserName, R.id.au_rl_UserSex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.au_rl_Age:
                if (!SPUtils.getBorn().isEmpty()) {
                    String[]bornArr=SPUtils.getBorn().split("-");
                    // The stored month is 1-based while DatePickerDialog takes a 0-based month,
                    // hence the minus one: a stored month 7 opens the picker on index 6.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, Integer.parseInt(bornArr[0]), Integer.parseInt(bornArr[1]) - 1, Integer.parseInt(bornArr[2]));
                    // Capping the picker at the current time keeps a birth date from being in the
                    // future; the choice comes back through onDateSet.
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                } else {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, 2000, 1, 1);
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();
                }
                break;
            case R.id.au_rl_draw:
                Intent activityTransferIntent = new Intent(this, ActivityTransferActivity.class);
                // The detail page is shown by ActivityTransferActivity, which receives its address
                // in the "url" extra.
                activityTransferIntent.putExtra("url", BaseNet.DRAW_DETAIL_DATA_H5);
                startActivity(activityTransferIntent);
                break;
            case R.id.au_rl_phone:
                break;
            case R.id.au_rl_bindwx:
                break;
            case R.id.au_rl_UserName:
                break;
            case R.id.au_rl_UserSex:
                upUserSex();
                break;
            case R.id.id_ll_PhotoLayout:
                uploadHeadImage();
                break;
        }
    }


    /**
     * Builds a non-cancelable dialog that shows the masked bound phone; the confirm button closes
     * it and opens UpdatePhoneActivity, the cancel button only closes it.
     */
    private void bindPhoneDialog() {
        updaePhonedialog = new CustomDialog.Builder(this).style(R.style.NiceDialog).heightDimenRes(R.dimen.dialog_share_recruit_height).widthDimenRes(R.dimen.dilog_share_recruit_width).cancelTouchout(false).view(R.layout.update_phone_layout)
                .setTextViewContent(R.id.upl_tv_phone, SPUtils.getbindPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"))
                .addViewOnclick(R.id.upl_tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updaePhonedialog.dismiss();
                    }
                }).addViewOnclick(R.id.upl_tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updaePhonedialog.dismiss();
                        Intent intent = new Intent(UserActivity.this, UpdatePhoneActivity.class);
                        startActivity(intent);
                    }
                }).build();
        updaePhonedialog.show();
    }


    private void upUserSex() {
        // Offers a sex choice in a full-screen popup; the picked code is sent with type 4 and
        // applied later in upUserSex's counterpart, case 4 of upDateUserInfoScuess.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_usersexpopupwindow, null);
        final TextView lup_tv_man = contentView.findViewById(R.id.lup_tv_man);
        final TextView lup_tv_girl = contentView.findViewById(R.id.lup_tv_girl);
        final TextView btn_cancel = contentView.findViewById(R.id.lup_btn_cancel);

        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setOutsideTouchable(true);
        View parView = LayoutInflater.from(this).inflate(R.layout.activity_user, null);
        popWindow.showAtLocation(parView, Gravity.CENTER, 0, 160);

        //设置背景色
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole window to half opacity; the dismiss listener below sets it back to 1.0,
        // so every way of closing the popup (either choice, cancel or a touch outside) restores
        // the screen.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        //添加popup窗口关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        lup_tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Codes "1" and "2" are parsed back to an int by SPUtils.setSex when the server
                // confirms the change.
                mPresenter.upDateUrseInfo("1", 4);
            }
        });

        lup_tv_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                mPresenter.upDateUrseInfo("2", 4);

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });

    }

    /**
     * Shows a bottom popup for taking a photo or picking one from the gallery; either path ends in
     * onActivityResult and then the crop screen.
     */
    private void uploadHeadImage() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_headpopupwindow, null);
        final TextView btn_camera = contentView.findViewById(R.id.btn_camera);
        final TextView btn_photo = contentView.findViewById(R.id.btn_photo);
        final TextView btn_cancel = contentView.findViewById(R.id.btn_cancel);

        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set here, together with outside-touchable, so touches outside
        // close the popup.
        popWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popWindow.setOutsideTouchable(true);
        View parView = LayoutInflater.from(this).inflate(R.layout.activity_user, null);
        popWindow.showAtLocation(parView, Gravity.BOTTOM, 0, 0);

        //设置背景色
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        //添加popup窗口关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android M on, CAMERA and WRITE_EXTERNAL_STORAGE are requested on every tap
                // without a prior check; the camera opens only from onRequestPermissionsResult
                // once the grant arrives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
                popWindow.dismiss();
            }
        });

        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断权限
                if (ContextCompat.checkSelfPermission(UserActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 申请READ_EXTERNAL_STORAGE权限
                    ActivityCompat.requestPermissions(UserActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }

                popWindow.dismiss();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] is the first permission asked for: CAMERA for the camera request and
        // READ_EXTERNAL_STORAGE for the gallery. On denial nothing happens and no message is
        // shown.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权，执行拍照操作
                gotoCamera();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权，打开图库

                gotoPhoto();
            }
        }
    }

    /**
     * The picked image's URI returns in the result data under REQUEST_PICK.
     */
    private void gotoPhoto() {
        Log.d("robin", "*****************打开图库********************");
        //跳转到调用系统图库
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"),
                REQUEST_PICK);
    }

    private void gotoCamera() {
        Log.d("robin", "*****************打开相机********************");
        //从相机获取
        //创建拍照存储的图片文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Logs.e("UserActivitycontentUri", "" + tempFile);
            Uri contentUri = FileProvider.getUriForFile(MyApplication.getContext(), "com.belrofen.earnmoney.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The camera app writes to EXTRA_OUTPUT and returns no image data, which is why tempFile
        // must still be set when the result arrives.
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    //调用系统相册或者系统相机返回的处理方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用系统相机返回
                if (resultCode == RESULT_OK) {
                    // Built from tempFile instead of the result data because the camera returns
                    // none when EXTRA_OUTPUT is given.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case REQUEST_PICK:  //调用系统相册返回
                if (resultCode == RESULT_OK) {
                    // Gallery results carry the chosen image as the data URI.
                    Uri uri = data.getData();
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_CROP_PHOTO:  //剪切图片返回
                if (resultCode == RESULT_OK) {
                    final Uri cropUri = data.getData();
                    if (cropUri == null) {
                        return;
                    }
                    // A file path is needed both by the OSS upload and by BitmapFactory below.
                    String cropImagePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), cropUri);
                    Logs.e("<<<lee", cropImagePath);
                    // The object key is box/user/headicon/<userId>/<current millis>.jpg, so each
                    // upload gets a new key. Success arrives in getPicData, which builds the
                    // public URL from this key. Without the OSS token (its request failed or is
                    // still out) there is nothing to upload with, and only the Base64 below is sent.
                    if (ossService != null)
                        ossService.asyncPutImage("box/user/headicon/" + SPUtils.getUserId() + "/" + System.currentTimeMillis() + ".jpg", cropImagePath);//cropImagePath local filePath

                    // The Base64 of the decoded crop is sent with type 1 whether or not the OSS
                    // upload runs; a successful upload later sends the image URL with the same
                    // type.
                    Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                    mPresenter.upDateUrseInfo(UIUtils.bitmapToBase64NONseal(bitMap), 1);


                }
                break;
        }
    }

    /**
     * A null URI ends the flow quietly. Otherwise the crop screen is opened with "type" 1, and its
     * result returns under REQUEST_CROP_PHOTO.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 1);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are 0-based
        mPresenter.upDateUrseInfo(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, 3);
    }

    /**
     * Runs on the main thread, so the views can be updated directly. Both cases re-read SPUtils,
     * so the sender must save the new value before posting; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainBus(MainEventBus event) {
        switch (event.getType()) {
            case "phoneWXBindingSuccess":
                String phone = SPUtils.getbindPhone();
                auTvPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                break;
            case "setrealname":
                mTvRealName.setText(SPUtils.getRealName());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registration in init so EventBus stops holding this activity after it is
        // destroyed.
        unregisterEventBus(this);
    }

    /**
     * The camera's photo path outlives a recreation of this screen while the camera is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera file saved above so a REQUEST_CAPTURE result can still find the
        // photo after recreation.
        tempFile = (File) savedInstanceState.getSerializable("tempFile");
    }

    /**
     * The toast appears for every type, including type 1 (photo), which has no case below and so
     * changes nothing further here.
     */
    @Override
    public void upDateUserInfoScuess(UpDateUrseInfoBean upDateUrseInfoBean, int type, String data) {
        ToastUtil.showShort("修改成功");
        switch (type) {
            case 2://用户名称修改
                SPUtils.setUserName(data);
                auTvUserName.setText(data);
                // Posts "updateheadusername" so other screens showing the name can refresh.
                MainEventBus mainEventBus = new MainEventBus();
                mainEventBus.setType("updateheadusername");
                EventBus.getDefault().post(mainEventBus);
                break;
            case 3:
                // The picked date string is turned into a timestamp for storage. Age is then
                // recomputed from SPUtils.getBorn exactly as in initUserInfo, so getBorn must hand
                // back a "year-..." string.
                int timeDate = DateUtils.date2TimeStamp(data, "yyyy-MM-dd");
                Logs.e("<<<===", "转换的时间戳为=" + timeDate);

                SPUtils.setBorn(timeDate);
                String born = SPUtils.getBorn();
                String[]bornArr=born.split("-");
                int age = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - (Integer.parseInt(bornArr[0]));
                auTvAge.setText(age + "岁");
                break;
            case 4://性别修改
                SPUtils.setSex(Integer.parseInt(data));
                auTvUserSex.setText(SPUtils.getSex());
                break;
        }
    }

    @Override
    public void getOssDateScuess(OssTokenBean bean) {
        // Endpoint comes from the "oss.endpoint" system property when set, otherwise from the
        // default given here, and the OssService replaces any earlier one.
        ossService = initOSS(System.getProperty("oss.endpoint", "oss-cn-beijing.aliyuncs.com"), "example-bucket", bean);
    }

    /**
     * Builds an OSS client whose credentials come from the token bean through STSGetter, with the
     * limits below. Upload results are routed to this activity's getPicData or getPicFail.
     */
    public OssService initOSS(String endpoint, String bucketName, OssTokenBean bean) {
        //计算签名S
        STSGetter stsTokenGetter = new STSGetter(bean);
        //构造常量类
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // An address endpoint (the oss.endpoint setting) carries the bucket's host in the Host header.
        conf.setIpWithHeader(bucketName + ".oss-cn-beijing.aliyuncs.com");
        OSSClient oss = new OSSClient(getApplicationContext(), endpoint, stsTokenGetter, conf);
        return new OssService(oss, bucketName, this);
    }

    /**
     * Turns the uploaded object key into a public URL under a fixed prefix and stores it. It
     * reloads the head image and posts "updateHeadImageUrl" for other screens, then sends the URL
     * to the server with type 1.
     */
    @Override
    public void getPicData(PutObjectResult putResult, String objectKey) {
        SPUtils.setHeadImageUrl("https://static.media.example/" + objectKey);
        MyGlideUtils.loadRound(MyApplication.getContext(), SPUtils.getHeadImageUrl(), idIvUserPhoto);
        MainEventBus mainEventBus = new MainEventBus();
        mainEventBus.setType("updateHeadImageUrl");
        EventBus.getDefault().post(mainEventBus);
        String data = "https://static.media.example/" + objectKey;
        mPresenter.upDateUrseInfo(data, 1);
        Logs.e("<<<lee请求成功回调", "https://static.media.example/" + objectKey);
    }

    @Override
    public void getPicFail(String objectKey) {
        // Only a toast is shown; the stored head image URL is left unchanged, and the Base64
        // update sent from onActivityResult still stands.
        ToastUtil.showShort("头像上传失败");
    }
}
