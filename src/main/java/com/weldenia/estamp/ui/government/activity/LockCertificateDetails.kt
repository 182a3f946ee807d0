/*
 * Shows one stamp certificate and lets a government user lock it against a registration number,
 * asking for an OTP first when the certificate requires one. The certificate arrives in one of two
 * ways: as a parcelled search result in the intent, or as a decrypt_data text payload that is
 * either parsed locally or turned into a server search. Both routes end in renderCertificate or
 * renderLockedCertificate, which refill lockModels, refresh the adapter and pick a layout from the
 * lock status. The lock button first requests an OTP when one is required and none has been
 * received, then submitLock checks the form and posts the request. Every network call shows the
 * progress overlay, which blocks touches and back presses until its callback hides the overlay,
 * and whether searchResponse is null decides which issued-date pattern is parsed.
 */
package com.weldenia.estamp.ui.government.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.weldenia.estamp.ViewIds
import network.ApiClient
import oblerix.CertificateAdapter
import com.weldenia.estamp.eStamp.common.BaseActivity
import com.weldenia.estamp.eStamp.common.SearchCertificate
import com.weldenia.estamp.model.ErrorMessage
import com.weldenia.estamp.model.LockCertificateModel
import com.weldenia.estamp.model.request.LockCertificateRequest
import com.weldenia.estamp.model.certificate.response.Certificate
import com.weldenia.estamp.model.certificate.response.CertificateOTPResponse
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse
import com.weldenia.estamp.model.certificate.response.LockCertificateResponse
import com.weldenia.estamp.util.AppConfig
import com.weldenia.estamp.util.AppFlag
import com.weldenia.estamp.util.AuthPreferences
import com.weldenia.estamp.util.CertificateItemBuilder
import com.weldenia.estamp.util.CommonUtils
import com.weldenia.estamp.util.DateUtils
import com.weldenia.estamp.util.ResultListener
import com.weldenia.estamp.util.highlightWord
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.util.Date
import com.shcil.estampindia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ResultListener, so whoever holds it as one can pass back a certificate number and
 * issued date through onValues, which starts a server search.
 */
class LockCertificateDetails : BaseActivity(),ResultListener {
    private var recyclerView: RecyclerView? = null
    private lateinit var certificateAdapter: CertificateAdapter
    /**
     * Changed only by expandDetails and collapseDetails; false means the short item list built by
     * renderCertificate is showing.
     */
    private var isExpanded: Boolean = false
    /**
     * Set only from the intent parcel or a 200 search reply. daysSinceIssued and submitLock test
     * it for null to choose the issued-date pattern, and expand and collapse reload the
     * certificate from it.
     */
    private var searchResponse: CertificateSearchResponse? = null

    /**
     * First five characters of certNumber. It is sent with the search and OTP calls and compared
     * with the stored state code in handleDecryptData; while it is null, searchLockedCertificate
     * builds no call.
     */
    private var certNumberPrefix: String? = null
    private var certificate: Certificate? = null
    private var otpResponse: CertificateOTPResponse? = null

    /**
     * OTP taken from the last successful OTP response. handleLockClick only checks whether it is
     * empty, while submitLock sends whatever is typed into the OTP field.
     */
    private var otp: String? = null
    /**
     * Counts presses of the resend button and is never reset while this activity lives.
     */
    private var otpAttempts = 0
    /**
     * The list given to the adapter at creation; both render methods clear and refill it through
     * CertificateItemBuilder before notifying the adapter.
     */
    private val lockModels: ArrayList<LockCertificateModel> = ArrayList()
    /**
     * Copied from the certificate on each render and compared with == true, so null behaves like
     * false and skips the OTP step.
     */
    private var otpRequired: Boolean? = false

