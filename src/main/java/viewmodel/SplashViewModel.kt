/*
 * Runs the version check on the IO dispatcher in viewModelScope and exposes each stage through
 * versionState for the splash screen to observe.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.SplashRepository
import result.ApiResult

/**
 * Posts Loading, then the version check's ApiResult, or ApiError wrapping any exception the call
 * throws.
 */
class SplashViewModel(
    private val splashRepository: SplashRepository
) : ViewModel() {

    private val _versionState: MutableLiveData<ApiResult<*>> = MutableLiveData()
    val versionState: LiveData<ApiResult<*>> = _versionState

    fun load() {
        // Each load call posts Loading again and starts a fresh request; an earlier request that
        // is still running is not cancelled.
        _versionState.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _versionState.postValue(splashRepository.getVersion())
            } catch (e: Exception) {
                _versionState.postValue(ApiResult.ApiError(e))
            }
        }
    }
}
