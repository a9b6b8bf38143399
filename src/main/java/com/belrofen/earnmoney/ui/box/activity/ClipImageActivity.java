/*
 * Takes an image Uri from the intent, decodes a downsampled copy and shows it. On confirm it cuts
 * the largest centred square, writes it as a JPEG into the cache dir and returns that file's Uri
 * as the result. decode reads the stream twice, once for bounds only and once for pixels at the
 * chosen sample size. No presenter is used.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪头像：shows the image of the intent's data Uri, and on 确定 returns RESULT_OK with the Uri of
 * a square JPEG cut from its centre (a file in the cache dir). Back returns RESULT_CANCELED.
 */
public class ClipImageActivity extends BaseActivity {
    /**
     * Longest side the picked image is decoded to, so a camera photo fits in memory.
     */
    private static final int MAX_SIDE = 1080;

    /**
     * Set once in init; clip relies on it being non-null, which holds because init finishes the
     * page when decoding fails.
     */
    private Bitmap mBitmap;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void init() {
        setTitleBack();
        setTitleText("裁剪头像");
        // A null bitmap ends the page with a toast and no result set, so the caller receives
        // RESULT_CANCELED.
        mBitmap = decode(getIntent().getData());
        if (mBitmap == null) {
            ToastUtil.showShort("图片读取失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.clip_image_iv)).setImageBitmap(mBitmap);
        findViewById(R.id.clip_image_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds pass: fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Example: a 4000×3000 photo gives 4000/1 > 1080 and 4000/2 = 2000 > 1080, then 4000/4
            // = 1000 stops the loop, so it decodes at 1000×750.
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void clip() {
        // Example: a 1000×750 bitmap gives side 750, x offset (1000-750)/2 = 125 and y offset 0.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side);
        // The timestamp gives each clip its own file name.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 90 out of 100.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort("图片保存失败");
            return;
        }
        Intent data = new Intent();
        // The result is a file-scheme Uri pointing into this app's cache dir.
        data.setData(Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }
}
