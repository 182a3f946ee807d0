/*
 * Runs a certificate search screen: the user types a certificate number, picks a reference date
 * and submits, and the result decides which details screen or message comes next. The submit
 * button checks AppFlag and calls startCaptcha. The search itself is sent from onSuccess, the
 * ActivityCallback this activity registers with BaseActivity on each resume. submitSearch
 * validates the input and passes it through requestLockSearch to GovernmentViewModel. The observer
 * set in observeViewModel maps each ApiResult to the progress overlay, an alert or
 * handleSearchResponse, which routes a found certificate to a lock-details screen, a view-details
 * screen or a dialog.
 */
package com.weldenia.estamp.ui.government.certificate;

import kotlin.collections.CollectionsKt;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.binding.DetailPanelBinding;
import app.binding.ToolbarDetailBinding;
import app.auth.AuthClient;
import app.government.viewmodel.GovernmentViewModel;

import com.weldenia.estamp.R;
import com.weldenia.estamp.model.certificate.response.Certificate;
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.ui.scan.ScanActivity;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.AuthPreferences;
import com.weldenia.estamp.util.DateUtils;
import com.weldenia.estamp.util.ViewUtilsKt;

import com.google.android.material.snackbar.Snackbar;

import factory.ViewModelFactory;
import result.ApiResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class GovernmentSearchCertificate extends BaseActivity
        implements BaseActivity.ActivityCallback {

    /**
     * Root binding: toolbar holds the custom back bar, bodyInclude is the progress overlay and
     * footerInclude is the input panel.
     */
    private ToolbarDetailBinding searchCertificateBiding;
    private DetailPanelBinding contentBinding;

    private GovernmentViewModel governmentViewModel;
    /**
     * First five characters of a valid number, such as "IN-AB", compared with the stored state
     * code before searching.
     */
    private String certificatePrefix;
    /**
     * Text length after the previous change, so onTextChanged can tell typing forward from
     * deleting.
     */
    private int textLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchCertificateBiding = ToolbarDetailBinding.inflate(getLayoutInflater());
        contentBinding = searchCertificateBiding.footerInclude;
        setContentView(searchCertificateBiding.getRoot());

        setupListeners();
        // observeViewModel dereferences governmentViewModel, so it must run after initViewModel.
        initViewModel();
        setupToolbar();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume, so captcha results on the shared Companion reach the
        // activity that is in front.
        BaseActivity.Companion.setCallback(this);
    }


    /**
     * submitSearch runs only when the captcha succeeds; a captcha error shows a message and sends
     * no search.
     */
    @Override
    public void onSuccess() {
        submitSearch();
    }

    @Override
    public void onError() {
        // A captcha error shows a generic snackbar and sends no search.
        showSearchError(getString(R.string.something_went_wrong));
    }

    private void initViewModel() {
        // ViewModelProvider keeps one GovernmentViewModel per activity scope; createViewModel
        // supplies the instance through the factory.
        governmentViewModel = new ViewModelProvider(this,
                new ViewModelFactory(this::createViewModel)).get(GovernmentViewModel.class);
    }

    private GovernmentViewModel createViewModel() {
        return new GovernmentViewModel(new AuthClient());
    }

    private void setupListeners() {

        // Tapping the date field opens a picker preset to the date already shown.
        contentBinding.subtitleText.setOnClickListener(v -> showDatePicker(this, contentBinding.subtitleText));

        contentBinding.submitButton.setOnClickListener(v -> {
            // When the flag is false the search is blocked and only the network error snackbar
            // appears.
            if (AppFlag.INSTANCE.getFlag()) {
                ViewUtilsKt.hideKeyboard(this);
                startCaptcha();
            } else {
                showSearchError(getString(R.string.network_error));
            }
        });

        contentBinding.iconImage.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("from_screen", "government");
            activityLaunch(ScanActivity.class, bundle);
        });

        contentBinding.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Insert a dash after the first two characters while typing forward
                if (textLength <= String.valueOf(charSequence).trim().length()) {
                    if (String.valueOf(charSequence).trim().length() == 2) {
                        contentBinding.inputText.setText(contentBinding.inputText.getText().append("-"));
                        // setText moves the cursor to the start, so it is put back at the end to
                        // keep typing in order.
                        contentBinding.inputText.setSelection(contentBinding.inputText.getText().length());
                    }
                }

                textLength = contentBinding.inputText.getText().length();
            }

            @Override
            public void afterTextChanged(Editable editable) {}


        });
    }

    private void observeViewModel() {
        governmentViewModel.getCertificateState().observe(this, new FunctionObserver(state -> {
            // Error shows the invalid-input alert, ApiError shows the inherited error dialog,
            // Loading shows the overlay, and Success hands its data to handleSearchResponse.
            if (state instanceof ApiResult.Error) {
                showProgress(false);
                showGenericError();
            } else if (state instanceof ApiResult.ApiError) {
                showProgress(false);
                showErrorDialog();
            } else if (state instanceof ApiResult.Loading) {
                showProgress(true);
            } else if (state instanceof ApiResult.Success<?>) {
                ApiResult.Success<CertificateSearchResponse> certificateState = (ApiResult.Success<CertificateSearchResponse>) state;
                showProgress(false);
                handleSearchResponse(certificateState.getData());
            } else {
                throw new NoWhenBranchMatchedException();
            }

            // FunctionObserver wraps a Kotlin function, so the lambda must return Unit.
            return Unit.INSTANCE;
        }));
    }

    private void handleSearchResponse(CertificateSearchResponse response) {

        if (response == null) {
            showSearchError(getString(R.string.error_something_wrong));
            return;
        }

        Integer statusCode = response.getStatusCode();

        // The explicit null check avoids unboxing a null Integer; 1000 is the only code treated as
        // a found certificate.
        if (statusCode != null && statusCode == 1000) {
            handleSearchSuccess(response);
            return;
        }

        // Codes in AppConfig's error list, 1 or 2 show the server description when there is one;
        // any other code shows nothing.
        if (CollectionsKt.contains(AppConfig.INSTANCE.getErrorCodes(), statusCode) ||
                (statusCode != null && statusCode == 2) ||
                (statusCode != null && statusCode == 1)) {

            String description = response.getDescription();
            if (description != null) {
                showSearchError(description);
            }
        }
    }

    private void handleSearchSuccess(CertificateSearchResponse response) {

        Certificate certificateResponse = response.getCertificate();
        Bundle bundle = new Bundle();
        // The certificate, possibly null, travels to whichever details screen opens under the
        // "certificateSearch" key.
        bundle.putParcelable("certificateSearch", certificateResponse);


        Boolean lockAllowed = certificateResponse != null
                ? certificateResponse.getLockAllowed()
                : null;

        String message = certificateResponse != null
                ? certificateResponse.getLockableStatusMsg()
                : null;

        // areEqual treats a null lockAllowed like false. A lockable certificate with a non-empty
        // message shows it first and opens the lock screen on OK; otherwise it opens directly.
        if (Intrinsics.areEqual(lockAllowed, Boolean.TRUE)) {

            if (message != null && !message.isEmpty()) {
                showMessageDialog(message, true,bundle);
            } else {
                activityLaunch(GovernmentLockCertificateDetails.class, bundle);
            }

        } else if (certificateResponse != null
                && certificateResponse.getCertStatus() != null
                && !certificateResponse.getCertStatus().isEmpty()
                && certificateResponse.getCertStatus().equalsIgnoreCase("SR_LOCK")) {
            // A certificate that is not lockable but has status SR_LOCK, in any case, opens the
            // read-only details screen.
            activityLaunch(GovernmentViewCertificateDetails.class, bundle);

        } else if (message != null) {
            // Otherwise a non-null message is shown in a dialog whose OK only dismisses it.
            showMessageDialog(message, false,bundle);
        }
    }

    private void showSearchError(String message) {
        // The snackbar is anchored to the submit button.
        ViewUtilsKt.showSnackbar(contentBinding.submitButton, message, Snackbar.LENGTH_LONG);
    }


    private void showGenericError() {

        showAlert(getString(R.string.title_invalid),
                getString(R.string.first_error_message_invalid));
    }

    private void showProgress(boolean show) {

        setProgressVisibility(
                show ? View.VISIBLE : View.GONE
        );
    }

    private void setProgressVisibility(int visibility) {

        ViewUtilsKt.applyVisibility(
                searchCertificateBiding.bodyInclude.getRoot(),
                visibility,
                getWindow()
        );
    }

    private void requestLockSearch(
            String prefix,
            String certificateNumber,
            String referenceNumber) {

        // submitSearch always passes a substring here, so the null guard only matters for other
        // callers. The third argument receives the reference date text.
        if (prefix != null) {
            governmentViewModel.verifyCertificate(
                    prefix,
                    certificateNumber,
                    referenceNumber,
                    "Manual",
                    "lockSearch"
            );
        }
    }

    private boolean showDatePicker(Context context, TextView tvDate) {

        try {
            // An existing field value is parsed as dd-MM-yyyy to preset the picker; text in
            // another format throws, is caught, and no dialog opens.
            SimpleDateFormat sdf = DateUtils.createDateFormat("dd-MM-yyyy");
            Calendar calendar = Calendar.getInstance();
            if (tvDate != null && tvDate.getText().toString().length() > 0) {
                Date dateAlert = sdf.parse(tvDate.getText().toString());
                if (dateAlert != null) {
                    calendar.setTime(dateAlert);
                }
            }

            DatePickerDialog.OnDateSetListener datePickerListener1 = (view, year, month, day) -> {
                Calendar myCalendar = Calendar.getInstance();
                // The listener's month is zero-based, like Calendar.set, so it is passed through
                // unchanged.
                myCalendar.set(year, month, day);
                if (tvDate != null) {
                    tvDate.setText(sdf.format(myCalendar.getTime()));
                }


            };
            DatePickerDialog datePickerDialog = null;

            datePickerDialog = new DatePickerDialog(context,
                    datePickerListener1,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );

            // Dates after the current moment cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

            // show does not block, so the result only tells whether the field held text when the
            // dialog opened, not what the user picks.
            if (tvDate == null) {
                return false;
            } else
                return tvDate.getText() == null || tvDate.getText().length() == 0 ? false : true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }




    private void setupToolbar() {

        Toolbar toolbar = searchCertificateBiding.toolbar;
        // Zero insets let the inflated bar span the full toolbar width.
        toolbar.setContentInsetsRelative(0,0);
        setSupportActionBar(toolbar);

        // With attachToRoot true, inflate returns the toolbar itself, so findViewById searches the
        // whole toolbar.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_bell_view, toolbar, true);

        view.findViewById(R.id.btnBack)
                .setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
    }

    private void showMessageDialog(String message, boolean openDetails,Bundle bundle) {

        ViewUtilsKt.showDialog(
                this,
                getString(R.string.title_alert),
                message,
                getString(android.R.string.ok),
                null,
                null,
                d -> {
                    // With openDetails true, OK opens the lock-details screen without an explicit
                    // dismiss; otherwise OK just dismisses.
                    if(openDetails){
                        activityLaunch(GovernmentLockCertificateDetails.class,bundle);
                    }else if(!openDetails){
                        ((Dialog) d).dismiss();
                    }
                    return Unit.INSTANCE;
                },
                null,
                null,
                false
        );
    }


    private boolean isValidCertificateNumber(String number) {

        // Format: "IN-", two letters, 14 digits, one letter
        String pattern = "^((IN-)([a-zA-Z]{2})(\\d{14})([a-zA-Z]))$";

        return number.matches(pattern);
    }

    private void submitSearch() {

        String certificateNumber = contentBinding.inputText.getText()
                .toString()
                .trim();

        String referenceDate = contentBinding.subtitleText.getText()
                .toString()
                .trim();

        // Checks run in order and stop at the first failure, so only one error is shown at a time.
        if (certificateNumber.isEmpty()) {
            showSearchError(getResources().getString(R.string.error_certificate_blank));
            return;
        }

        if (referenceDate.isEmpty()) {
            showSearchError(getResources().getString(R.string.error_date_blank));
            return;
        }

        if (!isValidCertificateNumber(certificateNumber)) {
            showSearchError(getResources().getString(R.string.error_invalid_number));
            return;
        }

        // Safe to cut because the pattern above guarantees 20 characters. The comparison ignores
        // case, so "IN-ab…" matches a stored "IN-AB".
        certificatePrefix = certificateNumber.substring(0, 5);

        if (!certificatePrefix.equalsIgnoreCase(AuthPreferences.INSTANCE.getStateCode())) {
            showSearchError(getString(R.string.error_certificate_prefix));
            return;
        }

        requestLockSearch(
                certificatePrefix,
                certificateNumber,
                referenceDate
        );
    }
}
