package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object PathUtils {

    /**
     * A file path for a picked document: a file uri gives its own path; a content uri gives the
     * path the provider reports in "_data", else its content is copied into the app's cache under
     * the provider's display name. Null when the uri can't be read.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        val resolver = context.contentResolver
        var name: String? = null
        try {
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val data = cursor.getColumnIndex("_data")
                    if (data != -1) {
                        val path = cursor.getString(data)
                        if (path != null && File(path).canRead()) return path
                    }
                    val display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (display != -1) name = cursor.getString(display)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val target = File(File(context.cacheDir, "document"), File(name ?: uri.lastPathSegment ?: return null).name)
        return try {
            target.parentFile?.mkdirs()
            val input = resolver.openInputStream(uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
