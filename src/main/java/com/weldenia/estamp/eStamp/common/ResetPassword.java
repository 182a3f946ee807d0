/*
 * Final step of the forgot-password flow: takes the user name and OTP from the launching intent,
 * checks the new and confirmed passwords locally, and posts them with the OTP to the admin API.
 * onSubmitClicked shows the progress view first, and every exit that sends no request hides it
 * again; otherwise the Retrofit callback hides it when the call ends. On status 1000 a
 * non-cancelable dialog appears, and its OK button restarts LoginActivity on the government
 * fragment in a fresh task. Other outcomes are reported in a red snackbar.
 */
package com.weldenia.estamp.eStamp.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weldenia.estamp.ViewIds;
import com.weldenia.estamp.model.ErrorMessage;
import com.weldenia.estamp.model.request.ResetPasswordRequest;
import com.weldenia.estamp.model.response.BaseResponse;
import com.weldenia.estamp.model.response.GovUserVerificationResponse;
import network.ApiClient;
import com.weldenia.estamp.util.AppConfig;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.CommonUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.shcil.estampindia.R;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class to reset user Password.
 */

public final class ResetPassword extends BaseActivity implements View.OnClickListener {
	private String userName;
	private String otpValue;
	public static final void showMessage(ResetPassword activity, String message) {
		activity.showSnackbar(message);
	}
	public static final void setLoadingVisibility(ResetPassword activity, int visibility) {
		activity.setProgressVisibility(visibility);
	}
	/**
	 * Shows the success dialog; the login screen opens only after the dialog's OK button is
	 * pressed.
	 */
	public static final void navigateToLogin(ResetPassword activity) {
		activity.showSuccessDialog();
	}
	private final void showSnackbar(String message) {
		View viewTemp = findViewById(android.R.id.content);
		Snackbar snackBar = null;
		if (viewTemp != null) {
			// Length 0 is Snackbar.LENGTH_LONG; with no content view nothing is shown.
			snackBar = Snackbar.make(viewTemp, message, 0);
		}
		View snackBarView = null;
		if (snackBar != null) {
			snackBarView = (View) snackBar.getView();
		}
		if (snackBarView != null) {
			snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.error_color));
		}
		
		TextView textView = null;
		if (snackBarView != null) {
			textView = (TextView) (snackBarView.findViewById(com.karumi.dexter.R.id.snackbar_text));
		}
		if (textView != null) {
			textView.setTextColor(-1);
		}
		if (snackBar != null) {
			snackBar.show();
		}
	}
	/**
	 * Visibility 0 (VISIBLE) blocks touches, 8 (GONE) unblocks them, and any other value leaves
	 * the window flags alone.
	 */
	private final void setProgressVisibility(int visibility) {
		View progressBar = findViewById(ViewIds.progressView);
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
		// Touches are blocked while the progress view is shown.
		if (visibility != 0x0) {
			if (visibility == 0x8) {
				Window window = getWindow();
				if (window != null) {
					window.clearFlags(16);
				}
			}
		} else {
			Window window = getWindow();
			if (window != null) {
				window.setFlags(16, 16);
			}
		}
	}
	private final void submitResetRequest(ResetPasswordRequest resetPasswordRequest) {
		Callback<GovUserVerificationResponse> callback = new Callback<GovUserVerificationResponse>() {
			@Override
			public void onResponse(Call<GovUserVerificationResponse> call, Response<GovUserVerificationResponse> response) {
				Intrinsics.checkNotNullParameter(call, "call");
				Intrinsics.checkNotNullParameter(response, "response");
				setLoadingVisibility(ResetPassword.this, 0x8);
				String description = null;
				// body() is null for an unsuccessful HTTP response, so baseResponse is read only
				// in the successful branch.
				BaseResponse baseResponse = (BaseResponse) (GovUserVerificationResponse) response.body();
				if (response.isSuccessful()) {
					Integer statusCode = baseResponse != null ? baseResponse.getStatusCode() : null;
					// Status 1000 is the only success; 1, 2 and the configured error codes show
					// the server's description, and any other status shows nothing.
					if (statusCode != null && statusCode == 1000) {
						navigateToLogin(ResetPassword.this);
					} else if ((CollectionsKt.contains(AppConfig.INSTANCE.getErrorCodes(), statusCode)
							|| (statusCode != null && statusCode == 2)
							|| (statusCode != null && statusCode == 1)) && baseResponse != null) {
						description = baseResponse.getDescription();
						if (description != null) {
							showMessage(ResetPassword.this, description);
						}
					}
				} else {
					Gson gson = new Gson();
					Type type = (Type) (new ResetPassword.ErrorMessageTypeToken()).getType();
					ResponseBody responseBody = response.errorBody();
					ErrorMessage errorMessage;
					try {
						// On an HTTP error the JSON error body is read into an ErrorMessage, whose
						// description is shown if present.
						errorMessage = (ErrorMessage) gson.fromJson(responseBody != null ? responseBody.charStream() : null, type);
					} catch (JsonParseException e) {
						// A body that is not JSON (e.g. a gateway's HTML page) shows nothing.
						errorMessage = null;
					}
					if (errorMessage != null && (description = errorMessage.getDescription()) != null) {
						showMessage(ResetPassword.this, description);
					}
				}
				
			}
			
			@Override
			public void onFailure(Call<GovUserVerificationResponse> call, Throwable t) {
				Intrinsics.checkNotNullParameter(call, "call");
				Intrinsics.checkNotNullParameter(t, "t");
				setLoadingVisibility(ResetPassword.this, 0x8);
				// Called for transport failures rather than HTTP errors; CommonUtils turns the
				// throwable into display text.
				String message = CommonUtils.INSTANCE.getErrorMessage(t);
				if (message != null) {
					showMessage(ResetPassword.this, message);
				}
				
			}
		};
		// enqueue returns at once; the callback runs later on the main thread, where it updates
		// the views.
		ApiClient.instance.getAdminApi().resetPassword(resetPasswordRequest, CommonUtils.INSTANCE.buildHeaders(false)).enqueue(callback);
	}
	private final void showSuccessDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Not cancelable, so the only way out is OK, which leads to the login screen.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle(getString(R.string.reset_password_title));
		alertDialogBuilder.setMessage(getString(R.string.reset_password_message));
		alertDialogBuilder.setPositiveButton(android.R.string.ok, (android.content.DialogInterface.OnClickListener) (new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// -1 is DialogInterface.BUTTON_POSITIVE, the OK button set above.
				if (which == -1) {
					navigateToLoginScreen();
				}
				
			}
		}));
		alertDialogBuilder.show();
	}
	private final void navigateToLoginScreen() {
		// NEW_TASK with CLEAR_TASK finishes every activity in the task first, so back from login
		// cannot return to the OTP or reset screens.
		Intent intent = (new Intent(this, LoginActivity.class)).putExtra("fragmentType", "government").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	private final void onSubmitClicked() {
		String newPasswordString = ((EditText) findViewById(ViewIds.newPasswordInput)).getText().toString();
		String confirmPasswordString = ((EditText) findViewById(ViewIds.confirmPasswordInput)).getText().toString();
		boolean isValidate = false;
		
		// Progress is shown before validation, so each failing branch below must set it back to
		// GONE or touches stay blocked.
		setProgressVisibility(0);
		// The new password is checked first, and the confirmation only when it passes; either
		// failure shows the same message.
		if (!isValidPassword(newPasswordString)) {
			isValidate = false;
		} else {
			isValidate = isValidPassword(confirmPasswordString);
		}
		if (!isValidate) {
			setProgressVisibility(8);
			String lengthError = getString(R.string.password_length_error_txt);
			Intrinsics.checkNotNullExpressionValue(lengthError, "this.getString(R.string.password_length_error_txt)");
			showSnackbar(lengthError);
		} else {
            String errorString;
            // An exact, case-sensitive match, unlike the OTP check on the previous screen.
            if (!newPasswordString.equals(confirmPasswordString)) {
				setProgressVisibility(8);
				errorString = getString(R.string.password_confirm_mismatch_txt);
				Intrinsics.checkNotNullExpressionValue(errorString, "this.getString(R.string.password_confirm_mismatch_txt)");
				showSnackbar(errorString);
			} else if (!AppFlag.INSTANCE.getFlag()) {
				setProgressVisibility(8);
				errorString = getString(R.string.no_internet_connection);
				Intrinsics.checkNotNullExpressionValue(errorString, "getString(R.string.no_internet_connection)");
				showSnackbar(errorString);
				 
			} else { 
                // Both values come from intent extras; if either is missing, the progress view is
                // hidden and nothing else happens.
                if (otpValue != null && null != userName ) {
					// The OTP verified on the previous screen is sent along with both passwords.
					ResetPasswordRequest requestParams = new ResetPasswordRequest(userName, newPasswordString, confirmPasswordString, otpValue);
					submitResetRequest(requestParams);
				} else {
					setProgressVisibility(8);
				}
			}
		}
	}
	private final boolean isValidPassword(String password) {
		// Requires 8 to 18 characters, at least one letter, one digit and one of @$!%*#?&, and no
		// other characters; e.g. Abcd123! passes, while abcdefgh1 (no symbol) and Ab1! (4
		// characters) fail.
		final String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@$!%*#?&])[A-Za-z\\d@$!%*#?&]{8,18}$";
		return new Regex(PASSWORD_PATTERN).matches(password);
	}
	public void onBackPressed() {
		// Back is ignored while a request is in flight, that is, while the progress view is not
		// GONE.
		if (findViewById(ViewIds.progressView).getVisibility() == 8) {
			super.onBackPressed();
		}
		
	}
	public void onClick(View v) {
		Intrinsics.checkNotNullParameter(v, "v");
		switch(v.getId()) {
			case R.id.proceedPasswordBtn:
				onSubmitClicked();
				break;
			default:
				break;
		}
		
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		getWindow().setBackgroundDrawableResource(R.drawable.ic_splash_background);   
		((Button) findViewById(ViewIds.proceedPasswordButton)).setOnClickListener(this);
		// Set after the click listener is attached, but no click can arrive before onCreate
		// returns, since both run on the main thread.
		userName = getIntent().getStringExtra("userName");
		otpValue = getIntent().getStringExtra("otp_value");
	}
	protected void onResume() {
		super.onResume();
	} 
	/**
	 * Type token used to parse an error body into an {@link ErrorMessage}.
	 */
	static final class ErrorMessageTypeToken extends TypeToken<ErrorMessage> {
	}
}
