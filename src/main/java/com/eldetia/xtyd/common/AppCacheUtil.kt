package com.eldetia.xtyd.common

import android.content.Context
import android.text.format.Formatter
import com.bumptech.glide.Glide
import java.io.File

/**
 * The image cache is Glide's: its memory cache and its disk cache directory.
 */
object AppCacheUtil {

    /**
     * Clears both caches before returning. Glide allows clearing the disk cache only off the main
     * thread, so that step runs on a worker thread that this call waits for.
     */
    fun clearImageAllCache(context: Context) {
        val glide = Glide.get(context)
        glide.clearMemory()
        val worker = Thread { glide.clearDiskCache() }
        worker.start()
        worker.join()
    }

    /**
     * The size of Glide's disk cache directory, formatted for display, e.g. "1.23 MB".
     */
    fun getCacheSize(context: Context): String {
        val dir = Glide.getPhotoCacheDir(context)
        return Formatter.formatFileSize(context, if (dir == null) 0L else folderSize(dir))
    }

    private fun folderSize(file: File): Long {
        if (file.isFile) {
            return file.length()
        }
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0L
    }
}
