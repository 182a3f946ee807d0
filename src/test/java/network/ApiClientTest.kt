/*
 * Calls getStates through ApiClient against the local portal server that Host.boot starts. It
 * expects HTTP 200 over TLS 1.2 with the app's headers, and 401 with no headers.
 */
package network

import api.CertificateApi
import com.weldenia.estamp.util.CommonUtils
import kotlinx.coroutines.runBlocking
import okhttp3.TlsVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Host

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    @Test
    fun reachesThePortalOverTls12WithTheClientHeaders() {
        Host.boot()
        val api = ApiClient.instance.createService(CertificateApi::class.java)

        val states = runBlocking { api.getStates(CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>) }
        assertEquals(200, states.code())
        // HTTP 200 alone is not success: the portal marks success with statusCode 1000 in the
        // body.
        assertEquals(1000, states.body()!!.statusCode)
        // OkHttp gives no handshake for plain HTTP, so the !! also asserts that TLS was used.
        assertEquals(TlsVersion.TLS_1_2, states.raw().handshake!!.tlsVersion)

        val withoutClient = runBlocking { api.getStates(emptyMap()) }
        assertEquals(401, withoutClient.code())
    }
}
