/*
 * Collects a new password twice and submits it with the user name and one-time code passed in from
 * OTPVerification. The submit button trims and validates both entries, checks that they match and
 * that the connection flag is on, then calls resetPassword on the view model. The view model's
 * reset state drives the progress view and, on status 1000, a dialog whose OK clears the task and
 * starts BrineVioActivity. Server codes in the error list, and codes 1 and 2, show the server's
 * description in a snackbar.
 */
package com.weldenia.estamp.ui.government.authenticate;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import app.auth.AuthClient;
import app.binding.EditFormBinding;
import factory.ViewModelFactory;
import result.ApiResult;
import app.government.viewmodel.GovernmentViewModel;

import com.weldenia.estamp.model.authenticate.response.GovUserVerificationResponse;
import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.ViewUtilsKt;

import com.google.android.material.snackbar.Snackbar;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

public final class ResetPassword extends BaseActivity {

    private EditFormBinding binding;
    private GovernmentViewModel viewModel;
    private String userName;
    private String otpValue;

    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
            ResetPassword.checkPassword(ResetPassword.this, s.toString());
        }
    };

    /**
     * Static entry point used by the watcher; it forwards to the instance pattern check.
     */
    public static final boolean checkPassword(ResetPassword activity, String password) {
        return activity.matchesPasswordPattern(password);
    }

    private final void showMessage(String message) {
        EditFormBinding editFormBinding = binding;
        if (editFormBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resetPasswordBinding");
            editFormBinding = null;
        }
        Button proceedButton = editFormBinding.proceedPasswordBtn;
        Intrinsics.checkNotNullExpressionValue(proceedButton, "proceedPasswordBtn");
        ViewUtilsKt.showSnackbar(proceedButton, message, Snackbar.LENGTH_LONG);
    }

    private final void handleResetResponse(GovUserVerificationResponse response) {
        // A null response gives a null code, and the response check below then stops any message
        // from showing.
        Integer code = response != null ? response.getStatusCode() : null;
        if (code != null && code.intValue() == 1000) {
            showSuccessDialog();
            return;
        }
        boolean isErrorCode = CollectionsKt.contains(AppConfig.ErrorCodesHolder.getErrorCodes(), code);
        // Codes 1 and 2 show the description even when they are missing from the configured list;
        // for example, code 2 with a description shows it in a snackbar, while an unlisted code 7
        // shows nothing.
        if ((isErrorCode || (code != null && code.intValue() == 2) || (code != null && code.intValue() == 1)) && response != null) {
            String description = response.getDescription();
            if (description != null) {
                showMessage(description);
            }
        }
    }

    private final void showResetErrorDialog() {
        showAlert(getString(R.string.error_dialog_title), getString(R.string.general_error_message));
    }

    /**
     * Requires 8 to 12 characters of any kind, with at least one letter, one digit and one symbol
     * from #?!@$%^&*-. It differs from isValidPassword: "abc12345-" passes here but not there, and
     * the 13-character "abc12345#xyz1" passes there but not here.
     */
    private final boolean matchesPasswordPattern(String password) {
        Pattern pattern = Pattern.compile("^(?=.*?[a-zA-Z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,12}$");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Matcher matcher = pattern.matcher(password);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        return matcher.matches();
    }

    private final void setupViewModel() {
        // ViewModelProvider returns the retained instance after a configuration change; the
        // factory lambda builds one only when none exists yet.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(() -> new GovernmentViewModel(new AuthClient()))).get(GovernmentViewModel.class);
    }

    private final void observeViewModel() {
        GovernmentViewModel governmentViewModel = viewModel;
        if (governmentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("governmentViewModel");
            governmentViewModel = null;
        }
        // Bound to this activity's lifecycle, so reset states are delivered only while the
        // activity is started, and the observer is dropped when it is destroyed.
        governmentViewModel.getResetPasswordState().observe(this, new ResetPasswordFunctionObserver(new Function1<Object, Object>() {
            @Override
            public final Object invoke(Object state) {
                return ResetPassword.handleResetState(ResetPassword.this, (ApiResult) state);
            }
        }));
    }

    /**
     * Every branch sets the progress view first, so a finished request always hides it; an unknown
     * ApiResult subtype throws NoWhenBranchMatchedException.
     */
    private static final Unit handleResetState(ResetPassword activity, ApiResult it) {
        if (it instanceof ApiResult.Loading) {
            activity.setLoading(true);
        } else if (it instanceof ApiResult.Error) {
            activity.setLoading(false);
            activity.showResetErrorDialog();
        } else if (it instanceof ApiResult.ApiError) {
            activity.setLoading(false);
            activity.showErrorDialog();
        } else {
            if (!(it instanceof ApiResult.Success)) {
                throw new NoWhenBranchMatchedException();
            }
            activity.setLoading(false);
            activity.handleResetResponse((GovUserVerificationResponse) ((ApiResult.Success) it).getData());
        }
        return Unit.INSTANCE;
    }

    private static final void onSubmitClicked(ResetPassword activity, View it) {
        activity.submitPasswordReset();
    }

    private final void setProgressVisibility(int visibility) {
        EditFormBinding editFormBinding = binding;
        if (editFormBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resetPasswordBinding");
            editFormBinding = null;
        }
        LinearLayoutCompat actionButtonLayout = editFormBinding.progressView.getRoot();
        Intrinsics.checkNotNullExpressionValue(actionButtonLayout, "getRoot(...)");
        ViewUtilsKt.applyVisibility(actionButtonLayout, visibility, getWindow());
    }

    /**
     * Only the OK action is supplied, and its callback sends the user to the login screen.
     */
    private final void showSuccessDialog() {
        ViewUtilsKt.showDialog(this, getString(R.string.reset_password_title), getString(R.string.reset_password_message), getString(android.R.string.ok), null, null,
                dialog -> onSuccessDialogOk(this, (AlertDialog) dialog), null, null, false);
    }

    private static final Unit onSuccessDialogOk(ResetPassword activity, AlertDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        activity.navigateToLogin();
        return Unit.INSTANCE;
    }

    private final void setLoading(boolean loading) {
        setProgressVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private final void navigateToLogin() {
        // NEW_TASK with CLEAR_TASK removes every activity in the task, including this screen and
        // OTPVerification, so back cannot return to them; BrineVioActivity then starts without
        // saved state and shows its login fragment.
        Intent intent = new Intent(this, BrineVioActivity.class);
        intent.putExtra("fragmentType", "government");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private final void submitPasswordReset() {
        EditFormBinding editFormBinding = binding;
        GovernmentViewModel governmentViewModel = null;
        if (editFormBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resetPasswordBinding");
            editFormBinding = null;
        }
        // Leading and trailing spaces are trimmed before validation, so " Abc@1234 " is checked
        // and sent as "Abc@1234".
        String newPassword = StringsKt.trim(editFormBinding.newPasswordInput.getText()).toString();
        EditFormBinding editFormBinding2 = binding;
        if (editFormBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resetPasswordBinding");
            editFormBinding2 = null;
        }
        String confirmPassword = StringsKt.trim(editFormBinding2.confirmPasswordInput.getText()).toString();

        // Each entry is validated on its own before the two are compared, so an invalid
        // confirmation shows the length message rather than the mismatch message.
        if (!isValidPassword(newPassword)) {
            String errorMsg = getString(R.string.password_length_error_txt);
            Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
            showMessage(errorMsg);
            return;

        } else if (!isValidPassword(confirmPassword)) {
            String errorMsg = getString(R.string.password_length_error_txt);
            Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
            showMessage(errorMsg);
            return;

        } else if (!StringsKt.equals(newPassword, confirmPassword, false)) {
            String errorMsg = getString(R.string.password_confirm_mismatch_txt);
            Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
            showMessage(errorMsg);
            return;
        } else if (AppFlag.INSTANCE.getFlag()) {
            // When the flag is on but the code or user name from the intent is missing, submission
            // stops without any message.
            if (this.otpValue != null && this.userName != null) {
                GovernmentViewModel governmentViewModel2 = this.viewModel;
                if (governmentViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("governmentViewModel");
                } else {
                    governmentViewModel = governmentViewModel2;
                }
                governmentViewModel.resetPassword(this.userName, newPassword, confirmPassword, this.otpValue);
                return;
            }
        } else {
            String errorMsg = getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
            showMessage(errorMsg);
        }
    }

    private final boolean isValidPassword(String password) {
        // Allows only letters, digits and @$!%*#?&, from 8 to 18 characters long, with at least
        // one of each kind.
        return new Regex("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@$!%*#?&])[A-Za-z\\d@$!%*#?&]{8,18}$").matches(password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditFormBinding inflate = EditFormBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resetPasswordBinding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        getWindow().setBackgroundDrawableResource(R.drawable.layout_bg);
        // Both extras come from OTPVerification under the same keys; otp_value is passed to
        // resetPassword exactly as it was stored there.
        this.userName = getIntent().getStringExtra("userName");
        this.otpValue = getIntent().getStringExtra("otp_value");
        EditFormBinding editFormBinding2 = binding;
        if (editFormBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resetPasswordBinding");
            editFormBinding2 = null;
        }
        // Only the submit button is wired here; the view model is built right after, before any
        // click can arrive, and observeViewModel needs it to exist.
        editFormBinding2.proceedPasswordBtn.setOnClickListener(view -> onSubmitClicked(this, view));
        setupViewModel();
        observeViewModel();
    }
}
