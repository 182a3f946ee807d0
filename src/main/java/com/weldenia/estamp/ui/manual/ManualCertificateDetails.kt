/*
 * Shows a single certificate's details in a toolbar screen. The certificate comes from the launch
 * intent, either as a parcelled object or as decrypted text. That text is shown directly or, when
 * AppFlag is set, used to start a search through the view model. Search results come back through
 * the observed LiveData, and a successful one replaces the certificate and redraws the screen. The
 * fields certificate, certNumber and labelItems are shared by the display methods, the adapter and
 * the search calls, so onCreate must create the bindings, view model, observer and adapter before
 * it reads the intent.
 */
package com.weldenia.estamp.ui.manual

import oblerix.CertificateAdapter
import repository.ManualSearchRepository
import viewmodel.ManualSearchViewModel
import factory.ViewModelFactory
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CoordinatorToolbarContentBinding
import app.binding.CoordinatorToolbarBinding
import androidx.core.content.ContextCompat
import com.weldenia.estamp.R
import com.weldenia.estamp.model.LockCertificateModel
import com.weldenia.estamp.model.certificate.response.Certificate
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse
import com.weldenia.estamp.ui.base.BaseActivity
import com.weldenia.estamp.util.AppConfig
import com.weldenia.estamp.util.AppFlag
import com.weldenia.estamp.util.CertificateItemBuilder
import com.weldenia.estamp.util.CommonUtils
import com.weldenia.estamp.util.DateUtils
import com.weldenia.estamp.util.ResultListener
import com.weldenia.estamp.util.applyVisibility
import com.weldenia.estamp.util.highlightWord
import com.weldenia.estamp.util.showSnackbar
import result.ApiResult

/**
 * Also acts as the ResultListener, so onValues can start a new verification search from outside
 * this screen.
 */
class ManualCertificateDetails : BaseActivity(), ResultListener {

    private lateinit var manualCertificateDetailsBinding: CoordinatorToolbarBinding
    private lateinit var contentBinding: CoordinatorToolbarContentBinding

    /**
     * The adapter receives this same list object, and the item builders fill it in place, so
     * clearing or adding here changes what the list shows.
     */
    private val labelItems: ArrayList<LockCertificateModel> = ArrayList()
    private var certificate: Certificate? = null
    private var adapter: CertificateAdapter? = null
    /**
     * The first argument to searchCertificate, normally the first five characters of the
     * certificate number or id; onValues replaces it with the state code.
     */
    private var certNumber: String? = null
    private lateinit var manualSearchViewModel: ManualSearchViewModel

    private fun showSnackbar(message: String) {
        manualCertificateDetailsBinding.innerLayout.root.showSnackbar(message)
    }

    /**
     * Prefers certNumber and falls back to certId, keeping at most five characters: "ABCDEFGH"
     * gives "ABCDE" and "ABC" stays "ABC". It is null when there is no certificate or both values
     * are null.
     */
    private val shortCertNumber: String?
        get() {
            val cert = certificate?.certNumber ?: certificate?.certId
            return cert?.take(5)
        }

    private fun showGenericError() {
        showAlert(getString(R.string.error), getString(R.string.something_went_wrong))
    }

    /**
     * If both keys are present, only the parcelled certificate is used; with neither key, nothing
     * is loaded.
     */
    private fun readIntentExtras() {
        val extras = intent.extras ?: return

        when {
            extras.containsKey("certificateSearch") -> {
                loadCertificateFromBundle(extras)
            }

            extras.containsKey("decrypt_data") -> {
                handleDecryptedData(extras.getString("decrypt_data"))
            }
        }
    }

    private fun loadCertificateFromBundle(bundle: Bundle) {
        // API 33 and later use the typed getParcelable; older versions need the deprecated untyped
        // form.
        certificate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("certificateSearch", Certificate::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("certificateSearch")
        }
        displayCertificate()
    }

    private fun handleDecryptedData(data: String?) {
        data ?: return

        // The flag chooses between verifying online (parseEncryptedCertificate) and showing the
        // parsed text as it is (parseCertificateText).
        if (AppFlag.INSTANCE.flag) {
            parseEncryptedCertificate(data)
        } else {
            parseCertificateText(data)
        }
    }

    // ---------------- VM ----------------
    private fun setupViewModel() {
        // The factory lambda runs only when the provider has no stored instance for this activity,
        // so the view model and its repository survive configuration changes.
        manualSearchViewModel = ViewModelProvider(
            this,
            ViewModelFactory { ManualSearchViewModel(ManualSearchRepository()) }
        )[ManualSearchViewModel::class.java]
    }

