/*
 * Shows one certificate and lets the user lock it, sometimes only after a one-time password. A
 * certificate arrives either as a parcel from a search, or as scanned text. Scanned text is parsed
 * here and then either displayed or sent straight for verification, depending on a global flag.
 * Three LiveData streams from GovernmentViewModel drive the screen: the search or verify result,
 * the OTP request and the lock request. Each one toggles the progress overlay and routes its
 * response by status code 1000, by the configured error codes, or to dialogs. The shared fields
 * certificate, certPrefix, otpRequired, otpCode and parsedFromScan are set while the view is
 * filled and are read later when the OTP is requested and the lock is submitted.
 */
package com.weldenia.estamp.ui.government.certificate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import oblerix.CertificateAdapter;
import app.auth.AuthClient;
import app.binding.NavHeaderBinding;
import app.binding.ToolbarPanelBinding;
import factory.ViewModelFactory;
import result.ApiResult;
import app.government.viewmodel.GovernmentViewModel;

import com.weldenia.estamp.R;
import com.weldenia.estamp.model.ErrorMessage;
import com.weldenia.estamp.model.certificate.response.Certificate;
import com.weldenia.estamp.model.certificate.response.CertificateOTPResponse;
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse;
import com.weldenia.estamp.model.LockCertificateModel;
import com.weldenia.estamp.model.certificate.response.LockCertificateResponse;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.util.ApiResultMapper;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.AuthPreferences;
import com.weldenia.estamp.util.CertificateItemBuilder;
import com.weldenia.estamp.util.CommonUtils;
import com.weldenia.estamp.util.DateUtils;
import com.weldenia.estamp.util.ResultListener;
import com.weldenia.estamp.util.ViewUtilsKt;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements ResultListener so that onValues can feed a certificate number, an issue date and a
 * state code back into the manual verification path.
 */
