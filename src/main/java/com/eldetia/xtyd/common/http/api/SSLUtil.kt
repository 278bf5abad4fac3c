/*
 * Creates a TLS socket factory from an SSLContext set up with default key managers, the platform's
 * default trust and a new SecureRandom.
 */
package com.eldetia.xtyd.common.http.api

import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

object SSLUtil {
    fun createSSLSocketFactory(): SSLSocketFactory {
        var ssfFactory: SSLSocketFactory? = null
        try {
            val sc = SSLContext.getInstance("TLS")
            // null trust managers: use the platform's default certificate validation
            sc.init(null, null, SecureRandom())
            ssfFactory = sc.socketFactory
        } catch (e: Exception) {
        }
        // If getInstance or init throws, the exception is swallowed and the !! turns the remaining
        // null into a NullPointerException.
        return ssfFactory!!
    }

}