    // ---------------- RV ----------------
    private fun setupRecyclerView() {
        contentBinding.recycler.apply {
            layoutManager = LinearLayoutManager(this@ManualCertificateDetails)
            addItemDecoration(DividerItemDecoration(this@ManualCertificateDetails, DividerItemDecoration.VERTICAL))
            itemAnimator = DefaultItemAnimator()
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
            // Inside apply, adapter is the RecyclerView's property. The certificate is usually
            // still null here because readIntentExtras runs later, so display code passes it to
            // the adapter through setCertificate.
            adapter = CertificateAdapter(labelItems, this@ManualCertificateDetails, certificate)
        }.also { adapter = it.adapter as CertificateAdapter }
    }

    // ---------------- VM STATE ----------------
    private fun observeViewModel() {
        // Tied to this activity's lifecycle, so results arrive only while it is active.
        manualSearchViewModel.searchResult.observe(this) { handleUiState(it) }
    }

    private fun handleUiState(state: ApiResult<Any?>) {
        when (state) {
            is ApiResult.Loading -> setLoadingVisible(true)

            is ApiResult.Success -> {
                setLoadingVisible(false)

                // Success data must be a CertificateSearchResponse or null; any other type makes
                // this cast throw.
                val response = state.data as CertificateSearchResponse?
                handleSearchResponse(response)

            }

            is ApiResult.ApiError -> {
                setLoadingVisible(false)
                showErrorDialog()
            }

            is ApiResult.Error -> {
                setLoadingVisible(false)
                showGenericError()
            }


        }
    }
    private fun parseCertificateText(decryptedData: String) {
        // The "CERTID" mode is used when the text starts with "CERTID", ignoring case.
        // Otherwise an empty mode is passed.
        certificate = if (decryptedData.startsWith("CERTID", ignoreCase = true)) {
            CommonUtils.INSTANCE.parseCertificate(decryptedData.trim(), "CERTID")
        } else {
            CommonUtils.INSTANCE.parseCertificate(decryptedData.trim(), "")
        }
        // If parsing yields null, nothing is shown and the adapter keeps its previous certificate.
        certificate?.let {
            adapter?.setCertificate(it)
            displayScannedCertificate(it)
        }
    }

    private fun parseEncryptedCertificate(decryptedData: String) {
        certificate = CommonUtils.INSTANCE.parseCertificate(decryptedData.trim(), "")
        val cert = certificate?.certNumber ?: certificate?.certId
        // With neither a number nor an id there is nothing to search for, so the error text is
        // shown and no request is made.
        if (cert.isNullOrEmpty()) {
            contentBinding.errorTxt.text = getString(R.string.difftrastamp)
            contentBinding.errorTxt.visibility = View.VISIBLE
            return
        }
        // Must be set before verifyCertificate, which does nothing while certNumber is null.
        certNumber = cert.take(5)

        // A search is made only when an issue date exists; the date is reparsed from dd-MMM-yyyy
        // and sent as dd-MM-yyyy.
        if (!certificate?.issuedDate.isNullOrEmpty()) {
            verifyCertificate(
                cert,
                certificate?.issuedDate.let {
                    DateUtils.formatDate(
                        it?.let { it1 ->
                            DateUtils.parseDate(
                                it1,
                                "dd-MMM-yyyy"
                            )
                        }, "dd-MM-yyyy"
                    )
                }
            )
        }
    }

    // ---------------- API RESPONSE ----------------
    private fun handleSearchResponse(response: CertificateSearchResponse?) {

        // A null response hides the note, status and list and shows the error text without
        // changing its wording.
        if (response == null) {
            contentBinding.errorTxt.visibility = View.VISIBLE
            contentBinding.certificateDetailsNoteTxt.visibility = View.GONE
            contentBinding.certificateDetailsStatusTxt.visibility = View.GONE
            contentBinding.recycler.visibility = View.GONE
            return
        }

        when (response.statusCode) {

            // 1000 is checked first, so it wins even if AppConfig.errorCodes also contains it.
            // Codes 1, 2 and those in errorCodes only show the description, if any; all other
            // codes change nothing.
            1000 -> {
                certificate = response.certificate
                displayCertificate()
            }
            in AppConfig.errorCodes,2,1 -> {
                response.description?.let { showSnackbar(it) }
            }

            else -> {

            }
        }
    }

