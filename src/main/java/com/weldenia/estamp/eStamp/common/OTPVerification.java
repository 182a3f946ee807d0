package com.weldenia.estamp.eStamp.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldenia.estamp.ViewIds;
import com.weldenia.estamp.model.ErrorMessage;
import com.weldenia.estamp.model.response.BaseResponse;
import com.weldenia.estamp.model.response.OTPResponse;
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
import java.util.HashMap;

import k.d;
import k.f_2;
import k.t;

/**
 * OTP Verification Class.
 */

public final class OTPVerification extends BaseActivity implements View.OnClickListener {
	
	private final HashMap<String, String> requestParams = new HashMap<>();
	private String userName;
	private String otpValue;
	public static final void showMessage(OTPVerification $this, String message) {
		$this.showSnackbar(message);
	}
	public static final void setLoadingVisibility(OTPVerification $this, int visibility) {
		$this.setProgressVisibility(visibility);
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
	private final void resendOtp() {
		f_2<OTPResponse> callback = new f_2<OTPResponse>() {
			@Override
			public void a(d<OTPResponse> call, t<OTPResponse> response) {
				h_2.e(call, "call");
				h_2.e(response, "response");
				setLoadingVisibility(OTPVerification.this, 0x8);
				BaseResponse baseReponse = null;
				String data = null;
				baseReponse = (BaseResponse) (OTPResponse) response.a();
				if (response.f()) {
					Integer statusCode = baseReponse != null ? baseReponse.getStatusCode() : null;
					if (statusCode != null && statusCode == 1000) {
						OTPVerification verification = OTPVerification.this;
						String otpMessage = verification.getString(R.string.otp_message_txt);
						h_2.d(otpMessage, "getString(R.string.otp_message_txt)");
						showMessage(verification, otpMessage);
					} else if (j_2.t(ErrorCodes.INSTANCE.getCodes(), statusCode) && baseReponse != null) {
						data = baseReponse.getDescription();
						if (data != null) {
							showMessage(OTPVerification.this, data);
						}
					}
				} else {
					g.b.c.f_2 gson = new g.b.c.f_2();
					Type type = (Type) (new ErrorMessageTypeToken()).e();
					h0 responseBody = response.d();
					ErrorMessage errorMessage = (ErrorMessage) gson.h(responseBody != null ? responseBody.a() : null, type);
					if (errorMessage != null && (data = errorMessage.getDescription()) != null) {
						showMessage(OTPVerification.this, data);
					}
				}
				
			}
			
			@Override
			public void b(d<OTPResponse> call, Throwable t) {
				h_2.e(call, "call");
				h_2.e(t, "t");
				setLoadingVisibility(OTPVerification.this, 0x8);
				String desString = ApiHelper.INSTANCE.getErrorMessage(t);
				if (desString != null) {
					showMessage(OTPVerification.this, desString);
				}
			}
		};
		ApiClient.getService().resendOtp(requestParams, ApiHelper.INSTANCE.getHeaders(false)).t(callback);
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
					window.clearFlags(0x10);
				}
			}
		} else {
			Window window = getWindow();
			if (window != null) {
				window.setFlags(0x10, 0x10);
			}
		}
	}
	private final void verifyOtp() {
		if (!g_2.l(otpValue, ((EditText) findViewById(ViewIds.otpInput)).getText().toString(), true)) {
			String errorString = getString(R.string.invalid_otp_txt);
			h_2.d(errorString, "this.getString(R.string.invalid_otp_txt)");
			showSnackbar(errorString);
		} else {
			Intent intent = (new Intent(this, ResetPassword.class)).putExtra("userName", userName).putExtra("otp_value", otpValue);
			startActivity(intent);
		}
	}
	public void onBackPressed() {
		if (findViewById(ViewIds.progressView).getVisibility() == 8) {
			 
			super.onBackPressed();
		}
	}
	public void onClick(View v) {
		h_2.e(v, "v");
		switch(v.getId()) {
			case R.id.proceedBtn:
				verifyOtp();
				break;
			case R.id.resend_gov_otp:
				if (NetworkUtils.getNetworkStatus(OTPVerification.this) == 0) {
					setProgressVisibility(8);
					String noInternetTitle = getString(R.string.no_internet_connection);
					h_2.d(noInternetTitle, "getString(R.string.no_internet_connection)");
					showSnackbar(noInternetTitle);
				} else {
					if (userName != null) {
						requestParams.put("userName", userName);
					}
					resendOtp();

				}
				break;
			default:
				break;
		}

	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otpverification);
		getWindow().setBackgroundDrawableResource(R.drawable.ic_splash_background); 
		userName = getIntent().getStringExtra("userName");
		otpValue = getIntent().getStringExtra("otp_value");
		((TextView) findViewById(ViewIds.resendOtpText)).setPaintFlags(((TextView) findViewById(ViewIds.resendOtpText)).getPaintFlags() | 8);
		((TextView) findViewById(ViewIds.resendOtpText)).setOnClickListener(this);
		((Button) findViewById(ViewIds.proceedButton)).setOnClickListener(this);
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
