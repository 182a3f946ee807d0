/*
 * Shows a stamp certificate's details for verification, starting from one of three intent extras:
 * a search response already fetched, a locked certificate, or a scanned QR payload string. Each
 * path either renders the certificate at once or calls searchCertificate, which queries the admin
 * API and renders a successful result through showSearchResult. Rendering refills the shared
 * lockCertificateModels list through CertificateItemBuilder, and the CertificateAdapter is built
 * on that same list. During a search, setLoadingState shows an overlay and blocks touches and the
 * back button, and the API callback clears it before handling the result. certNumberPrefix must be
 * set before searchCertificate runs, because with a null prefix no request is enqueued.
 */
package com.weldenia.estamp.eStamp.common

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldenia.estamp.ViewIds
import network.ApiClient
import oblerix.CertificateAdapter
import com.weldenia.estamp.model.LockCertificateModel
import com.weldenia.estamp.model.certificate.response.Certificate
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse
import com.weldenia.estamp.model.certificate.response.LockedCertificate
import com.weldenia.estamp.util.AppConfig
import com.weldenia.estamp.util.AppFlag
import com.weldenia.estamp.util.CertificateItemBuilder
import com.weldenia.estamp.util.CommonUtils
import com.weldenia.estamp.util.DateUtils
import com.weldenia.estamp.util.ResultListener
import com.weldenia.estamp.util.highlightWord
import com.google.android.material.snackbar.Snackbar
import com.shcil.estampindia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ResultListener so that onValues can start a fresh search with a certificate number
 * and date supplied from elsewhere.
 */
class ViewCertificateDetails : BaseActivity(), ResultListener {

    private var certificateRecycler: RecyclerView? = null
    private var certificateAdapter: CertificateAdapter? = null

    private var searchResponse: CertificateSearchResponse? = null
    private var certificate: Certificate? = null
    /**
     * Kept in a field so the retry snackbar action can repeat the search for this certificate
     * after the intent has been handled.
     */
    private var lockedCertificate: LockedCertificate? = null
    /**
     * Holds the first five characters of the current certificate number. searchCertificate sends
     * it as its own request argument and makes no call while it is null.
     */
    private var certNumberPrefix: String? = null
    /**
     * Only the value "government" matters: it selects buildHeaders(true) and the "lockSearch" mode
     * in searchCertificate.
     */
    private var fromScreen: String? = null

    /**
     * The adapter receives this same list instance. Rendering code changes it in place, and the
     * adapter shows those changes after notifyDataSetChanged.
     */
    private val lockCertificateModels = ArrayList<LockCertificateModel>()

    /**
     * While the loading overlay is visible, back presses are swallowed so a running search can't
     * be left half-handled.
     */
    override fun onBackPressed() {
        if (findViewById<View>(ViewIds.loadingOverlay).visibility == View.GONE) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_certificate_details)

        val toolBar = findViewById<Toolbar>(R.id.certificate_details_tool_bar)
        // Zero insets let the inflated header view take the toolbar's full width.
        toolBar.setContentInsetsRelative(0, 0)
        setSupportActionBar(toolBar)

        val inflater = LayoutInflater.from(this)
        // The header is inflated without a parent and added to the toolbar. Its title text view is
        // filled in further down.
        val customView = inflater.inflate(R.layout.header_toolbar, null)
        toolBar.addView(customView)
        val bundle = intent.extras
        // fromScreen is read before the extras are dispatched because the searches started below
        // check it.
        if (bundle != null && bundle.containsKey("from_screen")) {
            fromScreen = bundle.getString("from_screen")
        }

        bundle?.let {
            // Only the first matching key is handled. A bundle carrying both "certificateSearch"
            // and "decrypt_data" is treated as a search result.
            when {
                it.containsKey("certificateSearch") -> {
                    searchResponse = it.getParcelable("certificateSearch")
                    searchResponse?.let { response ->
                        showSearchResult(response)
                        (fromScreen == "government")
                    }
                }
                it.containsKey("lockedCertificate") -> {
                    lockedCertificate = it.getParcelable("lockedCertificate")
                    lockedCertificate?.let { ct ->
                        if (!AppFlag.INSTANCE.flag) {
                            showRetrySnackbar(getString(R.string.no_internet_connection))
                        } else {
                            val cert = ct.certNumber ?: return@let
                            // The stored issue date must parse as "yyyy-MM-dd HH:mm:ss" and is
                            // resent as "dd-MM-yyyy". A missing number or an unparseable date
                            // leaves the let early, so no overlay appears and no search starts.
                            val date = ct.issuedDate?.let { v -> DateUtils.parseDate(v, "yyyy-MM-dd HH:mm:ss") } ?: return@let
                            val formatted = DateUtils.formatDate(date, "dd-MM-yyyy") ?: return@let
                            setLoadingState(View.VISIBLE)
                            // take(5) returns the whole string when the number is shorter than
                            // five characters.
                            certNumberPrefix = lockedCertificate?.certNumber?.take(5)
                            searchCertificate(cert, formatted)
                        }
                    }
                }
                // Without a network, the QR payload is parsed and shown locally.
                // Otherwise the parsed certificate number and date are looked up on the server.
                it.containsKey("decrypt_data") -> {
                    intent.getStringExtra("decrypt_data")?.let { data ->
                        if (!AppFlag.INSTANCE.flag)
                            decryptAndShowCertificate(data)
                        else showEncryptedCertificate(data)
                    }
                }
            }
        }