    // ---------------- UI BIND ----------------
    private fun displayCertificate() {
        // Computes the note from the certificate's issue date with daysSince(..., false), while
        // the scanned path uses true.
        certNumber = shortCertNumber

        contentBinding.certificateDetailsNoteTxt.visibility = View.VISIBLE
        contentBinding.certificateDetailsNoteTxt.text = String.format(
            getString(R.string.note),
            DateUtils.daysSince(certificate?.issuedDate, false)
        )
        contentBinding.certificateDetailsNoteTxt.highlightWord(
            DateUtils.daysSince(certificate?.issuedDate, false),
            ContextCompat.getColor(this, R.color.highlight)
        )

        contentBinding.certificateDetailsStatusTxt.visibility = View.VISIBLE
        contentBinding.certificateDetailsStatusTxt.text =
            String.format(getString(R.string.status), certificate?.statusLabel)

        certificate?.statusLabel?.let {
            contentBinding.certificateDetailsStatusTxt.highlightWord(it, ContextCompat.getColor(this, R.color.highlight))
        }
        // The registration line appears only when regNumber is non-empty and stateId contains
        // "IN-PB"; otherwise the view keeps its earlier visibility.
        if(!certificate?.regNumber.isNullOrEmpty()&& certificate?.stateId?.contains("IN-PB")==true){
            contentBinding.certificateDetailsRegNo.visibility = View.VISIBLE
            contentBinding.certificateDetailsRegNo.text =
                String.format(getString(R.string.gstno), certificate?.regNumber)

            certificate?.regNumber?.let {
                contentBinding.certificateDetailsRegNo.highlightWord(it, ContextCompat.getColor(this, R.color.highlight))
            }
        }

        // Old items are cleared before rebuilding. The item count comes from labelValue's size, or
        // 3 when it is null. A full refresh is needed because the shared list was changed in
        // place.
        certificate?.let { cert ->
            labelItems.clear()
            CertificateItemBuilder.INSTANCE.buildItems(
                labelItems,
                cert,
                this,
                cert.labelValue?.size ?: 3, "verify"
            )
            adapter?.setCertificate(cert)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun displayScannedCertificate(cert: Certificate) {
        // Reads the certificate field rather than the parameter; the only caller passes that same
        // object.
        certNumber = (certificate?.certNumber ?: certificate?.certId)?.take(5)

        contentBinding.certificateDetailsNoteTxt.visibility = View.VISIBLE
        contentBinding.certificateDetailsNoteTxt.text = String.format(
            getString(R.string.note),
            DateUtils.daysSince(cert.issuedDate, true)
        )
        contentBinding.certificateDetailsNoteTxt.highlightWord(
            DateUtils.daysSince(cert.issuedDate, true),
            ContextCompat.getColor(this, R.color.highlight)
        )

        // Adds detail items to the shared list without clearing it first.
        CertificateItemBuilder.INSTANCE.addDetailItems(labelItems, cert, this, certNumber)
    }

    private fun setLoadingVisibility(visibility: Int) {
        manualCertificateDetailsBinding.innerLayout.root.applyVisibility(visibility, window)
    }

    private fun verifyCertificate(certificateNo: String, issuedDate: String?) {
        // Without a certNumber no request is sent. The short number and the full number are passed
        // separately, along with the fixed "Manual" and "verify" arguments.
        certNumber?.let {
            manualSearchViewModel.searchCertificate(it, certificateNo, issuedDate, "Manual", "verify")
        }
    }

    private fun setupToolbar() {
        manualCertificateDetailsBinding.topBar.apply {
            // Zero insets let the inflated back layout fill the whole toolbar width.
            setContentInsetsAbsolute(0, 0)
            setSupportActionBar(this)
            val view = LayoutInflater.from(this@ManualCertificateDetails).inflate(R.layout.toolbar_back, this, true)
            view.findViewById<ImageView>(R.id.img_back).setOnClickListener {handleBackClick(it)}
        }
    }

    private fun handleBackClick(view: View) {
       // Going through the dispatcher lets any registered back callbacks run before the activity
       // closes.
       onBackPressedDispatcher.onBackPressed()
    }


    private fun setLoadingVisible(visible: Boolean) {
        setLoadingVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun onValues(
        certificateNo: String,
        date: String?,
        stateCode: String
    ) {
         // stateCode is non-null, so verifyCertificate's guard always passes and a search always
         // starts.
         certNumber=stateCode
        verifyCertificate(certificateNo, date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bindings must exist before any setup below, because each setup method reads them.
        manualCertificateDetailsBinding = CoordinatorToolbarBinding.inflate(layoutInflater)
        contentBinding = manualCertificateDetailsBinding.content
        setContentView(manualCertificateDetailsBinding.root)
        // The view model and observer are ready before readIntentExtras, which may start a search
        // immediately.
        setupViewModel()
        observeViewModel()
        setupRecyclerView()
        readIntentExtras()
        setupToolbar()
    }
}
