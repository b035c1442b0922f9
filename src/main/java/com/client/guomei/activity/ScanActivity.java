/*
 * Decodes QR codes from the camera preview and sends the first text it finds to the server as
 * "qrcode" in a recognize_qrcode request. The decoding flag stops frame decoding while that
 * request is pending. The handler either returns the parsed result and finishes, or turns decoding
 * back on after an error. The camera is opened when the preview surface appears and released when
 * the surface goes away.
 */
package com.client.guomei.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.client.guomei.R;
import com.client.guomei.entity.PayeeInfo;
import com.client.guomei.entity.UserInfo;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.CommonRequestThread;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫：从相机预览中识别二维码，由服务器识别它（1002），返回RESULT_OK和scene、scanResult
 * （scene为01时是收款人PayeeInfo，04时是用户UserInfo）
 */
public class ScanActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	/** 正在识别一帧中的二维码；识别出后等服务器的结果 */
	private boolean decoding = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera is opened here, in the surface callback, because setPreviewDisplay needs the
		// holder that this callback supplies.
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			MethodUtils.myLog("ScanActivity", e.toString());
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The preview callback is cleared before release so that no frame reaches
			// onPreviewFrame after the camera is gone.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!decoding) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// Every preview frame is treated as a full-size luminance image with no crop and no
			// mirroring, using the size reported by the camera parameters.
			String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
			// Cleared before the request starts, so later frames are skipped until the handler
			// decides what to do.
			decoding = false;
			Map<String, String> map = MethodUtils.getImeiMap(this);
			map.put("qrcode", text);
			new CommonRequestThread(CommonRequestThread.recognize_qrcode, map, mHandler).start();
		} catch (NotFoundException e) {
			// 这一帧中没有二维码
		}
	}

	private TongbaoHandler mHandler = new TongbaoHandler(this) {

		@Override
		public void handleTongbaoMessage(Message msg) {
			// Only the recognize_qrcode reply is handled here.
			if (msg.what != CommonRequestThread.recognize_qrcode) {
				return;
			}
			String ret = String.valueOf(msg.obj);
			try {
				JSONObject object = new JSONObject(ret);
				if (msg.arg1 == 0) {
					String scene = object.optString("scene");
					Intent intent = new Intent();
					intent.putExtra("scene", scene);
					// Only scene "04" becomes a UserInfo. Every other scene, "01" included, is
					// parsed as a PayeeInfo from the same JSON text.
					if ("04".equals(scene)) {
						intent.putExtra("scanResult", getGson().fromJson(ret, UserInfo.class));
					} else {
						intent.putExtra("scanResult", getGson().fromJson(ret, PayeeInfo.class));
					}
					setResult(RESULT_OK, intent);
					finish();
				} else if ("651".equals(object.optString("op_ret_code"))) {
					GetRemoteLogintip(MethodUtils.getErrText(msg.obj));
				} else {
					toaskErrorMessage(msg);
					// For other errors, decoding is turned back on so the next frame is tried.
					decoding = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
