/*
 * Second step of the forgot-password flow: checks a typed OTP against the one passed in the
 * launching intent and, on a match, opens ResetPassword with the user name and OTP. The resend
 * link posts the user name to the admin API and, on status 1000, replaces the stored OTP with the
 * new one, so input is checked against the latest value received. Calls run asynchronously through
 * Retrofit, and both callbacks hide the progress view. Messages from the response body, the HTTP
 * error body or the failure itself are shown in a red snackbar.
 */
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
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * OTP Verification Class.
 */

public final class OTPVerification extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Request body for the resend call; it only ever holds the userName key, filled in just before
	 * the call.
	 */
	private final HashMap<String, String> requestParams = new HashMap<>();
	private String userName;
	/**
	 * Expected OTP, first from the intent and then from each successful resend; null if the intent
	 * had none, which makes every entry invalid.
	 */
	private String otpValue;
	public static final void showMessage(OTPVerification activity, String message) {
		activity.showSnackbar(message);
	}
	public static final void setLoadingVisibility(OTPVerification activity, int visibility) {
		activity.setProgressVisibility(visibility);
	}
	private final void showSnackbar(String message) {
		View viewTemp = findViewById(android.R.id.content);
		Snackbar snackBar = null;
		if (viewTemp != null) {
			// Length 0 is Snackbar.LENGTH_LONG; nothing is shown if the content view is missing.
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
			// -1 is the colour int for opaque white, giving white text on the error colour.
			textView.setTextColor(-1);
		}
		if (snackBar != null) {
			snackBar.show();
		}
	}
	private final void resendOtp() {
		Callback<OTPResponse> callback = new Callback<OTPResponse>() {
			@Override
			public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {
				Intrinsics.checkNotNullParameter(call, "call");
				Intrinsics.checkNotNullParameter(response, "response");
				// 8 is View.GONE; the progress view is hidden and touches are re-enabled before
				// the body is examined.
				setLoadingVisibility(OTPVerification.this, 0x8);
				BaseResponse baseReponse = null;
				String data = null;
				baseReponse = (BaseResponse) (OTPResponse) response.body();
				if (response.isSuccessful()) {
					Integer statusCode = baseReponse != null ? baseReponse.getStatusCode() : null;
					if (statusCode != null && statusCode == 1000) {
						// The OTP is checked on this screen, so the one just sent replaces the first.
						otpValue = ((OTPResponse) baseReponse).getOtp();
						OTPVerification verification = OTPVerification.this;
						String otpMessage = verification.getString(R.string.otp_message_txt);
						Intrinsics.checkNotNullExpressionValue(otpMessage, "getString(R.string.otp_message_txt)");
						showMessage(verification, otpMessage);
					} else if (CollectionsKt.contains(AppConfig.INSTANCE.getErrorCodes(), statusCode) && baseReponse != null) {
						data = baseReponse.getDescription();
						if (data != null) {
							showMessage(OTPVerification.this, data);
						}
					}
				} else {
					Gson gson = new Gson();
					// Gson reads the JSON error body into an ErrorMessage, and only its
					// description is shown.
					Type type = (Type) (new ErrorMessageTypeToken()).getType();
					ResponseBody responseBody = response.errorBody();
					ErrorMessage errorMessage;
					try {
						errorMessage = (ErrorMessage) gson.fromJson(responseBody != null ? responseBody.charStream() : null, type);
					} catch (JsonParseException e) {
						// A body that is not JSON (e.g. a gateway's HTML page) shows nothing.
						errorMessage = null;
					}
					if (errorMessage != null && (data = errorMessage.getDescription()) != null) {
						showMessage(OTPVerification.this, data);
					}
				}
				
			}
			
			@Override
			public void onFailure(Call<OTPResponse> call, Throwable t) {
				Intrinsics.checkNotNullParameter(call, "call");
				Intrinsics.checkNotNullParameter(t, "t");
				setLoadingVisibility(OTPVerification.this, 0x8);
				// Transport failures such as no connection or a timeout arrive here instead of
				// onResponse; CommonUtils turns the throwable into display text.
				String desString = CommonUtils.INSTANCE.getErrorMessage(t);
				if (desString != null) {
					showMessage(OTPVerification.this, desString);
				}
			}
		};
		// enqueue returns at once; Retrofit on Android delivers the callback on the main thread,
		// which lets it update views.
		ApiClient.instance.getAdminApi().resendOtp(requestParams, CommonUtils.INSTANCE.buildHeaders(false)).enqueue(callback);
	}
	private final void setProgressVisibility(int visibility) {
		View progressBar = findViewById(ViewIds.progressView);
		if (progressBar != null) {
			progressBar.setVisibility(visibility);
		}
		// Touches are blocked while the progress view is shown.
		if (visibility != 0x0) {
			// Visibility 4 (INVISIBLE) changes neither flag, so touch handling stays as it was.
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
		// The comparison ignores case, so an expected a1B2 accepts A1b2; a null expected value
		// never matches the non-null typed text.
		if (!StringsKt.equals(otpValue, ((EditText) findViewById(ViewIds.otpInput)).getText().toString(), true)) {
			String errorString = getString(R.string.invalid_otp_txt);
			Intrinsics.checkNotNullExpressionValue(errorString, "this.getString(R.string.invalid_otp_txt)");
			showSnackbar(errorString);
		} else {
			Intent intent = (new Intent(this, ResetPassword.class)).putExtra("userName", userName).putExtra("otp_value", otpValue);
			startActivity(intent);
		}
	}
	public void onBackPressed() {
		// Back is ignored while the progress view is anything but GONE, so the screen cannot be
		// left mid-request.
		if (findViewById(ViewIds.progressView).getVisibility() == 8) {
			 
			super.onBackPressed();
		}
	}
	public void onClick(View v) {
		Intrinsics.checkNotNullParameter(v, "v");
		switch(v.getId()) {
			case R.id.proceedBtn:
				verifyOtp();
				break;
			case R.id.resend_gov_otp:
				if (!AppFlag.INSTANCE.getFlag()) {
					setProgressVisibility(8);
					String noInternetTitle = getString(R.string.no_internet_connection);
					Intrinsics.checkNotNullExpressionValue(noInternetTitle, "getString(R.string.no_internet_connection)");
					showSnackbar(noInternetTitle);
				} else {
					// A null userName leaves the map without that key, and the resend is still
					// sent.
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
		// Both extras are needed for the screen to work: userName for resends and otp_value for
		// checking input.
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
	static final class ErrorMessageTypeToken extends TypeToken<ErrorMessage> {
	}
}
