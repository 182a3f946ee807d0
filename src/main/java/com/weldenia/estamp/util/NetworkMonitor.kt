/*
 * Tracks whether an internet-capable network is up and mirrors that into AppFlag.INSTANCE.flag.
 * register must be called once with a context. It subscribes this object as a connectivity
 * callback and seeds the flag from networks already present. After that, onAvailable and onLost
 * keep the flag current.
 */
package com.weldenia.estamp.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

/**
 * Keeps AppFlag's flag in step with the connectivity callbacks.
 */
object NetworkMonitor : ConnectivityManager.NetworkCallback() {
    fun register(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 24 only the default network is followed; older versions fall back to a request
        // built with no added criteria.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(this)
        } else {
            manager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                this
            )
        }
        // This loop only ever sets the flag to true, so with no internet-capable network the flag
        // keeps whatever value it had before.
        manager.allNetworks.forEach { network ->
            manager.getNetworkCapabilities(network)?.let { capabilities ->
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    AppFlag.INSTANCE.flag = true
                }
            }
        }
    }

    override fun onAvailable(network: Network) {
        AppFlag.INSTANCE.flag = true
    }

    override fun onLost(network: Network) {
        // Each lost network sets the flag to false, whether or not other networks are still
        // connected.
        AppFlag.INSTANCE.flag = false
    }
}
