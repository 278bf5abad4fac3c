/*
 * Adds each picked media item to the fragment's image adapter and builds a matching MapFile list.
 * It then shows the image list and passes that batch to uploadImage. Cancel does nothing.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.PictureHelper
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.MapFile
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean

/**
 * 图片选择结果：加入列表展示并上传
 * Android 10 及以上使用 realPath，其余使用 path
 */
class SelectImageCallback(private val action: SelectImageAction) : PictureHelper.CallBlackResult<LocalMedia> {
    override fun onResult(result: List<LocalMedia>) {
        val files = ArrayList<MapFile>()

        // Null items are skipped, so they are neither shown nor uploaded.
        result?.forEach { media ->
            if (media != null) {
                // SDK_INT above P means API 29 (Android 10) or newer; those versions use realPath,
                // older ones use path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    action.fragment.imageAdapter.addData(WorkPicBean(media.realPath))
                    files.add(MapFile(media.realPath))
                } else {
                    action.fragment.imageAdapter.addData(WorkPicBean(media.path))
                    files.add(MapFile(media.path))
                }
            }
        }

        action.fragment.imageAdapter.setIsShow(true)
        // view!! throws if the fragment's view is gone when the result arrives.
        action.fragment.view!!.findViewById<RecyclerView>(R.id.recycleView).visibility = View.VISIBLE
        action.fragment.uploadImage(files)
    }

    override fun onCancel() {
        // 取消选择时不做处理
    }

}
