/*
 * Pays at a parking meter end to end under Robolectric against the test backend. An unknown meter
 * code is rejected first. The code is then filled from a tapped map marker, and again from a QR
 * code fed to the scanner as a synthetic camera frame. The results of the map and scanner screens
 * are handed back to the tab screen by hand, and the payment is checked on the backend.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.Map;
import ptsi.mobileparking.appandroid2.activities.QrScanner;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;

public class MeterParkingTest extends AppTest {

    @Test
    public void paysAtAMeterPickedOnTheMapOrScannedFromItsQrCode() throws Exception {
        TabContentActivity tabs = logIn(1, "rui@example.com");
        showTab(tabs, 0);
        tabs.findViewById(R.id.ib_modeHybrid).performClick();
        // Clicking the hybrid mode button starts a new TabContentActivity; the test reopens it
        // from that intent and works on the new instance from here on.
        tabs = open(TabContentActivity.class, waitForStarted(TabContentActivity.class));
        showTab(tabs, 0);
        TabContentActivity meters = tabs;
        EditText code = meters.findViewById(R.id.txtZone);
        waitUntil("the meter field", code::isShown);
        ((EditText) tabs.findViewById(R.id.et_plate1)).setText("12");
        ((EditText) tabs.findViewById(R.id.et_plate2)).setText("AB");
        ((EditText) tabs.findViewById(R.id.et_plate3)).setText("34");
        code.setText("PM999");
        tabs.findViewById(R.id.btnNext).performClick();
        assertEquals(tabs.getString(R.string.lbl_meter_error), code.getError().toString());

        // The map: tap a meter's marker.
        tabs.findViewById(R.id.btn_map).performClick();
        Intent mapIntent = waitForStarted(Map.class);
        Map map = open(Map.class, mapIntent);
        // A one-element array lets the asynchronous map callback store the map, since a lambda can
        // only capture effectively final locals.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map_meters)).getMapAsync(m -> googleMap[0] = m);
        waitUntil("the meters on the map", () -> googleMap[0] != null && googleMap[0].getMarkers().size() == 2);
        Marker pm101 = googleMap[0].getMarkers().get(1);
        googleMap[0].clickMarker(pm101);
        // Robolectric does not return a finished activity's result on its own, so the map's result
        // code and intent are delivered to the tab screen here.
        shadowOf(tabs).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("PM101", code.getText().toString());
        assertEquals("Rua de Sao Joao 20", ((TextView) tabs.findViewById(R.id.tv_place)).getText().toString());

        // The QR code on the meter, read by the camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // With the camera feature reported and the camera permission granted, the QR button is
        // expected to start the scanner, which waitForStarted checks next.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        tabs.findViewById(R.id.btn_qr_code).performClick();
        Intent scanIntent = waitForStarted(QrScanner.class);
        QrScanner scanner = open(QrScanner.class, scanIntent);
        SurfaceView preview = scanner.findViewById(R.id.qr_preview);
        // The fake surface holder does not call its callbacks itself, so each registered one is
        // told the surface exists; the scanner's camera field is read only after this.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera is reached through the scanner's private field by reflection so that frames
        // can be pushed through its preview callback.
        Field cameraField = QrScanner.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-zero NV21 frame of the preview size holds no code, so the scanner must stay open.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertEquals(false, scanner.isFinishing());
        shadowOf(camera).invokePreviewCallback(frameWithQrCode("PM100", size.width, size.height));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(tabs).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("PM100", code.getText().toString());

        tabs.findViewById(R.id.btnNext).performClick();
        TextView cost = tabs.findViewById(R.id.txt_duration_cost);
        waitUntil("the meter's estimate", () -> cost.getText().toString().startsWith("2.50"));
        submitAndConfirm(tabs, R.id.btnSubmit);
        Backend.Customer rui = backend.customerByEmail("rui@example.com");
        waitUntil("the parking", () -> backend.parkingsOf(rui).size() == 1);
        assertEquals("7.45", rui.balance().toPlainString());
    }

    /** A camera preview frame (NV21) showing that text as a QR code. */
    private static byte[] frameWithQrCode(String text, int width, int height) throws Exception {
        // A QR square three quarters of the shorter side is centred in the frame; for a 640x480
        // preview, side = 360, the frame is 640*480*3/2 = 460800 bytes, left = 140 and top = 60.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // NV21 is a full-size luma plane followed by half-size interleaved chroma, 1.5 bytes per
        // pixel; 128 everywhere makes the chroma neutral, and only the luma plane is rewritten
        // below, dark as 0 and light as 255.
        Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && qr.get(x - left, y - top);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
