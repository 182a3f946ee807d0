/*
 * Gives fragments one-call access to the host's captcha, alert and error dialogs. The captcha
 * outcome goes through one static Callbacks slot.
 */
package app.base

import androidx.fragment.app.Fragment
import com.weldenia.estamp.ui.base.BaseActivity

/**
 * Base of the government login fragments. Their host is a BaseActivity: the captcha check and the
 * dialogs are the host's.
 */
open class BaseFragment : Fragment() {

    /** Result of the captcha check: passed, or failed. */
    interface Callbacks {
        fun onConfirmed()

        fun onDeclined()
    }

    companion object {
        /**
         * Static, so every fragment shares one slot: a later register replaces the earlier
         * listener, and the slot is read when the result arrives, not when the check starts.
         */
        private var callbacks: Callbacks? = null

        /** The fragment that last registered gets the captcha result. */
        fun register(callbacks: Callbacks) {
            this.callbacks = callbacks
        }
    }

    /** Runs the host's reCAPTCHA check (BaseActivity.startCaptcha) and reports to the registered Callbacks. */
    fun showConfirmationDialog() {
        // Installed before startCaptcha so the result has a receiver; if nothing has registered,
        // the result is dropped.
        BaseActivity.setCallback(object : BaseActivity.ActivityCallback {
            override fun onSuccess() {
                callbacks?.onConfirmed()
            }

            override fun onError() {
                callbacks?.onDeclined()
            }
        })
        (requireActivity() as BaseActivity).startCaptcha()
    }

    /**
     * Host calls throw IllegalStateException when the fragment is detached and ClassCastException
     * when the host is not a BaseActivity.
     */
    fun showAlert(title: String, message: String?) {
        (requireActivity() as BaseActivity).showAlert(title, message)
    }

    /** The server-error dialog, for a call that failed without an answer. */
    fun handleApiError() {
        (requireActivity() as BaseActivity).showErrorDialog()
    }
}
