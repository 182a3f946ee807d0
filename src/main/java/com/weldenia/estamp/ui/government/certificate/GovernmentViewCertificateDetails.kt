/*
 * Shows one certificate's details as a list, filled from one of three intent extras: a parceled
 * Certificate, a parceled LockedCertificate, or a decrypted string. A Certificate, whether it
 * comes from the intent or from a successful lookup, goes through bindCertificateDetails, which
 * fills the note, status and registration texts and rebuilds the shared items list the adapter
 * displays. Locked certificates, and decrypted IDs when AppFlag is set, instead derive a
 * five-character prefix and call requestCertificateLock. That result returns through the
 * certificateState observer into showSearchResult. certificatePrefix is shared state that every
 * lock request depends on, so it must be set before any such call.
 */
package com.weldenia.estamp.ui.government.certificate

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.AuthClient
import app.binding.RecyclerPanelBinding
import app.binding.ToolbarSideBinding
import app.government.viewmodel.GovernmentViewModel
import factory.ViewModelFactory
import result.ApiResult
import oblerix.CertificateAdapter
import com.weldenia.estamp.R
import com.weldenia.estamp.model.LockCertificateModel
import com.weldenia.estamp.model.certificate.response.Certificate
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse
import com.weldenia.estamp.model.certificate.response.LockedCertificate
import com.weldenia.estamp.ui.base.BaseActivity
import com.weldenia.estamp.util.AppFlag
import com.weldenia.estamp.util.CertificateItemBuilder
import com.weldenia.estamp.util.CommonUtils
import com.weldenia.estamp.util.DateUtils
import com.weldenia.estamp.util.AppConfig.ErrorCodesHolder
import com.weldenia.estamp.util.ResultListener
import com.weldenia.estamp.util.applyVisibility
import com.weldenia.estamp.util.highlightWord
import com.weldenia.estamp.util.setActionResource
import com.weldenia.estamp.util.showSnackbar
import com.google.android.material.snackbar.Snackbar

/**
 * Activity that also acts as the ResultListener it hands to CertificateAdapter, so row callbacks
 * arrive in onValues.
 */
class GovernmentViewCertificateDetails : BaseActivity(), ResultListener {

    private lateinit var governmentViewModel: GovernmentViewModel
    /**
     * Root binding holding the toolbar; the list panel is reached through panelInclude.
     */
    private lateinit var viewCertificateBinding: ToolbarSideBinding
    private lateinit var contentBinding: RecyclerPanelBinding

    /**
     * Current certificate; replaced by each intent path, by local parsing, and by a lookup that
     * returns status 1000.
     */
    private var certificate: Certificate? = null
    private var certificateAdapter: CertificateAdapter? = null
    /**
     * Five-character state code used as stateCode in lookups; null blocks requestCertificateLock.
     */
    private var certificatePrefix: String? = null

    /**
     * The same list object is given to CertificateAdapter, so it is filled and cleared in place
     * and never reassigned.
     */
    private val items = ArrayList<LockCertificateModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewCertificateBinding = ToolbarSideBinding.inflate(layoutInflater)
        contentBinding = viewCertificateBinding.panelInclude
        setContentView(viewCertificateBinding.root)


