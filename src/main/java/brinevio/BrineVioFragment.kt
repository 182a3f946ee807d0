/*
 * Drives a government login form: the user name and password fields are checked locally, a
 * confirmation dialog gates the request, and GovernmentViewModel performs the login. The view
 * model is built in onCreateView and its loginState is observed from onViewCreated, so observing
 * relies on that order. Results pass through handleState to alerts, snackbars or, on status 1000,
 * a saved session and a switch to GovernmentHome. The entered credentials are kept in govUserName
 * and govPassword from attemptLogin until onConfirmed, and are reused when the session is saved.
 */
package brinevio

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.auth.AuthClient
import app.base.BaseFragment
import app.base.BaseFragment.Callbacks
import app.binding.ScrollFormBinding
import app.government.viewmodel.GovernmentViewModel
import result.ApiResult
import factory.ViewModelFactory

import com.weldenia.estamp.R
import com.weldenia.estamp.model.request.BrineVioRequest
import com.weldenia.estamp.model.authenticate.response.BrineVioResponse
import com.weldenia.estamp.ui.government.dashboard.GovernmentHome
import com.weldenia.estamp.util.AppConfig
import com.weldenia.estamp.util.AppFlag
import com.weldenia.estamp.util.AuthPreferences
import com.weldenia.estamp.util.FragmentChangeListener
import com.weldenia.estamp.util.applyVisibility
import com.weldenia.estamp.util.hideFragmentKeyboard
import com.weldenia.estamp.util.showSnackbar

import java.util.regex.Pattern

class BrineVioFragment : BaseFragment(), Callbacks {

    private lateinit var governmentViewModel: GovernmentViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so late
     * callbacks do nothing once the view is gone.
     */
    private var binding: ScrollFormBinding? = null
    private var navigator: FragmentChangeListener? = null

    /**
     * Assigned only in attemptLogin; onConfirmed and saveSession read these, so they must not run
     * before a login attempt.
     */
    private lateinit var govUserName: String
    private lateinit var govPassword: String

    /**
     * Allows 1 to 18 characters, all from the listed set: the lookahead demands at least one, so
     * "" fails, and "ab.c" passes but "a b" fails on the space.
     */
    private val usernamePattern =
        Pattern.compile("^(?=.*[A-Za-z\\d.,_!@#$%^&*()?><|/-])[A-Za-z\\d.,_!@#$%^&*()?><|/-]{0,18}$")

    /**
     * Last user name text that matched usernamePattern; the watcher restores it when an edit
     * breaks the pattern.
     */
    private var lastValidName = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at once if the host activity cannot take navigation requests.
        navigator = context as? FragmentChangeListener
            ?: throw RuntimeException("$context must implement FragmentChangeListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScrollFormBinding.inflate(inflater, container, false)
        initViewModel()
        return binding?.root
    }

    override fun onDetach() {
        super.onDetach()
        navigator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment with BaseFragment; onConfirmed and onDeclined are the Callbacks
        // it implements.
        BaseFragment.register(this)
        observeViewModel()

        binding?.apply {

            titleText.paintFlags = titleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            setupTextWatchers()
            setupEditorListeners()

            saveButton.setOnClickListener { onLoginClick(it) }
            titleText.setOnClickListener { onForgotPasswordClick(it) }
        }
    }

    override fun onConfirmed() {
        // Runs after the confirmation dialog, using the values captured by attemptLogin.
        governmentViewModel.login(govUserName, govPassword)
    }

    // A failed captcha sends no login.
    override fun onDeclined() {
        showError(getString(R.string.something_went_wrong))
    }

    private fun createViewModel(): GovernmentViewModel {
        return GovernmentViewModel(AuthClient())
    }

    private fun initViewModel() {
        val factory = ViewModelFactory {
            createViewModel()
        }
        val provider = ViewModelProvider(this, factory)
        // The provider hands back the fragment's existing view model if there is one, so the
        // factory runs only on first creation.
        governmentViewModel = provider[GovernmentViewModel::class.java]
    }

    private fun observeViewModel() {
        governmentViewModel.loginState.observe(viewLifecycleOwner) { handleState(it) }
    }

    private fun handleState(result: ApiResult<*>?) {
        if (result is ApiResult.Loading) {
            setLoading(true)
        } else if (result is ApiResult.Error) {
            setLoading(false)
            handleStatusCode(result.code)
        } else if (result is ApiResult.ApiError) {
            setLoading(false)
            handleApiError()
        } else if (result is ApiResult.Success) {
            setLoading(false)
            handleLoginResponse(result.data as BrineVioResponse?)
        } else {
            // Reached for a null state or an unlisted subclass.
            throw NoWhenBranchMatchedException()
        }
    }

    private fun setLoading(loading: Boolean) {
        setProgressVisibility(if (loading) View.VISIBLE else View.GONE)
    }

    private fun setProgressVisibility(visibility: Int) {
        binding?.includedHeader
            ?.root
            ?.let {
                it.applyVisibility(
                    visibility,
                    requireActivity().window
                )
            }
    }

    private fun handleStatusCode(statusCode: Int?) {
        // A missing code shows nothing.
        statusCode ?: return

        val title = getString(R.string.validation_failed)

        if (statusCode in AppConfig.ErrorCodesHolder.invalidCredentialCodes()) {
            showAlert(
                title,
                getString(R.string.credintial_invalid)
            )
        } else {
            showAlert(
                title,
                getString(R.string.unexpected_error)
            )
        }
    }

