/*
 * Tests the QR scanner from the outside. Codes built by QrSigner are fed in through Host.scan, and
 * the tests check which details screen starts next and the exact decrypted text it receives.
 * Refused codes are reported on a sheet whose button reopens the camera. The torch button, a
 * camera permission denied through Dexter's prompt, and Up navigation are covered too. boot gives
 * the device a back camera before every test, and open grants the camera permission, so the
 * preview can start without the prompt.
 */
package com.weldenia.estamp.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.karumi.dexter.DexterActivity;
import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.dashboard.EstampDashboard;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;
import stubs.QrSigner;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * FIELDS describes one certificate. DECRYPTED is the exact text expected in the "decrypt_data"
     * extra after a scan of FIELDS: a CERTID line followed by numbered fields, one per line.
     */
    private static final Map<String, String> FIELDS =
            QrSigner.certificate("IN-KA80412635917203V", "14-Feb-2024", "Ravi Kumar", "Anitha Rao", "500");
    private static final String DECRYPTED = "CERTID:IN-KA80412635917203V\n03:IN-KA80412635917203V\n"
            + "04:14-Feb-2024\n11:Ravi Kumar\n18:Anitha Rao\n28:500";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() {
        Host.boot();
        // The device has a back camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @Test
    public void validCodeOpensTheDetailsScreenOfItsSource() {
        // Each row pairs a from_screen value with the details screen it should lead to; null means
        // the extra is left out, as when the dashboard starts the scanner.
        Object[][] sources = {
                {null, ViewCertificateDetails.class},
                {"manual_data", ManualCertificateDetails.class},
                {"government", GovernmentLockCertificateDetails.class}};
        for (Object[] source : sources) {
            ScanActivity scanner = open((String) source[0]);
            Host.scan(scanner, QrSigner.sign(FIELDS));
            // online, the captcha runs first
            Host.idleUntil(scanner::isFinishing);
            Intent next = shadowOf(scanner).getNextStartedActivity();
            assertEquals(((Class<?>) source[1]).getName(), next.getComponent().getClassName());
            assertEquals(DECRYPTED, next.getStringExtra("decrypt_data"));
        }

        Host.online(false);
        ScanActivity scanner = open(null);
        Host.scan(scanner, QrSigner.sign(FIELDS));
        // Offline, the scanner has already finished right after the scan, with no idling in
        // between.
        assertTrue(scanner.isFinishing());
        assertEquals(DECRYPTED, shadowOf(scanner).getNextStartedActivity().getStringExtra("decrypt_data"));
    }

    @Test
    public void refusedCodesShowTheirMessageAndRetryScansAgain() {
        ScanActivity scanner = open(null);
        // The inner BarcodeView reports whether the camera is closed, which is how a pause in
        // scanning is observed.
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.barcode_scanner)).getBarcodeView();
        String[][] codes = {
                {QrSigner.tampered(FIELDS), "This QR code could not be verified."},
                {QrSigner.sign(FIELDS, QrSigner.newKeyPair().getPrivate(), System.currentTimeMillis(), true),
                        "This QR code could not be verified."},
                {"https://example.org/not-a-code", "This QR code is not recognised."}};
        for (String[] code : codes) {
            Host.scan(scanner, code[0]);
            // The camera is closed straight after a scan, before the sheet appears, so nothing
            // more is scanned while the message is showing.
            assertTrue(camera.isCameraClosed());
            Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals(code[1], ((TextView) sheet.findViewById(R.id.primaryText)).getText().toString());
            // The footer button dismisses the sheet and reopens the camera; the next pass of the
            // loop scans on that reopened camera.
            sheet.findViewById(R.id.footerActionButton).performClick();
            Host.idleUntil(() -> !sheet.isShowing() && !camera.isCameraClosed());
        }
        assertFalse(scanner.isFinishing());
        // None of the refused codes finishes the scanner or starts another screen.
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void aTapOnThePreviewAfterTheSheetIsDismissedScansAgain() {
        ScanActivity scanner = open(null);
        DecoratedBarcodeView preview = scanner.findViewById(R.id.barcode_scanner);
        Host.scan(scanner, QrSigner.tampered(FIELDS));
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the sheet, as Back or a tap outside would, leaves the camera closed; the tap
        // on the preview that follows is what reopens it.
        ShadowDialog.getLatestDialog().cancel();
        preview.performClick();
        Host.idleUntil(() -> !preview.getBarcodeView().isCameraClosed());
    }

    @Test
    public void torchSwitchesAndADeniedCameraClosesTheScanner() {
        // Without the flash feature the torch button is hidden.
        assertEquals(View.GONE, open(null).findViewById(R.id.flashToggle).getVisibility());

        // Each call to open builds a new activity, so the flash feature is set before the second
        // open and is seen when that screen is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ImageView torch = open(null).findViewById(R.id.flashToggle);
        torch.performClick();
        // getCreatedFromResId tells which drawable resource the icon was loaded from, so each tap
        // must switch between the on and off images.
        assertEquals(R.drawable.torch_on, shadowOf(torch.getDrawable()).getCreatedFromResId());
        torch.performClick();
        assertEquals(R.drawable.torch_off, shadowOf(torch.getDrawable()).getCreatedFromResId());

        // Permission is denied before the activity is built, so the scanner's check fails and
        // Dexter starts its own activity to ask.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Dexter asks through its own activity; the person answers the system prompt with "Don't allow".
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The scanner stays open while the prompt is pending and finishes only once the denial
        // arrives.
        assertFalse(scanner.isFinishing());
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void upIsHandledTowardsTheDashboard() {
        ScanActivity scanner = open(null);
        // The host does not model the system's navigateUpTo: the tap is handled, with the dashboard as its target.
        assertTrue(shadowOf(scanner).clickMenuItem(android.R.id.home));
        assertEquals(EstampDashboard.class.getName(), scanner.getSupportParentActivityIntent().getComponent().getClassName());
    }

    private ScanActivity open(String fromScreen) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ScanActivity.class);
        if (fromScreen != null) {
            intent.putExtra("from_screen", fromScreen);
        }
        // setup runs create, start and resume, so the camera preview is already running when the
        // scanner is returned.
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }
}
