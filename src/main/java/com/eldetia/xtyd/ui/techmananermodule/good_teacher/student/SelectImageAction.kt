/*
 * Opens the picture picker with SelectImageCallback. The picker is capped at 9 minus the images
 * already in the adapter, so 4 shown allows 5 more.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import com.eldetia.xtyd.common.PictureHelper

/**
 * 打开图片选择，最多可选数量为 9 减去已有图片数
 */
class SelectImageAction(val fragment: WorkStationFragment) : () -> Unit {
    override fun invoke() {
        PictureHelper.openImage(
            fragment,
            SelectImageCallback(this),
            9 - fragment.imageAdapter.itemCount
        )
    }
}
