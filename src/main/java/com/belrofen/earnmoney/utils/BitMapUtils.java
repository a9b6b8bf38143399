/*
 * Draws invite posters as 720x1280 bitmaps. poster fills the background and stacks wrapped,
 * centered text blocks from top to bottom through draw. The QR variant then writes a code into the
 * bottom area, pixel by pixel. All text is read from SPUtils at call time, and the activity
 * argument is unused.
 */
package com.belrofen.earnmoney.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 分享海报：把邀请信息（SPUtils 中的邀请标题、文案、邀请码、邀请链接）画成图片
 */
public class BitMapUtils {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    /**
     * This is the side margin for text and the gap below the QR square.
     */
    private static final int PADDING = 60;
    /**
     * With a 720 width, the QR square sits at left (720-400)/2 = 160 and top 1280-400-60 = 820.
     */
    private static final int QR_SIZE = 400;

    /**
     * 二维码邀请海报：邀请信息下方是邀请链接的二维码
     */
    public static Bitmap getQrShareBitmap(Activity activity) {
        Bitmap bitmap = poster(SPUtils.getInviteTitle(), SPUtils.getInviteContente(),
                "邀请码：" + SPUtils.getInviteCode());
        try {
            // The matrix is exactly QR_SIZE square, so the loops below stay inside it.
            BitMatrix matrix = new QRCodeWriter().encode(SPUtils.getInviteBaseUrl(), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int left = (WIDTH - QR_SIZE) / 2, top = HEIGHT - QR_SIZE - PADDING;
            for (int x = 0; x < QR_SIZE; x++) {
                for (int y = 0; y < QR_SIZE; y++) {
                    // Both black and white pixels are written, so any poster text that reaches
                    // below y 820 is covered by the code.
                    bitmap.setPixel(left + x, top + y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // If encoding fails, the poster is returned without a code rather than null.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 收益分享图（朋友圈）
     */
    public static Bitmap shareIncomeBitmap(Activity activity) {
        return poster(SPUtils.getUserName() + " 邀请你一起赚钱", SPUtils.getInviteContente(),
                "邀请码：" + SPUtils.getInviteCode(), SPUtils.getInviteBaseUrl());
    }

    /**
     * 赚钱秘籍分享图
     */
    public static Bitmap shareMakeMoneyMJBitmap(Activity activity) {
        return poster("赚钱秘籍", SPUtils.getInviteTitle(), SPUtils.getInviteContente(),
                "邀请码：" + SPUtils.getInviteCode(), SPUtils.getInviteBaseUrl());
    }

    /**
     * A 720x1280 poster: the headline in large bold type, then each line wrapped below it.
     */
    private static Bitmap poster(String headline, String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The whole bitmap is filled first, so the text and the QR code draw over a solid
        // background.
        canvas.drawColor(Color.parseColor("#FF5A3C"));
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(64);
        // The headline starts at y 160. Each later block starts 60 px below the bottom of the one
        // before it.
        float y = draw(canvas, paint, headline, 160);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(36);
        // Nothing limits the total height, so long text can pass y 820, where the QR square goes,
        // or run past 1280.
        for (String line : lines) {
            y = draw(canvas, paint, line, y + 60);
        }
        return bitmap;
    }

    /**
     * Draws centered, wrapped text from top y and returns the y below it.
     */
    private static float draw(Canvas canvas, TextPaint paint, String text, float y) {
        // A null text becomes an empty string, so a missing SPUtils value leaves a gap instead of
        // throwing. The wrap width is 720 - 120 = 600.
        StaticLayout layout = new StaticLayout(text == null ? "" : text, paint, WIDTH - 2 * PADDING,
                Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
        canvas.save();
        // translate moves the origin so the layout draws at x PADDING and the given y. The save
        // and restore undo the move for the next block.
        canvas.translate(PADDING, y);
        layout.draw(canvas);
        canvas.restore();
        return y + layout.getHeight();
    }
}