        findViewById<TextView>(ViewIds.headerTitleTxt).text = resources.getString(R.string.verify_certificate_txt)
        certificateRecycler = findViewById(R.id.certificate_details_recycler)
        certificateRecycler?.layoutManager = LinearLayoutManager(this)
        certificateRecycler?.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        certificateRecycler?.itemAnimator = DefaultItemAnimator()
        val params = certificateRecycler?.layoutParams as ViewGroup.MarginLayoutParams
        certificateRecycler?.layoutParams = params

        // The bundle is handled before this point, so any certificateAdapter calls made during
        // that handling saw null. The adapter picks up the already-filled list and the certificate
        // field here instead.
        certificateAdapter = CertificateAdapter(
            lockCertificateModels, this, certificate
        )
        certificateRecycler?.adapter = certificateAdapter
    }

    /**
     * Called through ResultListener. certNumberPrefix is not changed here, so the request carries
     * the prefix left by the last certificate handled.
     */
    override fun onValues(
        certificateNo: String, issuedDate: String, stateCode: String
    ) {
        setLoadingState(View.VISIBLE)
        searchCertificate(certificateNo, issuedDate)
    }

    /**
     * Builds a long snackbar on the content root with the error background colour. It finds the
     * snackbar_text view by id to make the message white.
     */
    private fun showErrorSnackbar(message: String) {
        val rootView = findViewById<View>(android.R.id.content)
        rootView?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG)
        }?.run {
            val snackbarView = this.view
            snackbarView.setBackgroundColor(ContextCompat.getColor(this@ViewCertificateDetails, R.color.error_color))
            val textView: TextView? = snackbarView.findViewById(com.karumi.dexter.R.id.snackbar_text)
            textView?.setTextColor(Color.WHITE)
            show()
        }
    }

    /**
     * The snackbar action repeats the search for the locked certificate. If there is no
     * certificate number or the date can't be parsed, the tap does nothing.
     */
    private fun showRetrySnackbar(message: String) {
        val rootView = findViewById<View>(android.R.id.content)
        rootView?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).apply {
                setAction(getString(R.string.retry)) {
                    val cert = lockedCertificate?.certNumber ?: return@setAction
                    val date = lockedCertificate?.issuedDate?.let { v -> DateUtils.parseDate(v, "yyyy-MM-dd HH:mm:ss") } ?: return@setAction
                    val formatted = DateUtils.formatDate(date, "dd-MM-yyyy") ?: return@setAction
                    setLoadingState(View.VISIBLE)
                    // The prefix is taken again from the locked number so the retried request
                    // matches it.
                    certNumberPrefix = cert.take(5)
                    searchCertificate(cert, formatted)
                }
                setActionTextColor(Color.WHITE)
            }
        }?.run {
            val snackbarView = this.view
            snackbarView.setBackgroundColor(ContextCompat.getColor(this@ViewCertificateDetails, R.color.error_color))
            val textView: TextView? = snackbarView.findViewById(com.karumi.dexter.R.id.snackbar_text)
            textView?.setTextColor(Color.WHITE)
            show()
        }
    }

    /**
     * Offline path. A payload starting with "CERTID", in any case, is parsed with that marker, and
     * any other payload with an empty second argument. The prefix check runs on the untrimmed
     * string, so leading whitespace sends a "CERTID" payload down the second branch.
     */
    private fun decryptAndShowCertificate(qrData: String) {
        certificate = if (qrData.startsWith("CERTID", ignoreCase = true)) {
            CommonUtils.INSTANCE.parseCertificate(qrData.trim(), "CERTID")
        } else {
            CommonUtils.INSTANCE.parseCertificate(qrData.trim(), "")
        }

        certificate?.let {
                cert ->
            certificateAdapter?.setCertificate(cert)
            showCertificateDetails(cert, true)
        }
    }

    /**
     * Online path. The payload is always parsed with an empty second argument. The certificate is
     * handed to the adapter before the lookup, and its issue date is expected as "dd-MMM-yyyy"
     * before being reformatted to "dd-MM-yyyy" for the API.
     */
    private fun showEncryptedCertificate(qrData: String) {
        certificate = CommonUtils.INSTANCE.parseCertificate(qrData.trim(), "")
        certificate?.let {
            cert -> certificateAdapter?.setCertificate(cert)
        }
        certNumberPrefix = certificate?.certNumber?.take(5)
        // A missing number or an unparseable date ends the method before the overlay is shown.
        val cert = certificate?.certNumber ?: return
        val date = certificate?.issuedDate?.let { v -> DateUtils.parseDate(v, "dd-MMM-yyyy") } ?: return
        val formatted = DateUtils.formatDate(date, "dd-MM-yyyy") ?: return
        setLoadingState(View.VISIBLE)
        searchCertificate(cert, formatted)
    }

    /**
     * With isDecrypted true, only the note text and the detail items are produced. With false, it
     * also shows the status and registration lines and rebuilds the list.
     */
    private fun showCertificateDetails(certificate: Certificate, isDecrypted: Boolean) {
        certNumberPrefix = certificate.certNumber?.take(5)
        findViewById<TextView>(ViewIds.certificateDetailsNoteTxt).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.certificateDetailsNoteTxt).text = String.format(
            getString(R.string.certificate_details_note),
            DateUtils.daysSince(certificate.issuedDate, isDecrypted)
        )
        findViewById<TextView>(ViewIds.certificateDetailsNoteTxt).highlightWord(
            DateUtils.daysSince(certificate.issuedDate, isDecrypted),
            ContextCompat.getColor(this, R.color.red_dot)
        )
        if (isDecrypted) {
            // In this branch, items are added through addDetailItems without clearing the list or
            // notifying the adapter.
            CertificateItemBuilder.INSTANCE.addDetailItems(
                lockCertificateModels,
                certificate,
                this,
                certNumberPrefix
            )
        } else {
            findViewById<TextView>(ViewIds.certificateDetailsStatusTxt).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.certificateDetailsStatusTxt).text = String.format(
                getString(R.string.certificate_status),
                certificate.statusLabel
            )
            certificate.statusLabel?.let {
                findViewById<TextView>(ViewIds.certificateDetailsStatusTxt)?.let { it1 ->
                    it1.highlightWord(it, ContextCompat.getColor(this, R.color.red_dot))
                }
            }
            // The registration line appears only when regNumber is non-empty and stateId contains
            // "IN-PB", matched case-sensitively.
            if (
                !certificate.regNumber.isNullOrEmpty()
                && certificate.stateId?.contains("IN-PB", ignoreCase = false) == true
            ) {
                findViewById<TextView>(ViewIds.certificateDetailsRegNo)?.let {
                    it.visibility = View.VISIBLE
                    it.text = String.format(getString(R.string.registration_no), certificate.regNumber)
                    it.highlightWord(certificate.regNumber, ContextCompat.getColor(this, R.color.red_dot))
                }
            }
            // Clearing first keeps repeated renders from stacking duplicate rows.
            lockCertificateModels.clear()
            CertificateItemBuilder.INSTANCE.buildItems(
                lockCertificateModels,
                certificate,
                this,
                certificate.labelValue.size,
                "verify"
            )
            certificateAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Renders a server result. It stores the response's certificate in the field, recomputes the
     * prefix, fills the note, status and registration lines, and then rebuilds the list.
     */
    private fun showSearchResult(response: CertificateSearchResponse) {
        certificate = response.certificate
        certNumberPrefix = certificate?.certNumber?.take(5)
        findViewById<TextView>(ViewIds.certificateDetailsNoteTxt).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.certificateDetailsNoteTxt).text = String.format(
            getString(R.string.certificate_details_note),
            certificate?.let { cert -> DateUtils.daysSince(cert.issuedDate, false) }
        )
        // The day count is highlighted only when a certificate is present. The note text above is
        // formatted even when it is null.
        certificate?.let { cert -> DateUtils.daysSince(cert.issuedDate, false) }?.let {
            findViewById<TextView>(ViewIds.certificateDetailsNoteTxt)?.let { it1 ->
                it1.highlightWord(
                    it,
                    ContextCompat.getColor(this, R.color.red_dot)
                )
            }
        }
        findViewById<TextView>(ViewIds.certificateDetailsStatusTxt).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.certificateDetailsStatusTxt).text = String.format(
            getString(R.string.certificate_status),
            certificate?.statusLabel
        )
        certificate?.statusLabel?.let {
            findViewById<TextView>(ViewIds.certificateDetailsStatusTxt)?.let { it1 ->
                it1.highlightWord(it, ContextCompat.getColor(this, R.color.red_dot))
            }
        }
        if (
            !certificate?.regNumber.isNullOrEmpty()
            && certificate?.stateId?.contains("IN-PB", ignoreCase = false) == true
        ) {
            findViewById<TextView>(ViewIds.certificateDetailsRegNo)?.let {
                it.visibility = View.VISIBLE
                it.text = String.format(
                    getString(R.string.registration_no),
                    certificate?.regNumber
                )
                certificate?.regNumber?.let { regNo -> it.highlightWord(regNo, ContextCompat.getColor(this, R.color.red_dot)) }
            }
        }
        // The list is rebuilt and the adapter updated only when the response carries a
        // certificate. Otherwise the previous rows stay.
        certificate?.let { cert ->
            lockCertificateModels.clear()
            certificateAdapter?.setCertificate(cert)
            CertificateItemBuilder.INSTANCE.buildItems(
                lockCertificateModels,
                cert,
                this,
                certificate?.labelValue?.size!!,
                "verify"
            )
            certificateAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows or hides the overlay and, to match, sets or clears FLAG_NOT_TOUCHABLE on the window so
     * no touches reach the screen while loading.
     */
    private fun setLoadingState(visibility: Int) {
        findViewById<View>(ViewIds.loadingOverlay)?.let { overlay ->
            overlay.visibility = visibility
        }
        // Always update the touch blocking behavior based on visibility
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
     * Government flow sends buildHeaders(true) with mode "lockSearch". Every other flow sends
     * buildHeaders(false) with "verify". Both pass the prefix, number, date and "Manual".
     */
    private fun searchCertificate(certificateNo: String, issuedDate: String) {
        val apiService = ApiClient.instance.adminApi

        val isGovernmentFlow = fromScreen == "government"

        // With a null prefix the call is null and nothing is enqueued, so the overlay the caller
        // showed stays visible.
        val certificateSearchCall = certNumberPrefix?.let {
            (
                if (isGovernmentFlow) {
                    apiService.certificateSearch(
                        CommonUtils.INSTANCE.buildHeaders(true) as Map<String, String>,
                        it,
                        certificateNo,
                        issuedDate,
                        "Manual",
                        "lockSearch"
                    )
                } else {
                    apiService.certificateSearch(
                        CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>,
                        it,
                        certificateNo,
                        issuedDate,
                        "Manual",
                        "verify"
                    )
                }
            )
        }

        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // updated from them directly.
        certificateSearchCall?.enqueue(object : Callback<CertificateSearchResponse> {
            override fun onResponse(
                call: Call<CertificateSearchResponse>,
                response: Response<CertificateSearchResponse>
            ) {
                // The overlay is hidden before any branch, so every response, including ones
                // ignored below, gives touch control back.
                setLoadingState(View.GONE)
                if (response.isSuccessful) {
                    // Successful responses with codes other than 200 and 204 only hide the
                    // overlay.
                    when (response.code()) {
                        200 -> {
                            val responseData = response.body()
                            responseData?.let {
                                when {
                                    // statusCode 1000 in the body means the certificate was found
                                    // and is rendered.
                                    it.statusCode == 1000 -> {
                                        if (fromScreen.equals("government")) {
                                            showSearchResult(it)
                                        } else {
                                            showSearchResult(it)
                                        }
                                    }
                                    // Only the codes listed in AppConfig.errorCodes, plus 1 and 2, show the
                                    // description. Any other statusCode is ignored silently.
                                    it.statusCode in AppConfig.errorCodes || it.statusCode == 2 || it.statusCode == 1 -> {
                                        it.description?.let { msg -> showErrorSnackbar(msg) }
                                    }
                                }
                            }
                        }
                        // 204 means no record. The no-record text is shown, and the list and note
                        // are hidden.
                        204 -> {
                            findViewById<TextView>(ViewIds.noRecordTxt).visibility = View.VISIBLE
                            certificateRecycler?.visibility = View.GONE
                            findViewById<TextView>(ViewIds.certificateDetailsNoteTxt).visibility = View.GONE
                        }
                    }
                } else {
                    // Any non-2xx HTTP response shows the generic error message, whatever its
                    // body.
                    showErrorSnackbar(getString(R.string.error_other_message))
                }
            }

            // Network or parse failures come here. The overlay is cleared first, and a snackbar is
            // shown only when getErrorMessage returns a non-null text.
            override fun onFailure(call: Call<CertificateSearchResponse>, t: Throwable) {
                setLoadingState(View.GONE)
                CommonUtils.INSTANCE.getErrorMessage(t)?.let {
                    showErrorSnackbar(it)
                }
            }
        })
    }

}
