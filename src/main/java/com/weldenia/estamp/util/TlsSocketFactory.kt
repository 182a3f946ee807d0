/*
 * Wraps the platform SSL socket factory so that every socket it hands out has TLS 1.1 and 1.2 as
 * its enabled protocols. The init block builds a TLS SSLContext around the default X509 trust
 * manager and keeps that context's factory as delegate. Each createSocket overload gets a socket
 * from the delegate and passes it through enableTls before returning it. Cipher suite queries go
 * straight to the delegate.
 */
package com.weldenia.estamp.util

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.GeneralSecurityException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TlsSocketFactory @Throws(KeyManagementException::class, NoSuchAlgorithmException::class) constructor() : SSLSocketFactory()
{
    private val delegate: SSLSocketFactory

    // Returns the input socket with TLS enabled.
    private fun enableTls(socket: Socket?): Socket? {
        if (socket != null && socket is SSLSocket) {
            // Setting enabledProtocols replaces the socket's whole list, so only these two
            // versions can be negotiated; null or non-SSL sockets come back unchanged.
            socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
        return socket
    }

    fun defaultTrustManager(): X509TrustManager {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // Exactly one trust manager of X509 type is accepted; any other result throws
            // IllegalStateException listing what was found.
            if (trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                return trustManagers[0] as X509TrustManager
            }
            throw IllegalStateException(
                "Unexpected default trust managers:" + Arrays.toString(
                    trustManagers
                )
            )
        } catch (e: GeneralSecurityException) {
            // Algorithm lookup or init failures surface as an AssertionError with no message
            // rather than as a checked exception.
            throw AssertionError()
        }
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        return enableTls(delegate.createSocket(s, host, port, autoClose))
    }


    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.getDefaultCipherSuites()
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.getSupportedCipherSuites()
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket? {
        return enableTls(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(
        host: String, port: Int,
        localHost: InetAddress, localPort: Int
    ): Socket? {
        return enableTls(delegate.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return enableTls(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress, port: Int,
        localAddress: InetAddress, localPort: Int
    ): Socket? {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort))
    }

    /**
     * This runs at construction, so a failure in defaultTrustManager stops the factory from being
     * created. The key managers and random source are passed as null, so the context uses its
     * defaults for both.
     */
    init {
        val context = SSLContext.getInstance("TLS")
        val trustManager = defaultTrustManager()
        context.init(null, arrayOf(trustManager), null)
        delegate = context.socketFactory
    }
}
