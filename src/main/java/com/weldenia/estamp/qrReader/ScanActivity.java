/*
 * Runs a camera screen that decodes one QR code at a time, checks it with the Verifier, and opens
 * a certificate details screen for the resulting data. onCreate reads the from_screen extra and
 * calls setupScanner, which loads verification keys for the configured environment, limits
 * decoding to QR codes and asks for camera permission. A permission grant or onResume then calls
 * startScanning. A decoded code passes from barcodeCallback through processScannedData and
 * dispatchScanResult to verifyScannedData on the main thread. Valid data either opens details
 * directly or, when AppFlag is set, first passes a reCAPTCHA check ending in verifyCaptcha;
 * invalid data shows ScanResultSheet, and onRetry rearms the scanner.
 */
package com.weldenia.estamp.qrReader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.weldenia.estamp.ViewIds;
import com.weldenia.estamp.eStamp.common.BaseActivity;
import com.weldenia.estamp.eStamp.common.ViewCertificateDetails;
import com.weldenia.estamp.model.recaptcha.CaptchaResponse;
import network.ApiClient;
import network.CertificateApiService;
import com.weldenia.estamp.ui.government.activity.LockCertificateDetails;
import com.weldenia.estamp.ui.scan.ScanResultSheet;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.CertificateRegistry;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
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
import garbedor.CodeType;
import garbedor.VerificationResult;
import garbedor.Verifier;
import com.shcil.estampindia.R;

