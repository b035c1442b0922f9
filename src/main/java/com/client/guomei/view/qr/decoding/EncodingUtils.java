/*
 * Turns text into black-and-white bitmaps with ZXing: a QR code, optionally with an image drawn in
 * its center, or a Code 128 barcode. Each path encodes with MultiFormatWriter and copies the bit
 * matrix pixel by pixel into an ARGB bitmap. For QR codes the logo is then painted onto that same
 * bitmap.
 */
package com.client.guomei.view.qr.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码与条形码图片。宽高不大于 0（视图尚未布局）时用默认尺寸；内容为空或无法编码时返回 null。
 */
public class EncodingUtils {

    /**
     * Fallback size when a given size is not positive: QR codes become 400 by 400, and barcodes
     * become 400 wide and 100 high.
     */
    private static final int DEFAULT_SIZE = 400;

    /**
     * 二维码，logo 不为 null 时画在中央（占宽度的五分之一）
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logo) {
        return addLogo(encodeQR(content, widthPix, heightPix), logo, 0);
    }

    /**
     * 个人名片二维码：头像带白边画在中央
     */
    public static Bitmap createUserQRCode(String content, int widthPix, int heightPix, Bitmap avatar) {
        // A border of 6 puts a white rounded square under the avatar, 6 pixels wider on each side.
        return addLogo(encodeQR(content, widthPix, heightPix), avatar, 6);
    }

    /**
     * 条形码（Code 128）
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight) {
        if (contents == null || contents.length() == 0) {
            return null;
        }
        try {
            return toBitmap(new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128,
                    desiredWidth > 0 ? desiredWidth : DEFAULT_SIZE, desiredHeight > 0 ? desiredHeight : DEFAULT_SIZE / 4));
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap encodeQR(String content, int widthPix, int heightPix) {
        if (content == null || content.length() == 0) {
            return null;
        }
        if (widthPix <= 0 || heightPix <= 0) {
            // If either side is not positive, both become the default, which keeps the code
            // square.
            widthPix = heightPix = DEFAULT_SIZE;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 高容错，中央盖上 logo 后仍能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Leaves a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints));
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set bits become black pixels and clear bits white, row by row, in the layout
                // setPixels expects.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static Bitmap addLogo(Bitmap qr, Bitmap logo, int border) {
        if (qr == null || logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
            return qr;
        }
        // The logo is fitted into a centered square one fifth of the code's width. On a 400 px
        // code it covers 160 to 240 on both axes, and a non-square logo is stretched to fit.
        float size = qr.getWidth() / 5f;
        float left = (qr.getWidth() - size) / 2, top = (qr.getHeight() - size) / 2;
        // Draws onto the QR bitmap itself, which is the bitmap returned.
        Canvas canvas = new Canvas(qr);
        if (border > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(left - border, top - border, left + size + border, top + size + border),
                    border, border, paint);
        }
        canvas.drawBitmap(logo, null, new RectF(left, top, left + size, top + size), null);
        return qr;
    }
}