    private fun handleLoginResponse(response: BrineVioResponse?) {
        response ?: return

        when (response.statusCode) {

            1000 -> {
                saveSession(response)
                launchHome()
            }

            else -> {
                // Other codes show their description only when listed as displayable or equal to 1
                // or 2; anything else leaves the form as it is.
                if (
                    response.statusCode in AppConfig.ErrorCodesHolder.displayableCodes()
                    || response.statusCode == 2
                    || response.statusCode == 1
                ) {
                    showError(response.description)
                }
            }
        }
    }

    private fun saveSession(response: BrineVioResponse) {
        AuthPreferences.INSTANCE.saveAccessToken(response.accessToken)
        AuthPreferences.INSTANCE.saveStateCode(response.stateCode)
        // Stores the credentials as typed, so they come from the same attempt that produced this
        // response.
        AuthPreferences.INSTANCE.saveBrineVioRequest(
            BrineVioRequest(govUserName, govPassword)
        )
        AuthPreferences.INSTANCE.saveGovLoggedIn(true)
    }

    private fun launchHome() {
        val intent = Intent(
            requireContext(),
            GovernmentHome::class.java
        )

        startActivity(intent)
        // Finishing the activity keeps Back from returning to the login form.
        requireActivity().finish()
    }

    private fun setupEditorListeners() {

        binding?.nameInput?.apply {
            // nameInput is the password field: Done on the keyboard submits the form.
            setOnEditorActionListener(editorActionListener)
            applyInputFilter(this)
        }
    }

    private val editorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitFromEditor()
                // Returning true consumes the action so the keyboard does not handle it again.
                true
            } else {
                false
            }
        }

    private fun submitFromEditor() {
        attemptLogin()
    }

    private fun setupTextWatchers() {

        binding?.notesInput?.apply {

            onFocusChangeListener = focusListener

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (usernamePattern.matcher(s.toString()).matches()) {
                        lastValidName = s.toString()
                        return
                    }
                    // Input no longer matches: put back the last accepted user name
                    if (s != null && s.isNotEmpty()) {
                        // Replacing the text fires afterTextChanged again with lastValidName; that
                        // matches, or, when it is empty, the next pass resets lastValidName to "".
                        s.replace(0, s.length, lastValidName)
                        return
                    }
                    lastValidName = ""
                }
            })
        }
    }

    private val focusListener =
        View.OnFocusChangeListener { view, hasFocus ->
            toggleKeyboard(view, hasFocus)
        }

    private fun toggleKeyboard(view: View, hasFocus: Boolean) {

        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (hasFocus) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        else imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun onLoginClick(view: View?) {
        attemptLogin()
    }

    private fun attemptLogin() {

        hideFragmentKeyboard()

        // notesInput holds the user name and nameInput the password.
        govUserName = binding?.notesInput?.text?.trim().toString()
        govPassword = binding?.nameInput?.text?.trim().toString()

        // Checks run in order and only the first failure is shown: for example "ab" with password
        // "abc12345" passes the empty checks but fails the password pattern, which needs a symbol,
        // so the invalid-credential message appears.
        when {

            govUserName.isEmpty() ->
                showError(getString(R.string.username_required))

            govPassword.isEmpty() ->
                showError(getString(R.string.password_required))

            !isUsernameValid(govUserName) ||
                    !isPasswordValid(govPassword) ->
                showError(getString(R.string.credintial_invalid))

            // Even valid credentials stop here while AppFlag's flag is off.
            !AppFlag.INSTANCE.flag ->
                showError(getString(R.string.extended_permission))

            else ->
                showConfirmationDialog()
        }
    }

    private fun onForgotPasswordClick(view: View?) {
        navigator?.restoreFragment(
            GovernmentFragment(),
            null,
            true
        )
    }

    private fun showError(message: String) {
        // Snackbar is anchored to the save button; nothing is shown once the view is gone.
        binding?.saveButton?.let {
            it.showSnackbar(message)
        }
    }

    private fun isPasswordValid(password: String): Boolean {
        // Accepts 8 to 18 characters drawn from letters, digits and @$!%*#?&, needing at least one
        // of each kind: "abc12345!" passes, "abc12345" does not.
        return Regex("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@\$!%*#?&])[A-Za-z\\d@\$!%*#?&]{8,18}\$").matches(password)
    }

    private fun isUsernameValid(username: String): Boolean {
        return Regex(usernamePattern.pattern()).matches(username)
    }

    private fun applyInputFilter(editText: EditText) {

        // Appends to the existing filters so those set elsewhere still apply.
        val updatedFilters = editText.filters.plus(
            listOf(InputFilter { source, start, end, dest, dstart, dend ->
                filterPasswordInput(source, start, end, dest, dstart, dend)
            })
        )

        editText.filters = updatedFilters
    }

    // Strips any typed text that matches the complete password pattern
    private fun filterPasswordInput(
        source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence {

        val passwordRegex = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@\$!%*#?&])[A-Za-z\\d@\$!%*#?&]{8,18}\$"

        val validator = Regex(passwordRegex)
        // The pattern is anchored, so only a whole inserted chunk that is itself a valid password
        // is removed: pasting "abc12345!" inserts nothing, while typing one character at a time
        // never matches and is kept.
        return validator.replace(source, "")
    }
}