import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ScanActivity extends BaseActivity
    implements ScanResultSheet.ResultListener, DecoratedBarcodeView.TorchListener, View.OnClickListener {

    private DecoratedBarcodeView decoratedBarcodeView;
    private BeepManager beepManager;
    /**
     * Bound to the main looper; the scan-error path posts to it, so the sheet is shown on a later
     * pass of the main loop rather than inside the current call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the Dexter listener; onResume reads it to choose between scanning and asking
     * again.
     */
    private boolean cameraPermissionGranted;
    /**
     * Mirrors the torch state reported through onTorchOn and onTorchOff; onClick reads it to
     * decide which way to toggle.
     */
    private boolean torchOn;

    /**
     * Holds the from_screen extra, or null when it is absent. "government" routes to
     * LockCertificateDetails; anything else, null included, routes to ViewCertificateDetails.
     */
    private String fromScreen;

    /**
     * Passed to decodeSingle, which delivers one result and then stops, so each further scan needs
     * another decodeSingle call.
     */
    private final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Beep is switched off and vibration on, so playBeepSoundAndVibrate only vibrates.
            if (beepManager != null) {
                beepManager.setBeepEnabled(false);
            }
            if (beepManager != null) {
                beepManager.setVibrateEnabled(true);
            }
            if (beepManager != null) {
                beepManager.playBeepSoundAndVibrate();
            }
            DecoratedBarcodeView view = ScanActivity.getBarcodeView(ScanActivity.this);
            // Pausing keeps the camera idle while the code is verified; startScanning or
            // triggerScan resumes it.
            if (view != null) {
                view.pause();
            }
            ScanActivity activity = ScanActivity.this;
            String text = result.getText();
            ScanActivity.processScannedData(activity, text);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> list) {
        }
    };

    /**
     * Set in setupScanner before keys are added and before scanning can start, so
     * verifyScannedData uses it directly.
     */
    private Verifier secureCodeHandler;

    /**
     * Only logs, under the Login tag: an ApiException is shown by its status code name, anything
     * else by its message. The scan is not resumed here.
     */
    private static final void onRecaptchaError(Exception exception) {
        String message;
        String label;
        if (exception instanceof ApiException) {
            message = CommonStatusCodes.getStatusCodeString(((ApiException) exception).getStatusCode());
            label = "Error message: ";
        } else {
            message = exception.getMessage();
            label = "Unknown type of error: ";
        }
        Log.d("Login", label + message);
    }

    /**
     * An empty token ends the flow with nothing shown; a non-empty one is sent with the scanned
     * data to verifyCaptcha.
     */
    private static final void onRecaptchaToken(ScanActivity activity, String resultString, SafetyNetApi.RecaptchaTokenResponse tokenResponse) {
        CharSequence token = tokenResponse.getTokenResult();
        if (token.length() > 0) {
            Log.d("Token Success", ": " + tokenResponse.getTokenResult());
            String tokenString = tokenResponse.getTokenResult();
            activity.verifyCaptcha(tokenString, resultString);
        }
    }

    private static final void showScanError(VerificationResult secureCodeResult, ScanActivity activity) {
        // The sheet gets the verifier's data under the scanned_error key.
        Bundle bundle = new Bundle();
        bundle.putString("scanned_error", secureCodeResult.getData());
        ScanResultSheet dialog = new ScanResultSheet();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
    }

    private static final void verifyScannedData(String decryptData, ScanActivity activity) {
        Verifier secureCodeHandler = activity.secureCodeHandler;
        // The accepted code types are SECURECODE, SECURECODEKEY and UNKNOWN.
        VerificationResult secureCodeResult = secureCodeHandler.verify(decryptData, CollectionsKt.arrayListOf(new CodeType[]{CodeType.SECURECODE, CodeType.SECURECODEKEY, CodeType.UNKNOWN}));
        if (!secureCodeResult.hasError()) {
            String resultString = secureCodeResult.getData();
            // When AppFlag is false, the details screen opens at once. When it is true, a
            // reCAPTCHA round trip comes first, and details open only if the server reports
            // success.
            if (!AppFlag.INSTANCE.getFlag()) {
                activity.launchDetailsActivity(resultString);
            } else {
                activity.startCaptchaVerification(resultString);
            }
        } else {
            // Posted through the main-looper handler so the sheet shows after this call returns.
            activity.handler.post(() -> showScanError(secureCodeResult, activity));
        }
    }

    /**
     * The anonymous listeners reach activity state through this and the other static helpers; this
     * one hands the text to dispatchScanResult.
     */
    public static final void processScannedData(ScanActivity activity, String scannedData) {
        activity.dispatchScanResult(scannedData);
    }

    public static final DecoratedBarcodeView getBarcodeView(ScanActivity activity) {
        return activity.decoratedBarcodeView;
    }

    public static final BeepManager getBeepManager(ScanActivity activity) {
        return activity.beepManager;
    }

    public static final void openDetails(ScanActivity activity, String decryptData) {
        activity.launchDetailsActivity(decryptData);
    }

    public static final void resumeScanning(ScanActivity activity) {
        activity.startScanning();
    }

    public static final void setPermissionGranted(ScanActivity activity, boolean granted) {
        activity.cameraPermissionGranted = granted;
    }

    /**
     * Decides whether the flash toggle stays visible.
     */
    private final boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * finish removes the scanner from the back stack, so Back from the details screen does not
     * return to a paused camera.
     */
    private final void launchDetailsActivity(String decryptData) {
        Intent detailsIntent;
        String fromScreen = this.fromScreen;
        if ("government".equals(fromScreen)) {
            detailsIntent = new Intent(this, LockCertificateDetails.class);
        } else {
            detailsIntent = new Intent(this, ViewCertificateDetails.class);
        }
        detailsIntent.putExtra("decrypt_data", decryptData);
        startActivity(detailsIntent);
        finish();
    }

    private final void requestCameraPermission() {
        // A denial closes the screen; a grant records it and starts scanning at once. The
        // rationale case just continues the request without showing anything.
        Dexter.withContext(this).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                ScanActivity.setPermissionGranted(ScanActivity.this, false);
                ScanActivity.this.finish();
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                ScanActivity.setPermissionGranted(ScanActivity.this, true);
                ScanActivity.resumeScanning(ScanActivity.this);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    private final void setupScanner() {
        // Keys are added right after this, so the verifier is ready before requestCameraPermission
        // can start any scan.
        secureCodeHandler = Verifier.getInstance(getApplicationContext());
        String environment = AppConfig.INSTANCE.getEnvironment();
        HashMap<String, String> secureCodeConfig;
        // dev and local load the demo set and prod the ods set, while uat loads both the
        // underscore set and the ods set. Any other value adds no keys.
        switch(environment) {
            case "dev":
                secureCodeConfig = CertificateRegistry.demoCertificates();
                addSecureCodeConfig(secureCodeConfig);
                break;
            case "uat":
                addSecureCodeConfig(CertificateRegistry.odsUnderscoreCertificates());
                secureCodeConfig = CertificateRegistry.odsCertificates();
                addSecureCodeConfig(secureCodeConfig);
                break;
            case "prod":
                secureCodeConfig = CertificateRegistry.odsCertificates();
                addSecureCodeConfig(secureCodeConfig);
                break;
            case "local":
                secureCodeConfig = CertificateRegistry.demoCertificates();
                addSecureCodeConfig(secureCodeConfig);
                break;
            default:
                break;
        }
        DecoratedBarcodeView scannerView = (DecoratedBarcodeView)this.findViewById(R.id.barcode_scanner);
        this.decoratedBarcodeView = scannerView;
        if (scannerView != null) {
            scannerView.setTorchListener(this);
        }
        // Only QR codes are decoded; the decoder factory ignores other formats.
        List<BarcodeFormat> formats = Arrays.asList(new BarcodeFormat[]{BarcodeFormat.QR_CODE});
        DecoratedBarcodeView barcodeView = this.decoratedBarcodeView;
        BarcodeView innerView;
        if (barcodeView == null) {
            innerView = null;
        } else {
            innerView = barcodeView.getBarcodeView();
        }
        if (innerView != null) {
            innerView.setDecoderFactory(new DefaultDecoderFactory(formats));
        }
        barcodeView = this.decoratedBarcodeView;
        if (barcodeView != null) {
            // Lets scanner settings passed in this activity's intent take effect.
            barcodeView.initializeFromIntent(this.getIntent());
        }
        barcodeView = this.decoratedBarcodeView;
        if (barcodeView != null) {
            // A blank status text means no caption shows over the preview.
            barcodeView.setStatusText("");
        }
        this.beepManager = new BeepManager(this);
        // Without a flash the toggle is hidden, but the click listener below is still attached.
        if (!(this.hasFlash())) {
            ImageView flashToggle = (ImageView)this.findViewById(ViewIds.flashToggle);
            if (flashToggle != null) {
                flashToggle.setVisibility(View.GONE);
            }
        }
        ((ImageView)this.findViewById(ViewIds.flashToggle)).setOnClickListener(this);
        // Scanning starts from the permission grant or from onResume, not from setup itself.
        this.requestCameraPermission();
    }

    private final void startCaptchaVerification(String resultString) {
        // The site key comes from resources; the token arrives in onRecaptchaToken and errors
        // arrive in onRecaptchaError.
        Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(this).verifyWithRecaptcha(getString(R.string.my_site_key));
        task.addOnSuccessListener((OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>) response -> onRecaptchaToken(this, resultString, response));
        task.addOnFailureListener(exception -> onRecaptchaError(exception));
    }

    /**
     * resume reopens the camera after a pause, and decodeSingle arms the callback for exactly one
     * more result; both are needed after every scan.
     */
    private final void startScanning() {
        DecoratedBarcodeView view = decoratedBarcodeView;
        if (view != null) {
            view.resume();
        }
        view = decoratedBarcodeView;
        if (view != null) {
            view.decodeSingle(barcodeCallback);
        }
    }

    private final void verifyCaptcha(String token, String scannedData) {
        // The verify URL can be overridden through the estamp.siteverifyUrl system property;
        // otherwise the public reCAPTCHA endpoint is used. The secret key comes from resources.
        CertificateApiService apiService = ApiClient.instance.getAdminApi();
        String secretKey = getString(R.string.my_secret_key);
        apiService.verifyCaptcha(System.getProperty("estamp.siteverifyUrl", "https://www.google.com/recaptcha/api/siteverify"), secretKey, token).enqueue(new Callback<CaptchaResponse>() {
            @Override
            public void onResponse(Call<CaptchaResponse> call, Response<CaptchaResponse> response) {
                CaptchaResponse captchaResponse = response.body();
                Log.d("Success", ": " + (captchaResponse == null ? null : captchaResponse.getSuccess()));
                // success is a string parsed as a boolean, so null or anything other than "true"
                // (case ignored) counts as failure, and nothing further happens.
                if (captchaResponse != null && Boolean.parseBoolean(captchaResponse.getSuccess())) {
                    ScanActivity.openDetails(ScanActivity.this, scannedData);
                }
            }

            @Override
            public void onFailure(Call<CaptchaResponse> call, Throwable throwable) {
                // A network failure is only logged.
                Log.d("Failure ", ": " + throwable.getMessage());
            }
        });
    }

    private final void addSecureCodeConfig(HashMap<String, String> config) {
        // Each map entry is passed to addKey as a key and a value; with no verifier, the entries
        // are skipped.
        for (Map.Entry<String, String> entry : config.entrySet()) {
            Verifier verifier = secureCodeHandler;
            if (verifier == null) {
                continue;
            }
            verifier.addKey(entry.getKey(), entry.getValue());
        }
    }

    private final void dispatchScanResult(String scannedData) {
        // Verification runs on the main thread because it can start activities, tasks and dialogs.
        runOnUiThread(() -> verifyScannedData(scannedData, ScanActivity.this));
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
        ImageView imageView = (ImageView) findViewById(ViewIds.flashToggle);
        if (imageView != null) {
            // While the torch is off, the icon shows the turn-on image; onTorchOn swaps it the
            // other way.
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_on));
        }
    }

    @Override
    public void onRetry() {
        // Rearms the scanner after an error, since the camera was paused and decodeSingle had
        // already fired once.
        this.startScanning();
    }

    @Override
    public void onTorchOn() {
        torchOn = true;
        ImageView imageView = (ImageView) findViewById(ViewIds.flashToggle);
        if (imageView != null) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_off));
        }
    }

    @Override
    public void onClick(View view) {
        // torchOn is not changed here; it flips when the view reports back through onTorchOn or
        // onTorchOff.
        if (!this.torchOn) {
            DecoratedBarcodeView barCodeView = this.decoratedBarcodeView;
            if (barCodeView != null) {
                barCodeView.setTorchOn();
            }
        } else {
            DecoratedBarcodeView barCodeView = this.decoratedBarcodeView;
            if (barCodeView != null) {
                barCodeView.setTorchOff();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        // Without this extra, fromScreen stays null and details go to ViewCertificateDetails.
        if (extras != null && extras.containsKey("from_screen")) {
            fromScreen = extras.getString("from_screen");
        }
        setupScanner();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        DecoratedBarcodeView barcodeView = this.decoratedBarcodeView;
        // The barcode view gets the key first; the activity default runs only if the view declines
        // it.
        boolean handled = barcodeView != null && barcodeView.onKeyDown(keycode, event);
        return handled || super.onKeyDown(keycode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DecoratedBarcodeView barcodeView = this.decoratedBarcodeView;
        if (barcodeView != null) {
            // Releases the camera while the screen is hidden; onResume reopens it.
            barcodeView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before Android M, permission was granted at install, so scanning starts directly; later
        // versions wait for the recorded grant or ask again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.cameraPermissionGranted) {
            startScanning();
        } else {
            requestCameraPermission();
        }

    }

    /**
     * Does the same steps as startScanning, exposed publicly with a View parameter.
     */
    public final void triggerScan(View view) {
        DecoratedBarcodeView barcodeView = decoratedBarcodeView;
        if (barcodeView != null) {
            // a scan paused the camera
            barcodeView.resume();
            barcodeView.decodeSingle(barcodeCallback);
        }
    }

    // Spongy Castle is registered as the preferred security provider
    static {
        // Runs once when the class loads; position 1 puts this provider ahead of all others for
        // every later lookup in the process.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }


}
