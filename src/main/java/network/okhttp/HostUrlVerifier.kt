/*
 * Hostname verifier that accepts a hostname only if it is listed exactly, case-sensitive, in the
 * given array and the platform default verifier also accepts it.
 */
package network.okhttp

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class HostUrlVerifier(private val hostUrls: Array<String>) : HostnameVerifier {
    override fun verify(str: String, sslSession: SSLSession): Boolean {
        return hostUrls.contains(str) &&
            HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sslSession)
    }
}
