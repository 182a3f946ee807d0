/*
 * Holds two independent LiveData streams: stateCodes for loadStateCodes and searchResult for
 * searchCertificate. Because they are separate, a search cannot overwrite the state list a screen
 * already shows. Both launch in viewModelScope on the IO dispatcher, so the work stops when the
 * view model is cleared.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ManualSearchRepository
import result.ApiResult

/**
 * Each operation owns one LiveData pair. It posts Loading first, then the repository's ApiResult,
 * or ApiError wrapping any exception the call throws.
 */
@Suppress("UNCHECKED_CAST")
class ManualSearchViewModel(
    private val manualSearchRepository: ManualSearchRepository
) : ViewModel() {

    private val _stateCodes: MutableLiveData<ApiResult<Any>> = MutableLiveData()
    val stateCodes: LiveData<ApiResult<Any>> = _stateCodes

    private val _searchResult: MutableLiveData<ApiResult<Any>> = MutableLiveData()
    val searchResult: LiveData<ApiResult<Any>> = _searchResult

    fun loadStateCodes() {
        // Posting Loading first lets the screen show progress at once; postValue hands the value
        // to the main thread.
        _stateCodes.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _stateCodes.postValue(manualSearchRepository.getStates())
            } catch (e: Exception) {
                _stateCodes.postValue(ApiResult.ApiError(e))
            }
        }
    }

    fun searchCertificate(
        stateCode: String,
        certificateNo: String,
        issuedDate: String?,
        mode: String,
        operation: String
    ) {
        _searchResult.postValue(ApiResult.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _searchResult.postValue(
                    manualSearchRepository.searchCertificate(stateCode, certificateNo, issuedDate, mode, operation)
                        as ApiResult<Any>
                )
            } catch (e: Exception) {
                _searchResult.postValue(ApiResult.ApiError(e))
            }
        }
    }
}
