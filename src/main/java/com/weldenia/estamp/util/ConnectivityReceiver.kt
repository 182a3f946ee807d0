/*
 * Forwards connectivity-change broadcasts to a single listener stored in the companion object,
 * which every receiver instance shares. Broadcasts that arrive while no listener is set are
 * dropped.
 */
package com.weldenia.estamp.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {

    interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }

    companion object {
        /**
         * Holds one slot only, so each setListener call replaces the previous listener, and
         * passing null clears it.
         */
        private var listener: ConnectivityListener? = null

        fun setListener(newListener: ConnectivityListener?) {
            listener = newListener
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            listener?.onConnectivityChanged(isConnected(context))
        }
    }

    private fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetworkInfo
        // Reports false when there is no active network.
        return net != null && net.isConnected
    }
}
