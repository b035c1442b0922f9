/*
 * Ties the camera to the view's surface: the camera opens and previews when the surface is created
 * and is released when the surface is destroyed. takePicture sets a supported flash mode, captures
 * a JPEG, saves the raw bytes and a half-size copy under one millisecond-based name, and hands
 * both paths and the bytes to the listener. While the camera field is null, the public methods do
 * nothing.
 */
package com.client.guomei.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 相机预览与拍照：显示时打开相机预览，拍照后把原图与缩小的图存到给定的目录
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera. Failures are only printed, and if
            // open itself throws, camera stays null.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            // Releasing frees the camera for other apps, and clearing the field turns later calls
            // into no-ops.
            camera.release();
            camera = null;
        }
    }

    /** 重新开始预览（拍照后预览停止） */
    public void startPreView() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * 拍照。原图存为 dir/时间.jpg，宽高各缩小一半的图按 quality 压缩存为 dir/时间_small.jpg；
     * 存不下时文件名为 null，照片数据照样交给 listener。
     */
    public void takePicture(final OnTakePicFinishListener listener, final String dir, final int quality,
            FlashMode flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // The flash mode is set only when the device lists it as supported; otherwise the current
        // mode stays.
        if (flashModes != null && flashModes.contains(flashMode.value)) {
            parameters.setFlashMode(flashMode.value);
            camera.setParameters(parameters);
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                String bigFile = null, smallFile = null;
                FileOutputStream out = null;
                try {
                    File folder = new File(dir);
                    // If the folder cannot be made, opening the file throws IOException and both
                    // paths stay null.
                    folder.mkdirs();
                    String name = String.valueOf(System.currentTimeMillis());
                    File big = new File(folder, name + ".jpg");
                    out = new FileOutputStream(big);
                    out.write(data);
                    out.close();
                    bigFile = big.getPath();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // decodeByteArray gives null for undecodable data; in that case no small file
                    // is made and smallFile stays null.
                    if (bitmap != null) {
                        File small = new File(folder, name + "_small.jpg");
                        out = new FileOutputStream(small);
                        // Each side is halved but kept at 1 pixel or more: 4000x3000 becomes
                        // 2000x1500, while a 1-pixel side stays 1.
                        Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                                Math.max(1, bitmap.getHeight() / 2), true)
                                .compress(Bitmap.CompressFormat.JPEG, quality, out);
                        out.close();
                        smallFile = small.getPath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes a stream left open when a write threw; after a normal close, closing
                    // again does nothing.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The listener runs after every capture, even when saving failed, so it must not
                // be null.
                listener.onTakePicFinish(bigFile, smallFile, data);
            }
        });
    }

    public interface OnTakePicFinishListener {
        void onTakePicFinish(String bigFile, String smallFile, byte[] data);
    }

    /** 闪光灯模式 */
    public enum FlashMode {
        AUTO(Camera.Parameters.FLASH_MODE_AUTO);

        private final String value;

        FlashMode(String value) {
            this.value = value;
        }
    }
}
