package com.eldetia.xtyd.common.http.api

import java.security.KeyStore
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The socket factory and trust managers for OkHttp. Both use the platform's default certificate
 * validation: the factory comes from SSLUtil, the trust managers from the default
 * TrustManagerFactory, which is what that factory checks certificates with.
 */
object SSLSocketClient {

    fun getSSLSocketFactory(): SSLSocketFactory = SSLUtil.createSSLSocketFactory()

    fun getTrustManager(): Array<X509TrustManager> {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().toTypedArray()
    }
}
