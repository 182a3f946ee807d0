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
import com.weldenia.estamp.network.api.ApiClient;
import com.weldenia.estamp.util.ApiHelper;
import com.weldenia.estamp.util.ErrorCodes;
import com.weldenia.estamp.util.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.shcil.estampindia.R;

import f.g.d.a;

import h.a0.g_2;
import h.q.j_2;
import h.v.c.h_2;

import i.h0;

import java.lang.reflect.Type;

import k.d;
import k.f_2;
import k.t;

/**
 * Class to reset user Password.
 */

public final class ResetPassword extends BaseActivity implements View.OnClickListener {
	private String userName;
	private String otpValue;
	public static final void showMessage(ResetPassword $this, String message) {
		$this.showSnackbar(message);
	}
	public static final void setLoadingVisibility(ResetPassword $this, int visibility) {
		$this.setProgressVisibility(visibility);
	}
	public static final void navigateToLogin(ResetPassword $this) {
		$this.showSuccessDialog();
	}
	private final void showSnackbar(String message) {
		View viewTemp = findViewById(android.R.id.content);
		Snackbar snackBar = null;
		if (viewTemp != null) {
			snackBar = Snackbar.make(viewTemp, message, 0);
		}
		View snackBarView = null;
		if (snackBar != null) {
			snackBarView = (View) snackBar.C();
		}
		if (snackBarView != null) {
			snackBarView.setBackgroundColor(a.b(this, R.color.error_color));
		}
		
		TextView textView = null;
		if (snackBarView != null) {
			textView = (TextView) (snackBarView.findViewById(com.karumi.dexter.R.id.snackbar_text));
		}
		if (textView != null) {
			textView.setTextColor(-1);
		}
		if (snackBar != null) {
			snackBar.O();
		}
	}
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
		f_2<GovUserVerificationResponse> callback = new f_2<GovUserVerificationResponse>() {
			@Override
			public void a(d<GovUserVerificationResponse> call, t<GovUserVerificationResponse> response) {
				h_2.e(call, "call");
				h_2.e(response, "response");
				setLoadingVisibility(ResetPassword.this, 0x8);
				String description = null;
				BaseResponse baseResponse = (BaseResponse) (GovUserVerificationResponse) response.a();
				if (response.f()) {
					Integer statusCode = baseResponse != null ? baseResponse.getStatusCode() : null;
					if (statusCode != null && statusCode == 1000) {
						navigateToLogin(ResetPassword.this);
					} else if ((j_2.t(ErrorCodes.INSTANCE.getCodes(), statusCode)
							|| (statusCode != null && statusCode == 2)
							|| (statusCode != null && statusCode == 1)) && baseResponse != null) {
						description = baseResponse.getDescription();
						if (description != null) {
							showMessage(ResetPassword.this, description);
						}
					}
				} else {
					g.b.c.f_2 gson = new g.b.c.f_2();
					Type type = (Type) (new ResetPassword.ErrorMessageTypeToken()).e();
					h0 responseBody = response.d();
					ErrorMessage errorMessage = (ErrorMessage) gson.h(responseBody != null ? responseBody.a() : null, type);
					if (errorMessage != null && (description = errorMessage.getDescription()) != null) {
						showMessage(ResetPassword.this, description);
					}
				}
				
			}
			
			@Override
			public void b(d<GovUserVerificationResponse> call, Throwable t) {
				h_2.e(call, "call");
				h_2.e(t, "t");
				setLoadingVisibility(ResetPassword.this, 0x8);
				String message = ApiHelper.INSTANCE.getErrorMessage(t);
				if (message != null) {
					showMessage(ResetPassword.this, message);
				}
				
			}
		};
		ApiClient.getService().resetPassword(resetPasswordRequest, ApiHelper.INSTANCE.getHeaders(false)).t(callback);
	}
	private final void showSuccessDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.d(false);
		alertDialogBuilder.m(getString(R.string.reset_password_title));
		alertDialogBuilder.g(getString(R.string.reset_password_message));
		alertDialogBuilder.k(android.R.string.ok, (android.content.DialogInterface.OnClickListener) (new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == -1) {
					navigateToLoginScreen();
				}
				
			}
		}));
		alertDialogBuilder.n();
	}
	private final void navigateToLoginScreen() {
		Intent intent = (new Intent(this, LoginActivity.class)).putExtra("fragmentType", "government").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	private final void onSubmitClicked() {
		String newPasswordString = ((EditText) findViewById(ViewIds.newPasswordInput)).getText().toString();
		String confirmPasswordString = ((EditText) findViewById(ViewIds.confirmPasswordInput)).getText().toString();
		boolean isValidate = false;
		
		findViewById(ViewIds.progressView).setVisibility(0);
		if (!isValidPassword(newPasswordString)) {
			isValidate = false;
		} else {
			isValidate = isValidPassword(confirmPasswordString);
		}
		if (!isValidate) {
			findViewById(ViewIds.progressView).setVisibility(8);
			String isPasswordValid = getString(R.string.password_length_error_txt);
			h_2.d(isPasswordValid, "this.getString(R.string.password_length_error_txt)");
			showSnackbar(isPasswordValid);
		} else {
            String errorString;
            if (!g_2.l(newPasswordString, confirmPasswordString, true)) {
				findViewById(ViewIds.progressView).setVisibility(8);
				errorString = getString(R.string.password_confirm_mismatch_txt);
				h_2.d(errorString, "this.getString(R.string.password_confirm_mismatch_txt)");
				showSnackbar(errorString);
			} else if (NetworkUtils.getNetworkStatus(ResetPassword.this) == 0) {
				setProgressVisibility(8);
				errorString = getString(R.string.no_internet_connection);
				h_2.d(errorString, "getString(R.string.no_internet_connection)");
				showSnackbar(errorString);
				 
			} else { 
                if (otpValue != null && null != userName ) {
					ResetPasswordRequest requestParams = new ResetPasswordRequest(userName, newPasswordString, confirmPasswordString, otpValue);
					submitResetRequest(requestParams);
				}
			}
		}
	}
	private final boolean isValidPassword(String password) {
		final String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@$!%*#?&])[A-Za-z\\d@$!%*#?&]{8,18}$";
		return new h.a0.f_2(PASSWORD_PATTERN).a(password);
	}
	public void onBackPressed() {
		if (findViewById(ViewIds.progressView).getVisibility() == 8) {
			super.onBackPressed();
		}
		
	}
	public void onClick(View v) {
		h_2.e(v, "v");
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
		userName = getIntent().getStringExtra("userName");
		otpValue = getIntent().getStringExtra("otp_value");
	}
	protected void onResume() {
		super.onResume();
	} 
	/**
	 * Type token used to parse an error body into an {@link ErrorMessage}.
	 */
	static final class ErrorMessageTypeToken extends g.b.c.y.a<ErrorMessage> {
	}
}