public final class GovernmentLockCertificateDetails extends BaseActivity implements ResultListener {
    private ToolbarPanelBinding lockBinding;
    private NavHeaderBinding contentBinding;
    private CertificateAdapter certificateAdapter;
    /**
     * The adapter receives this same list instance in initViews. The list is only cleared and
     * refilled in place and is never reassigned, so the populate methods change the list the
     * adapter was given and then notify it.
     */
    private ArrayList<LockCertificateModel> certificateList = new ArrayList<>();
    private Certificate certificate;
    private CertificateOTPResponse otpResponse;
    /**
     * Holds the first five characters of the certificate number, or of the id when the number is
     * null, or else the state code passed to onValues. requestOtp and submitManualLock send it,
     * and the scan paths compare it with the stored state code.
     */
    private String certPrefix;
    /**
     * Set only from a successful OTP response. onSubmit uses its presence to choose between
     * requesting an OTP and submitting, while submitLock sends the OTP the user typed.
     */
    private String otpCode;
    /**
     * Has three states: populateCertificate sets it to null when there is no certificate, and the
     * Objects.equals checks treat null the same as false.
     */
    private Boolean otpRequired = Boolean.FALSE;
    /**
     * When false the screen shows the full certificate through populateCertificate; when true it
     * shows the lockable variant through populateLockableCertificate. The toggle button flips it.
     */
    private boolean lockMode;
    // A certificate parsed from the scanned text (offline) carries its issue date as dd-MMM-yyyy.
    private boolean parsedFromScan;
    /**
     * Counts resend clicks and is only ever incremented. Once the resend button disables itself,
     * it stays disabled for the life of this activity.
     */
    private int otpAttempts = 0;
    private GovernmentViewModel governmentViewModel;
    private CoordinatorLayout mainContent;
    /**
     * The keyboard's Done action on the certificate number field runs the same path as the lock
     * button. Returning true consumes the action so the IME does not handle it as well.
     */
    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ViewUtilsKt.hideKeyboard(this);
            onSubmit();
            return true;
        }
        return false;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lockBinding = ToolbarPanelBinding.inflate(getLayoutInflater());
        contentBinding = lockBinding.headerInclude;
        setContentView(lockBinding.getRoot());

        // The order matters here. The adapter must exist before readIntentExtras can fill it, and
        // the view model must exist before readIntentExtras because the scan path can call
        // submitManualLock at once. The observers can be registered afterwards, since LiveData
        // delivers its latest value once the activity starts.
        initViews();
        initViewModel();
        readIntentExtras();
        setupToolbar();

        observeSearchResult();
        observeLockResult();
        observeOtpResult();
    }

    private void initViews() {
        mainContent = lockBinding.coordinatorLayout;

        RecyclerView recyclerView = contentBinding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // certificate is still null at this point because the intent extras are read later; the
        // populate methods hand the real certificate over with setCertificate.
        certificateAdapter = new CertificateAdapter(certificateList, this, certificate);
        recyclerView.setAdapter(certificateAdapter);
        contentBinding.lockToggleBtn.setOnClickListener(v -> {
            if (!lockMode) {
                setLockMode();
            } else {
                setUnlockMode();
            }
        });

        contentBinding.lockCertificateBtn.setOnClickListener(v -> {
            ViewUtilsKt.hideKeyboard(this);
            onSubmit();
        });

        // Resending is disabled once more than three attempts were made.
        contentBinding.resendOtpBtn.setOnClickListener(v -> {
            // Worked count: the first three clicks bring otpAttempts to 1, 2 and 3, and each one
            // requests a new OTP. The fourth click makes it 4, which sends nothing and only
            // disables the button.
            otpAttempts += 1;
            if (otpAttempts > 3) {
                contentBinding.resendOtpBtn.setEnabled(false);
            } else {
                requestOtp();
            }
        });

        contentBinding.certNumberInput.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Rebuilds the full certificate items before notifying the adapter, then relabels the button
     * so it offers the lockable view with the visibility icon.
     */
    private void setUnlockMode() {
        populateCertificate();
        lockMode = false;
        certificateAdapter.notifyDataSetChanged();
        contentBinding.lockToggleBtn.setText(getResources().getString(R.string.getLockCertificate));
        contentBinding.lockToggleBtn.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.ic_visibility),
                null,
                null,
                null
        );

    }

    /**
     * Switches to the lockable presentation, where populateLockableCertificate builds one item per
     * label value instead of a fixed three.
     */
    private void setLockMode() {
        populateLockableCertificate();
        lockMode = true;
        certificateAdapter.notifyDataSetChanged();
        contentBinding.lockToggleBtn.setText(getResources().getString(R.string.showLockCertificate));
        contentBinding.lockToggleBtn.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.ic_visibility_off),
                null,
                null,
                null
        );
    }

    /**
     * A search parcel takes precedence, so when both keys are present only certificateSearch is
     * used. With neither key, or with no extras at all, the screen is left unfilled.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;

        if (extras.containsKey("certificateSearch")) {
            loadFromSearchBundle(extras);
            return;
        }

        if (extras.containsKey("decrypt_data")) {
            handleDecryptData(extras.getString("decrypt_data"));
            return;
        }
    }

    private void loadFromSearchBundle(Bundle bundle) {
        // API 33 added the class-typed getParcelable and deprecated the untyped one, which is why
        // the call is split by version.
        certificate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? bundle.getParcelable("certificateSearch", Certificate.class)
                : bundle.getParcelable("certificateSearch");
        // parsedFromScan stays false on this path, so later date handling reads the issue date
        // with the yyyy-MM-dd HH:mm:ss pattern.
        populateCertificate();
    }

    private void handleDecryptData(String decryptData) {
        String stateCode = AuthPreferences.INSTANCE.getStateCode();
        if (decryptData == null) {
            return;
        }

        // When the global flag is set, the scanned certificate is sent for verification straight
        // away; otherwise it is parsed and shown here for the user to lock.
        if (AppFlag.INSTANCE.getFlag()) {
            handleDecryptedCertId(decryptData, stateCode);
            return;
        }

        handleCertificateInput(decryptData, stateCode);
    }

    /* ---------------- ViewModel & Observers ---------------- */

    private void initViewModel() {
        // ViewModelProvider reuses a GovernmentViewModel already stored for this activity, so the
        // factory lambda runs only when none exists yet.
        governmentViewModel = new ViewModelProvider(this, new ViewModelFactory(() ->
                new GovernmentViewModel(new AuthClient())))
                .get(GovernmentViewModel.class);
    }

    /* ---------------- Search ---------------- */

    private void observeSearchResult() {
        // Every state first adjusts the progress overlay, and only Success carries data. Error
        // goes through showError without a code or body, and ApiError shows the generic error
        // dialog.
        governmentViewModel.getCertificateState().observe(this, new FunctionObserver(result -> {
            if (result instanceof ApiResult.Loading) {
                setProgressVisible(true);
            } else if (result instanceof ApiResult.Success) {
                setProgressVisible(false);
                handleSearchResponse(((ApiResult.Success<CertificateSearchResponse>) result).getData());
            } else if (result instanceof ApiResult.Error) {
                setProgressVisible(false);
                showError(null, null);
            } else if (result instanceof ApiResult.ApiError) {
                setProgressVisible(false);
                showErrorDialog();
            }
            return Unit.INSTANCE;
        }));
    }

    private void handleSearchResponse(CertificateSearchResponse response) {
        if (response == null) {
            contentBinding.errorTxt.setText(getString(R.string.couldNotLoadFields));
            contentBinding.errorTxt.setVisibility(View.VISIBLE);
            return;
        }

        Integer statusCode = response.getStatusCode();

        // Status 1000 with no certificate, or with a certificate whose lockAllowed is null,
        // reaches the return and changes nothing on screen.
        if (statusCode != null && statusCode == 1000) {
            Certificate certificate = response.getCertificate();
            if (certificate != null && certificate.getLockAllowed() != null) {
                if (certificate.getLockAllowed()) {
                    handleLockableCertificate(response.getCertificate());
                } else {
                    handleNotLockable(response.getCertificate());
                }
            }
            return;
        }

        // Failures arrive as a code from the AppConfig list or as 1 or 2. The server's description
        // is then shown as a snackbar, or skipped when it is absent. Any other code is ignored.
        if (CollectionsKt.contains(AppConfig.INSTANCE.getErrorCodes(), statusCode) ||
                (statusCode != null && statusCode == 2) ||
                (statusCode != null && statusCode == 1)) {
            if (response.getDescription() != null) {
                showLockError(response.getDescription());
            }
        }
    }

    private void handleLockableCertificate(Certificate returnedCertificate) {
        contentBinding.lockStatusTxt.setText(getResources().getString(R.string.unlockStatusNotActive));
        String lockableMsg = returnedCertificate != null ? returnedCertificate.getLockableStatusMsg() : null;
        // The certificate is stored before the dialog appears so that the dialog's OK callback,
        // which calls populateCertificate, renders this certificate.
        certificate = returnedCertificate;
        if (lockableMsg != null) {
            showLockableDialog(lockableMsg, true);
        } else {
            populateCertificate();
        }
    }

    private void handleNotLockable(Certificate returnedCertificate) {
        String lockableMsg = returnedCertificate != null ? returnedCertificate.getLockableStatusMsg() : null;
        // A certificate that may not be locked but whose status is SR_LOCK, in any case, is shown
        // in the lockable view, where updateLockStatus hides the input and the lock button. In
        // every other case the stored certificate is left as it was, and the message dialog's OK
        // only dismisses it.
        if (returnedCertificate != null
                && returnedCertificate.getCertStatus() != null
                && !returnedCertificate.getCertStatus().isEmpty()
                && StringsKt.equals(returnedCertificate.getCertStatus(), "SR_LOCK", true)) {

            certificate = returnedCertificate;
            populateLockableCertificate();
        } else if (lockableMsg != null) {
            showLockableDialog(lockableMsg, false);
        }
    }

    private void showLockableDialog(String lockableMsg, boolean populateOnOk) {
        ViewUtilsKt.showDialog(
                this,
                getString(R.string.title_info),
                lockableMsg,
                getString(android.R.string.ok),
                null,
                null,
                dialog -> {
                    // populateOnOk decides what OK does: true renders the stored certificate, and
                    // false only dismisses the dialog.
                    if (populateOnOk) {
                        populateCertificate();
                    } else {
                        ((AlertDialog) dialog).dismiss();
                    }
                    return Unit.INSTANCE;
                },
                null,
                null,
                false);
    }

    /* ---------------- OTP ---------------- */

    private void observeOtpResult() {
        // Routes states the same way as the search observer, applied to the OTP request stream.
        governmentViewModel.getLockOtpState().observe(this, new FunctionObserver(result -> {
            if (result instanceof ApiResult.Loading) {
                setProgressVisible(true);
            } else if (result instanceof ApiResult.Success) {
                setProgressVisible(false);
                handleOtpResponse(((ApiResult.Success<CertificateOTPResponse>) result).getData());
            } else if (result instanceof ApiResult.Error) {
                setProgressVisible(false);
                showError(null, null);
            } else if (result instanceof ApiResult.ApiError) {
                setProgressVisible(false);
                showErrorDialog();
            }
            return Unit.INSTANCE;
        }));
    }

    private void requestOtp() {
        // Sends certPrefix, the stored login user name and the certificate number. certPrefix has
        // to be set already by a populate or scan path, and a null certificate sends a null
        // number.
        governmentViewModel.requestLockOtp(certPrefix,
                AuthPreferences.INSTANCE.getBrineVioRequest().getUserName(),
                certificate != null ? certificate.getCertNumber() : null);
    }

    private void handleOtpResponse(CertificateOTPResponse response) {
        // The response is stored even when it is null. statusCode is non-null only when the
        // response is, so the 1000 branch can safely read otpResponse.
        otpResponse = response;
        Integer statusCode = response != null ? response.getStatusCode() : null;

        if (statusCode != null && statusCode == 1000) {
            otpCode = otpResponse.getLockCertOTP() != null ? otpResponse.getLockCertOTP().getOtp() : null;
            showResultDialog(otpResponse.getDescription(), false);
        } else if (CollectionsKt.contains(AppConfig.INSTANCE.getErrorCodes(), statusCode)) {
            showResultDialog(otpResponse != null ? otpResponse.getDescription() : null, true);
        }
    }

    private void showResultDialog(String description, boolean isError) {
        ViewUtilsKt.showDialog(this, getString(R.string.title_info), description,
                getString(android.R.string.ok),
                null,
                null,
                dialog -> showFormFields(isError, this, (AlertDialog) dialog),
                null,
                null,
                false
        );
    }

    /**
     * Returns Unit because the dialog callback is a Kotlin function type. It reveals the OTP
     * label, input and resend button only after a successful request and never hides them.
     */
    private static Unit showFormFields(boolean isError, GovernmentLockCertificateDetails governmentLockCertificateDetails, AlertDialog it) {
        if (!isError) {
            governmentLockCertificateDetails.contentBinding.otpLabel.setVisibility(View.VISIBLE);
            governmentLockCertificateDetails.contentBinding.otpInput.setVisibility(View.VISIBLE);
            governmentLockCertificateDetails.contentBinding.resendOtpBtn.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

    /* ---------------- Lock ---------------- */

    private void observeLockResult() {
        governmentViewModel.getLockState().observe(this, new FunctionObserver(result -> {
            if (result instanceof ApiResult.Loading) {
                setProgressVisible(true);
            } else if (result instanceof ApiResult.Success) {
                setProgressVisible(false);
                handleLockResponse(((ApiResult.Success<LockCertificateResponse>) result).getData());
            } else if (result instanceof ApiResult.Error) {
                setProgressVisible(false);
                // Unlike the search and OTP observers, this one passes the HTTP code and the error
                // body, so showError can display the server's own description.
                ApiResult.Error error = (ApiResult.Error) result;
                showError(error.getCode(), error.getErrorBody());
            } else if (result instanceof ApiResult.ApiError) {
                setProgressVisible(false);
                showErrorDialog();
            }
            return Unit.INSTANCE;
        }));
    }

    private void handleLockResponse(LockCertificateResponse response) {
        Integer statusCode = response != null ? response.getStatusCode() : null;

        // The description is only checked for presence. The dialog always shows the fixed
        // lockCertificateShow text, and its OK navigates to the search screen.
        if (statusCode != null && statusCode == 1000) {
            if (response.getDescription() != null) {
                showMessageDialog(response.getDescription());
            }
        } else if (CollectionsKt.contains(AppConfig.INSTANCE.getErrorCodes(), statusCode)) {
            if (response != null && response.getDescription() != null) {
                showLockError(response.getDescription());
            }
        }
    }

    private void submitLock() {
        // Both fields are trimmed, so input made only of whitespace counts as empty.
        String inputCertNum = StringsKt.trim(contentBinding.certNumberInput.getText()).toString();
        String inputOtp = StringsKt.trim(contentBinding.otpInput.getText()).toString();

        if (inputCertNum.isEmpty()) {
            showLockError(getResources().getString(R.string.certNotEmpty));
            return;
        }

        // OTP entry is checked only when otpRequired is exactly TRUE; null or FALSE skips this
        // check.
        if (Objects.equals(otpRequired, Boolean.TRUE) && inputOtp.isEmpty()) {
            showLockError(getResources().getString(R.string.otpNotEmpty));
            return;
        }

        // The stored certificate's own number and issue date are sent together with the number the
        // user typed into certNumberInput.
        String certNo = certificate != null ? certificate.getCertNumber() : null;
        // The issue date is parsed with the pattern that matches its source, dd-MMM-yyyy for
        // scanned text and yyyy-MM-dd HH:mm:ss otherwise. It is always written back out as
        // dd-MM-yyyy.
        String issuedDate = certificate != null && certificate.getIssuedDate() != null
                ? DateUtils.formatDate(
                DateUtils.parseDate(certificate.getIssuedDate(), parsedFromScan ? "dd-MMM-yyyy" : "yyyy-MM-dd HH:mm:ss"),
                "dd-MM-yyyy")
                : null;
        String loginId = AuthPreferences.INSTANCE.getBrineVioRequest().getUserName();

        governmentViewModel.lockCertificate(certNo, issuedDate, inputCertNum, loginId, inputOtp);
    }

    /* ---------------- Verify Certificate ---------------- */

    private void submitManualLock(String certNo, String issuedDate) {
        // Without a prefix nothing is sent and nothing is shown. The fixed Manual and lockSearch
        // values are passed through as given.
        if (certPrefix != null) {
            governmentViewModel.verifyCertificate(certPrefix, certNo, issuedDate, "Manual", "lockSearch");
        }
    }

    private void onSubmit() {
        // The flow has two steps. On an OTP-protected certificate the first submit only requests
        // the OTP, and once a successful response has set otpCode, the next submit sends the lock.
        if (Objects.equals(otpRequired, Boolean.TRUE) &&
                (otpCode == null || otpCode.isEmpty())) {
            requestOtp();
        } else {
            submitLock();
        }
    }

    /* ---------------- Certificate Helpers ---------------- */

    private void populateCertificate() {
        // The list is cleared first so the builder does not append to a previous certificate's
        // items; when certificate is null the list stays empty.
        certificateList.clear();
        otpRequired = certificate != null ? certificate.isOTPRequired() : null;
        // The number is preferred and the id is the fallback. For example, a number AB1CD9876
        // gives the prefix AB1CD, and a value shorter than five characters is taken whole.
        String certNum = certificate != null && certificate.getCertNumber() != null
                ? certificate.getCertNumber()
                : (certificate != null ? certificate.getCertId() : null);
        certPrefix = certNum != null ? StringsKt.take(certNum, 5) : null;

        // daysSince is evaluated twice, once for the note text and once as the word to highlight.
        // Both calls read the issue date with the pattern chosen by parsedFromScan.
        contentBinding.noteTxt.setText(String.format(getString(R.string.detailsNote),
                DateUtils.daysSince(certificate != null ? certificate.getIssuedDate() : null, parsedFromScan)));
        ViewUtilsKt.highlightWord(
                contentBinding.noteTxt,
                DateUtils.daysSince(certificate != null ? certificate.getIssuedDate() : null, parsedFromScan),
                ContextCompat.getColor(this, R.color.colorSecondaryDark));

        contentBinding.certificateStatusTxt.setText(String.format(getString(R.string.certificateStatus),
                (certificate != null ? certificate.getStatusLabel() : null)));
        if (certificate != null && certificate.getStatusLabel() != null) {
            ViewUtilsKt.highlightWord(contentBinding.certificateStatusTxt,
                    certificate.getStatusLabel(),
                    ContextCompat.getColor(this, R.color.colorSecondaryDark));
        }

        // The registration number row appears only when the number is non-empty and the state id
        // equals IN-PB exactly, case included. Nothing in this class ever sets that row back to
        // GONE.
        if (certificate != null && certificate.getRegNumber() != null && !certificate.getRegNumber().isEmpty()) {
            if (certificate.getStateId() != null && StringsKt.equals(certificate.getStateId(),
                    "IN-PB", false)) {
                contentBinding.certificateRegNo.setVisibility(View.VISIBLE);
                contentBinding.certificateRegNo.setText(String.format(getString(R.string.regnum),
                        (certificate != null ? certificate.getRegNumber() : null)));
                if (certificate.getRegNumber() != null) {
                    ViewUtilsKt.highlightWord(contentBinding.certificateRegNo,
                            certificate.getRegNumber(),
                            ContextCompat.getColor(this, R.color.colorSecondaryDark));
                }
            }
        }

        // Runs before the items are built and decides which groups of controls are visible.
        updateLockStatus(certificate != null ? certificate.getCertStatus() : null);

        if (certificate != null) {
            certificateAdapter.setCertificate(certificate);
            // Exactly three items are built here, while the lockable view builds one per label
            // value. The adapter is also set on the RecyclerView again before it is notified.
            CertificateItemBuilder.INSTANCE.buildItems(certificateList, certificate, this, 3, "lockSearch");
            contentBinding.recyclerView.setAdapter(certificateAdapter);
            certificateAdapter.notifyDataSetChanged();
        }
    }

    private void populateLockableCertificate() {
        // Unlike populateCertificate, the prefix has no fallback to the certificate id. The list
        // is also cleared only when a certificate exists, so a null certificate leaves the
        // previous items in place.
        otpRequired = certificate != null ? certificate.isOTPRequired() : null;
        certPrefix = certificate != null && certificate.getCertNumber() != null
                ? StringsKt.take(certificate.getCertNumber(), 5)
                : null;

        contentBinding.noteTxt.setText(String.format(getString(R.string.detailsNote),
                DateUtils.daysSince(certificate != null ? certificate.getIssuedDate() : null, parsedFromScan)));
        ViewUtilsKt.highlightWord(
                contentBinding.noteTxt,
                DateUtils.daysSince(certificate != null ? certificate.getIssuedDate() : null, parsedFromScan),
                ContextCompat.getColor(this, R.color.colorSecondaryDark));

        contentBinding.certificateStatusTxt.setText(String.format(getString(R.string.certificateStatus),
                (certificate != null ? certificate.getStatusLabel() : null)));
        if (certificate != null && certificate.getStatusLabel() != null) {
            ViewUtilsKt.highlightWord(contentBinding.certificateStatusTxt,
                    certificate.getStatusLabel(),
                    ContextCompat.getColor(this, R.color.colorSecondaryDark));
        }

        if (certificate != null && certificate.getRegNumber() != null &&
                !certificate.getRegNumber().isEmpty() &&
                certificate.getStateId() != null &&
                StringsKt.equals(certificate.getStateId(), "IN-PB", false)) {
            contentBinding.certificateRegNo.setVisibility(View.VISIBLE);
            contentBinding.certificateRegNo.setText(String.format(getString(R.string.regnum),
                    (certificate != null ? certificate.getRegNumber() : null)));
            if (certificate.getRegNumber() != null) {
                ViewUtilsKt.highlightWord(contentBinding.certificateRegNo,
                        certificate.getRegNumber(),
                        ContextCompat.getColor(this, R.color.colorSecondaryDark));
            }
        }

        updateLockStatus(certificate != null ? certificate.getCertStatus() : null);

        if (certificate != null) {
            certificateList.clear();
            certificateAdapter.setCertificate(certificate);
            // For example, a certificate with five label values builds five items, and one without
            // label values builds three.
            CertificateItemBuilder.INSTANCE.buildItems(certificateList, certificate, this,
                    (certificate != null && certificate.getLabelValue() != null) ? certificate.getLabelValue().size() : 3, "lockSearch");
            certificateAdapter.notifyDataSetChanged();
        }
    }

    private void updateLockStatus(String certStatus) {
        // The comparison ignores case, so sr_lock also counts as locked. A locked certificate
        // shows its details only, with no input and no lock button.
        if (certStatus != null && !certStatus.isEmpty() && StringsKt.equals(certStatus, "SR_LOCK", true)) {
            contentBinding.lockStatusTxt.setText(getResources().getString(R.string.unlockStatusActive));
            updateViews(true, false);
        } else {
            contentBinding.lockStatusTxt.setText(getResources().getString(R.string.unlockStatusNotActive));
            updateViews(false, false);
        }
    }

    private void handleCertificateInput(String input, String stateCode) {
        // Set first so that every later date parse for this certificate uses the dd-MMM-yyyy
        // pattern.
        parsedFromScan = true;
        // The two branches differ only in the marker given to parseCertificate: CERTID when the
        // text contains it in any case, and an empty marker otherwise.
        if (StringsKt.contains(input, "CERTID", true)) {
            certificate = CommonUtils.INSTANCE.parseCertificate(StringsKt.trim(input).toString(), "CERTID");
            String certNumber = certificate.getCertNumber() != null ? certificate.getCertNumber() : certificate.getCertId();
            certPrefix = certNumber != null ? StringsKt.take(certNumber, 5) : null;
            // Only a certificate whose prefix equals the user's stored state code, ignoring case,
            // is shown. Any other replaces the details with the denied message.
            if (StringsKt.equals(stateCode, certPrefix, true)) {
                populateCertificate();
            } else {
                String message = getString(R.string.deniedCertificate);
                showOnlyMessage(message);
            }
        } else {
            certificate = CommonUtils.INSTANCE.parseCertificate(StringsKt.trim(input).toString(), "");
            String certNumber = certificate.getCertNumber() != null ? certificate.getCertNumber() : certificate.getCertId();
            certPrefix = certNumber != null ? StringsKt.take(certNumber, 5) : null;
            if (StringsKt.equals(stateCode, certPrefix, true)) {
                populateCertificate();
            } else {
                String message = getString(R.string.deniedCertificate);
                showOnlyMessage(message);
            }
        }
    }

    /**
     * Parses the text and applies the same prefix check against the state code, but then sends the
     * certificate for verification instead of displaying it. parsedFromScan is not set here, so
     * the scanned date pattern is applied directly below.
     */
    private void handleDecryptedCertId(String input, String stateCode) {
        Certificate cert = CommonUtils.INSTANCE.parseCertificate(StringsKt.trim(input).toString(), "");
        String certNumber = cert.getCertNumber();
        if (certNumber == null) {
            certNumber = cert.getCertId();
        }

        // A missing or empty number shows the invalid message, while a missing issue date further
        // down returns without any message.
        if (certNumber == null || certNumber.isEmpty()) {
            String message = getString(R.string.invalidCertificate);
            showOnlyMessage(message);
            return;
        }

        certPrefix = StringsKt.take(certNumber, 5);
        if (StringsKt.equals(stateCode, certPrefix, true)) {
            if (cert.getIssuedDate() == null || cert.getIssuedDate().isEmpty()) return;

            submitManualLock(certNumber,
                    DateUtils.formatDate(
                            DateUtils.parseDate(cert.getIssuedDate(), "dd-MMM-yyyy"),
                            "dd-MM-yyyy"));
        } else {
            String message = getString(R.string.deniedCertificate);
            showOnlyMessage(message);
        }
    }

    /* ---------------- Dialogs & Views ---------------- */

    private void showMessageDialog(String description) {
        ViewUtilsKt.showDialog(this, null, getString(R.string.lockCertificateShow),
                getString(android.R.string.ok),
                null,
                null,
                dialog -> openSearchScreen(this, (AlertDialog) dialog),
                null,
                null,
                false);
    }

    private static Unit openSearchScreen(GovernmentLockCertificateDetails governmentLockCertificateDetails, AlertDialog it) {
        Intent intent = new Intent(governmentLockCertificateDetails.getApplicationContext(), GovernmentSearchCertificate.class);
        // CLEAR_TOP removes every activity above an existing search screen in the task, including
        // this one, so pressing back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        governmentLockCertificateDetails.startActivity(intent);
        return Unit.INSTANCE;
    }

    /**
     * Error state: hides the details and the lock controls and shows only the message. The OTP
     * fields and the registration row are left as they are.
     */
    private void showOnlyMessage(String message) {
        contentBinding.noteTxt.setVisibility(View.GONE);
        contentBinding.certificateStatusTxt.setVisibility(View.GONE);
        contentBinding.recyclerView.setVisibility(View.GONE);
        contentBinding.lockTypeTxt.setVisibility(View.GONE);
        contentBinding.lockToggleBtn.setVisibility(View.GONE);
        contentBinding.lockHintTxt.setVisibility(View.GONE);
        contentBinding.certNumberInput.setVisibility(View.GONE);
        contentBinding.lockCertificateBtn.setVisibility(View.GONE);
        contentBinding.errorTxt.setVisibility(View.VISIBLE);
        contentBinding.errorTxt.setText(message);
    }

    /**
     * Full state for an unlocked certificate: the details, lock controls and input are visible and
     * the error text is hidden.
     */
    private void showAllDetails() {
        contentBinding.noteTxt.setVisibility(View.VISIBLE);
        contentBinding.certificateStatusTxt.setVisibility(View.VISIBLE);
        contentBinding.recyclerView.setVisibility(View.VISIBLE);
        contentBinding.lockTypeTxt.setVisibility(View.VISIBLE);
        contentBinding.lockToggleBtn.setVisibility(View.VISIBLE);
        contentBinding.lockHintTxt.setVisibility(View.VISIBLE);
        contentBinding.certNumberInput.setVisibility(View.VISIBLE);
        contentBinding.lockCertificateBtn.setVisibility(View.VISIBLE);
        contentBinding.errorTxt.setVisibility(View.GONE);
    }

    /**
     * Locked state: the details stay visible, but the toggle, hint, input and lock button are
     * hidden, so nothing can be submitted.
     */
    private void showDetailsOnly() {
        contentBinding.noteTxt.setVisibility(View.VISIBLE);
        contentBinding.certificateStatusTxt.setVisibility(View.VISIBLE);
        contentBinding.recyclerView.setVisibility(View.VISIBLE);
        contentBinding.lockTypeTxt.setVisibility(View.GONE);
        contentBinding.lockToggleBtn.setVisibility(View.GONE);
        contentBinding.lockHintTxt.setVisibility(View.GONE);
        contentBinding.certNumberInput.setVisibility(View.GONE);
        contentBinding.lockCertificateBtn.setVisibility(View.GONE);
        contentBinding.errorTxt.setVisibility(View.GONE);
    }

    private void showLockError(String message) {
        ViewUtilsKt.showSnackbar(contentBinding.lockCertificateBtn, message, Snackbar.LENGTH_LONG);
    }

    /**
     * lock takes precedence over error. Every call in this class passes error as false, so only
     * the locked and full states are reached through here.
     */
    private void updateViews(boolean lock, boolean error) {
        if (lock) {
            showDetailsOnly();
        } else if (error) {
            String msg = getString(R.string.deniedCertificate);
            showOnlyMessage(msg);
        } else {
            showAllDetails();
        }
    }

    private void showError(Integer statusCode, ResponseBody error) {
        // Prefers the description parsed from the error body. When there is none, or it is empty,
        // the general error message is shown instead, under the same error title.
        ErrorMessage errorMessage = ApiResultMapper.parseErrorMessage(error);

        if (errorMessage != null &&
                errorMessage.getDescription() != null &&
                !errorMessage.getDescription().isEmpty()) {

            String title = getString(R.string.title_error);
            String msg = errorMessage.getDescription();

            showAlert(title, msg);

        } else {
            String title = getString(R.string.title_error);
            String msg = getString(R.string.generalErrorMsg);
            showAlert(title, msg);
        }
    }

    @Override
    public void onValues(String certNo, String issuedDate, String stateCode) {
        // The state code from the listener replaces any prefix taken from a certificate, and it
        // must be non-null for the verify request to go out.
        certPrefix = stateCode;
        submitManualLock(certNo, issuedDate);
    }

    private void setupToolbar() {
        Toolbar toolbar = lockBinding.toolbar;
        // Zero insets let the inflated logo layout start right at the toolbar's start edge.
        toolbar.setContentInsetsRelative(0, 0);
        setSupportActionBar(toolbar);
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot set to true, inflate adds the logo layout to the toolbar and returns
        // the toolbar itself, so findViewById searches the newly added children.
        View view = inflater.inflate(R.layout.toolbar_logo_layout, toolbar, true);
        ImageView backButton = view.findViewById(R.id.back_arrow);

        backButton.setOnClickListener(v -> onBackClicked(this, v));
    }

    private void setProgressVisible(boolean visible) {
        // Maps the flag to VISIBLE or GONE for the body overlay; applyVisibility also receives the
        // window.
        setProgressVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        LinearLayoutCompat rootView = lockBinding.bodyInclude.getRoot();
        ViewUtilsKt.applyVisibility(rootView, visibility, getWindow());
    }

    private static void onBackClicked(GovernmentLockCertificateDetails governmentLockCertificateDetails, View view) {
        // Goes through the dispatcher so that any registered back callbacks run before the default
        // finish.
        governmentLockCertificateDetails.getOnBackPressedDispatcher().onBackPressed();
    }
}
