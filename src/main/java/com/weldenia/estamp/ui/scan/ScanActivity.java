package com.weldenia.estamp.ui.scan;

import garbedor.CodeType;
import garbedor.VerificationResult;
import garbedor.Verifier;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import app.binding.ScannerBinding;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.ui.dashboard.ViewCertificateDetails;
import com.weldenia.estamp.ui.government.certificate.GovernmentLockCertificateDetails;
import com.weldenia.estamp.ui.manual.ManualCertificateDetails;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.CertificateRegistry;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.security.Security;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Scans QR codes, verifies them, initializes verifier keys, and navigates to certificate details or an error sheet.
 *
 * This activity uses {@link Verifier} to validate scanned QR payloads, loads the trusted keys for the active
 * environment, opens the correct certificate screen for the launching screen,
 * and shows a result sheet when verification fails.
 *
 * @see BaseActivity
 * @see ScanResultSheet
 * @see Verifier
 * @see CertificateRegistry
 */

public final class ScanActivity extends BaseActivity implements BaseActivity.ActivityCallback,
        ScanResultSheet.ResultListener, DecoratedBarcodeView.TorchListener
{
    public static final Companion Companion = new Companion();

    /**
     * Whether the device torch (flashlight) is currently on.
     * Updated via {@link DecoratedBarcodeView.TorchListener} callbacks so the UI
     * always reflects the actual torch state.
     */
    private boolean torchOn;

    /**
     * Tracks whether CAMERA permission has been granted.
     * Checked again in {@link #onResume()} to resume the
     * scanner without re-prompting.
     */
    private boolean cameraPermissionGranted;

    /**
     * Identifies the screen that launched this activity so that
     * {@link #openCertificate(String)} can navigate to the correct
     * destination after a successful scan.
     */
    private String sourceScreen;

    /**
     * Main-thread handler used to show the error sheet.
     */
    private final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    /**
     * Holds the result of the most recent verification attempt.
     * Read from callbacks such as {@link #onSuccess()} and
     * {@link #onError()} to determine what to display.
     */
    private VerificationResult scanResult;

    /**
     * Verifies scanned QR codes against trusted signing keys.
     * Loaded by {@link #setupVerifierKeys()} during initialization.
     */
    private Verifier verifier;

    /**
     * View binding for the scanner layout, providing access to
     * the barcode scanner view and torch control.
     */
    private ScannerBinding binding;

    /**
     * Plays the scan feedback after a successful decode.
     */
    private BeepManager feedback;

    /**
     * Restricts scanning to QR codes only, preventing
     * unnecessary processing of other barcode formats.
     */
    private final List formats =
            CollectionsKt.listOf(BarcodeFormat.QR_CODE);

    /**
     * Reference to the barcode scanner view from the layout.
     */
    private DecoratedBarcodeView barcodeView;

    /**
     * Callback invoked when the zxing camera successfully decodes a barcode.
     *
     */
    private final BarcodeCallback scanCallback =
            new BarcodeCallback()
    {
        /**
         * Receives every decoded barcode's result.
         *
         * @param result Contains the decoded text and metadata
         */
        @Override
        public void barcodeResult(BarcodeResult result)
        {
            // Beep is turned off and vibration on, so playBeepSoundAndVibrate only vibrates.
            if (feedback != null)
                feedback.setBeepEnabled(false);
            if (feedback != null)
                feedback.setVibrateEnabled(true);
            if (feedback != null)
                feedback.playBeepSoundAndVibrate();
            // Pausing stops the camera so no further frames decode during verification. Scanning
            // restarts only through resumeScanning, a tap on the preview, or the start path.
            if (barcodeView != null)
                barcodeView.pause();
            // decodeSingle delivers one result and then stops, so each scan is handled once.
            onResultReceived(result.getText());
        }

        /**
         * Receives intermediate barcode detection points.
         *
         * @param resultPoints The possible detected QR code points
         *
         */
        @Override
        public void possibleResultPoints(@NonNull List resultPoints)
        {
        }

    };
    /**
     * Handles the scan safely on the UI thread.
     *
     *
     */
    private void onResultReceived(@Nullable String data)

    {
        // Verification, navigation and the error sheet all run on the main thread, whatever thread
        // delivered the decode.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                verifyScanResult(data);
            }
        });
    }
    /**
     * Register BouncyCastle provider as the highest priority
     * security provider.
     */
    static
    {
        // This runs once when the class loads, before any instance verifies a code. Position 1
        // puts this provider ahead of all others. If a provider with the same name is already
        // installed, the call changes nothing and returns -1.
        Security.insertProviderAt(new
                BouncyCastleProvider(), 1);
    }

    /**
     * Adds each key id and key of the given map to the {@link Verifier}.
     *
     */
    private void loadVerifierKeys(@NonNull HashMap keys)
    {

        // Keys and values must be Strings, otherwise the casts throw ClassCastException. With no
        // verifier, every entry is skipped.
        for (Map.Entry entry : (Set<Map.Entry>) keys.entrySet())
        {
            if (verifier != null)
            {
                verifier.addKey((String) entry.getKey(), (String) entry.getValue());}
        }
    }
    /**
     * Verifies the scanned QR payload.
     *
     * If verification succeeds, this starts the captcha when the flag is set,
     * otherwise it opens the certificate details screen.
     * If verification fails, the error sheet is shown.
     *
     */
    private void verifyScanResult(String data)
    {
        // Without a verifier, scanResult becomes null.
        scanResult = (verifier != null)
                ? verifier.verify(data,
                CollectionsKt.listOf(
                        CodeType.SECURECODE,
                        CodeType.SECURECODEKEY,
                        CodeType.UNKNOWN))
                : null;

        // Success needs a non-null result with no error. Everything else, including a missing
        // verifier, posts the error sheet to run after the current main-thread task.
        if (scanResult != null && !scanResult.hasError())
        {
            // When the app flag is set, the captcha step runs instead of opening the certificate
            // directly.
            if (AppFlag.INSTANCE.getFlag())
                startCaptcha();
            else
                openCertificate(scanResult != null ? scanResult.getData() : null);

        }
        else
            mainHandler.post(() -> showErrorSheet());

    }
    /**
     * Shows a bottom sheet containing scan verification errors,
     *
     * This method is invoked when the QR code verification fails.
     * It passes the error payload to the {@link ScanResultSheet}.
     *
     */
    private void showErrorSheet()
    {
        Bundle bundle = new Bundle();
        // On a failed verification, the result data is the error text that ScanResultSheet matches
        // against. Null selects its generic message.
        String errorText = scanResult != null ? scanResult.getData() : null;

        bundle.putString("scanned_error",errorText);

        ScanResultSheet sheet= new ScanResultSheet();
        sheet.setArguments(bundle);
        // getTag() is null for a sheet that has not yet been added, so the sheet is shown without
        // a tag.
        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    /**
     * Sets up the layout and toolbar, reads the launching screen,
     * then initializes the verifier keys and the scanner.
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BaseActivity.Companion.setCallback(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle bundle = getIntent().getExtras();

        // Without from_screen, sourceScreen stays null and openCertificate falls through to
        // ViewCertificateDetails.
        if(bundle!=null && bundle.containsKey("from_screen"))
        {
            sourceScreen = bundle.getString("from_screen");
        }
        // Keys are loaded before setupViews, which requests permission; a grant starts scanning
        // straight away.
        setupVerifierKeys();
        setupViews();

    }

    /**
     * Intercepts hardware key events for the scanner.
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
    {
        // The scanner view gets each key first. Keys it does not consume go to the default
        // handling.
        return (barcodeView != null
                && barcodeView.onKeyDown(keyCode, event))
                || super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the certificate details with the last verified data.
     *
     */
    @Override
    public void onSuccess()
    {
        openCertificate(scanResult != null ? scanResult.getData() : null);
    }

    /**
     * Opens the certificate details with the last verified data.
     *
     */
    @Override
    public void onError()
    {
        openCertificate(scanResult != null ? scanResult.getData() : null);
    }
    /**
     * Pauses the {@link DecoratedBarcodeView} when the activity
     * goes to the background.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Releases the camera while in the background; onResume restarts it.
        if (barcodeView != null)
            barcodeView.pause();
    }

    /**
     * Resumes the scanner.
     * On Android 6.0 (API 23) and above, scanning resumes only if
     * camera permission was granted; otherwise permission is requested again.
     * On older Android versions, permission is granted at install time
     * and scanning resumes directly.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // On API 23 and above, scanning restarts only after a recorded grant. Otherwise the
        // permission check runs again, and a denial finishes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (cameraPermissionGranted)
                resumeScanning();
            else
                requestCameraPermission();
            return;
        }
        resumeScanning();
    }

    /**
     * Called just before the activity becomes visible.
     * For Android 6.0 (API 23) and above,
     * we verify camera permission here.
     * Older versions do not require runtime permission,
     * so the camera is started directly from here.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // onStart runs before onResume, so on API 23 and above a normal start checks permission
        // from both. Each grant resumes scanning.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestCameraPermission();
        else
            startScanning();
    }

    /**
     * Called by {@link DecoratedBarcodeView} when the device torch turns off.
     */
    @Override
    public void onTorchOff()
    {
        // The torch state is kept only from these callbacks, so the toggle button acts on the last
        // reported state.
        torchOn = false;
        binding.flashToggle.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.torch_off));

    }

    /**
     * Called when the user taps Retry in the result sheet.
     * Resumes scanning to allow another attempt.
     */
    @Override
    public void onRetry()
    {
        // Re-arms the single decode that the previous result ended.
        resumeScanning();
    }

    /**
     * Called by {@link DecoratedBarcodeView} when the device torch turns ON.
     */
    @Override
    public void onTorchOn()
    {
        torchOn = true;
        binding.flashToggle.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.torch_on));
    }


    /**
     * Configures the scanner view and the torch button,
     * then requests camera permission.
     */
    private void setupViews()
    {
        barcodeView = binding.decoratedView;

        if (barcodeView != null)
            barcodeView.setTorchListener(this);

        // Tapping the preview restarts the camera a scan paused and re-arms a single decode.
        if (barcodeView != null)
            barcodeView.setOnClickListener(v ->
            {
                resumeScanning();
            });

        if (barcodeView != null)
        {
            BarcodeView innerView = barcodeView.getBarcodeView();
            // Limits decoding to QR codes.
            if (innerView != null)
                innerView.setDecoderFactory(new
                        DefaultDecoderFactory(formats));
        }

        // Applies any zxing scan settings carried in the launching intent's extras.
        if (barcodeView != null)
            barcodeView.initializeFromIntent(getIntent());
        // Empty status text hides the scanner's default prompt.
        if (barcodeView != null)
            barcodeView.setStatusText("");

        feedback = new BeepManager(this);

        // Only the button is hidden; its click listener is still attached below.
        if (!hasFlash())
            binding.flashToggle.setVisibility(View.GONE);

        binding.flashToggle.setOnClickListener(v ->
        {
            if (!torchOn)
            {
                if (barcodeView != null)
                    barcodeView.setTorchOn();
            }
            else if (barcodeView != null)
                barcodeView.setTorchOff();
        });

        requestCameraPermission();
    }

    /**
     * Checks whether the current device hardware
     * supports Flash
     */
    private boolean hasFlash()
    {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Initializes the {@link Verifier} instance with the appropriate
     * public keys for the active environment.
     *
     * @see Verifier
     * @see CertificateRegistry
     */
    private void setupVerifierKeys()
    {
        verifier = Verifier
                .getInstance(getApplicationContext());

        // Environment names are matched exactly. An unrecognized name adds no keys at all.
        switch (AppConfig.INSTANCE.getEnvironment())
        {
            case "local" -> loadVerifierKeys(
                    CertificateRegistry.demoCertificates());

            case "dev" -> loadVerifierKeys(
                    CertificateRegistry.demoCertificates());

            case "sit" -> loadVerifierKeys(
                    CertificateRegistry.demoCertificates());

            // Keys from both registries are added to the same verifier.
            case "uat", "preprod" ->
            {
                loadVerifierKeys(
                        CertificateRegistry.odsUnderscoreCertificates());
                loadVerifierKeys(
                        CertificateRegistry.odsCertificates());
            }

            case "prod" -> loadVerifierKeys(
                    CertificateRegistry.odsCertificates());

            default -> { }
        }
    }

    /**
     * Opens the certificate details screen
     *
     * - Gov flow → GovernmentLockCertificateDetails
     * - Manual flow → ManualCertificateDetails
     * - Default → ViewCertificateDetails
     *
     *@param decryptData data of the verification result
     */
    private void openCertificate(String decryptData)
    {
        String screen = sourceScreen;
        // finish() after each start removes the scanner from the back stack, so back from the
        // details screen does not return to the camera. A null screen uses the default branch.
        if (Objects.equals(screen, "government"))
        {
            Intent intent = new Intent(this, GovernmentLockCertificateDetails.class);
            intent.putExtra("decrypt_data",decryptData);

            startActivity(intent);
            finish();
            return;
        }
        else if (Objects.equals(screen, "manual_data"))
        {
            Intent intent = new Intent(this, ManualCertificateDetails.class);
            intent.putExtra("decrypt_data",decryptData);

            startActivity(intent);
            finish();
            return;
        }

        Intent intent =new Intent(this,ViewCertificateDetails.class);
        intent.putExtra("decrypt_data",decryptData);

        startActivity(intent);
        finish();

    }
    /**
     * Requests CAMERA permission at runtime.
     *
     */
    private void requestCameraPermission()
    {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener()
        {
            @Override
            public void onPermissionGranted
                    (PermissionGrantedResponse response)
            {
                // A grant starts scanning immediately; the flag lets onResume resume without
                // prompting again.
                cameraPermissionGranted = true;
                resumeScanning();
            }
            @Override
            public void onPermissionDenied
                    (@NonNull PermissionDeniedResponse
                             response)
            {
                cameraPermissionGranted = false;
                // Denying camera access closes the scanner.
                finish();

            }
            @Override
            public void onPermissionRationaleShouldBeShown
                    (PermissionRequest permission,
                     PermissionToken token)
            {
                // Continues straight to the system prompt without showing a rationale first.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Starts the scanner directly from the binding on devices
     * without runtime permissions.
     */
    private void startScanning()
    {
        binding.decoratedView.resume();
        binding.decoratedView.decodeSingle(scanCallback);
    }

    /**
     * Resumes the camera feed and waits for the next code.
     * Used after permission is granted, on resume and on retry.
     */
    private void resumeScanning()
    {
        if (barcodeView != null)
            barcodeView.resume();
        if (barcodeView != null)
            barcodeView.decodeSingle(scanCallback);
    }

    public static final class Companion
    {
        private Companion() {}
    }

}
