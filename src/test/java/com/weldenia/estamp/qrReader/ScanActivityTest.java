/*
 * Tests ScanActivity's path from a decoded QR code to the next screen, and its camera permission
 * and torch controls. A code signed with stubs.QrSigner is handed to the scanner through
 * Host.scan; online, a captcha step runs before the scanner finishes and starts the screen chosen
 * by its "from_screen" extra, while offline it goes on at once. A tampered code keeps the scanner
 * open and shows a sheet whose button reopens the camera. The open helper grants the camera
 * permission before building the activity, so a test that needs a denial builds the activity
 * itself.
 */
package com.weldenia.estamp.qrReader;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.karumi.dexter.DexterActivity;
import com.weldenia.estamp.R;
import com.weldenia.estamp.eStamp.common.ViewCertificateDetails;
import com.weldenia.estamp.ui.government.activity.LockCertificateDetails;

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

/** The other-version scanner (issue 9, job 4). */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * The fields go through QrSigner, so sign and tampered derive their codes from the same data,
     * and DECRYPTED is the text the scanner is expected to pass on for them.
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
    public void validCodeOpensTheLockScreenOrTheDetails() {
        // Each row pairs a "from_screen" value, null meaning the extra is left out, with the
        // activity the scan must start; only "government" leads to the lock screen.
        Object[][] sources = {
                {null, ViewCertificateDetails.class},
                {"manual_data", ViewCertificateDetails.class},
                {"government", LockCertificateDetails.class}};
        for (Object[] source : sources) {
            ScanActivity scanner = open((String) source[0]);
            Host.scan(scanner, QrSigner.sign(FIELDS));
            // online, the captcha runs first
            assertFalse(scanner.isFinishing());
            Host.idleUntil(scanner::isFinishing);
            Intent next = shadowOf(scanner).getNextStartedActivity();
            // The same decoded text is handed on whatever the destination.
            assertEquals(((Class<?>) source[1]).getName(), next.getComponent().getClassName());
            assertEquals(DECRYPTED, next.getStringExtra("decrypt_data"));
        }

        // offline, the details open at once
        Host.online(false);
        ScanActivity scanner = open(null);
        Host.scan(scanner, QrSigner.sign(FIELDS));
        // With no connection the captcha step is skipped, so the scanner finishes within the scan
        // call itself.
        assertTrue(scanner.isFinishing());
        assertEquals(DECRYPTED, shadowOf(scanner).getNextStartedActivity().getStringExtra("decrypt_data"));
    }

    @Test
    public void refusedCodeShowsItsSheetAndRetryScansAgain() {
        ScanActivity scanner = open(null);
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.barcode_scanner)).getBarcodeView();
        Host.scan(scanner, QrSigner.tampered(FIELDS));
        // The camera is closed as soon as the code is refused, before the sheet shows.
        assertTrue(camera.isCameraClosed());
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("This QR code could not be verified.",
                ((TextView) sheet.findViewById(R.id.primaryText)).getText().toString());
        // The sheet's footer button dismisses the sheet and reopens the camera without finishing
        // the scanner or starting any screen.
        sheet.findViewById(R.id.footerActionButton).performClick();
        Host.idleUntil(() -> !sheet.isShowing() && !camera.isCameraClosed());
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void torchSwitchesAndADeniedCameraClosesTheScanner() {
        // The torch button needs the device to report a flash.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ImageView torch = open(null).findViewById(R.id.flashToggle);
        torch.performClick();
        // The first tap switches the icon to ic_flash_off and the second back to ic_flash_on.
        assertEquals(R.drawable.ic_flash_off, shadowOf(torch.getDrawable()).getCreatedFromResId());
        torch.performClick();
        assertEquals(R.drawable.ic_flash_on, shadowOf(torch.getDrawable()).getCreatedFromResId());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Built directly instead of through open, because open grants the camera permission and
        // would undo the denial.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Dexter asks through its own activity; the person answers the system prompt with "Don't allow".
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertFalse(scanner.isFinishing());
        // The denial is delivered straight to Dexter's prompt activity; only this result finishes
        // the scanner, not the request itself.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(scanner.isFinishing());
    }

    private ScanActivity open(String fromScreen) {
        // Granting first lets the scanner start its camera without going through Dexter's prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ScanActivity.class);
        if (fromScreen != null) {
            intent.putExtra("from_screen", fromScreen);
        }
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }
}
