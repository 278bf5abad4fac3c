/*
 * Wraps the PictureSelector gallery in three preset launches, each built as one option chain with
 * the Glide image engine and the picture_WeChat_style theme, ending in forResult with a listener.
 * The Activity variant ignores whatever is picked. The two Fragment variants pass the picked
 * LocalMedia list, or a cancel, to a caller-supplied CallBlackResult. openImage filters the picks
 * first, so its caller may get fewer items than were chosen, or none.
 */
package com.eldetia.xtyd.common

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.eldetia.xtyd.R
import java.io.File

/**
 * Alias used by every create call below, so the chains read Selection.create(...).
 */
typealias Selection = PictureSelector

object PictureHelper {
    /**
     * 选择结果不做处理
     */
    fun openSelector(activity: Activity, chooseMode: Int) {
        // Single pick with no camera tile; both callbacks are empty, so the caller sees no result
        // from this launch.
        Selection.create(activity).openGallery(chooseMode)
            .maxSelectNum(1).imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style).isCamera(false).isWeChatStyle(
                true
            )
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {}
                override fun onCancel() {}
            })
    }

    /**
     * Callback for the Fragment launches: onResult receives the picks after any filtering, and
     * onCancel is forwarded when the picker is dismissed.
     */
    interface CallBlackResult<T : Any?> {
        fun onResult(result: List<T>)
        fun onCancel()
    }

    /**
     * chooseMode goes straight to openGallery, max defaults to 1, and the result list is forwarded
     * unchanged after compression.
     */
    fun openSelector(
        fragment: Fragment, chooseMode: Int,
        callBlack: CallBlackResult<LocalMedia>, max: Int = 1
    ) {
        Selection.create(fragment).openGallery(chooseMode).maxSelectNum(max)
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style).isCamera(false)
            .isWeChatStyle(true) //是否使用微信图片选择风格
            .isCompress(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    callBlack.onResult(result)
                }

                override fun onCancel() {callBlack.onCancel()}
            })
    }

    /**
     * Images only, up to maxNum (default 9), with the camera tile shown and compression on.
     */
    fun openImage(fragment:Fragment, callBlack: CallBlackResult<LocalMedia>, maxNum:Int = 9) {
        Selection.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .maxSelectNum(maxNum)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .enableCrop(false)// 是否库剪裁
                .isCompress(true)// 是否压缩
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .withAspectRatio(0, 0) // 0,0为裁剪任意比
                .hideBottomControls(true) // 是否显示uCrop工具栏，默认不显示
                .isGif(false) // 是否显示gif
                .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                .circleDimmedLayer(false) // 圆形裁剪 circleDimmedLayer//是否圆形裁剪
                .showCropFrame(true) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false) // 是否开启点击声音
                .circleDimmedLayer(true) // 圆形裁剪 circleDimmedLayer//是否圆形裁剪
        .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>) {
                            val temResult =
                                mutableListOf<LocalMedia>()
                            for (it in result) {
                                // 20 * 1024 * 1024 = 20,971,520 bytes; a larger item is dropped
                                // with a toast and the rest of the selection is kept.
                                if (it.size > (20 * 1024 * 1024)) {
                                    toast("图片超过20M，添加失败")
                                } else {
                                    // Above API 28 (P) the name comes from the file at realPath,
                                    // and on older versions from fileName. A name containing
                                    // "webp" anywhere, e.g. "photo.webp", is skipped with a toast.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                        if (!TextUtils.isEmpty(File(it.realPath).name) && File(it.realPath).name.contains("webp")) {
                                            toast("不支持的图片格式" + File(it.realPath).name)
                                            continue
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(it.fileName) && it.fileName.contains("webp")) {
                                            toast("不支持的图片格式" + it.fileName)
                                            continue
                                        }
            
                                    }
                                    temResult.add(it)
                                }
                            }
                            // Called once per selection even when every item was filtered out, so
                            // callers must handle an empty list.
                            callBlack.onResult(temResult)
                        }
                        override fun onCancel() {callBlack.onCancel()}
                    })
    }
}
