/*
 * Builds the HTTP stack for API services: Retrofit with Gson conversion and RxJava2 call adapters,
 * over an OkHttp client that adds headers, logs full bodies and uses SSLSocketClient's socket
 * factory. Both okHttpClient and mRetrofit are getters, so each getApiService call builds a new
 * client and a new Retrofit against the current getHost() value. decode turns backslash-u escapes
 * in logged text back into characters.
 */
package com.eldetia.xtyd.common.http.api

import android.util.Log
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.eldetia.xtyd.common.http.util.InterceptorUtil
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiManager {

    /**
     * Rebuilt on every read. Each read also starts RetrofitUrlManager's advanced mode again with
     * the host that is current at that moment.
     */
    val okHttpClient: OkHttpClient
        get() {
            val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    // Logged at error level under the tag okHttp after decoding, so escaped
                    // non-ASCII text in bodies shows as readable characters.
                    Log.e("okHttp", decode(message).toString())
                }
            })
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val builder = OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS) // 设置连接超时时间
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS) // 设置写入超时时间
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS) // 设置读取数据超时时间
                    .addInterceptor(InterceptorUtil.headerInterceptor())
                    .addInterceptor(loggingInterceptor)   //开启日志

                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(),SSLSocketClient.getTrustManager()[0])

            RetrofitUrlManager.getInstance().startAdvancedModel(BASE_URL_FACADE_MODULE)
            // with(builder) lets RetrofitUrlManager change request hosts, for example through the
            // Domain-Name header used in AppService, before the client is built.
            return RetrofitUrlManager.getInstance().with(builder).build()

        }

    private const val DEFAULT_TIMEOUT = 30L

    /**
     * Read on every use, so a host changed in DebugToolActivity applies to the next call.
     */
    private val BASE_URL_FACADE_MODULE:String get() = getHost()

    private val mRetrofit get() = Retrofit.Builder()
            .baseUrl(getHost())
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    fun <T> getApiService(service: Class<T>): T {
        return mRetrofit.create(service)
    }

    /**
     * unicode 转字符串
     */
    internal fun decode(unicodeStr: String?): String? {
        if (unicodeStr == null) {
            return null
        }
        val retBuf = StringBuffer()
        val maxLoop = unicodeStr.length
        var i = 0
        while (i < maxLoop) {
            if (unicodeStr[i] == '\\') {
                // An escape needs six characters starting at i. For example, with maxLoop 10 and i
                // 4, the check 4 < 5 holds and substring(6, 10) reads the four hex digits. A
                // shorter tail is copied as it is.
                if (i < maxLoop - 5 && (unicodeStr[i + 1] == 'u' || unicodeStr[i + 1] == 'U'))
                    try {
                        retBuf.append(Integer.parseInt(unicodeStr.substring(i + 2, i + 6), 16).toChar())
                        // Skips the u and four digits, and the loop's i++ then moves past the last
                        // digit. For example, backslash, u, 0, 0, 4, 1 becomes the single
                        // character A.
                        i += 5
                    } catch (e: NumberFormatException) {
                        // If the four characters are not hex, only the backslash is copied here.
                        // The u and the rest are then copied one at a time on later passes.
                        retBuf.append(unicodeStr[i])
                    }

                else
                    retBuf.append(unicodeStr[i])
            } else {
                retBuf.append(unicodeStr[i])
            }
            i++
        }
        return retBuf.toString()
    }
}
