/*
 * Shows the details of one certificate, taken from whichever of three intent extras is present. A
 * parcelled Certificate is drawn at once. A parcelled LockedCertificate supplies a number and
 * issue date for a server search. A text payload is parsed into a Certificate and either shown
 * locally or searched. Searches go through DashboardViewModel.searchCertificate, and the observed
 * certificateSearchResult swaps a successful result into the certificate field and redraws. The
 * certificate field, the items list shared with the adapter, and shortCertNumber (the first search
 * argument) are the state every path reads and writes.
 */
package com.weldenia.estamp.ui.dashboard

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CoordinatorSheetBinding
import app.binding.RecyclerContentBinding
import com.weldenia.estamp.R
import com.weldenia.estamp.model.LockCertificateModel
import com.weldenia.estamp.model.certificate.response.Certificate
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse
import com.weldenia.estamp.model.certificate.response.LockedCertificate
import com.weldenia.estamp.ui.base.BaseActivity
import com.weldenia.estamp.util.AppConfig
import com.weldenia.estamp.util.AppFlag
import com.weldenia.estamp.util.CertificateItemBuilder
import com.weldenia.estamp.util.CommonUtils
import com.weldenia.estamp.util.ResultListener
import com.weldenia.estamp.util.applyVisibility
import com.weldenia.estamp.util.DateUtils.daysSince
import com.weldenia.estamp.util.DateUtils.formatDate
import com.weldenia.estamp.util.highlightWord
import com.weldenia.estamp.util.DateUtils.parseDate
import com.weldenia.estamp.util.setAction
import com.weldenia.estamp.util.showSnackbar
import com.google.android.material.snackbar.Snackbar
import factory.ViewModelFactory
import result.ApiResult
import oblerix.CertificateAdapter
import repository.DashboardRepository
import viewmodel.DashboardViewModel

/**
 * Also acts as a ResultListener, so onValues can start a search with a caller-supplied state code.
 */
class ViewCertificateDetails : BaseActivity(), ResultListener {

    private lateinit var certificateDetailsBinding: CoordinatorSheetBinding
    private lateinit var contentBinding: RecyclerContentBinding
    private lateinit var dashboardViewModel: DashboardViewModel
    /**
     * Created in setupRecyclerView, and every later use goes through ?., so calls made before then
     * are skipped.
     */
    private var certificateAdapter: CertificateAdapter? = null

    private var certificate: Certificate? = null
    private var lockedCertificate: LockedCertificate? = null

    /**
     * The adapter receives this same list, so it only needs a notify call after the list is
     * mutated rather than a new list.
     */
    private val items = ArrayList<LockCertificateModel>()
    /**
     * Holds the first five characters of the certificate number, or the state code from onValues.
     * verifyCertificate does nothing while it is null.
     */
    private var shortCertNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialise View binding
        certificateDetailsBinding = CoordinatorSheetBinding.inflate(layoutInflater)

        contentBinding = certificateDetailsBinding.certificateContent
        setContentView(certificateDetailsBinding.root)

