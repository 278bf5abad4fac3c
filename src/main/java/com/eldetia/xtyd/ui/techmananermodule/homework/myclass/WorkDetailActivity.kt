/*
 * Shows one class's homework assignment: its HTML body in a WebView that can be collapsed, above a
 * pager of student lists split into status tabs. init reads the intent extras, sets up the
 * WebView, pager and indicator, then asks the presenter for the class's detail. The
 * WorkDetailContract.View methods take the loaded detail, tab counts, loading state, errors and
 * share data and update the screen. The shared tabs list drives both the pager's page count and
 * the indicator, so each change to it is followed by notifying the indicator's navigator.
 * LiveEventBus events refresh tab counts and toggle the bottom share button, which is only ever
 * visible on page index 1.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.MJavascriptInterface
import com.eldetia.xtyd.common.StatusBarUtil
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StateTabs
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.WorkDetailContract
import com.eldetia.xtyd.ui.techmananermodule.homework.mvp.WorkDetailPresenter
import com.eldetia.xtyd.widget.ShareDialog
import kotlinx.android.synthetic.main.activity_work_detail.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.regex.Pattern

class WorkDetailActivity : BaseActivity(), WorkDetailContract.View {


    /**
     * Created on first access, which happens in init when the class detail is requested.
     */
    private val mPresenter: WorkDetailPresenter by lazy { WorkDetailPresenter(this) }

    /**
     * Filled from the intent in init, shown in the toolbar and passed to each student-list
     * fragment.
     */
    private var title = ""

    /**
     * Stays -1 when the extra is absent; init throws in that case.
     */
    private var lessonWorkId = -1

    /**
     * Stays -1 when the extra is absent; unlike lessonWorkId it is not checked and goes to the
     * presenter and fragments as is.
     */
    private var classId = -1

    /**
     * Overwritten by both showClassWork and tabNumChange with the latest values from the server
     * bean.
     */
    var lessonWorkScoreType = ""

    var score = ""

    var isFirst = true
    lateinit var moreView: View
    lateinit var mViewPager: ViewPager2
    /**
     * Set by expand to the negation of its argument, so after expand(true) it holds false.
     */
    var isExpand = false
    lateinit var webView: WebView
    private lateinit var contentView: ViewGroup
    private lateinit var moreTv: AppCompatTextView
    private lateinit var rlBottomShare: QMUIRoundRelativeLayout

    private val mClient: WebViewClient = WebClient(this)
    /**
     * Tab order matters: pager positions, indicator items and tabNumChange's count copy all index
     * into this list, and the event observer maps a tab type N to index N - 1.
     */
    val tabs = arrayListOf<StateTabs>()


    /**
     * Built on the first showLoading(true) and reused afterwards.
     */
    private var rootSkeleton: ViewSkeletonScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved fragment state is cleared before super.onCreate reads the bundle, so
        // FragmentActivity does not restore old fragments; the pager creates fresh ones from tabs
        // instead.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null)
        }
        BarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.StatusBarLightMode(this)
        super.onCreate(savedInstanceState)
    }

    private var isShowShare = false

    override fun init() {
        try {

            // Throws when the TITLE extra is missing, so the screen must be opened with all extras
            // as launch does.
            title = intent.getStringExtra(TITLE)!!
            titleTv.text = title
            toolBar.setNavigationOnClickListener { onBackPressed() }

            lessonWorkId = intent.getIntExtra(LESSON_ID, -1)
            classId = intent.getIntExtra(CLASS_ID, -1)
            if (lessonWorkId < 0) {
                throw IllegalArgumentException("Work Id is invalid")
            }

            rlBottomShare = findViewById(R.id.rlBottomShare)

            webView = findViewById(R.id.webView)
            moreView = findViewById(R.id.moreView)
            contentView = findViewById(R.id.contentRoot)
            moreTv = findViewById(R.id.moreTv)
            val settings = webView.settings
            settings.javaScriptEnabled = true
            if (Build.VERSION.SDK_INT > 21) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            settings.blockNetworkImage = false
            webView.webViewClient = mClient

            mViewPager = findViewById(R.id.viewPager)
            initViewPager()
            initIndicator()



            // Until this request's result fills tabs, the pager has zero pages and the indicator
            // is empty.
            mPresenter.requestClassList(lessonWorkId, classId)

            // Every tap sends a new share-info request with both ids as strings.
            rlBottomShare.setOnClickListener {
                mPresenter.getShareGroupInfo(lessonWorkId.toString(), classId.toString())
            }


            //tab数量变更，刷新指示器
            LiveEventBus.get(TAB_NUM_CHANGE, StateTabs::class.java)
                .observe(this, Observer {
                    // Count events arriving before the first showClassWork have no tab to update
                    // and are dropped.
                    if (tabs.isEmpty()) {
                        return@Observer
                    }
                    // Maps type to position, e.g. a type 2 event updates tabs[1]; the pager itself
                    // is not notified, only the indicator.
                    tabs[it.type - 1].count = it.count
                    indicator.navigator.notifyDataSetChanged()
                })

            //作业状态变更事件刷新
            LiveEventBus.get(HOMEWORK_STATUS_CHANGE, Boolean::class.java)
                .observe(this, Observer {
                    // 更新tab数量
                    mPresenter.tabNumChange(lessonWorkId, classId)
                })

            //更新作业评级
            LiveEventBus.get(HOMEWORK_SCORE_CHANGE, Boolean::class.java)
                .observe(this, Observer {
                    // A score change triggers the same tab-count refresh as a status change.
                    mPresenter.tabNumChange(lessonWorkId, classId)
                })

            //显示或隐藏分享按钮
            LiveEventBus.get(KEY_EVENT_SHOW_SHARE_BUTTON, Boolean::class.java)
                .observe(this, Observer {
                    // The flag is kept so onPageSelected can reapply it later; the button shows
                    // only if the pager is on page 1 and the flag is true.
                    isShowShare = it
                    val currentItem = mViewPager.currentItem
                    if (currentItem == 1) {
                        rlBottomShare.visibility = if (isShowShare) View.VISIBLE else View.GONE
                    } else {
                        rlBottomShare.visibility = View.GONE
                    }
                })



        } catch (th: Throwable) {
            throw th
        }
    }

    /**
     * Expanded lets the content area wrap the full WebView; collapsed clamps it to
     * WEB_VIEW_MAX_HEIGHT. The label, arrow icon and fade background of the more button switch to
     * match.
     */
    fun expand(expand: Boolean) {
        val layoutParams = contentView.layoutParams
        if (expand) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Layout params are in pixels, so this is 800 px regardless of screen density.
            layoutParams.height = WEB_VIEW_MAX_HEIGHT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        contentView.layoutParams = layoutParams

        val text = if (expand) {
            var drawable = getDrawable(R.drawable.ic_expand_top)
            moreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            moreView.setBackgroundResource(R.color.transparent)
            "收起"
        } else {
            var drawable = getDrawable(R.drawable.ic_more_down_hint_color)
            moreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            moreView.setBackgroundResource(R.drawable.shape_more_view)
            "展开"
        }
        moreTv.text = text
        // Stores the argument for the next toggle, e.g. after expand(false) this is true, so
        // passing isExpand back expands.
        isExpand = !expand
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_work_detail
    }

    /**
     * The message is always toasted; the screen also closes when isNetConnect() reports no
     * connection.
     */
    override fun showError(message: String) {
        toast(message)

        if (!isNetConnect()) {
            onBackPressed()
        }
    }

    override fun showEmptyContent(isShow: Boolean) {
    }

    /**
     * The skeleton overlays contentDetail while loading; hiding before any show does nothing since
     * rootSkeleton is still null.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            if (rootSkeleton == null) {
                rootSkeleton = Skeleton.bind(contentDetail)
                    .load(R.layout.skeleton_class_work_detail)
                    .duration(1200)
                    .color(R.color.default_shimmer_color)
                    .angle(20)
                    .show()
            } else {
                rootSkeleton!!.show()
            }
        } else {
            rootSkeleton?.hide()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun showClassWork(classWorkDetail: ClassWorkDetailBean) {
        // Score type and score are stored for callers of the public fields; this method itself
        // does not display them.
        lessonWorkScoreType = classWorkDetail.lesson_work_score_type
        score = classWorkDetail.score

        var imgUrls = returnImageUrlsFromHtml(classWorkDetail.content)
        // Registers the image URLs found in the HTML under the JavaScript name "imagelistener" for
        // the page's scripts.
        webView.addJavascriptInterface(MJavascriptInterface(this, imgUrls), "imagelistener")

        // The prefixed style rule keeps images within the WebView's width and scales their height
        // proportionally.
        webView.loadDataWithBaseURL(
            null,
            "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + classWorkDetail.content, "text/html",
            "utf-8", null
        )
        // Runs a script that passes the page body's height to App.resize.
        webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)")


        // Replaces the whole tab list, then notifies the indicator and the pager adapter so both
        // pick up the new size and types.
        tabs.clear()
        tabs.addAll(classWorkDetail.tabs)
        indicator.navigator.notifyDataSetChanged()
        mViewPager.adapter?.let {
            it.notifyDataSetChanged()
        }
    }

    // 更新tab数量
    override fun tabNumChange(classWorkDetail: ClassWorkDetailBean) {
        lessonWorkScoreType = classWorkDetail.lesson_work_score_type
        score = classWorkDetail.score

        // Copies counts by position only, so the new bean's tabs must come in the same order and
        // be at least as many as the current ones.
        tabs.forEachIndexed { index, stateTabs ->
            stateTabs.count = classWorkDetail.tabs[index].count
        }
        indicator.navigator.notifyDataSetChanged()
    }


    private fun initIndicator() {
        // Adjust mode spreads the indicator items over the full width.
        val commonNavigator = CommonNavigator(this).also {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.adapter = IndicatorAdapter(this)
            it.isAdjustMode = true
        }
        indicator.navigator = commonNavigator
        // Each pager callback is forwarded to the indicator so its highlight tracks scrolling and
        // selection.
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
                // Same share-button rule as the event observer: page 1 with the flag set, hidden
                // everywhere else.
                if (position == 1) {
                    rlBottomShare.visibility = if (isShowShare) View.VISIBLE else View.GONE
                } else {
                    rlBottomShare.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * The guide popup is shown here rather than in init because showAtLocation needs the anchor
     * view to be attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showGuideDialog()
    }

    private fun showGuideDialog() {
        // The flag defaults to true, so the guide appears until the stored value becomes false.
        if (SPUtils.getInstance().getBoolean(UPDATE_IS_FIRST_IN, true)) {
            val view: View = layoutInflater.inflate(R.layout.layout_homework_update_guide, null, false)
            val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            popupWindow.showAtLocation(contentDetail, Gravity.TOP, 0, 0)
            view.setOnTouchListener(GuideTouchListener(popupWindow))
        }
    }

    private fun initViewPager() {
        // Page count and fragment type both come from tabs, so the adapter is valid only after
        // tabs is filled and notified.
        mViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment =
                when (tabs[position].type) {
                    1 ->
                        PendingStudentListFrg.newInstance(lessonWorkId, classId, titleTv.text.toString())
                    2 ->
                        RevisedStudentListFrg.newInstance(lessonWorkId, classId, title)
                    3 ->
                        ReminderStudentListFrg.newInstance(lessonWorkId, classId, 3, title)
                    else ->
                        ReminderStudentListFrg.newInstance(lessonWorkId, classId, 4, title)

                }
        }
        // Swiping is disabled, so pages change only through code such as the indicator's adapter.
        mViewPager.isUserInputEnabled = false
    }

    companion object {
        private const val TITLE = "title"
        private const val LESSON_ID = "lesson_id"
        private const val CLASS_ID = "class_id"
        /**
         * Puts the three extras init reads and starts the screen; the given context is returned
         * unchanged.
         */
        fun launch(context: Context, lesson_work_id: Int, class_id: Int, title: String): Context {
            val intent = Intent(context, WorkDetailActivity::class.java).apply {
                putExtra(LESSON_ID, lesson_work_id)
                putExtra(CLASS_ID, class_id)
                putExtra(TITLE, title)
            }
            context.startActivity(intent)
            return context
        }

        private const val FRAGMENTS_TAG = "android:support:fragments"
        const val TAB_NUM_CHANGE = "tab_num_change"
        const val HOMEWORK_STATUS_CHANGE = "homework_status_change"
        const val HOMEWORK_SCORE_CHANGE = "homework_score_change"
        const val UPDATE_IS_FIRST_IN = "homework_update_is_first"
        const val KEY_EVENT_SHOW_SHARE_BUTTON = "Key_event_show_share_button"

        //展开收起
        const val WEB_VIEW_MAX_HEIGHT = 800
        private const val WEB_VIEW_MINI_HEIGHT = 300
    }

    /**
     * Collects img src URLs from the HTML in document order; an HTML with no images yields an
     * empty list.
     */
    private fun returnImageUrlsFromHtml(htmlCode: String?): ArrayList<String> {
        val pictureUrls = ArrayList<String>()

        // Group 1 is the optional opening quote and group 2 the URL, which must end in a listed
        // image extension or at a word boundary.
        var pattern = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*(['\"])?([^'\"\n\r>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\" +
                ".tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>"
        var m = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(htmlCode)
        var quote: String?
        var src: String?
        while (m.find()) {
            // src 可能不带引号，此时 group(1) 为 null
            quote = m.group(1)
            // Without a quote, group 2 can run into later attributes, e.g. <img src=a.png alt=x>
            // captures "a.png alt=x", and splitting on whitespace keeps "a.png".
            src = if (quote.isNullOrBlank()) m.group(2).split(Regex("\\s+")).toTypedArray()[0] else m.group(2)
            src?.let { pictureUrls.add(it) }
        }
        if (pictureUrls.isEmpty()) {
        }
        return pictureUrls
    }


    override fun showMessage(message: String) {
        toast(message)
    }

    /**
     * Shows or dismisses the shared loading dialog around the share-info request.
     */
    override fun showShareLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Each call builds a new ShareDialog with the given share data and shows it.
     */
    override fun getShareInfoSuccess(xShareBean: WxShareBean) {
        ShareDialog(this).apply {
            setShareData(xShareBean)
            show()
        }
    }
}
