/*
 * Copies bytes between files and streams, and offers quiet close and delete helpers. Each file
 * overload opens a stream and hands it to copy(InputStream, OutputStream), which runs a 1 KB
 * buffered loop and closes both streams afterwards, so passing a stream in hands over its closing.
 * Errors are printed and returned as false, not thrown.
 */
package com.eldetia.xtyd.common

import android.text.TextUtils
import android.webkit.URLUtil
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * @description 输入输出流工具类
 */
object StreamUtil {
    /**
     * A missing source returns false without closing outputStream, so it stays open for the caller
     * in that case.
     */
    fun copy(`in`: File, outputStream: OutputStream): Boolean {
        if (!`in`.exists()) return false
        var inputStream: InputStream? = null
        try {
            inputStream = FileInputStream(`in`)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        }
        return copy(inputStream, outputStream)
    }

    fun copy(`in`: File, out: File): Boolean {
        if (!`in`.exists()) return false
        var inputStream: InputStream? = null
        try {
            inputStream = FileInputStream(`in`)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        }
        return copy(inputStream, out).also { close(inputStream) }
    }

    fun copy(inputStream: InputStream, out: File): Boolean {
        // Creates missing parent directories and then the file. If mkdirs or createNewFile fails,
        // false is returned and inputStream is not closed here.
        if (!out.exists()) {
            var success = true
            val parentFile = out.parentFile
            if (parentFile != null && !parentFile.exists()) success = parentFile.mkdirs()
            if (success) {
                try {
                    if (!out.createNewFile()) return false
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }
            } else {
                return false
            }
        }
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(out)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        }
        return copy(inputStream, outputStream)
    }

    fun copy(inputStream: InputStream, outputStream: OutputStream): Boolean {
        try {
            val bytes = ByteArray(1024)
            var index: Int
            // read returns -1 at end of stream, which ends the loop; a read of 0 bytes would also
            // end it.
            while (inputStream.read(bytes).also { index = it } > 0) {
                outputStream.write(bytes, 0, index)
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs on both success and failure, so both streams are closed before the result is
            // returned.
            close(inputStream)
            close(outputStream)
        }
        return false
    }

    fun close(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun delete(path: String?): Boolean {
        // Null or empty paths and http/https URLs return false. Otherwise the result is true only
        // when an existing file was actually deleted.
        if (TextUtils.isEmpty(path) || URLUtil.isNetworkUrl(path)) return false
        val file = File(path)
        if (file.exists()) {
            return file.delete()
        }
        return false
    }
}
