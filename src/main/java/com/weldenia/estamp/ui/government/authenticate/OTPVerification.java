/*
 * Lets the user confirm a one-time code before resetting a password. onCreate takes the user name
 * and expected code from the intent, wires the resend link and proceed button, then builds the
 * view model and observes its user-check state. Resend asks the view model to send a new code. The
 * resulting Loading, Error, ApiError or Success state toggles the progress view and, on status
 * 1000, swaps in the new expected code. Proceed compares the typed code with the stored one and,
 * on a match, opens ResetPassword with the same two extras.
 */
package com.weldenia.estamp.ui.government.authenticate;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import app.auth.AuthClient;
import app.binding.FormBinding;
import factory.ViewModelFactory;
import result.ApiResult;
import app.government.viewmodel.GovernmentViewModel;

import com.weldenia.estamp.model.authenticate.response.OTPResponse;
import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.ViewUtilsKt;

import com.google.android.material.snackbar.Snackbar;

import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class OTPVerification extends BaseActivity {

    private FormBinding binding;
    private GovernmentViewModel viewModel;
    private String userName;
    /**
     * Both values are read from the launching intent; a successful resend later replaces otpValue,
     * and verifyOtp compares against whichever code is current.
     */
    private String otpValue;

    private final void showProceedMessage(String message) {
        FormBinding formBinding = binding;
        if (formBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpVerificationBinding");
            formBinding = null;
        }
        Button btnProceed = formBinding.proceedBtn;
        Intrinsics.checkNotNullExpressionValue(btnProceed, "proceedBtn");
        ViewUtilsKt.showSnackbar(btnProceed, message, Snackbar.LENGTH_LONG);
    }

    private final void showOtpErrorDialog() {
        showAlert(getString(R.string.error_dialog_title), getString(R.string.general_error_message));
    }

    private final void handleOtpResponse(OTPResponse response) {
        // A null response gives a null code, and the response check further down then ends the
        // method with no message at all.
        Integer code = response != null ? response.getStatusCode() : null;
        if (code != null && code.intValue() == 1000) {
            // The OTP is checked on this screen, so the one just sent replaces the first.
            this.otpValue = response.getOtp();
            String string = getString(R.string.otp_message_txt);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            showProceedMessage(string);
            return;
        }
        // A code other than 1000 shows the server's description only when the code is in the
        // configured error list and the description is present; any other code is ignored without
        // feedback. For example, code 1000 stores the new OTP and shows otp_message_txt, while an
        // unlisted code shows nothing.
        boolean isErrorCode = CollectionsKt.contains(AppConfig.ErrorCodesHolder.getErrorCodes(), code);
        if (isErrorCode && response != null) {
            String description = response.getDescription();
            if (description != null) {
                showProceedMessage(description);
            }
        }
    }

    private final void setupViewModel() {
        // ViewModelProvider keeps one GovernmentViewModel per activity across configuration
        // changes; the factory lambda runs only when none exists yet.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(() -> createViewModel())).get(GovernmentViewModel.class);
    }

    private static final GovernmentViewModel createViewModel() {
        return new GovernmentViewModel(new AuthClient());
    }

    private final void setupClickListeners() {
        FormBinding formBinding = binding;
        FormBinding formBinding2 = null;
        if (formBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpVerificationBinding");
            formBinding = null;
        }
        // OR-ing in the underline flag keeps the view's existing paint flags while underlining the
        // resend text.
        formBinding.resendGovOtp.setPaintFlags(formBinding.resendGovOtp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        FormBinding formBinding3 = binding;
        if (formBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpVerificationBinding");
            formBinding3 = null;
        }
        formBinding3.resendGovOtp.setOnClickListener(view -> onResendClicked(this, view));
        FormBinding formBinding4 = binding;
        if (formBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpVerificationBinding");
        } else {
            formBinding2 = formBinding4;
        }
        formBinding2.proceedBtn.setOnClickListener(view -> onProceedClicked(this, view));
    }

    private static final void onResendClicked(OTPVerification activity, View it) {
        // With the flag off, the progress view is hidden and the no-internet message shown, and no
        // request is made.
        if (!AppFlag.INSTANCE.getFlag()) {
            activity.setProgressVisibility(View.GONE);
            String string = activity.getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            activity.showProceedMessage(string);
            return;
        }
        // Without a user name from the intent, resend does nothing and gives no message.
        if (activity.userName != null) {
            GovernmentViewModel governmentViewModel = activity.viewModel;
            if (governmentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("governmentViewModel");
                governmentViewModel = null;
            }
            governmentViewModel.sendOtp(activity.userName);
        }
    }

    private static final void onProceedClicked(OTPVerification activity, View it) {
        activity.verifyOtp();
    }

    private final void observeViewModel() {
        GovernmentViewModel governmentViewModel = viewModel;
        if (governmentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("governmentViewModel");
            governmentViewModel = null;
        }
        // The observer is tied to this activity's lifecycle, so states arrive only while the
        // activity is started and stop once it is destroyed.
        governmentViewModel.getUserCheckState().observe(this, new FunctionObserver(new Function1<Object, Object>() {
            @Override
            public final Object invoke(Object state) {
                return OTPVerification.handleOtpState(OTPVerification.this, (ApiResult) state);
            }
        }));
    }

    /**
     * Every state sets the progress view first, so a finished request always hides it; a state
     * outside the four known types throws NoWhenBranchMatchedException. The Unit return satisfies
     * the Function1 wrapper.
     */
    private static final Unit handleOtpState(OTPVerification activity, ApiResult it) {
        if (it instanceof ApiResult.Loading) {
            activity.setLoading(true);
        } else if (it instanceof ApiResult.Error) {
            activity.setLoading(false);
            activity.showOtpErrorDialog();
        } else if (it instanceof ApiResult.ApiError) {
            activity.setLoading(false);
            activity.showErrorDialog();
        } else {
            if (!(it instanceof ApiResult.Success)) {
                throw new NoWhenBranchMatchedException();
            }
            activity.setLoading(false);
            activity.handleOtpResponse((OTPResponse) ((ApiResult.Success) it).getData());
        }
        return Unit.INSTANCE;
    }

    private final void setProgressVisibility(int visibility) {
        FormBinding formBinding = binding;
        if (formBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpVerificationBinding");
            formBinding = null;
        }
        LinearLayoutCompat linearLayoutCompat = formBinding.progressView.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayoutCompat, "getRoot(...)");
        ViewUtilsKt.applyVisibility(linearLayoutCompat, visibility, getWindow());
    }

    /**
     * Maps the loading flag to a visibility: true shows the progress view, and false removes it
     * from the layout with GONE.
     */
    private final void setLoading(boolean loading) {
        setProgressVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private final void verifyOtp() {
        String expected = this.otpValue;
        FormBinding formBinding = binding;
        if (formBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpVerificationBinding");
            formBinding = null;
        }
        String entered = formBinding.otpInput.getText().toString();

        // The comparison ignores case, so an entered "ab12" matches a stored "AB12"; a null stored
        // code never equals the typed text, so that case always ends in the invalid-code message.
        if (StringsKt.equals(expected, entered, true)) {

            Intent intent = new Intent(this, ResetPassword.class);
            // ResetPassword reads these same two extra keys and sends the stored code to the
            // server together with the new password.
            intent.putExtra("userName", this.userName);
            intent.putExtra("otp_value", this.otpValue);
            startActivity(intent);
        } else {

            String errorMsg = getString(R.string.invalid_otp_txt);
            Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
            showProceedMessage(errorMsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormBinding inflate = FormBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpVerificationBinding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        getWindow().setBackgroundDrawableResource(R.drawable.layout_bg);
        this.userName = getIntent().getStringExtra("userName");
        this.otpValue = getIntent().getStringExtra("otp_value");
        // Listeners are set before the view model exists, which works because clicks are only
        // delivered after onCreate returns; observeViewModel must follow setupViewModel because it
        // reads the field.
        setupClickListeners();
        setupViewModel();
        observeViewModel();
    }
}
