/*
 * Checks the server's verdict on a reCAPTCHA token and hands control back to SearchCertificate. A
 * failed call, or a reply whose success value doesn't convert to true, shows the generic error.
 * With no certificate number or date, the check was the one run when the screen opened, so state
 * codes are loaded. Otherwise the certificate search runs.
 */
package com.weldenia.estamp.eStamp.common

import android.util.Log
import com.weldenia.estamp.model.recaptcha.CaptchaResponse
import com.weldenia.estamp.util.CommonUtils
import com.shcil.estampindia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CaptchaVerifyCallback(private val certificateNo:String?,
                            private val issuedDate:String?,
                            private val activity:SearchCertificate):
    Callback<CaptchaResponse> {

    override fun onResponse(call: Call<CaptchaResponse>, response: Response<CaptchaResponse>) {
        Log.d("Success",": ${response.body()?.success}")

        if (!response.isSuccessful || response.body()?.success?.toBoolean() != true) {
            activity.showSnackbar(activity.getString(R.string.error_other_message))
            return
        }

        if(certificateNo.isNullOrEmpty() || issuedDate.isNullOrEmpty()){
            activity.fetchStateCodes()
            return }

        activity.searchCertificate(certificateNo!!, issuedDate!!)
    }

    override fun onFailure(call: Call<CaptchaResponse>, t: Throwable) {
        Log.d("Failure ",": ${t.message}")
        // Network failures show the message CommonUtils derives, or nothing when it yields null.
        CommonUtils.INSTANCE.getErrorMessage(t)?.let { activity.showSnackbar(it) }
    }
}
