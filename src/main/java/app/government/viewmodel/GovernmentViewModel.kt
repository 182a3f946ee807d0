package app.government.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import result.ApiResult
import com.weldenia.estamp.model.authenticate.response.GovUserVerificationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each operation owns one LiveData pair. It posts Loading first, then the repository's ApiResult,
 * or ApiError wrapping any exception the call throws.
 */
class GovernmentViewModel(
    private val governmentRepository: AuthApi
) : ViewModel() {

    // LiveData for different API states
    private val _loginState: MutableLiveData<ApiResult<*>?> = MutableLiveData()
    /**
     * Observers get the read-only view, and only this class posts to the mutable backing field.
     */
    val loginState: LiveData<ApiResult<*>?> = _loginState

    private val _verificationState: MutableLiveData<ApiResult<*>?> = MutableLiveData()
    val verificationState: LiveData<ApiResult<*>?> = _verificationState

    private val _userCheckState: MutableLiveData<ApiResult<*>?> = MutableLiveData()
    val userCheckState: LiveData<ApiResult<*>?> = _userCheckState

    private val _resetPasswordState: MutableLiveData<ApiResult<*>?> = MutableLiveData()
    val resetPasswordState: LiveData<ApiResult<*>?> = _resetPasswordState

    private val _certificateState: MutableLiveData<ApiResult<*>?> = MutableLiveData()
    val certificateState: LiveData<ApiResult<*>?> = _certificateState

    private val _logoutState: MutableLiveData<ApiResult<*>?> = MutableLiveData()
    val logoutState: LiveData<ApiResult<*>?> = _logoutState

    // --- Lock ---
    private val _lockState: MutableLiveData<ApiResult<*>?> = MutableLiveData()
    val lockState: LiveData<ApiResult<*>?> = _lockState

    // --- Lock OTP ---
    private val _lockOtpState: MutableLiveData<ApiResult<*>?> = MutableLiveData()
    val lockOtpState: LiveData<ApiResult<*>?> = _lockOtpState

    /**
     * postValue is used throughout so the same field can be set from the caller's thread and from
     * the IO coroutine. If the result is posted before the main thread handles Loading, only the
     * result is delivered.
     */
    fun login(userName: String, password: String) {
        _loginState.postValue(ApiResult.Loading)
        // Repository calls run on Dispatchers.IO so a blocking network call never runs on the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _loginState.postValue(governmentRepository.login(userName, password))
            } catch (e: Exception) {
                _loginState.postValue(ApiResult.ApiError(e))
            }
        }
    }

    fun resetPassword(userName: String, password: String, confirmPassword: String, otp: String) {
        _resetPasswordState.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _resetPasswordState.postValue(governmentRepository.resetPassword(userName, password, confirmPassword, otp))
            } catch (e: Exception) {
                _resetPasswordState.postValue(ApiResult.ApiError(e))
            }
        }
    }

    fun verifyCertificate(
        stateCode: String,
        certificateNo: String,
        certificateType: String?,
        mode: String,
        operation: String
    ) {
        _certificateState.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _certificateState.postValue(
                    governmentRepository.verifyCertificate(
                        stateCode,
                        certificateNo,
                        certificateType,
                        mode,
                        operation
                    )
                )
            } catch (e: Exception) {
                _certificateState.postValue(ApiResult.ApiError(e))
            }
        }
    }

    /**
     * Results from this call are split across two states. userCheckState gets Loading, then either
     * the sent OTP (status 1000) or ApiError for a thrown exception. verificationState gets
     * every other Success and every Error/ApiError. In those cases userCheckState stays at
     * Loading, so callers must observe both.
     */
    fun checkUserStatus(userName: String) {
        _userCheckState.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The check and the OTP request run one after the other in the same coroutine,
                // so sendOtp starts only after the check has returned.
                val result = governmentRepository.verifyGovUser(userName)
                when (result) {
                    is ApiResult.Success -> {
                        // A verified user (status 1000) is sent an OTP right away
                        if ((result.data as GovUserVerificationResponse?)?.statusCode == 1000) {
                            // A failing sendOtp result is posted here as-is. It is not rerouted
                            // to verificationState.
                            _userCheckState.postValue(governmentRepository.sendOtp(userName))
                        } else _verificationState.postValue(result)
                    }
                    is ApiResult.Error,
                    is ApiResult.ApiError -> {
                        _verificationState.postValue(result)
                    }
                    is ApiResult.Loading -> { /* no-op */ }
                }
            } catch (e: Exception) {
                // This also catches a ClassCastException if Success carries data that is not a
                // GovUserVerificationResponse.
                _userCheckState.postValue(ApiResult.ApiError(e))
            }
        }
    }

    /**
     * This sends directly, without the status check in checkUserStatus, and posts to the same
     * userCheckState.
     */
    fun sendOtp(userName: String) {
        _userCheckState.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _userCheckState.postValue(governmentRepository.sendOtp(userName))
            } catch (e: Exception) {
                _userCheckState.postValue(ApiResult.ApiError(e))
            }
        }
    }

    fun logout() {
        _logoutState.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _logoutState.postValue(governmentRepository.logout())
            } catch (e: Exception) {
                _logoutState.postValue(ApiResult.ApiError(e))
            }
        }
    }

    /**
     * Only regNumber and lockOtp are required. The nullable fields go to the repository
     * unchanged.
     */
    fun lockCertificate(
        certNumber: String?,
        issuedDate: String?,
        regNumber: String,
        lockedBy: String?,
        lockOtp: String
    ) {
        _lockState.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Named arguments keep the three String? parameters from being swapped silently.
                val result = governmentRepository.lockCertificate(
                    certNumber = certNumber,
                    issuedDate = issuedDate,
                    regNumber = regNumber,
                    lockedBy = lockedBy,
                    lockOtp = lockOtp
                )
                _lockState.postValue(result)
            } catch (e: Exception) {
                _lockState.postValue(ApiResult.ApiError(e))
            }
        }
    }

    /**
     * The inputs are not checked here. Any nullable or mismatched values go straight to the
     * repository.
     */
    fun requestLockOtp(stateCode: String?, userId: String?, certId: String?) {
        _lockOtpState.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _lockOtpState.postValue(governmentRepository.requestLockOtp(stateCode, userId, certId))
            } catch (e: Exception) {
                _lockOtpState.postValue(ApiResult.ApiError(e))
            }
        }
    }
}
