/*
 * Wraps a creator lambda as a ViewModelProvider.Factory.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a screen's view model with the creator the screen hands in, so that the view model can
 * take its repository in its constructor.
 */
class ViewModelFactory(private val creator: () -> ViewModel) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because of erasure, so if creator builds another class, the failure
     * surfaces at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
