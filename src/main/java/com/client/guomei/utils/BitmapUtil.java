/*
 * Turns a Bitmap into text or into a gallery file. Bitmap2StrByBase64 encodes it as PNG and then
 * Base64. saveFile writes it as a JPEG into the public DCIM/Camera folder and asks the media
 * scanner to index it.
 */
package com.client.guomei.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 图片转为 Base64 文本（PNG），用于上传
     */
    public static String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把图片存入相册（DCIM/Camera/fileName），并通知媒体库
     */
    public static void saveFile(Bitmap bm, String fileName, Context context) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The folder is created when absent; if it cannot be created, the method throws
        // IOException before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
        // The broadcast lets the gallery list the new file without waiting for a full media
        // rescan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
