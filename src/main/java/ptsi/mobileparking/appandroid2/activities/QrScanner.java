/*
 * Scanning needs both a ready preview surface and the camera permission, and these can arrive in
 * either order. onCreate registers for surface events and requests the permission, and the camera
 * opens in surfaceCreated only once both are present. Every preview frame passes through decode,
 * and the first text read ends the screen. The one camera field is released on the surface's
 * destruction, on pause and after a read; releaseCamera nulls it, so repeated calls do nothing.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.utils.Utils;

/**
 * Scans the QR code of a parking meter with the camera. The first code read in a preview frame
 * is returned to the new-parking form (extra "QR CODE"); leaving returns nothing.
 */
public class QrScanner extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * The request code passed to requestPermissions; onRequestPermissionsResult does not check it,
	 * since this is the only request made.
	 */
	private static final int CAMERA_PERMISSION_REQUEST = 1;

	/**
	 * Null while the camera is not open, including after every release.
	 */
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_qr_scanner);
		((SurfaceView) findViewById(R.id.qr_preview)).getHolder().addCallback(this);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, CAMERA_PERMISSION_REQUEST);
		}
		Utils.sendViewAnalytics(this, "QR Code Scanner");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An interrupted request gives empty result arrays, which counts as a refusal here and
		// closes the screen.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			finish();
		} else {
			SurfaceHolder holder = ((SurfaceView) findViewById(R.id.qr_preview)).getHolder();
			// If the surface became valid before the grant, surfaceCreated already returned early
			// and will not be called again, so it is run here; camera == null keeps a second
			// camera from being opened.
			if (camera == null && holder.getSurface() != null && holder.getSurface().isValid()) {
				surfaceCreated(holder);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Any failure to open or start the camera ends the screen with no result.
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceHolder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		releaseCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read for each frame because decode needs the frame's width and
		// height.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String code = decode(data, size.width, size.height);
		if (code != null) {
			Intent result = new Intent();
			result.putExtra("QR CODE", code);
			setResult(Activity.RESULT_OK, result);
			// The camera is released before finishing so that no further frames reach this
			// callback.
			releaseCamera();
			finish();
		}
	}

	/**
	 * Reads a QR code in a preview frame (NV21: its first width x height bytes are the
	 * luminance); returns null when the frame holds none.
	 */
	static String decode(byte[] frame, int width, int height) {
		try {
			// The crop covers the whole frame (left 0, top 0, full width and height) and false
			// leaves it unmirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
			// QRCodeReader throws when the frame holds no code, and the catch turns that into
			// null.
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared before stopping, so no frame is delivered for a camera that
			// is being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