        // Initialise view model and its listeners
        initViewModel()
        // The observer is registered before the intent is read, so a search started from
        // readIntentExtras has its result delivered here.
        observeViewModel()
        setupRecyclerView()
        // Runs after setupRecyclerView because the load paths call
        // certificateAdapter?.setCertificate. In the other order the adapter would be null and
        // those calls would be silently skipped.
        readIntentExtras()
        setupToolbar()
    }

    private fun readIntentExtras() {
        intent.extras?.let { // Checking if Intent has any Extras in it
            // Only the first matching key in this order is handled, even if several are present.
            // With no matching key, or no extras at all, the screen stays unfilled.
            when {
                it.containsKey("certificateSearch") ->
                    loadCertificateFromIntent()

                it.containsKey("lockedCertificate") ->
                    loadLockedCertificate()

                it.containsKey("decrypt_data") ->
                    handleDecryptIntent()
            }
        }
    }

    private fun loadCertificateFromIntent() {
        // API 33 and above use the typed getParcelable, and older versions use the deprecated
        // untyped overload. Either yields null when the extra is missing.
        certificate =
            if (Build.VERSION.SDK_INT >= 33) {
                this.intent.extras?.getParcelable(
                    "certificateSearch", Certificate::class.java
                )
            } else {
                @Suppress("DEPRECATION") this.intent.extras?.getParcelable(
                    "certificateSearch"
                )
            }

        renderCertificate()
    }

    /**
     * The search runs only when AppFlag.flag is set. Otherwise a snackbar offers a retry, which
     * runs this load again.
     */
    private fun loadLockedCertificate() {
        lockedCertificate =
            if (Build.VERSION.SDK_INT >= 33) {
                this.intent.extras?.getParcelable(
                    "lockedCertificate", LockedCertificate::class.java
                )
            } else {
                @Suppress("DEPRECATION") this.intent.extras?.getParcelable(
                    "lockedCertificate"
                )
            }

        // A missing extra leaves certificate details unloaded, with no message.
        lockedCertificate?.let { cert ->
            if (!AppFlag.INSTANCE.flag) {
                showErrorSnackbar(getString(R.string.certificate_details_unavailable))
            } else {
                // A missing number or issue date returns quietly, with neither a search nor an
                // error shown.
                val certNumber = cert.certNumber ?: return
                val issuedDate = cert.issuedDate ?: return
                // Converts the stored yyyy-MM-dd HH:mm:ss text to dd-MM-yyyy, dropping the time,
                // because that is the form passed to the search.
                val formattedDate = formatDate(
                    parseDate(issuedDate, "yyyy-MM-dd HH:mm:ss"), "dd-MM-yyyy"
                )

                // take(5) on "ABCDE12345" gives "ABCDE", and a shorter number is kept whole.
                shortCertNumber = certNumber.take(5)
                verifyCertificate(certNumber, formattedDate)
            }
        }
    }

    private fun handleDecryptIntent() {
        // With the flag set, the text is parsed and then verified by search. Without it, the text
        // is parsed and shown locally through bindCertificate, with no network call.
        intent.getStringExtra("decrypt_data")?.let { encryptedContent ->
            if (AppFlag.INSTANCE.flag) {
                loadDecryptedCertificate(encryptedContent)
            } else {
                loadCertificateFromText(encryptedContent)
            }
        }
    }

    private fun loadCertificateFromText(content: String) {
        // The prefix check ignores case, so "certid…" also takes the CERTID branch.
        certificate = if (content.startsWith("CERTID", true)) {
            CommonUtils.INSTANCE.parseCertificate(content.trim(), "CERTID")
        } else {
            CommonUtils.INSTANCE.parseCertificate(content.trim(), "")
        }

        // If parsing yields null, nothing on screen changes.
        certificate?.let {
            certificateAdapter?.setCertificate(it)
            bindCertificate(it)
        }
    }

    private fun loadDecryptedCertificate(decryptedValue: String) {
        certificate = CommonUtils.INSTANCE.parseCertificate(decryptedValue.trim(), "")

        // The elvis falls back to certId only when certNumber is null. An empty certNumber is kept
        // and so reaches the invalid-certificate message below.
        val certNumber = certificate?.certNumber ?: certificate?.certId
        if (certNumber.isNullOrEmpty()) {
            contentBinding.noRecordTxt.text = getString(R.string.invalid_certificate_label)
            contentBinding.noRecordTxt.visibility = View.VISIBLE
            return
        }

        certificate?.let { certificateAdapter?.setCertificate(it) }

        shortCertNumber = certNumber.take(5)
        // Here the issue date is expected as dd-MMM-yyyy, unlike the locked path. Without an issue
        // date no search is made.
        certificate?.issuedDate?.let { issuedDate ->
            verifyCertificate(
                certNumber, formatDate(
                    parseDate(issuedDate, "dd-MMM-yyyy"), "dd-MM-yyyy"
                )
            )
        }
    }

    /**
     * The local display path. It passes true to daysSince, where renderCertificate passes false,
     * and it appends detail items without clearing the list or notifying the adapter.
     */
    private fun bindCertificate(certificate: Certificate) {
        val certNumber = certificate.certNumber ?: certificate.certId
        shortCertNumber = certNumber?.take(5)

        contentBinding.certificateDetailsNoteTxt.apply {
            visibility = View.VISIBLE
            text = String.format(
                getString(R.string.certified_under_ecpakistan), daysSince(certificate.issuedDate, true)
            )

            highlightWord(
                daysSince(certificate.issuedDate, true),
                ContextCompat.getColor(this@ViewCertificateDetails, R.color.hc500)
            )
        }

        CertificateItemBuilder.INSTANCE.addDetailItems(
            items, certificate, this, shortCertNumber
        )
    }

    private fun initViewModel() {
        // The factory lambda runs only when this activity's ViewModelStore has no
        // DashboardViewModel yet, so one instance survives configuration changes.
        dashboardViewModel = ViewModelProvider(
            this, ViewModelFactory {
                DashboardViewModel(DashboardRepository())
            }
        )[DashboardViewModel::class.java]
    }

    private fun setupRecyclerView() {
        with(contentBinding) {
            certificateDetailsTitle.text = resources.getString(R.string.certificate_details)
            recyclerView.layoutManager = LinearLayoutManager(this@ViewCertificateDetails)
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    this@ViewCertificateDetails,
                    DividerItemDecoration.VERTICAL
                )
            )
            recyclerView.itemAnimator = DefaultItemAnimator()
            val layoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            recyclerView.layoutParams = layoutParams

            // certificate is usually still null at this point, because setupRecyclerView runs
            // before the intent is read. It is supplied later through setCertificate.
            certificateAdapter = CertificateAdapter(items, this@ViewCertificateDetails, certificate)
            recyclerView.adapter = certificateAdapter
        }
    }

    private fun observeViewModel() {
        // Tied to this activity's lifecycle: results arrive only while it is at least started, and
        // the latest value is redelivered when observation restarts.
        dashboardViewModel.certificateSearchResult.observe(this) { state ->
            handleViewState(state)
        }
    }

    /**
     * Every terminal branch hides the progress view before reacting. For Success, data must be a
     * CertificateSearchResponse or null, or the cast throws.
     */
    private fun handleViewState(state: ApiResult<*>) {
        when (state) {
            is ApiResult.Loading -> setLoading(true)
            is ApiResult.Error -> {
                setLoading(false)
                showGenericError()
            }
            is ApiResult.ApiError -> {
                setLoading(false)
                showErrorDialog()
            }
            is ApiResult.Success<*> -> {
                setLoading(false)
                handleSearchResponse(state.data as CertificateSearchResponse?)
            }
        }
    }

    private fun handleSearchResponse(response: CertificateSearchResponse?) {
        // A null body hides the list and the note and shows the no-record text instead.
        if (response == null) {
            with(contentBinding) {
                noRecordTxt.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                certificateDetailsNoteTxt.visibility = View.GONE
            }
            return
        }

        val statusCode = response.statusCode

        // Status 1000 is the only code that replaces the certificate and redraws the screen.
        if (statusCode == 1000) {
            certificate = response.certificate
            renderCertificate()
            return
        }
        // Codes in AppConfig.errorStatusCodes, or 1 or 2, show the response description as a
        // snackbar. Any other code, or a null description, changes nothing.
        if (statusCode in AppConfig.errorStatusCodes || statusCode == 2 ||
            statusCode == 1
        ) {
            response.description?.let(::showNoDataMessage)
        }
    }

    /**
     * Reads the certificate field rather than taking a parameter, so callers assign the field
     * first. Every part tolerates a null certificate.
     */
    private fun renderCertificate() {
        val certNumber = certificate?.certNumber ?: certificate?.certId
        shortCertNumber = certNumber?.take(5)

        contentBinding.certificateDetailsNoteTxt.apply {
            visibility = View.VISIBLE
            text = String.format(
                getString(R.string.certified_under_ecpakistan),
                certificate?.let { daysSince(it.issuedDate, false) }
            )

            // The day count is computed again so highlightWord can colour that same substring
            // inside the formatted sentence.
            certificate?.let { daysSince(it.issuedDate, false) }?.let { days ->
                highlightWord(
                    wordToSpan = days,
                    color = ContextCompat.getColor(this@ViewCertificateDetails, R.color.hc500)
                )
            }
        }

        with(contentBinding.certificateDetailsStatusTxt) {
            visibility = View.VISIBLE
            text = String.format(getString(R.string.status_of_certificate), certificate?.statusLabel)

            certificate?.statusLabel?.let { status ->
                highlightWord(
                    wordToSpan = status,
                    color = ContextCompat.getColor(this@ViewCertificateDetails, R.color.hc500)
                )
            }
        }

        val regNumber = certificate?.regNumber
        // The registration row is shown only when regNumber is non-empty and stateId contains the
        // exact, case-sensitive "IN-PB". Otherwise the row keeps its layout visibility.
        if (!regNumber.isNullOrEmpty() &&
            certificate?.stateId?.contains("IN-PB", false) == true
        ) {

            with(contentBinding.certificateDetailsRegNo) {
                visibility = View.VISIBLE
                text = String.format(
                    getString(R.string.certificate_ref_punja), certificate?.regNumber
                )
                certificate?.regNumber?.let { ref ->
                    highlightWord(
                        wordToSpan = ref,
                        color = ContextCompat.getColor(this@ViewCertificateDetails, R.color.hc500)
                    )
                }
            }
        }

        // The list is cleared before rebuilding, so repeated renders (for example after a retry)
        // do not duplicate rows. The item count falls back to 3 when labelValue is null.
        certificate?.let { cert ->
            items.clear()
            certificateAdapter?.setCertificate(cert)

            CertificateItemBuilder.INSTANCE.buildItems(
                items, cert, this@ViewCertificateDetails,
                certificate?.labelValue?.size ?: 3,
                "verify"
            )
            // A full refresh, because clear plus rebuild can change any number of rows.
            certificateAdapter?.notifyDataSetChanged()
        }
    }

    private fun showNoDataMessage(message: String) {
        contentBinding.noRecordTxt.showSnackbar(message)
    }

    private fun showGenericError() {
        this.showAlert(getString(R.string.error), getString(R.string.something_went_wrong))
    }

    private fun showErrorSnackbar(message: String) {
        val snackbar = Snackbar.make(contentBinding.noRecordTxt, message, Snackbar.LENGTH_LONG)
        // The retry re-runs loadLockedCertificate, which re-reads the intent and checks the flag
        // again. If it is still unset, another snackbar appears.
        snackbar.setAction(getString(R.string.retry), -1) { verifyFromRetry(it) }
        snackbar.show()
    }

    private fun verifyFromRetry(view: View) {
        loadLockedCertificate()
    }

    private fun verifyCertificate(certNumber: String, issuedDate: String?) {
        // The parameter named state receives shortCertNumber, and a null value skips the search.
        // "Manual" and "verify" are fixed for every call from this screen.
        shortCertNumber?.let { state ->
            dashboardViewModel.searchCertificate(
                state,
                certNumber,
                issuedDate,
                "Manual",
                "verify"
            )
        }
    }

    /**
     * The supplied state code replaces shortCertNumber before the search, so it becomes the first
     * search argument.
     */
    override fun onValues(
        certificateNo: String, issuedDate: String?, stateCode: String
    ) {
        shortCertNumber = stateCode
        verifyCertificate(certificateNo, issuedDate)
    }

    private fun setLoadingVisibility(progressBarVisibility: Int) {
        // The progress overlay is the progressView root, and applyVisibility also receives the
        // window.
        val scrollView = contentBinding.progressView.root
        scrollView.applyVisibility(progressBarVisibility, window)
    }

    private fun setupToolbar() {
        val toolbar = certificateDetailsBinding.topBar
        // Zero insets let the inflated header span the whole toolbar width.
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)

        // Inflate the toolbar layout and add it to the custom toolbar
        val inflater = LayoutInflater.from(this)
        // With attachToRoot true, inflate returns the toolbar itself, so the findViewById below
        // searches the whole toolbar subtree.
        val toolbarContent = inflater.inflate(
            R.layout.back_header_layout, toolbar, true
        )

        // Find views inside the toolbar layout
        val btnBack = toolbarContent.findViewById<ImageView>(R.id.btnBack)

        // Set listeners
        btnBack.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // finish.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setLoading(loading: Boolean) {
        setLoadingVisibility(if (loading) View.VISIBLE else View.GONE)
    }
}