    /**
     * Modal message with a single OK button; keepForm is passed on to onDialogResult to decide
     * whether the OTP inputs are revealed.
     */
    private fun showDialog(message: String?, keepForm: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.message_txt))
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            onDialogResult(
                keepForm,
                dialog,
                which
            )
        }
        builder.show()
    }

    private fun onDialogResult(keepForm: Boolean, dialog: DialogInterface, which: Int) {
        // The OTP label, input and resend button are revealed only after a successful OTP send
        // (keepForm false); error replies leave the form unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE && !keepForm) {
            findViewById<TextView>(ViewIds.otp_label).visibility = View.VISIBLE
            findViewById<EditText>(ViewIds.otp_value).visibility = View.VISIBLE
            findViewById<Button>(ViewIds.resend_otp_button).visibility = View.VISIBLE
        }
    }


    /**
     * Short view of the certificate: rebuilds lockModels with a fixed count of 3, where
     * renderLockedCertificate passes the full labelValue size, then re-attaches the adapter and
     * applies the layout for the lock status.
     */
    private fun renderCertificate() {
        lockModels.clear()
        // Refreshed on every render so that handleLockClick and the network calls use the OTP rule
        // and prefix of the certificate now shown.
        otpRequired = certificate?.isOTPRequired
        certNumberPrefix = certificate?.certNumber?.take(5)

        findViewById<TextView>(ViewIds.note_txt).apply {
            // Formats the whole-day count into the note, then colours that same substring; with a
            // null certificate nothing is highlighted.
            this.text = String.format(
                getString(R.string.certificate_details_note),
                certificate?.let { daysSinceIssued(it) }
            )
            certificate?.let { currentCertificate ->
                this.highlightWord(
                    daysSinceIssued(currentCertificate),
                    ContextCompat.getColor(this@LockCertificateDetails, R.color.red_dot)
                )
            }
        }
        findViewById<TextView>(ViewIds.certificate_status_txt).apply {
            this.text = String.format(
                getString(R.string.certificate_status),
                certificate?.statusLabel
            )
            certificate?.statusLabel?.let { label ->
                this.highlightWord(
                    label,
                    ContextCompat.getColor(this@LockCertificateDetails, R.color.red_dot)
                )
            }

        }

        // The registration line is shown only for a non-empty regNumber together with a stateId
        // equal to this literal; this method only ever makes the line visible.
        certificate?.regNumber?.let { regNo ->
            if (regNo.isNotEmpty() && certificate?.stateId == "IN-PB") {
                findViewById<TextView>(ViewIds.certificate_reg_no).apply {
                    visibility = View.VISIBLE
                    this.text = String.format(getString(R.string.registration_no), certificate?.regNumber)
                    this.highlightWord(regNo, ContextCompat.getColor(this@LockCertificateDetails, R.color.red_dot))
                }
            }
        }

        // The layout is chosen from certStatus before the items are rebuilt, so an SR_LOCK
        // certificate gets the locked layout without the lock form.
        certificate?.let { applyLockState(it) }
        certificate?.let { cert ->
            certificateAdapter.setCertificate(cert)
            CertificateItemBuilder.INSTANCE.buildItems(lockModels, cert, this, 3, "lockSearch")
        }

        // Setting the adapter again makes the RecyclerView rebind everything after lockModels was
        // refilled.
        recyclerView?.adapter = certificateAdapter
        certificateAdapter.notifyDataSetChanged()

    }


    /**
     * Expanded view: handles the note, status and registration line like renderCertificate, but
     * builds one item per labelValue entry and keeps the adapter already attached. It is also
     * called directly for search results whose status is SR_LOCK.
     */
    private fun renderLockedCertificate() {
        otpRequired = certificate?.isOTPRequired
        certNumberPrefix = certificate?.certNumber?.take(5)

        findViewById<TextView>(ViewIds.note_txt).apply {
            this.text = String.format(
                getString(R.string.certificate_details_note),
                certificate?.let { daysSinceIssued(it) }
            )
            certificate?.let { currentCertificate ->
                this.highlightWord(
                    daysSinceIssued(currentCertificate),
                    ContextCompat.getColor(this@LockCertificateDetails, R.color.red_dot)
                )
            }
        }

        findViewById<TextView>(ViewIds.certificate_status_txt).apply {
            this.text = String.format(
                getString(R.string.certificate_status),
                certificate?.statusLabel
            )
            certificate?.statusLabel?.let { label ->
                this.highlightWord(
                    label,
                    ContextCompat.getColor(this@LockCertificateDetails, R.color.red_dot)
                )
            }
        }


        certificate?.regNumber?.let { regNo ->
            if (regNo.isNotEmpty() && certificate?.stateId == "IN-PB") {
                findViewById<TextView>(ViewIds.certificate_reg_no).apply {
                    visibility = View.VISIBLE
                    this.text = String.format(getString(R.string.registration_no), certificate?.regNumber)
                    this.highlightWord(regNo, ContextCompat.getColor(this@LockCertificateDetails, R.color.red_dot))
                }
            }
        }
        certificate?.let { applyLockState(it) }

        // lockModels is cleared only when a certificate exists, so with a null certificate the
        // previous items stay.
        certificate?.let { cert ->
            lockModels.clear()
            certificateAdapter.setCertificate(cert)

            // labelValue must be non-null here. The count equals its size, so seven entries give
            // seven where the short view passes 3.
            val itemCount = cert.labelValue!!.size
            CertificateItemBuilder.INSTANCE.buildItems(
                lockModels,
                cert,
                this,
                itemCount,
                "lockSearch"
            )

            certificateAdapter.notifyDataSetChanged()
        }

    }
    /**
     * Turns a decrypted text payload into a Certificate. Numeric line codes are renamed to field
     * names, each line is split into a key and a value at its first colon, and the resulting map
     * is passed through Gson, so only keys that match Certificate's serialized names fill fields.
     */
    private fun parseCertificate(payload: String, removePrefix: String): Certificate {
        val normalized = normalizeCertificateText(payload)
        // After normalizing, the first line keeps its original key, because every replacement
        // pattern starts with a newline.
        val lines = normalized.split("\n").toMutableList()

        // Drops the first line holding the prefix, in any case
        if (removePrefix.isNotEmpty()) {
            lines.removeAt(
                lines.indexOfFirst { it.contains(removePrefix, ignoreCase = true) }
            )
        }

        // When two lines share a key, the later line's value wins, as with any associate call.
        val fields = lines.associate {
            val parts = it.split(":").toMutableList()
            val key = parts[0]
            // For a line "note:a:b", parts is [note, a, b] and the tail is joined back to "a:b". A
            // line without a colon has one part and gets an empty value from the empty sublist.
            val value = if (parts.size == 2) {
                parts[1]
            } else {
                parts.subList(1, parts.size).joinToString(":")
            }
            key to value
        }

        // The map is serialized to JSON and parsed back, so string keys land on Certificate fields
        // by Gson's field naming; keys that match no field are ignored.
        val gson = Gson()
        return gson.fromJson(
            gson.toJson(fields),
            Certificate::class.java
        )
    }

    /**
     * Besides toggling the overlay, VISIBLE sets FLAG_NOT_TOUCHABLE so the window takes no touches
     * during a call, and GONE clears the flag again; INVISIBLE matches neither branch and leaves
     * the flag as it is.
     */
    private fun setLoadingVisibility(visibility: Int) {
        findViewById<View>(ViewIds.progress_layout)?.apply {
            this.visibility = visibility
        }
        when (visibility) {
            View.VISIBLE -> window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            View.GONE -> window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * Applies each pair in turn to the running result, ignoring case, so a later pair sees the
     * output of the earlier ones.
     */
    private fun replaceKeys(
        original: String,
        vararg replacements: Pair<String, String>
    ): String = replacements.fold(original) { result, (oldValue, newValue) ->
        result.replace(oldValue, newValue, ignoreCase = true)
    }

    /**
     * OTP flow if required, then submit the lock request.
     */
    private fun handleLockClick() {
        // Once an OTP response has set otp, later presses go straight to submitLock, which reads
        // the typed code rather than this field.
        if (otpRequired == true && otp.isNullOrEmpty()) {
            requestOtp()
        } else {
            submitLock()
        }

    }

    /**
     * Searches the server for the certificate, and the reply decides between the lockable and
     * non-lockable paths. Callers show the overlay before calling, and every callback branch hides
     * it.
     */
    private fun searchLockedCertificate(certificateNo: String, issuedDate: String) {
        val service = ApiClient.instance.adminApi
        // With a null prefix the let yields null, so no call is built or enqueued.
        certNumberPrefix?.let { prefix ->
            service.certificateSearch(
                CommonUtils.INSTANCE.buildHeaders(true) as Map<String, String>, prefix, certificateNo, issuedDate, "Manual",
                "lockSearch"
            )
        }?.also { call ->

            call.enqueue(object : Callback<CertificateSearchResponse?> {
                override fun onResponse(
                    call: Call<CertificateSearchResponse?>,
                    response: Response<CertificateSearchResponse?>
                ) {
                    setLoadingVisibility(View.GONE)
                    // isSuccessful covers every 2xx code, but only 200 and 204 are handled; any
                    // other code only clears the overlay.
                    if (response.isSuccessful) {
                        when (response.code()) {
                            200 -> {
                                searchResponse = response.body()

                                searchResponse?.let { resp ->
                                    when (resp.statusCode) {
                                        // 1000 marks a found certificate. lockAllowed picks the
                                        // handler, and a null certificate or a null lockAllowed
                                        // shows nothing.
                                        1000 -> {
                                            resp.certificate?.let { certificate ->
                                                certificate.lockAllowed?.let { allowed ->
                                                    if (allowed) handleLockableResponse(resp)
                                                    else if (!allowed) handleUnlockableResponse(resp)
                                                }
                                            }
                                        }

                                        else -> {
                                            // Any other status shows its description only if it is
                                            // listed in AppConfig.errorCodes or equals 1 or 2.
                                            if (AppConfig.errorCodes.contains(resp.statusCode) ||
                                                resp.statusCode == 2 || resp.statusCode == 1
                                            ) {
                                                resp.description?.let { message -> showSnackbar(message) }
                                            }
                                        }
                                    }
                                }
                            }
                            204 -> showSnackbar("No Data Found")
                        }
                    } else {
                        showSnackbar(
                            getString(R.string.error_other_message)
                        )
                    }
                }

                // Transport failures show the message from CommonUtils.getErrorMessage, if it
                // returns one.
                override fun onFailure(call: Call<CertificateSearchResponse?>, e1: Throwable) {
                    setLoadingVisibility(View.GONE)
                    CommonUtils.INSTANCE.getErrorMessage(e1)?.let { message ->
                        showSnackbar(message)
                    }
                }
            })
        }
    }

    /**
     * Shows the fixed success string; the dialog cannot be cancelled, so it closes only through
     * OK, which leads to onSuccessDialogResult.
     */
    private fun showLockSuccess(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage(getString(R.string.successfully_locked_txt))
        builder.setPositiveButton(
            android.R.string.ok
        ) { dialog: DialogInterface, which: Int -> onSuccessDialogResult(dialog, which) }?.show()
    }

    /**
     * With renderOnOk true, OK draws the certificate (the lockable path). With false, OK only
     * closes the dialog and the screen stays as it was (the non-lockable path).
     */
    private fun showConfirmDialog(message: String, renderOnOk: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.message_txt))
        builder.setMessage(message)
        builder.setPositiveButton(
            android.R.string.ok
        ) { dialog: DialogInterface?, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (renderOnOk) {
                    renderCertificate()
                } else {
                    dialog?.dismiss()
                }
            }
        }
        builder.show()
    }

    /**
     * Returns to SearchCertificate with from_screen set to government; FLAG_ACTIVITY_CLEAR_TOP
     * removes any activities stacked above an existing SearchCertificate instance.
     */
    private fun onSuccessDialogResult(dialog: DialogInterface, which: Int) {
        if (which != DialogInterface.BUTTON_POSITIVE) return
        startActivity(Intent(applicationContext, SearchCertificate::class.java).apply {
            putExtra("from_screen", "government")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
    }

    /**
     * Error state: hides the certificate views and the lock form and shows only the error message;
     * handleDecryptData uses it when the payload's prefix does not match the stored state code.
     */
    private fun showErrorLayout() {
        findViewById<TextView>(ViewIds.note_txt).visibility = View.GONE
        findViewById<TextView>(ViewIds.certificate_status_txt).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.certificate_list).visibility = View.GONE
        findViewById<View>(ViewIds.divider_view).visibility = View.GONE
        findViewById<TextView>(ViewIds.view_more_txt).visibility = View.GONE //View more
        findViewById<TextView>(ViewIds.registration_no_label).visibility = View.GONE //Registration No:
        findViewById<EditText>(ViewIds.registration_no_value).visibility = View.GONE //Registration No Edit Box
        findViewById<Button>(ViewIds.lock_button).visibility = View.GONE //Lock certificate
        findViewById<TextView>(ViewIds.error_message_txt).visibility = View.VISIBLE
    }

    /**
     * Locked state: the certificate details stay, but the divider, the expand link, the
     * registration input and the lock button are hidden.
     */
    private fun showLockedLayout() {
        findViewById<TextView>(ViewIds.note_txt).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.certificate_status_txt).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.certificate_list).visibility = View.VISIBLE

        findViewById<View>(ViewIds.divider_view).visibility = View.GONE

        findViewById<TextView>(ViewIds.view_more_txt).visibility = View.GONE //View more
        findViewById<TextView>(ViewIds.registration_no_label).visibility = View.GONE //Registration No:

        findViewById<EditText>(ViewIds.registration_no_value).visibility = View.GONE //Registration No Edit Box

        findViewById<Button>(ViewIds.lock_button).visibility = View.GONE //Lock certificate

        findViewById<TextView>(ViewIds.error_message_txt).visibility = View.GONE
    }

    /**
     * Default state: shows everything needed to lock and hides the error message.
     */
    private fun showDefaultLayout() {
        findViewById<TextView>(ViewIds.note_txt).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.certificate_status_txt).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.certificate_list).visibility = View.VISIBLE
        findViewById<View>(ViewIds.divider_view).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.view_more_txt).visibility = View.VISIBLE //View more
        findViewById<TextView>(ViewIds.registration_no_label).visibility = View.VISIBLE //Registration No:
        findViewById<EditText>(ViewIds.registration_no_value).visibility = View.VISIBLE //Registration No Edit Box
        findViewById<Button>(ViewIds.lock_button).visibility = View.VISIBLE //Lock certificate
        findViewById<TextView>(ViewIds.error_message_txt).visibility = View.GONE

    }

    /**
     * isLocked takes precedence over isError; applyLockState, its caller here, always passes false
     * for isError.
     */
    private fun applyLayout(isLocked: Boolean, isError: Boolean) {
        when {
            isLocked -> showLockedLayout()
            isError -> showErrorLayout()
            else -> showDefaultLayout()
        }
    }

    /**
     * Back is ignored while the progress overlay is visible, in line with the touch block that
     * setLoadingVisibility sets.
     */
    override fun onBackPressed() {
        val loadingView = findViewById<View>(ViewIds.progress_layout).getVisibility()
        if (loadingView == View.GONE) {
            super.onBackPressed()
        }
    }
    /**
     * Sets up the toolbar and the list and wires the listeners before reading the extras. The
     * adapter is created while certificate is still null and receives the real one through
     * setCertificate during rendering.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_certificate_details)
        val toolbar = findViewById<Toolbar>(R.id.lock_certificate_details_tool_bar)
        toolbar.setContentInsetsRelative(0, 0)
        setSupportActionBar(toolbar)
        val toolbarLayout = LayoutInflater.from(this).inflate(R.layout.header_toolbar, null)
        toolbar.addView(toolbarLayout)

        // back button
        toolbarLayout.findViewById<ImageView>(R.id.back_arrow).setOnClickListener (this::onBackClick)

        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.main_content)
        recyclerView = findViewById<RecyclerView>(R.id.certificate_recycler)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.addItemDecoration(

                DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )

        recyclerView?.itemAnimator = DefaultItemAnimator()
        certificateAdapter = CertificateAdapter(
            lockModels,this,
            certificate
        )

        recyclerView?.adapter = certificateAdapter
        findViewById<TextView>(ViewIds.view_more_txt).setOnClickListener { onExpandClick(it) }
        findViewById<Button>(ViewIds.lock_button).setOnClickListener { onLockClick(it) }
        findViewById<Button>(ViewIds.resend_otp_button).setOnClickListener { onRequestOtpClick(it) }
        findViewById<EditText>(ViewIds.registration_no_value).setOnEditorActionListener(editorActionListener)
        // certificateSearch takes precedence when both extras exist; with neither, the screen
        // stays empty.
        val intent: Intent = intent
        val bundle: Bundle? = intent.getExtras()
        if (bundle != null) {
            if (bundle.containsKey("certificateSearch")) {
                restoreFromBundle(bundle)
            } else if (bundle.containsKey("decrypt_data")) {
                handleDecryptData()

            }
        }
    }

    /**
     * Renames line codes that follow a newline into field names. For example, a line "03:X"
     * becomes "certNumber:X", which parseCertificate then reads as the key certNumber.
     */
    private fun normalizeCertificateText(text: String): String = replaceKeys(text,
        "\n27" to "\nBase Certificate No",
        "\n03" to "\ncertNumber",
        "\n04" to "\nissuedDate",
        "\n11" to "\nfirstParty",
        "\n18" to "\nsecondParty",
        "\n35" to "\nRectified Additional Certificate No. ",
        "\n32" to "\nIssued in Lieu of ",
        "\n28" to "\nstampDutyAmount",
        "\n128" to "\nTotal Amount (Rs.) ",
        "\n103" to "\nRectified Certificate No. "
    )


    private fun onBackClick(v: View?) {
        finish()
    }

    /**
     * Back to the short view: reloads certificate from searchResponse and redraws it. With no
     * searchResponse, as on the decrypt path, only the link text and icon change.
     */
    private fun collapseDetails() {
        val response = searchResponse

        response?.certificate?.let { cert ->
            certificate = cert
            renderCertificate()
        }

        isExpanded = false
        certificateAdapter.notifyDataSetChanged()

        findViewById<TextView>(ViewIds.view_more_txt).apply {
            text = resources.getString(R.string.view_more_txt)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this@LockCertificateDetails, R.drawable.ic_view_more),
                null,
                null,
                null
            )
        }
    }

    /**
     * Expanded view: does the same reload, then renderLockedCertificate lists every labelValue
     * entry, and the link switches to its view-less text and icon.
     */
    private fun expandDetails() {
        val response = searchResponse

        response?.certificate?.let { cert ->
            certificate = cert
            renderLockedCertificate()
        }

        isExpanded = true
        certificateAdapter.notifyDataSetChanged()

        findViewById<TextView>(ViewIds.view_more_txt).apply {
            text = resources.getString(R.string.view_less_txt)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this@LockCertificateDetails,
                    R.drawable.ic_view_less
                ),
                null,
                null,
                null
            )
        }
    }

    private fun onExpandClick(v: View) {
        if (!isExpanded) {
            expandDetails()
        } else {
            collapseDetails()
        }
    }

    private fun onLockClick(v: View?) {
        hideKeyboard()
        handleLockClick()

    }

    /**
     * The count is incremented before the test, so presses one to three request an OTP. The fourth
     * press raises it to 4, which exceeds 3, and disables the button for the rest of the activity.
     */
    private fun onRequestOtpClick(v: View) {
        if (++otpAttempts > 3) {
            findViewById<Button>(ViewIds.resend_otp_button).isEnabled = false
        } else {
            requestOtp()
        }
    }


    /**
     * The keyboard's Done action behaves like the lock button. Returning true consumes that
     * action; any other action returns false and gets the default handling.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard()
            handleLockClick()
            true
        }else{
            false
        }
    }


    /**
     * Long snackbar on the content root with an error_color background, and its text turned white
     * through the snackbar_text id.
     */
    private fun showSnackbar(message: String) {
        val rootView = findViewById<View>(android.R.id.content)
        val snackbar = rootView?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG) }
        snackbar?.view?.apply {
            setBackgroundColor(
                    ContextCompat.getColor(this@LockCertificateDetails,
                    R.color.error_color
                )
            )

            (findViewById<View>(com.karumi.dexter.R.id.snackbar_text) as TextView?)?.setTextColor(Color.WHITE)
        }
        snackbar?.show()
    }

    /**
     * Asks the server to send an OTP for the searched certificate, using the prefix, the stored
     * user name and certNumber from searchResponse. On status 1000 it keeps the OTP and reveals
     * the OTP inputs through showDialog.
     */
    private fun requestOtp() {
        val response = searchResponse
        val searchedCertificate = response?.certificate
        setLoadingVisibility(View.VISIBLE)
        val loginRequest = AuthPreferences.INSTANCE.brineVioRequest
        val service = ApiClient.instance.adminApi

        service.requestLockOtp(
            CommonUtils.INSTANCE.buildHeaders(true) as Map<String, String>,
            certNumberPrefix,
            loginRequest.userName,
            searchedCertificate?.certNumber
        ).enqueue(object : Callback<CertificateOTPResponse?> {
            override fun onResponse(
                call: Call<CertificateOTPResponse?>,
                response: Response<CertificateOTPResponse?>
            ) {
                setLoadingVisibility(View.GONE)
                if (response.isSuccessful) {
                    otpResponse = response.body()
                    when {
                        // Error codes are checked first, so a status listed there takes the error
                        // branch even if it equals 1000; any other status only hides the overlay.
                        AppConfig.errorCodes.contains(otpResponse?.statusCode) -> {
                            showDialog(otpResponse?.description, true)
                        }
                        otpResponse?.statusCode == 1000 -> {
                            otp = otpResponse?.lockCertOTP?.otp
                            showDialog(otpResponse?.description, false)
                        }
                    }
                } else {
                    // A body that is not JSON (e.g. a gateway's HTML page) shows nothing.
                    val errorMessage = try {
                        Gson().fromJson<ErrorMessage>(
                            response.errorBody()?.charStream(), ErrorMessageTypeToken().type
                        )
                    } catch (e: JsonParseException) {
                        null
                    }
                    errorMessage?.description?.let { showSnackbar(it) }
                }
                // Logged for every HTTP reply, successful or not.
                Log.i("Lock certificate", "${response.code()}")

            }

            override fun onFailure(call: Call<CertificateOTPResponse?>, e1: Throwable) {
                setLoadingVisibility(View.GONE)
                CommonUtils.INSTANCE.getErrorMessage(e1)?.let { showSnackbar(it) }
            }
        })
    }

    /**
     * Whole days between now and the issue date: the millisecond difference is divided by
     * 86,400,000 and truncated, so 36 hours gives 1. The pattern follows the source: dd-MMM-yyyy
     * for decrypted payloads, and yyyy-MM-dd HH:mm:ss when a search response is held.
     */
    private fun daysSinceIssued(certificate: Certificate): String {
        val dateMillis = Date().time
        val issuedDate = DateUtils.parseDate(certificate.issuedDate!!, if (searchResponse == null) "dd-MMM-yyyy" else "yyyy-MM-dd HH:mm:ss")
        val difference = dateMillis - issuedDate.time
        val days = difference / (1000 * 60 * 60 * 24)
        return days.toString()
    }

    /**
     * Acts only when some view has focus; otherwise the keyboard is left as it is.
     */
    private fun hideKeyboard() {
        currentFocus?.let { view ->
            val imm = getSystemService(
                INPUT_METHOD_SERVICE
            ) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * ResultListener callback; it shows the overlay here because searchLockedCertificate does not
     * show it itself.
     */
    override fun onValues(certificateNo: String, issuedDate: String, stateCode: String) {
        setLoadingVisibility(View.VISIBLE)
        searchLockedCertificate(certificateNo, issuedDate)
    }

    /**
     * Parcelled search result from the caller; once it is set, date parsing also switches to the
     * search pattern.
     */
    private fun restoreFromBundle(bundle: Bundle) {
        searchResponse = bundle.getParcelable("certificateSearch")
        searchResponse?.certificate?.let { cert ->
            certificate = cert
            renderCertificate()
        }
    }

    /**
     * Handles a decrypted text payload. With AppFlag clear it parses and renders the certificate
     * locally; with it set, it parses only to get the number and date and then runs a server
     * search. A payload whose five-character prefix differs from the stored state code, ignoring
     * case, ends at the error layout.
     */
    private fun handleDecryptData() {
        val payload = intent.getStringExtra("decrypt_data")
        val storedStateCode = AuthPreferences.INSTANCE.stateCode

        if (payload != null) {
            if (!AppFlag.INSTANCE.flag) {
                // A payload that mentions CERTID loses its first CERTID line before parsing;
                // otherwise both branches behave the same.
                if (payload.contains("CERTID", ignoreCase = true)) {
                    certificate = parseCertificate(payload.trim(), "CERTID")
                    certNumberPrefix = certificate?.certNumber?.take(5)
                    if (storedStateCode.equals(certNumberPrefix, ignoreCase = true)) {
                        renderCertificate()
                        return
                    }
                } else {
                    certificate = parseCertificate(payload.trim(), "")
                    certNumberPrefix = certificate?.certNumber?.take(5)
                    if (storedStateCode.equals(certNumberPrefix, ignoreCase = true)) {
                        renderCertificate()
                        return
                    }
                }
            } else {
                val cert = parseCertificate(payload.trim(), "")
                certNumberPrefix = cert.certNumber?.take(5)

                if (storedStateCode.equals(certNumberPrefix, ignoreCase = true)) {
                    // A missing number or date, or a date that will not parse, returns with
                    // neither a search nor the error layout.
                    val certNo = cert.certNumber ?: return
                    val rawDate = cert.issuedDate ?: return
                    val parsedDate = DateUtils.parseDate(rawDate, "dd-MMM-yyyy") ?: return
                    // The search is sent dates as dd-MM-yyyy, so the payload's dd-MMM-yyyy date is
                    // rewritten with a numeric month.
                    val issuedDate = DateUtils.formatDate(parsedDate, "dd-MM-yyyy") ?: return

                    setLoadingVisibility(View.VISIBLE)
                    searchLockedCertificate(certNo, issuedDate)
                    return
                }
            }

            // Reached only when the prefix does not match the stored state code.
            showErrorLayout()
        }
    }

    /**
     * Checks the form, then posts the lock. The overlay is shown first and hidden on every early
     * exit: an empty registration number, a required but empty OTP, or a null access token.
     */
    private fun submitLock() {

        val regNumber = findViewById<EditText>(ViewIds.registration_no_value).text.trim().toString()
        val otp = findViewById<EditText>(ViewIds.otp_value).text.trim().toString()
        setLoadingVisibility(View.VISIBLE)
        if (regNumber.isEmpty()) {
            setLoadingVisibility(View.GONE)
            showSnackbar(resources.getString(R.string.registration_no_empty_txt))
            return
        }
        if (otpRequired == true && otp.isEmpty()) {
            setLoadingVisibility(View.GONE)
            showSnackbar(resources.getString(R.string.otp_msg_txt))
            return
        }

        val loginRequest = AuthPreferences.INSTANCE.brineVioRequest
        val lockCertificateRequest = LockCertificateRequest()
        lockCertificateRequest.regNumber = regNumber
        lockCertificateRequest.certNumber = certificate?.certNumber
        // The issued date is converted to dd-MM-yyyy from the source's pattern; a null from either
        // DateUtils step leaves issuedDate null.
        lockCertificateRequest.issuedDate = certificate?.issuedDate
            ?.let { DateUtils.parseDate(it, if (searchResponse == null) "dd-MMM-yyyy" else "yyyy-MM-dd HH:mm:ss") }
            ?.let { DateUtils.formatDate(it, "dd-MM-yyyy") }
        lockCertificateRequest.lockedBy = loginRequest.userName
        // The OTP is attached whenever one was typed, even if none is required.
        if (otp.isNotEmpty()) {
            lockCertificateRequest.otpForLockCert = otp
        }
        val authToken = AuthPreferences.INSTANCE.accessToken
        val service = ApiClient.instance.adminApi

        // A null access token makes the elvis operator hide the overlay and return from
        // submitLock, so no request is sent.
        service.lockCertificate(
            authToken ?: return setLoadingVisibility(View.GONE),
            lockCertificateRequest
        ).enqueue(object : Callback<LockCertificateResponse?> {
            override fun onResponse(
                call: Call<LockCertificateResponse?>,
                response: Response<LockCertificateResponse?>
            ) {
                setLoadingVisibility(View.GONE)
                val lockCertificateResponse = response.body()
                if (response.isSuccessful) {
                    // Status 1000 shows the success dialog only when a description is present; any
                    // other status shows a snackbar only if it is listed in errorCodes.
                    when (val status = lockCertificateResponse?.statusCode) {
                        1000 -> lockCertificateResponse?.description?.let { message ->
                            showLockSuccess(message)
                        }

                        else -> if (AppConfig.errorCodes.contains(status) &&
                            lockCertificateResponse != null
                        ) {
                            lockCertificateResponse.description?.let { message -> showSnackbar(message) }
                        }
                    }
                } else {
                    // A body that is not JSON (e.g. a gateway's HTML page) shows nothing.
                    try {
                        Gson()
                            .fromJson<ErrorMessage?>(
                                response.errorBody()?.charStream(),
                                ErrorMessageTypeToken().type
                            )
                    } catch (e: JsonParseException) {
                        null
                    }?.description?.let { message ->
                        showSnackbar(message)
                    }
                }

            }

            override fun onFailure(call: Call<LockCertificateResponse?>, e1: Throwable) {
                setLoadingVisibility(View.GONE)
                CommonUtils.INSTANCE.getErrorMessage(e1)?.let { message ->
                    showSnackbar(message)
                }
            }
        })
    }

    /**
     * Lockable search result: a lockableStatusMsg is shown first and the certificate is drawn when
     * OK is pressed; without a message it is drawn at once.
     */
    private fun handleLockableResponse(response: CertificateSearchResponse) {
        val responseMessage = response.certificate?.lockableStatusMsg
        certificate = response.certificate
        if (responseMessage != null) {
            showConfirmDialog(responseMessage, true)
        } else {
            renderCertificate()
        }
    }

    /**
     * Non-lockable result: an SR_LOCK status, in any case, draws the expanded locked view.
     * Otherwise a lockableStatusMsg is shown without drawing anything, and with neither nothing
     * happens.
     */
    private fun handleUnlockableResponse(response: CertificateSearchResponse) {
        val responseMessage = response.certificate?.lockableStatusMsg
        certificate = response.certificate
        when {
            !response.certificate?.certStatus.isNullOrEmpty() && response.certificate
                ?.certStatus.equals("SR_LOCK", true) -> {
                renderLockedCertificate()
            }

            responseMessage != null -> showConfirmDialog(responseMessage, false)
        }
    }

    /**
     * The certificate counts as locked when certStatus equals SR_LOCK, ignoring case; a null or
     * empty status counts as unlocked.
     */
    private fun applyLockState(certificate: Certificate) = applyLayout(
        !certificate.certStatus.isNullOrEmpty() &&
                certificate.certStatus.equals("SR_LOCK", true),
        false
    )
}
