/*
 * Lets a user verify a certificate by hand: they pick a state or UT from a spinner, type the
 * certificate number (a hyphen is added after the two-letter prefix), pick a date and submit.
 * onCreate wires the bindings, listeners and view model, then observes two LiveData streams,
 * stateCodes and searchResult. Each stream goes through an ApiResult handler that toggles the
 * loading overlay and routes data or errors. The state list is requested only from the
 * ActivityCallback methods. A search runs only after validateAndSearch passes its checks in order.
 * A result with status 1000 opens ManualCertificateDetails.
 */
package com.weldenia.estamp.ui.manual

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.weldenia.estamp.R
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse
import com.weldenia.estamp.model.states.response.StateCodeResponse
import com.weldenia.estamp.model.states.response.States
import com.weldenia.estamp.ui.base.BaseActivity
import com.weldenia.estamp.ui.scan.ScanActivity
import com.weldenia.estamp.util.AppConfig
import com.weldenia.estamp.util.AppFlag
import com.weldenia.estamp.util.DateUtils
import com.weldenia.estamp.util.ApiResultMapper
import com.weldenia.estamp.util.applyVisibility
import com.weldenia.estamp.util.hideKeyboard
import com.weldenia.estamp.util.showStyledSnackbar
import com.weldenia.estamp.util.toTitleCase
import repository.ManualSearchRepository
import viewmodel.ManualSearchViewModel
import factory.ViewModelFactory
import adapter.StateAdapter
import okhttp3.ResponseBody
import result.ApiResult
import app.binding.SettingsFormBinding
import app.binding.ToolbarListBinding
import java.text.SimpleDateFormat
import java.util.Calendar

class ManualSearchCertificate : BaseActivity(), BaseActivity.ActivityCallback {

    private lateinit var manualSearchBinding: ToolbarListBinding
    private lateinit var contentBinding: SettingsFormBinding
    private lateinit var viewModel: ManualSearchViewModel

    /**
     * Stays null until a real state is chosen in the spinner. Choosing the placeholder at position
     * 0 does not change it.
     */
    private var selectedStateCode: String? = null
    /**
     * Length of the input after the previous change. It tells typing forward from deleting, so the
     * hyphen is only appended while the text grows.
     */
    private var certificateNoLength = 0
    /**
     * Backing list for the spinner. Index 0 is always the placeholder, so spinner positions index
     * straight into this list.
     */
    private val states = mutableListOf<States>()

    // ------------------ Lifecycle ------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        manualSearchBinding = ToolbarListBinding.inflate(layoutInflater)
        // The form's views sit inside the toolbar layout's content include, so they are reached
        // through manualSearchBinding.
        contentBinding = manualSearchBinding.content
        setContentView(manualSearchBinding.root)

        // Registers this activity so its onSuccess and onError are the ones invoked through
        // BaseActivity.
        BaseActivity.setCallback(this)

        setupToolbar()
        setupListeners()
        // The view model must exist before the two observe calls below, which read its LiveData
        // fields.
        initViewModel()
        observeStateCodes()
        observeSearchResult()

