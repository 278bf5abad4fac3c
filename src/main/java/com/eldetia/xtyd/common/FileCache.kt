package com.eldetia.xtyd.common

import android.os.Handler
import android.os.Looper
import android.webkit.URLUtil
import com.eldetia.xtyd.app.XTYDApplication
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest

/**
 * Downloads network files into <cache dir>/<dir>, named by the MD5 of the URL plus ext, and hands
 * each file to the listener together with the holder it was requested for. A file already cached,
 * or a url that is a local path, is handed over at once without downloading.
 */
class FileCache<T>(dir: String, private val ext: String, private val listener: CacheListener<T>) {

    interface CacheListener<T> {
        fun startDownload(holder: T)
        fun onDownloadSucceed(holder: T, file: File)
        fun onDownloadFailed(holder: T)
    }

    private val cacheDir = File(XTYDApplication.getCacheDirFile(), dir)

    /**
     * startDownload is called on the calling thread; the download runs on an io thread and its
     * result is delivered on the main thread.
     */
    fun download(holder: T, url: String?) {
        if (url.isNullOrEmpty()) {
            listener.onDownloadFailed(holder)
            return
        }
        if (!URLUtil.isNetworkUrl(url)) {
            val local = File(url)
            if (local.exists()) listener.onDownloadSucceed(holder, local) else listener.onDownloadFailed(holder)
            return
        }
        val target = File(cacheDir, md5(url) + "." + ext.trimStart('.'))
        if (target.exists() && target.length() > 0) {
            listener.onDownloadSucceed(holder, target)
            return
        }
        listener.startDownload(holder)
        Schedulers.io().scheduleDirect {
            val ok = fetch(url, target)
            mainHandler.post {
                if (ok) listener.onDownloadSucceed(holder, target) else listener.onDownloadFailed(holder)
            }
        }
    }

    /**
     * Writes to a temporary file first, so an interrupted download never looks cached.
     */
    private fun fetch(url: String, target: File): Boolean {
        val temp = File(target.parentFile, target.name + ".tmp")
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) return false
                if (!StreamUtil.copy(body.byteStream(), temp)) return false
            }
            return temp.renameTo(target)
        } catch (e: Exception) {
            e.printStackTrace()
            temp.delete()
            return false
        }
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { String.format("%02x", it) }

    companion object {
        private val client by lazy { OkHttpClient() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}
