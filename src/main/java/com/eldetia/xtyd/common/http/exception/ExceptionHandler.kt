package com.eldetia.xtyd.common.http.exception

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Turns a stream error into a code and a message to show.
 */
object ExceptionHandler {
    private const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    private const val NETWORK_ERROR = 1002
    private const val TIMEOUT_ERROR = 1003
    private const val SSL_ERROR = 1004

    class ResponseException(val throwable: Throwable, val code: Int, val message: String)

    /**
     * An HTTP error keeps its status code; the other kinds get one of the constants above. Any other error keeps
     * its own message (a failed result's server message, say), or "未知错误" when it has none.
     */
    fun handleException(e: Throwable): ResponseException = when (e) {
        is HttpException -> ResponseException(e, e.code(), "网络错误")
        is JsonParseException, is MalformedJsonException, is JSONException ->
            ResponseException(e, PARSE_ERROR, "数据解析错误")
        is SocketTimeoutException -> ResponseException(e, TIMEOUT_ERROR, "连接超时")
        is ConnectException, is UnknownHostException -> ResponseException(e, NETWORK_ERROR, "连接失败")
        is SSLException -> ResponseException(e, SSL_ERROR, "证书验证失败")
        else -> ResponseException(e, UNKNOWN, e.message ?: "未知错误")
    }
}
