/*
 * Runs the certificate lookup screen in two modes chosen by the from_screen extra: government lock
 * search and citizen verification. Every search, and in citizen mode the screen opening itself,
 * first passes a SafetyNet reCAPTCHA challenge. The token is then checked by
 * CaptchaVerifyCallback, which calls back into fetchStateCodes or searchCertificate. Citizen mode
 * takes its state code from a spinner that fetchStateCodes fills, while government mode takes it
 * from the certificate number and matches it against the state stored in AuthPreferences.
 * fromScreen and stateCode are shared across these callbacks, and a loading overlay blocks touches
 * and back presses while a search runs.
 */
package com.weldenia.estamp.eStamp.common

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.weldenia.estamp.ViewIds
import network.ApiClient
import adapter.StateAdapter
import com.weldenia.estamp.model.ErrorMessage
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse
import com.weldenia.estamp.model.states.response.StateCodeResponse
import com.weldenia.estamp.model.states.response.States
import com.weldenia.estamp.qrReader.ScanActivity
import com.weldenia.estamp.ui.government.activity.LockCertificateDetails
import com.weldenia.estamp.util.AppConfig
import com.weldenia.estamp.util.AppFlag
import com.weldenia.estamp.util.AuthPreferences
import com.weldenia.estamp.util.CommonUtils
import com.weldenia.estamp.util.ConnectivityReceiver
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.shcil.estampindia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SearchCertificate : BaseActivity(),
    ConnectivityReceiver.ConnectivityListener {

    /**
     * Mode from the launching intent. When the extra is absent it stays null, applyScreenMode is
     * never called and performSearch does nothing.
     */
    private var fromScreen: String? = null
    /**
     * Five-character prefix the certificate number must start with. Citizen mode sets it from the
     * spinner and government mode from the typed number; searchCertificate reads it.
     */
    private var stateCode: String? = null
    /**
     * Spinner rows: a placeholder at index 0, followed by the states returned by the server.
     */
    private val states = ArrayList<States>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_certificate)

        val toolbar = findViewById<Toolbar>(R.id.lock_certificate_tool_bar)
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)

        val inflater = LayoutInflater.from(this)
        val header = inflater.inflate(R.layout.header_toolbar, null)
        toolbar.addView(header)

        // The back arrow belongs to the inflated header, not to the activity layout, so it is
        // looked up on header.
        header.findViewById<ImageView>(R.id.back_arrow)
            .setOnClickListener { finish() }

        findViewById<TextView>(ViewIds.issuedDate).setOnClickListener {
            showDatePicker(this, findViewById(ViewIds.issuedDate), "dd-MM-yyyy")
        }

        findViewById<Button>(ViewIds.searchButton).setOnClickListener {
            performSearch()
        }

        // Forwards the current mode so the scanner screen receives the same from_screen value.
        findViewById<ImageView>(ViewIds.scanButton).setOnClickListener {
            startActivity(Intent(this, ScanActivity::class.java)
                .putExtra("from_screen", fromScreen))
        }

        findViewById<EditText>(ViewIds.certificateNumber)
            .addTextChangedListener(certificateNoWatcher)

        // Without the from_screen extra, the layout keeps its default texts and visibility.
        intent.extras?.let {
            if (it.containsKey("from_screen")) {
                fromScreen = it.getString("from_screen")
                applyScreenMode(fromScreen)
            }
        }
    }

    /**
     * Switches texts and visibility between lock search (government) and verification (citizens or
     * manual_data); any other value leaves the layout untouched.
     */
    private fun applyScreenMode(mode: String?) {
        when (mode) {
            "government" -> {
                findViewById<TextView>(ViewIds.helperText).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.manualContainer).visibility = View.GONE
                findViewById<Button>(ViewIds.searchButton).text =
                    resources.getString(R.string.search_txt)
                findViewById<TextView>(ViewIds.titleText).text =
                    resources.getString(R.string.estamp_lock_certificate_txt)
                findViewById<TextView>(ViewIds.scanLabel).text =
                    resources.getString(R.string.scan_lock_certificate)
                findViewById<TextView>(ViewIds.manualLabel).text =
                    resources.getString(R.string.manual_lock_certificate)
            }

            "citizens", "manual_data" -> {
                findViewById<TextView>(ViewIds.helperText).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ViewIds.manualContainer).visibility = View.VISIBLE
                findViewById<Button>(ViewIds.searchButton).text =
                    resources.getString(R.string.verify_txt)
                findViewById<TextView>(ViewIds.titleText).text =
                    resources.getString(R.string.estamp_verify_certificate)
                findViewById<TextView>(ViewIds.scanLabel).text =
                    resources.getString(R.string.scan_verify_certificate)
                findViewById<TextView>(ViewIds.manualLabel).text =
                    resources.getString(R.string.manual_verify_certificate)

                // AppFlag.flag is treated as the connectivity state. When it is false the state
                // list is never fetched, so a citizen search stops at the empty state code check.
                if (!AppFlag.INSTANCE.flag) {
                    updateLoadingOverlay(View.GONE)
                    showSnackbar(getString(R.string.no_internet_connection))
                } else {
                    // Null arguments mark this as the opening check, so CaptchaVerifyCallback
                    // loads state codes instead of searching.
                    verifyRecaptcha(null, null)
                }
            }
        }
    }

    /**
     * Back presses are ignored while the loading overlay is showing, so a running search can't be
     * left this way.
     */
    override fun onBackPressed() {
        if (findViewById<View>(ViewIds.loadingOverlay).visibility == View.GONE) {
            super.onBackPressed()
        }
    }

    // Inserts a dash after the two-letter prefix while the user types forward
    private val certificateNoWatcher = object : TextWatcher {

        private var previousLength = 0

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val et = findViewById<EditText>(ViewIds.certificateNumber)
            val text = s.toString()
            if (previousLength <= text.trim().length && text.trim().length == 2) {
                // setText re-enters onTextChanged with IN-, whose trimmed length of 3 skips this
                // branch, so the dash is added only once.
                et.setText(et.text.append("-"))
                et.setSelection(et.text.length)
            }
            // Read from the field rather than from s, so the length includes any dash just
            // appended.
            previousLength = findViewById<EditText>(ViewIds.certificateNumber).text.length
        }
    }

    /**
     * Connectivity is checked before any validation. The branches match the modes set in
     * applyScreenMode, and an unknown mode does nothing.
     */
    private fun performSearch() {
        if (!AppFlag.INSTANCE.flag) {
            showSnackbar(getString(R.string.no_internet_connection))
            return
        }

        hideKeyboard()

        when (fromScreen) {
            "government" -> searchGovernment()
            "citizens", "manual_data" -> searchCitizens()
        }
    }

    /**
     * The checks run in this order: empty number, empty date, bad format, state mismatch. Only a
     * fully valid number starts reCAPTCHA, and its early return skips the snackbar.
     */
    private fun searchGovernment() {
        val certNo = findViewById<EditText>(ViewIds.certificateNumber).text.toString()
        val issuedDate = findViewById<TextView>(ViewIds.issuedDate).text.toString()

        val error = when {
            certNo.isEmpty() -> resources.getString(R.string.certificate_no_empty_txt)
            issuedDate.isEmpty() -> resources.getString(R.string.issued_date_empty_txt)
            !isValidCertificateNo(certNo) -> resources.getString(R.string.invalid_certificate_no)
            else -> {
                // The first five characters carry the state. For example, IN-DL12345678901234A
                // gives IN-DL, which is compared case-insensitively with the state saved in
                // AuthPreferences.
                stateCode = certNo.take(5)
                val apiState = AuthPreferences.INSTANCE.stateCode

                if (!AppFlag.INSTANCE.flag)
                    resources.getString(R.string.no_internet_connection)
                else if (!apiState.equals(stateCode, true))
                    resources.getString(R.string.certificate_no_error_txt)
                else {
                    verifyRecaptcha(certNo, issuedDate)
                    return
                }
            }
        }

        showSnackbar(error)
    }

    /**
     * Unlike government mode, a state must already be chosen in the spinner. The prefix check also
     * runs before the format check, so a number from another state reports a state mismatch even
     * when it is malformed.
     */
    private fun searchCitizens() {
        val certNo = findViewById<EditText>(ViewIds.certificateNumber).text.toString()
        val issuedDate = findViewById<TextView>(ViewIds.issuedDate).text.toString()

        val error = when {
            stateCode.isNullOrEmpty() -> resources.getString(R.string.empty_state_code)
            certNo.isEmpty() -> resources.getString(R.string.certificate_no_empty_txt)
            issuedDate.isEmpty() -> resources.getString(R.string.issued_date_empty_txt)
            // For example, a chosen state IN-KA with the number IN-DL12345678901234A fails here.
            !stateCode.equals(certNo.take(5), true) ->
                resources.getString(R.string.state_code_error_txt)
            !isValidCertificateNo(certNo) ->
                resources.getString(R.string.invalid_certificate_no)

            else -> {
                if (!AppFlag.INSTANCE.flag)
                    showSnackbar(resources.getString(R.string.no_internet_connection))
                else verifyRecaptcha(certNo, issuedDate)
                return
            }
        }

        showSnackbar(error)
    }

    /**
     * Requires IN-, then two letters, fourteen digits and one letter, 20 characters in all, such
     * as IN-DL12345678901234A. The other letters may be either case, but the IN- prefix must be
     * upper-case.
     */
    private fun isValidCertificateNo(certNo: String) =
        Regex("^((IN-)([a-zA-Z]{2})(\\d{14})([a-zA-Z]))\$").matches(certNo)

    /**
     * Internal so that CaptchaVerifyCallback can report errors. Every message is styled as an
     * error, with white text on error_color, and nothing is shown when the content view is not
     * found.
     */
    internal fun showSnackbar(message: String) {
        val snackbar = findViewById<View>(android.R.id.content)?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG)
        }
        val snackbarView = snackbar?.view
        snackbarView?.setBackgroundColor(ContextCompat.getColor(this, R.color.error_color))
        snackbarView?.findViewById<TextView>(com.karumi.dexter.R.id.snackbar_text)?.setTextColor(Color.WHITE)
        snackbar?.show()
    }

    /**
     * Asks SafetyNet for a reCAPTCHA token using the site key. A non-empty token goes to
     * verifyCaptcha, with the certificate arguments passed through unchanged; an empty token or
     * any failure shows the generic error.
     */
    private fun verifyRecaptcha(certNo: String?, issuedDate: String?) {
        val client = SafetyNet.getClient(this)
        client.verifyWithRecaptcha(getString(R.string.my_site_key))
            .addOnSuccessListener {
                if (it.tokenResult.isNotEmpty()) {
                    Log.d("Token Success", ": ${it.tokenResult}")
                    verifyCaptcha(it.tokenResult, certNo, issuedDate)
                } else showSnackbar(getString(R.string.error_other_message))
            }
            .addOnFailureListener {
                if (it is ApiException)
                    Log.d("Login", "Error message: ${CommonStatusCodes.getStatusCodeString(it.statusCode)}")
                else
                    Log.d("Login", "Unknown type of error: ${it.message}")
                showSnackbar(getString(R.string.error_other_message))
            }
    }

    /**
     * Internal so that CaptchaVerifyCallback can call it after the opening check. It fills the
     * state spinner from the admin API.
     */
    internal fun fetchStateCodes() {
        ApiClient.instance.adminApi.stateCodes(CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>)
            .enqueue(object : Callback<StateCodeResponse> {
                override fun onResponse(
                    call: Call<StateCodeResponse>,
                    response: Response<StateCodeResponse>
                ) {
                    if (response.isSuccessful) {
                        // The placeholder at index 0 keeps the real states at positions 1 and up,
                        // and stateSelectListener relies on this by ignoring position 0.
                        states.add(States("Select state"))
                        response.body()?.states?.let { states.addAll(it) }

                        if (states.isNotEmpty()) {
                            val adapter = StateAdapter(this@SearchCertificate, R.layout.spinner_row, states)
                            findViewById<Spinner>(ViewIds.stateSpinner).apply {
                                this.adapter = adapter
                                onItemSelectedListener = stateSelectListener
                            }
                        }
                    } else {
                        // The error body is parsed only when Content-Type exactly equals
                        // application/json. A missing header shows nothing, and any other type
                        // shows the generic error.
                        val type = response.headers()["Content-Type"]
                        if (type != null) {
                            if (type == "application/json") {
                                val error = Gson().fromJson<ErrorMessage>(
                                    response.errorBody()?.string(),
                                    ErrorMessageTypeToken().type
                                )
                                // A body that parses to null, or has no description, produces no
                                // message.
                                error?.description?.let { showSnackbar(it) }
                            } else {
                                showSnackbar(getString(R.string.error_other_message))
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<StateCodeResponse>, t: Throwable) {
                    CommonUtils.INSTANCE.getErrorMessage(t)?.let { showSnackbar(it) }
                }
            })
    }

    private val stateSelectListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            adapterView: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Position 0 is the placeholder, so choosing it keeps the previous stateCode rather
            // than clearing it.
            if (position > 0)
                stateCode = states[position].stateCode
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }

    /**
     * Sends the token and the secret string resource to the verification endpoint, which a system
     * property can override. The reply goes to CaptchaVerifyCallback together with the certificate
     * arguments.
     */
    private fun verifyCaptcha(token: String, certNo: String?, issuedDate: String?) {
        val secret = getString(R.string.my_secret_key)
        ApiClient.instance.adminApi
            .verifyCaptcha(System.getProperty("estamp.siteverifyUrl", "https://www.google.com/recaptcha/api/siteverify"), secret, token)
            .enqueue(CaptchaVerifyCallback(certNo, issuedDate, this))
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private fun hideKeyboard() {
        currentFocus?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Opens a date picker set to the field's current date, or to today when the field is empty,
     * and writes the picked date back in the same format. It returns whether the field held text
     * when the dialog opened, since the pick arrives later. A parse error is caught and returns
     * false without showing the dialog.
     */
    private fun showDatePicker(context: Context, et: TextView?, format: String): Boolean {
        return try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            val cal = Calendar.getInstance()
            if (et?.text?.toString()?.isNotEmpty() == true)
                cal.time = sdf.parse(et.text.toString())

            val dialog = DatePickerDialog(
                context,
                { _, y, m, d ->
                    Calendar.getInstance().apply { set(y, m, d) }
                        .let { et?.setText(sdf.format(it.time)) }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
            // Limits selection to today or earlier, so an issue date can't be in the future.
            dialog.datePicker.maxDate = System.currentTimeMillis()
            dialog.show()
            !et?.text.isNullOrEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Showing the overlay also sets FLAG_NOT_TOUCHABLE on the window so that no touch reaches the
     * screen, and hiding it clears the flag. Any other visibility value changes only the view.
     */
    private fun updateLoadingOverlay(visibility: Int) {
        findViewById<View>(ViewIds.loadingOverlay)?.visibility = visibility
        when (visibility) {
            View.VISIBLE -> window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            View.GONE -> window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Internal so that CaptchaVerifyCallback can start it once the token is verified. The mode
     * picks the search type and headers: lockSearch for government, verify for citizens. A null
     * stateCode returns before any call, and an unknown mode makes no call.
     */
    internal fun searchCertificate(certNo: String, issuedDate: String) {
        updateLoadingOverlay(View.VISIBLE)

        val call = when (fromScreen) {
            "government" -> ApiClient.instance.adminApi.certificateSearch(
                CommonUtils.INSTANCE.buildHeaders(true) as Map<String, String>,
                stateCode ?: return,
                certNo,
                issuedDate,
                "Manual",
                "lockSearch"
            )
            "citizens", "manual_data" -> ApiClient.instance.adminApi.certificateSearch(
                CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>,
                stateCode ?: return,
                certNo,
                issuedDate,
                "Manual",
                "verify"
            )
            else -> null
        }

        call?.enqueue(object : Callback<CertificateSearchResponse> {
            override fun onResponse(
                call: Call<CertificateSearchResponse>,
                response: Response<CertificateSearchResponse>
            ) {
                // The overlay is hidden first, so every outcome below leaves the screen usable.
                updateLoadingOverlay(View.GONE)

                if (!response.isSuccessful) {
                    showSnackbar(getString(R.string.error_other_message))
                    return
                }

                // isSuccessful already accepts any 2xx code, so this separates 200 with a body
                // from 204 with none; other 2xx codes do nothing.
                when (response.code()) {
                    200 -> {
                        val body = response.body() ?: return
                        val statusCode = body.statusCode
                        // 1000 marks a found certificate. The whole response is passed on as a
                        // Parcelable, together with the mode.
                        if (statusCode == 1000) {
                            val bundle = Bundle().apply {
                                putParcelable("certificateSearch", body)
                                putString("from_screen", fromScreen)
                            }
                            // In government mode there are four outcomes. If a lock is allowed and
                            // a status message exists, a dialog's OK opens the lock screen. If a
                            // lock is allowed with no message, the lock screen opens directly. If
                            // the lock is refused, the details view opens only when certStatus is
                            // SR_LOCK; otherwise the message is shown and the screen stays. A null
                            // lockAllowed starts nothing.
                            val intent = when (fromScreen) {
                                "government" -> {
                                    body.certificate?.lockAllowed?.let { allow ->
                                        val lockableStatusMsg = body.certificate?.lockableStatusMsg
                                        if (allow) {
                                            if (lockableStatusMsg != null) {
                                                showDialog(lockableStatusMsg, true, bundle)
                                                null
                                            } else {
                                                Intent(this@SearchCertificate, LockCertificateDetails::class.java)
                                            }
                                        } else {
                                            val lockStatus = body.certificate?.certStatus
                                            when {
                                                !lockStatus.isNullOrEmpty() &&
                                                        lockStatus.equals("SR_LOCK", ignoreCase = true) ->
                                                    Intent(this@SearchCertificate, ViewCertificateDetails::class.java)
                                                else -> {
                                                    lockableStatusMsg?.let { showDialog(it, false, bundle) }
                                                    null
                                                }
                                            }
                                        }
                                    }
                                }
                                "citizens", "manual_data" ->
                                    Intent(this@SearchCertificate, ViewCertificateDetails::class.java)
                                else -> null
                            }

                            intent?.apply { putExtras(bundle) }?.let { startActivity(it) }
                        }
                        else if(AppConfig.errorCodes.contains(statusCode) || statusCode == 2 || statusCode == 1){
                            body.description?.let { showSnackbar(it)}
                        }
                    }

                    204 -> showSnackbar("No Data Found")
                    else -> {}
                }
            }

            // A network failure also hides the overlay. The message comes from CommonUtils and may
            // be absent.
            override fun onFailure(call: Call<CertificateSearchResponse>, t: Throwable) {
                updateLoadingOverlay(View.GONE)
                CommonUtils.INSTANCE.getErrorMessage(t)?.let { showSnackbar(it) }
            }
        })
    }

    /**
     * The dialog can't be cancelled, so the user must press OK. With isLock true, OK opens the
     * lock screen with the search bundle; otherwise OK only dismisses the dialog.
     */
    private fun showDialog(message: String?, isLock: Boolean, bundle: Bundle) {
        AlertDialog.Builder(this).apply {
            setCancelable(false)
            setTitle(getString(R.string.message_txt))
            setMessage(message)
            setPositiveButton(android.R.string.ok) { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    when {
                        isLock ->
                            Intent(this@SearchCertificate, LockCertificateDetails::class.java)
                                .apply { putExtras(bundle) }
                                .let { startActivity(it) }
                        !isLock -> dialog?.dismiss()
                    }
                }
            }
        }.show()
    }
}
