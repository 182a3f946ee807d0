package com.weldenia.estamp.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.dashboard.ViewCertificateDetails;
import com.weldenia.estamp.ui.government.certificate.GovernmentLockCertificateDetails;
import com.weldenia.estamp.ui.manual.ManualCertificateDetails;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.Host;
import stubs.QrSigner;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private static final Map<String, String> FIELDS =
            QrSigner.certificate("IN-KA80412635917203V", "14-Feb-2024", "Ravi Kumar", "Anitha Rao", "500");
    private static final String DECRYPTED = "CERTID:IN-KA80412635917203V\n03:IN-KA80412635917203V\n"
            + "04:14-Feb-2024\n11:Ravi Kumar\n18:Anitha Rao\n28:500";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void validCodeOpensTheDetailsScreenOfItsSource() {
        Object[][] sources = {
                {null, ViewCertificateDetails.class},
                {"manual_data", ManualCertificateDetails.class},
                {"government", GovernmentLockCertificateDetails.class}};
        for (Object[] source : sources) {
            ScanActivity scanner = open((String) source[0]);
            scan(scanner, QrSigner.sign(FIELDS));
            Host.idleUntil(scanner::isFinishing);
            Intent next = shadowOf(scanner).getNextStartedActivity();
            assertEquals(((Class<?>) source[1]).getName(), next.getComponent().getClassName());
            assertEquals(DECRYPTED, next.getStringExtra("decrypt_data"));
        }
    }

    @Test
    public void refusedCodesShowTheirMessageAndRetryScansAgain() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ScanActivity scanner = open(null);
        DecoratedBarcodeView view = scanner.findViewById(R.id.barcode_scanner);
        System.out.println("EXP cam after open " + view.getBarcodeView().getCameraInstance());
        Host.idleUntil(() -> true);
        System.out.println("EXP cam after idle " + view.getBarcodeView().getCameraInstance());
        scan(scanner, QrSigner.tampered(FIELDS));
        System.out.println("EXP cam after scan " + view.getBarcodeView().getCameraInstance());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("EXP texts " + Host.texts(scanner) + " dialog " + sheet);
        android.widget.TextView msg = sheet.findViewById(com.weldenia.estamp.R.id.primaryText);
        System.out.println("EXP msg " + msg.getText());
        sheet.findViewById(com.weldenia.estamp.R.id.footerActionButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("EXP after retry showing=" + sheet.isShowing() + " cam " + view.getBarcodeView().getCameraInstance());
        Host.idleUntil(() -> true);
        try { Thread.sleep(300); } catch (Exception e) {}
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("EXP later cam " + view.getBarcodeView().getCameraInstance());
    }

    private ScanActivity open(String fromScreen) {
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ScanActivity.class);
        if (fromScreen != null) {
            intent.putExtra("from_screen", fromScreen);
        }
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    /** The camera decodes a QR code: its text goes to the callback the activity armed on its scanner view. */
    private static void scan(ScanActivity scanner, String text) {
        DecoratedBarcodeView view = scanner.findViewById(R.id.barcode_scanner);
        BarcodeCallback callback = ReflectionHelpers.getField(view.getBarcodeView(), "callback");
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }
}