        // The adapter is built here while certificate is still null; the data arrives later
        // through setCertificate, so this must run before readIntentExtras, which may update
        // the adapter straight away.
        setupRecyclerView()
        initViewModel()
        readIntentExtras()
        setupToolbar()
        // Registered after readIntentExtras may already have started a request; because LiveData
        // hands its latest value to a new observer, that result still reaches showSearchResult.
        observeViewModel()
    }

    private fun readIntentExtras() {
        // With no extras nothing loads. If several keys are present, only the first match in this
        // order is used.
        intent.extras?.let { bundle ->

            when {
                // Case 1: Certificate object passed
                bundle.containsKey("certificateSearch") -> loadCertificateFromIntent()
                // Case 2: Locked certificate object passed
                bundle.containsKey("lockedCertificate") -> loadLockedCertificateFromIntent()
                // Case 3: Decrypted certificate data passed as a string
                bundle.containsKey("decrypt_data") -> handleDecryptData(bundle.getString("decrypt_data"))
            }
        }
    }


    private fun initViewModel() {
        // ViewModelProvider keeps one GovernmentViewModel per activity scope, so the factory and
        // its new AuthClient run only when none exists yet.
        governmentViewModel = ViewModelProvider(
            this,
            ViewModelFactory{
                GovernmentViewModel(AuthClient())
            }
        )[GovernmentViewModel::class.java]
    }

    private fun setupRecyclerView() {
        contentBinding.certificateDetailsTitle.text = resources.getString(R.string.transaction_details)
        contentBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@GovernmentViewCertificateDetails)
            addItemDecoration(DividerItemDecoration(this@GovernmentViewCertificateDetails, DividerItemDecoration.VERTICAL))
            itemAnimator = DefaultItemAnimator()

            // The params are read and assigned back unchanged.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams = params

            certificateAdapter = CertificateAdapter(items, this@GovernmentViewCertificateDetails, certificate)
            adapter = certificateAdapter
        }
    }

    private fun observeViewModel() {
        // Each state switches the progress view; only Success goes on to render data.
        governmentViewModel.certificateState.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    setProgressVisible(true)
                }

                is ApiResult.Success -> {
                    setProgressVisible(false)
                    // A Success whose data is null reaches showSearchResult as null and shows the
                    // no-record state.
                    showSearchResult(result.data as CertificateSearchResponse?)
                }

                is ApiResult.ApiError -> {
                    setProgressVisible(false)
                    showErrorDialog()
                }

                is ApiResult.Error -> {
                    setProgressVisible(false)
                    showLoadError()
                }

                // An unset LiveData value leaves the screen as it is.
                null -> {}
            }
        }
    }

    private fun parseCertificateData(data: String) {
        // The "CERTID" check ignores case, and the text is trimmed before parsing in both
        // branches.
        val parsed = if (data.contains("CERTID", ignoreCase = true)) {
            CommonUtils.INSTANCE.parseCertificate(data.trim(), "CERTID")
        } else {
            CommonUtils.INSTANCE.parseCertificate(data.trim(), "")
        }

        certificate = parsed

        parsed?.let {
            certificateAdapter?.setCertificate(it)

            // certNumber wins over certId; when both are null the prefix becomes null.
            val certNo = it.certNumber ?: it.certId
            // Only the first five characters (the state code) are kept, e.g. "IN-KA12345678901234X"
            // gives "IN-KA"; a shorter number is kept whole.
            certificatePrefix = certNo?.take(5)

            contentBinding.certificateDetailsNoteTxt.visibility = View.VISIBLE
            // daysSince is called with true here but with false in bindCertificateDetails.
            val daysLeft = DateUtils.daysSince(it.issuedDate, true)
            contentBinding.certificateDetailsNoteTxt.text = String.format(
                getString(R.string.days_hintstring),
                daysLeft
            )
            // daysSince is called a second time with the same arguments to get the word that gets
            // highlighted inside the formatted note.
            contentBinding.certificateDetailsNoteTxt.highlightWord(DateUtils.daysSince(it.issuedDate, true), ContextCompat.getColor(this, R.color.orangeColor))

            // Rows are added to items, and certificatePrefix is passed so the builder receives the
            // state code.
            CertificateItemBuilder.INSTANCE.addDetailItems(
                items,
                it,
                this@GovernmentViewCertificateDetails,
                certificatePrefix
            )
        }
    }


    private fun handleDecryptData(decryptData: String?) {
        if (decryptData == null) return

        // With the flag set, the string is treated as an ID and looked up remotely. Otherwise it
        // is parsed and shown locally with no request.
        if (AppFlag.INSTANCE.flag) {
            handleCertificateId(decryptData)
        } else {
            parseCertificateData(decryptData)
        }
    }


    private fun showSearchResult(response: CertificateSearchResponse?) {

        // Hides the list and the note so that only the no-record text remains.
        if (response == null) {
            contentBinding.noRecordTxt.visibility = View.VISIBLE
            contentBinding.recyclerView.visibility = View.GONE
            contentBinding.certificateDetailsNoteTxt.visibility = View.GONE
            return
        }

        // 1000 replaces the certificate and rebinds. Codes 2 and 1, and any code in
        // ErrorCodesHolder.errorCodes, show the description as a snackbar, and only when one is
        // present. Any other code leaves the screen unchanged.
        when (response.statusCode) {
            1000 -> {
                certificate = response.certificate
                bindCertificateDetails()
            }

            2 -> {
                response.description?.let {
                    showNoDataMessage(it)
                }
            }

            1 -> {
                response.description?.let {
                    showNoDataMessage(it)
                }
            }
            in ErrorCodesHolder.errorCodes -> {
                response.description?.let {
                    showNoDataMessage(it)
                }
            }
        }
    }

    // Handles locked certificate data from the intent
    private fun loadLockedCertificateFromIntent() {
        // From API 33 the typed getParcelable overload is used; older releases fall back to the
        // untyped call.
        val certificate: LockedCertificate? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("lockedCertificate", LockedCertificate::class.java)
        } else {
            intent.extras?.getParcelable("lockedCertificate")
        }

        certificate?.let { data ->
            if (AppFlag.INSTANCE.flag) {
                val certNumber = data.certNumber
                val issuedDate = data.issuedDate
                // Both values are required; if either is missing, nothing is requested and no
                // message is shown.
                if (certNumber.isNullOrEmpty() || issuedDate.isNullOrEmpty()) return

                certificatePrefix = certNumber.take(5)
                // The stored date uses the pattern "yyyy-MM-dd HH:mm:ss" and is rewritten as
                // "dd-MM-yyyy" before it is sent.
                val formattedDate = DateUtils.formatDate(DateUtils.parseDate(issuedDate, "yyyy-MM-dd HH:mm:ss"), "dd-MM-yyyy")
                requestCertificateLock(certNumber, formattedDate)

            } else {
                // When the flag is clear, a snackbar is shown. Its retry action reads the locked
                // certificate again through this method.
                showSnackbarMessage(getString(R.string.no_network_snackmsg))
            }
        }
    }

    private fun loadCertificateFromIntent() {
        val certificate: Certificate? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("certificateSearch", Certificate::class.java)
        } else {
            intent.extras?.getParcelable("certificateSearch")
        }

        // A null parcel is still bound: the note and status lines are made visible, while the
        // registration and list steps are skipped.
        this.certificate = certificate
        bindCertificateDetails()
    }

    private fun bindCertificateDetails() {

        // Recomputed from the current certificate, so a lookup result replaces any prefix an
        // earlier path set.
        certificatePrefix = getCertificatePrefix()

        contentBinding.certificateDetailsNoteTxt.visibility = View.VISIBLE
        contentBinding.certificateDetailsNoteTxt.text = String.format(
            getString(R.string.days_hintstring),
            DateUtils.daysSince(certificate?.issuedDate, false)
        )
        contentBinding.certificateDetailsNoteTxt.highlightWord(DateUtils.daysSince(certificate?.issuedDate, false), ContextCompat.getColor(this, R.color.orangeColor))

        contentBinding.certificateDetailsStatusTxt.visibility = View.VISIBLE
        contentBinding.certificateDetailsStatusTxt.text = String.format(
            getString(R.string.cert_status),
            certificate?.statusLabel
        )
        // Highlighting is applied only when a status label exists; the formatted text is set
        // either way.
        certificate?.statusLabel?.let {
            contentBinding.certificateDetailsStatusTxt.highlightWord(it, ContextCompat.getColor(this, R.color.orangeColor))
        }

        // The registration number is only shown for IN-PB certificates
        certificate?.let {
            if (certificate?.regNumber?.isNotEmpty() == true) {
                if (certificate?.stateId?.contains("IN-PB") == true) {
                    contentBinding.certificateDetailsRegNo.visibility = View.VISIBLE
                    contentBinding.certificateDetailsRegNo.text = String.format(getString(R.string.hint_string_id), certificate?.regNumber)
                    certificate?.regNumber?.let { reg ->
                        contentBinding.certificateDetailsRegNo.highlightWord(reg, ContextCompat.getColor(this, R.color.orangeColor))
                    }
                }
            }
        }

        certificate?.let {
            // Clearing first keeps rows from doubling when a certificate is bound twice, as when
            // intent data is followed by a successful lookup.
            items.clear()
            certificateAdapter?.setCertificate(it)
            // The row count follows labelValue; for example, five labels give 5, and a null
            // labelValue gives 3.
            val itemCount = certificate?.labelValue?.size ?: 3
            CertificateItemBuilder.INSTANCE.buildItems(
                items,
                it,
                this,
                itemCount,
                "verify",
            )
            // A full refresh is needed because items was cleared and refilled in place.
            certificateAdapter?.notifyDataSetChanged()
        }
    }

    private fun handleCertificateId(decryptedCertificateId: String) {
        // An empty key is always passed here, unlike parseCertificateData, which passes "CERTID"
        // when the text contains it.
        certificate = CommonUtils.INSTANCE.parseCertificate(decryptedCertificateId.trim(), "")

        val certificateNo = certificate?.certNumber ?: certificate?.certId
        // An unparseable ID shows the invalid-ID text. The adapter keeps its earlier certificate
        // and no request is sent.
        if (certificateNo.isNullOrEmpty()) {
            contentBinding.noRecordTxt.text = getString(R.string.invalid_certificate_id)
            contentBinding.noRecordTxt.visibility = View.VISIBLE
            return
        }

        certificate?.let {
            certificateAdapter?.setCertificate(it)

            if (certificateNo.isNotEmpty()) {
                certificatePrefix = getCertificatePrefix()
                // With no issue date, certificatePrefix is set but no request is sent.
                if (certificate?.issuedDate?.isEmpty() == false) {
                    // This path expects the pattern "dd-MMM-yyyy" and sends the date as
                    // "dd-MM-yyyy".
                    val formattedDate = DateUtils.formatDate(DateUtils.parseDate(certificate?.issuedDate, "dd-MMM-yyyy"), "dd-MM-yyyy")
                    requestCertificateLock(certificateNo, formattedDate)
                }
            }
        }
    }

    private fun showNoDataMessage(message: String) {
        // Uses the showSnackbar extension anchored on noRecordTxt, with no retry action.
        contentBinding.noRecordTxt.showSnackbar(message)
    }

    private fun showSnackbarMessage(message: String) {
        // Anchored on noRecordTxt with LENGTH_LONG; the retry action uses white text.
        val snackBar = Snackbar.make(contentBinding.noRecordTxt, message, Snackbar.LENGTH_LONG)
        snackBar.setActionResource(R.string.retry, Color.WHITE) {
            // The snackbar is shown only for a locked certificate opened while the flag is clear.
            loadLockedCertificateFromIntent()
        }
        snackBar.show()
    }

    /**
     * certNumber wins over certId; the result is the first five characters (the state code), or
     * null when both are null.
     */
    private fun getCertificatePrefix(): String? {
        val certNumber = certificate?.certNumber ?: certificate?.certId
        return certNumber?.take(5)
    }

    private fun showLoadError() {
        showAlert(
            getString(R.string.error),
            getString(R.string.error_message_two)
        )
    }

    /**
     * Here certificatePrefix takes the state code the row passes, and that code is sent as the
     * stateCode argument.
     */
    override fun onValues(certificateNo: String, certificateDate: String?, stateCode: String) {
        certificatePrefix = stateCode
        requestCertificateLock(certificateNo, certificateDate)
    }

    private fun setProgressVisibility(visibility: Int) {
        val progressBar = contentBinding.progressView.root
        // The activity window is passed along with the visibility to the applyVisibility
        // extension.
        progressBar.applyVisibility(visibility,window)

    }

    /**
     * No request is sent while certificatePrefix is null, so every caller must set it first; the
     * view model receives it (the state code) as stateCode and the full number as certificateNo.
     */
    private fun requestCertificateLock(certNumber: String, issuedDate: String?) {
        certificatePrefix?.let {
            governmentViewModel.verifyCertificate(
                stateCode = it,
                certificateNo = certNumber,
                certificateType = issuedDate,
                mode = "Manual",
                operation = "lockSearch"
            )
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = viewCertificateBinding.toolbar
        // Zero insets let the inflated header span the whole toolbar.
        toolbar.setContentInsetsRelative(0, 0)
        setSupportActionBar(toolbar)

        val inflater = LayoutInflater.from(this@GovernmentViewCertificateDetails)
        // With attachToRoot set to true, inflate returns the toolbar itself, so the lookup below
        // searches the whole toolbar.
        val headerView = inflater.inflate(R.layout.toolbar_excluded_layout, toolbar, true)
        // The !! throws if the header layout has no cancelButton.
        val cancelButton = headerView.findViewById<ImageView>(R.id.cancelButton)!!

        cancelButton.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before the
            // activity finishes.
            onBackPressedDispatcher.onBackPressed()
        }

    }

    /**
     * Maps the flag to VISIBLE or GONE, so a hidden progress view takes no layout space.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            setProgressVisibility(View.VISIBLE)
        } else {
            setProgressVisibility(View.GONE)
        }
    }
}
