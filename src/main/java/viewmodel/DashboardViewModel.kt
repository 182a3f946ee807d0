/*
 * Runs DashboardRepository.searchCertificate on the IO dispatcher inside viewModelScope and
 * publishes each stage to certificateSearchResult, which the screen observes.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.DashboardRepository
import result.ApiResult

/**
 * Posts Loading, then the search's ApiResult, or ApiError wrapping any exception the call throws.
 */
class DashboardViewModel(
    private val dashboardRepository: DashboardRepository
) : ViewModel() {

    private val _certificateSearchResult: MutableLiveData<ApiResult<*>> = MutableLiveData()
    val certificateSearchResult: LiveData<ApiResult<*>> = _certificateSearchResult

    fun searchCertificate(
        stateCode: String,
        certificateNo: String,
        issuedDate: String?,
        mode: String,
        operation: String
    ) {
        // Loading is posted before the coroutine starts. postValue is used because the result is
        // set from an IO thread; if two posts land before the main thread runs, observers see only
        // the later one.
        _certificateSearchResult.postValue(ApiResult.Loading)
        // A second call does not cancel the first, so whichever result is posted last stays.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _certificateSearchResult.postValue(
                    dashboardRepository.searchCertificate(stateCode, certificateNo, issuedDate, mode, operation)
                )
            } catch (e: Exception) {
                _certificateSearchResult.postValue(ApiResult.ApiError(e))
            }
        }
    }
}