        // When the flag is off, no captcha is started and the user only sees the unavailable
        // message.
        if (AppFlag.INSTANCE.flag) {
            startCaptcha()
        } else {
            showSearchMessage(getString(R.string.unable_retrieve_certificate))
        }
    }

    /**
     * Success and failure both reload state codes, so the spinner gets filled whichever way the
     * callback ends.
     */
    override fun onSuccess() {
        retryLoading()
    }

    override fun onError() {
        retryLoading()
    }

    private fun retryLoading() {
        viewModel.loadStateCodes()
    }

    // ------------------ Setup / Init ------------------
    private fun initViewModel() {
        // ViewModelProvider keeps the instance across configuration changes, so the factory lambda
        // runs only when no instance exists yet.
        viewModel = ViewModelProvider(this, ViewModelFactory {
            ManualSearchViewModel(ManualSearchRepository())
        }).get(ManualSearchViewModel::class.java)
    }

    private fun setupToolbar() {
        manualSearchBinding.topBar.apply {
            // Zero insets let the custom layout use the full toolbar width.
            setContentInsetsAbsolute(0, 0)
            setSupportActionBar(this)
            val inflater = LayoutInflater.from(this@ManualSearchCertificate)
            // With attachToRoot true, inflate returns the toolbar itself, so the lookup below
            // searches the whole toolbar for back_btn.
            val customView = inflater.inflate(R.layout.item_toolbar_layout, this, true)

            customView.findViewById<ImageView>(R.id.back_btn)
                .setOnClickListener { onBackClicked(it) }
        }
    }

    private fun setupListeners() {
        contentBinding.apply {
            subtitleText.setOnClickListener { onDateIconClick(it) }
            submitButton.setOnClickListener { onSearchButtonClick(it) }
            iconImage.setOnClickListener { onScanButtonClick(it) }
            inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Append a hyphen once the two-letter prefix has been typed
                    if (certificateNoLength <= s.toString().trim().length && s.toString().trim().length == 2) {
                        // setText fires this watcher again. The nested call sees length 3 and does
                        // not append.
                        inputText.setText(inputText.text?.append("-"))
                        inputText.setSelection(inputText.text!!.length)
                    }
                    // Recorded after any append, so the next change is compared with the
                    // hyphenated length.
                    certificateNoLength = inputText.text!!.length
                }
                override fun afterTextChanged(s: Editable?) {}

            })
        }

    }

    // ------------------ Listeners / Handlers ------------------
    private fun onDateIconClick(view: View) {
        hideKeyboard()
        showDatePicker(this, contentBinding.subtitleText)
    }

    private fun onSearchButtonClick(view: View) {
        hideKeyboard()
        validateAndSearch()
    }

    private fun onScanButtonClick(view: View) {
        // ScanActivity is started with the extra "from_screen" set to "manual_data".
        val bundle = Bundle().apply { putString("from_screen", "manual_data") }
        activityLaunch(ScanActivity::class.java, bundle)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    // ------------------ Validation / Actions ------------------
    private fun validateAndSearch() {

        val certificateNo = contentBinding.inputText.text.toString().trim()
        val certificateDate = contentBinding.subtitleText.text.toString().trim()
        // The first five characters are the state prefix, for example "IN-KA1234" gives "IN-KA".
        // They are compared with the selected code, ignoring case.
        val stateCodeText = certificateNo.take(5)
        // Checks run top to bottom. The first one that fails shows a snackbar and nothing is sent.
        when {
            selectedStateCode.isNullOrEmpty() -> {
                showSearchMessage(resources.getString(R.string.select_state_ut))
            }
            certificateNo.isEmpty() -> {
                showSearchMessage(resources.getString(R.string.certificate_no_required))
            }
            certificateDate.isEmpty() -> {
                showSearchMessage(resources.getString(R.string.certificate_date_required))
            }
            // IN-DN accepts certificate numbers with the IN-DD prefix as well
            !selectedStateCode.equals(stateCodeText, ignoreCase = true) &&
                    !(selectedStateCode == "IN-DN" && stateCodeText == "IN-DD") -> {
                showSearchMessage(getString(R.string.state_code_mismatch))
            }
            // The flag is checked again at submit time, not only in onCreate.
            !AppFlag.INSTANCE.flag -> {
                showSearchMessage(getString(R.string.unable_retrieve_certificate))
            }
            else -> {
                searchCertificate(certificateNo, certificateDate)
            }
        }
    }

    private fun searchCertificate(certificateNo: String, certificateDate: String) {
        // The let guard only skips the call if the code is null, which validation has already
        // ruled out.
        selectedStateCode?.let {
            // The source and purpose arguments are always "Manual" and "verify" from this screen.
            viewModel.searchCertificate(it, certificateNo, certificateDate, "Manual", "verify")
        }
    }

    // ------------------ Observers ------------------
    private fun observeSearchResult() {
        viewModel.searchResult.observe(this) { result -> handleSearchResultState(result) }
    }

    private fun observeStateCodes() {
        viewModel.stateCodes.observe(this) { result -> handleStateCodeState(result) }
    }

    // ------------------ State Handling / UI Update ------------------
    private fun handleSearchResultState(result: ApiResult<Any>) {
        when (result) {
            is ApiResult.Loading -> showLoading(true)
            is ApiResult.Error -> {
                showLoading(false)
                handleSearchError(result.code, result.errorBody)
            }
            is ApiResult.ApiError -> {
                showLoading(false); showErrorDialog()
            }
            is ApiResult.Success -> {
                showLoading(false)
                // Null data falls through to the not-found message in handleSearchResponse.
                handleSearchResponse(result.data as CertificateSearchResponse?)
            }
        }
    }

    private fun handleStateCodeState(result: ApiResult<Any>) {
        when (result) {
            is ApiResult.Loading -> showLoading(true)
            is ApiResult.Error -> {
                showLoading(false)
                // State-code failures share the search error handler, so a 404 here also shows the
                // certificate-not-found message.
                handleSearchError(result.code, result.errorBody)
            }
            is ApiResult.ApiError -> {
                showLoading(false); showErrorDialog()
            }
            is ApiResult.Success -> {
                showLoading(false)
                populateStates(result.data as StateCodeResponse?)
            }
        }
    }

    private fun showLoading(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        setLoadingVisibility(visibility)
    }

    // ------------------ Adapters / Helpers ------------------
    private fun populateStates(response: StateCodeResponse?) {
        response?.let {

            val stateList = mutableListOf<States>()
            // Sorted by lowercase name. compareValues puts null names first, and a null list gives
            // an empty result.
            stateList.addAll(it.states?.sortedWith(StateNameComparator()) ?: emptyList())
            val titledStates = stateList.map { states ->
                states.copy(stateName = states.stateName?.toTitleCase())
            }
            states.clear()
            // The placeholder is inserted before the filtered states, which keeps the position-0
            // rule.
            states.add(States(stateName = "Select State / UT"))
            val copy = ArrayList(titledStates)
            // States whose codes appear in AppConfig.excludedStateCodes are left out of the
            // spinner.
            states.addAll(copy.filterNot { AppConfig.excludedStateCodes().contains(it.stateCode) })

            // A new adapter is built on every successful response, and the selection listener is
            // attached again.
            val stateAdapter = StateAdapter(this, R.layout.item_spinner, states)
            contentBinding.optionSpinner.adapter = stateAdapter
            contentBinding.optionSpinner.onItemSelectedListener = stateSelectionListener
        }
    }

    // ------------------ Handlers for Search / Error ------------------
    private fun handleSearchResponse(response: CertificateSearchResponse?) {
        if (response != null) {
            // When takes the first matching branch, so 1000 opens details even if it is also
            // listed in messageCodes. Codes 1, 2 or any in messageCodes show the description only
            // when it is non-null. Any other code does nothing.
            when (response.statusCode) {
                1000 -> {
                    val bundle = Bundle().apply { putParcelable("certificateSearch", response.certificate) }
                    activityLaunch(ManualCertificateDetails::class.java, bundle)
                }
                in AppConfig.messageCodes(),
                2, 1 -> response.description?.let { desc -> showSearchMessage(desc) }
            }
        } else {
            showSearchMessage(getString(R.string.unable_find_certificate_manually))
        }
    }

    private fun handleSearchError(statusCode: Int?, errorBody: ResponseBody?) {
        when (statusCode) {
            // A missing HTTP code is ignored without any message.
            null -> {}
            404 -> showSearchMessage(getString(R.string.unable_find_certificate_manually))
            400 -> {
                // For 400, the error body is parsed. Only the description "Invalid Certificate Id"
                // (any case) gets its own text. Everything else gets the generic failure alert.
                val errorResponse = ApiResultMapper.parseErrorMessage(errorBody)
                if (errorResponse?.description.isNullOrEmpty()) {
                    showAlert(getString(R.string.attention), getString(R.string.api_failure_message))
                } else {
                    when {
                        errorResponse?.description.equals(
                            "Invalid Certificate Id",
                            ignoreCase = true
                        ) -> showAlert(
                            getString(R.string.attention),
                            getString(R.string.invalid_certificate_id)
                        )

                        else -> showAlert(
                            getString(R.string.attention),
                            getString(R.string.api_failure_message)
                        )
                    }
                }
            }
            else -> showAlert(getString(R.string.attention), getString(R.string.api_failure_message))
        }
    }

    // ------------------ Listeners / Inner Classes ------------------
    private val stateSelectionListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 is the placeholder, so it never sets a code.
            if (position > 0) selectedStateCode = states[position].stateCode
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    private class StateNameComparator : Comparator<States> {
        override fun compare(o1: States, o2: States): Int {
            // Names are compared in lowercase, so the order ignores case. A null name sorts before
            // any non-null name.
            val firstName = o1.stateName?.lowercase()
            val secondName = o2.stateName?.lowercase()
            return compareValues(firstName, secondName)
        }
    }

    // ------------------ UI Helpers ------------------
    private fun setLoadingVisibility(visibility: Int) {
        val toolbarLayout = manualSearchBinding.innerLayout.root
        // The overlay visibility is applied together with the window, through the applyVisibility
        // extension.
        toolbarLayout.applyVisibility(visibility, window)
    }

    private fun showSearchMessage(message: String) {
        // Validation and server messages appear as a snackbar anchored to the submit button.
        contentBinding.submitButton.showStyledSnackbar(message)
    }

    private fun showDatePicker(context: Context, textView: TextView?): Boolean {
        // Returns true if the field already had text when the dialog opened. show does not wait
        // for the user, so a date picked later does not affect the result.
        return try {
            val simpleDateFormat: SimpleDateFormat = DateUtils.createDateFormat("dd-MM-yyyy")
            val calendar = Calendar.getInstance()
            // An existing dd-MM-yyyy value preselects that day. An empty field opens on today.
            textView?.text?.toString()?.takeIf { it.isNotEmpty() }?.let {
                simpleDateFormat.parse(it)?.let { dateFromString -> calendar.time = dateFromString }
            }

            val datePickerDialog = DatePickerDialog(
                context,
                { _, year, month, dayOfMonth ->
                    val selectedCalendar = Calendar.getInstance()
                    // The picker's zero-based month goes straight into Calendar, which also counts
                    // months from zero.
                    selectedCalendar.set(year, month, dayOfMonth)
                    textView?.text = simpleDateFormat.format(selectedCalendar.time)
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            )
            // Dates after the current moment cannot be chosen.
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.show()
            !textView?.text?.toString().isNullOrEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
