/*
 * Shows a bottom sheet with two share buttons that publish the same link card (title, description,
 * URL and image) taken from a WxShareBean. Call setShareData before the user taps, because each
 * button reads its fields only when it is clicked. The WeChat button goes through share, which
 * checks that the client is installed and then hands off to OnekeyShare with shareCallback
 * attached. The second button goes through shareWebPage, which sends the card straight to the
 * Wework platform as a web page. Both paths close the dialog first, and the callback shows its
 * result toast 100 ms later.
 */
package com.eldetia.xtyd.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.onekeyshare.OnekeyShareTheme
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wework.Wework
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.common.clickWithTrigger
import com.eldetia.xtyd.common.postDelayedOnMainThread
import com.eldetia.xtyd.databinding.DialogShareBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import java.util.HashMap

@SuppressLint("RestrictedApi")
class ShareDialog  : BottomSheetDialog {
    /**
     * Screen width, read once at construction; only setWight uses it, so a 1080 px screen gives a
     * 240 px view.
     */
    val wight: Int = ScreenUtils.getDisplayWidth()
    private var binding: DialogShareBinding? = null
    /**
     * Attached only to the OnekeyShare in share. Each branch logs the platform name, closes the
     * dialog and posts a toast after 100 ms instead of at once.
     */
    private val shareCallback: PlatformActionListener = object : PlatformActionListener {
        override fun onComplete(
            platform: Platform?,
            action: Int,
            result: HashMap<String, Any>?
        ) {
            dismiss()
            postDelayedOnMainThread({
                toast { "分享成功" }
            }, 100L)
            logE(
                this,
                "分享成功",
                "分享成功" + platform?.name
            )
        }

        override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
            throwable?.printStackTrace()
            postDelayedOnMainThread({
                // The message carries the action code and the error text; a null throwable shows
                // the text "null".
                toast { "分享失败$action,${throwable?.message}" }
            }, 100L)
            logE(
                this,
                "分享失败",
                "分享失败" + platform?.name
            )
            dismiss()
        }

        override fun onCancel(platform: Platform?, action: Int) {
            postDelayedOnMainThread({
                toast { "分享取消" }
            }, 100L)
            logE(
                this,
                "分享取消",
                "分享取消" + platform?.name
            )
            dismiss()
        }
    }
    /**
     * Holds the share data and stays null until setShareData is called. The string templates in
     * initClick turn a null field into the literal text "null", so the data must be set before the
     * user taps a button.
     */
    private var shareData: WxShareBean? = null
    fun setShareData(data: WxShareBean?) { shareData = data }

    constructor(
        context: Context
    ) : super(context) {
        initView()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    private fun initView() {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_share, null, false)
        // The content view is set only if inflation returned a root view.
        binding?.root?.let { setContentView(it) }
        // Makes the Material bottom-sheet container transparent, so the background drawn by the
        // layout is the one that shows.
        window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        binding?.cancel?.clickWithTrigger { cancel() }
        // Tapping outside does not close the sheet; it closes through the cancel button or a share
        // path.
        setCanceledOnTouchOutside(false)
        initClick()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun show() {
        super.show()
    }

    private fun initClick() {
        binding?.apply {
            weixin.clickWithTrigger {
                // Uses the wx_friend fields as they are at click time, so a later setShareData
                // call still applies.
                share(
                    Wechat.NAME,
                    context,
                    "${shareData?.wx_friend?.share_title}",
                    "${shareData?.wx_friend?.share_desc}",
                    "${shareData?.wx_friend?.share_url}",
                    "${shareData?.wx_friend?.share_image}"
                )
            }
            wechatMoments.clickWithTrigger {
                // Passes the same wx_friend fields, but shareWebPage sends them to Wework rather
                // than through OnekeyShare.
                shareWebPage(
                    "${shareData?.wx_friend?.share_title}",
                    "${shareData?.wx_friend?.share_desc}",
                    "${shareData?.wx_friend?.share_url}",
                    "${shareData?.wx_friend?.share_image}"
                )

            }
        }

    }

    /**
     * 分享
     */
    private fun share(
        name: String,
        context: Context,
        title: String,
        content: String,
        url: String,
        image_url: String
    ) {
        logE(this, "share", name)
        val plat = ShareSDK.getPlatform(name)
        // If the client app is missing, this shows a toast and returns while leaving the sheet
        // open, so the user can pick the other target.
        if (!plat.isClientValid) {
            Toast.makeText(
                context,
                "未安装app",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Closes the sheet before the share editor opens in dialog mode.
        dismiss()
        val oks = OnekeyShare()
        oks.setPlatform(name)
        oks.disableSSOWhenAuthorize()
        oks.setTheme(OnekeyShareTheme.CLASSIC)
        oks.setDialogMode(true)
        oks.disableSSOWhenAuthorize()
        oks.setTitle(title)
        // The same URL serves as both the title link and the content link.
        oks.setTitleUrl(url)
        oks.setImageUrl(image_url)
        oks.setText(content)
        oks.setUrl(url)
        oks.setCallback(shareCallback)
        oks.show(context)
    }

    private fun shareWebPage(
        title: String,
        content: String,
        url: String,
        image_url: String
    ) {
        val name = Wework.NAME
        val platform = ShareSDK.getPlatform(name)
        if (!platform.isClientValid) {
            Toast.makeText(
                context,
                "未安装app",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        dismiss()
        // Builds the parameters by hand with share type SHARE_WEBPAGE, so the platform presents
        // them as a link card.
        val sp= Platform.ShareParams()
        sp.setImageUrl(image_url)
        sp.setUrl(url)
        sp.setTitle(title)
        sp.setText(content)
        sp.shareType = Platform.SHARE_WEBPAGE
        platform.share(sp)
    }

    /**
     * Fires the WeChat button's click handler from code, so callers can start that share without a
     * tap. It does nothing while binding is null.
     */
    fun weiXinClick(){
        binding?.weixin?.performClick()

    }

    /**
     * Sets the given view's width to screen width / 4.5 with wrap-content height, inside
     * LinearLayout params.
     */
    private fun setWight(textView: TextView) {
        textView.layoutParams = LinearLayout.LayoutParams(
            (wight / 4.5).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
