/*
 * Debug screen that shows the stored server host and lets the user switch it or wipe internal
 * files, then restarts the app. The host is kept under spHost in the private preferences file
 * named host, and defaults to DEFAULT_HOST.
 */
package com.eldetia.xtyd.ui.debug

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.http.api.DEFAULT_HOST

/**
 *debug工具
 */
class DebugToolActivity : AppCompatActivity() {
    /**
     * The labels in onCreate come from exact string matches against these three hosts, so a stored
     * host must equal one of them to be named.
     */
    private val hostTest3 = "https://test3.example/"
    private val hostPublic = DEFAULT_HOST
    private val hostPre = "https://pre.example/api/common/sso/"

    var sp: SharedPreferences? = null
    /**
     * True while the host panel is expanded; it decides each animation's direction.
     */
    var isShowSwitchHost = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_tool)
        sp = getSharedPreferences("host", MODE_PRIVATE)

        var host = sp?.getString("spHost", hostPublic)
        // An empty stored value counts as unset and falls back to the public host.
        if (host.isNullOrEmpty()) {
            host = hostPublic
        }
        // Any stored host that matches none of the three, such as one without its trailing slash,
        // shows as unknown.
        val hostName =  when (host) {
            hostTest3 -> {
                "测试3环境"
            }
            hostPublic -> {
                "正式环境"
            }
            hostPre -> {
                "预发布环境"
            }
            else -> {
                "未知"
            }
        }
        val tvEve = findViewById<TextView>(R.id.tvEve)

        tvEve.text = "当前环境：$hostName"
        val tvBuildTime = findViewById<TextView>(R.id.tvBuildTime)

        tvBuildTime.text =
            "当前处于debug调试模式"

        val tvLogCat = findViewById<TextView>(R.id.tvLogCat)
        tvLogCat.setOnClickListener {
        }

        //展开的高度是163dp
        val showHeight = ConvertUtils.dp2px(163f)

        findViewById<TextView>(R.id.tvSwitchHost).setOnClickListener {
            val llSwitchHost = findViewById<LinearLayout>(R.id.llSwitchHost)

            // Runs from 163dp to 0 when expanded and from 0 to 163dp when collapsed;
            // ObjectAnimator turns the name Height into calls to AnimWrapper's setHeight.
            val animLayoutHeight = ObjectAnimator.ofInt(
                AnimWrapper(llSwitchHost),
                "Height",
                if (isShowSwitchHost) showHeight else 0,
                if (isShowSwitchHost) 0 else showHeight
            )
            animLayoutHeight.duration = 300
            animLayoutHeight.interpolator = DecelerateInterpolator()
            animLayoutHeight.start()

            // Flipped as soon as the animation starts, so the next tap runs the opposite way.
            isShowSwitchHost = !isShowSwitchHost

        }
        findViewById<TextView>(R.id.tvHost1).setOnClickListener {
        }
        findViewById<TextView>(R.id.tvHost2).setOnClickListener {
            setSpHost(hostPre)
        }

        findViewById<TextView>(R.id.tvHost3).setOnClickListener {
            setSpHost(hostTest3)
        }
        findViewById<TextView>(R.id.tvHost4).setOnClickListener {
            setSpHost(hostPublic)
        }

        findViewById<TextView>(R.id.tvClear).setOnClickListener {
            // 清除成功,正在重启
            CleanUtils.cleanInternalFiles()
            Toast.makeText(this, "清除成功,正在重启", Toast.LENGTH_SHORT).show()
            relaunch()
        }


    }


    /**
     *环境切换、主机设置
     */
    private fun setSpHost(host: String) {
        val edit = sp?.edit()

        edit?.putString("spHost", host)
        // commit writes synchronously, so the new host is on disk before the restart is scheduled.
        edit?.commit()
        Toast.makeText(this, "切换成功,正在重启", Toast.LENGTH_SHORT).show()
        relaunch()
    }

    /**
     *重启App
     */
    private fun relaunch() {
        // The 2000 ms delay keeps the toast on screen before relaunchApp restarts the app and
        // exitApp ends this process.
        findViewById<TextView>(R.id.tvSwitchHost).postDelayed({
            //relaunch
            AppUtils.relaunchApp()
            //exit
            AppUtils.exitApp()
        }, 2000)
    }

    inner class AnimWrapper(private val mView: View) {

        var height: Int
            get() = mView.height
            set(height) {
                // Height is written through the layout params and set back, which asks the view
                // for a new layout pass.
                val lp = mView.layoutParams
                lp.height = height
                mView.layoutParams = lp
            }


        var paddingStart: Int
            get() = mView.paddingStart
            set(paddingLeft) {
                // Writes the new value as leading padding while keeping top and bottom as they
                // are.
                mView.setPadding(
                    paddingLeft,
                    mView.paddingTop,
                    mView.paddingEnd,
                    mView.paddingBottom
                )
                mView.invalidate()
            }
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, DebugToolActivity::class.java)
            context.startActivity(intent)
        }
    }

}
