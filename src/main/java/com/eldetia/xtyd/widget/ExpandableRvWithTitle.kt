/*
 * A frame layout that inflates a title row above a collapsible list of students laid out in
 * wrapping rows. The init block inflates the layout, builds the adapter and flex layout manager,
 * and then wires the listeners; this order matters because the item listener is attached through
 * the adapter. Tapping the title reads the toggle view's expanded flag to choose between
 * collapsing and expanding the list, and the toggle is animated to match. Tapping a child view
 * inside a student item shows a prompt with the phone number, whose callback hands that number to
 * callPhone.
 */
package com.eldetia.xtyd.widget

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.me.widget.expandablelayout.ExpandableLayout
import com.eldetia.xtyd.ui.techmananermodule.contact.ContactListAdapter
import com.eldetia.xtyd.ui.techmananermodule.contact.http.ContactStudentsResponseBean

class ExpandableRvWithTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {
    /**
     * 学生列表  RV
     */
    var mContactListAdapter: ContactListAdapter? = null

    private fun initRv() {
        mContactListAdapter = ContactListAdapter()
        // The RecyclerView is found by id in the layout just inflated into this view, so inflation
        // must come before this call.
        findViewById<RecyclerView>(R.id.layout_contact_expandable_rv).adapter = mContactListAdapter
        // Items are placed left to right and wrap to a new row when one fills up, so students
        // appear as rows of varying-width cells.
        val layoutManager = FlexboxLayoutManager(context)
        //设置主轴排列方式
        layoutManager.flexDirection = FlexDirection.ROW
        //设置是否换行
        layoutManager.flexWrap = FlexWrap.WRAP
        //设置子组件（按钮等）如果一行排列不满，如何调整间隔 ：向左对齐
        layoutManager.justifyContent = JustifyContent.FLEX_START
        findViewById<RecyclerView>(R.id.layout_contact_expandable_rv).layoutManager = layoutManager
    }

    /**
     * Hands the list to the adapter's setNewData; nothing happens if the adapter has not been
     * created.
     */
    fun setRvData(data: List<ContactStudentsResponseBean.Data.Student>) {
        mContactListAdapter?.setNewData(data)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.layout_contact_rv_expandable_title).text = title
    }

    private fun initListener() {
        findViewById<TextView>(R.id.layout_contact_rv_expandable_title)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The toggle's isExpanded flag decides the direction, and this listener keeps
                    // no state of its own, so the layout and the toggle stay in step only through
                    // that flag.
                    if (findViewById<RotateView>(R.id.layout_contact_rv_expandable_title_toggle)
                            .isExpanded
                    ) {
                        findViewById<ExpandableLayout>(R.id.layout_contact_expandable).collapse()
                        findViewById<RotateView>(R.id.layout_contact_rv_expandable_title_toggle).startCollapseAnimation()
                    } else {
                        findViewById<ExpandableLayout>(R.id.layout_contact_expandable).expand()
                        findViewById<RotateView>(R.id.layout_contact_rv_expandable_title_toggle).startExpandAnimation()
                    }
                }
            })

        // This fires for clicks on an item's child views. Position i looks up the Student, and the
        // cast throws if the adapter holds any other type.
        mContactListAdapter?.setOnItemChildClickListener { adapter, view, i ->
            val student =
                (adapter.getItem(i) as ContactStudentsResponseBean.Data.Student)

            // The prompt is shown in the current top activity, not this view's context, with the
            // phone number as its content; callPhone runs only when the prompt's listener fires.
            showSingleInfoTwoButton(
                ActivityUtils.getTopActivity(),
                student.phone,
                object : OnBtnInSingleClickedListener {
                    override fun onClicked() {
                        callPhone(student.phone)
                    }
                })
        }
    }

    /**
     * Runs after the property initializer above has set the adapter to null, so the assignment in
     * initRv survives. initListener must follow initRv, or the adapter is still null and the item
     * listener is never set.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_contact_rv_expandable, this, true)
        initRv()
        initListener()
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    internal fun callPhone(phoneNum: String?) {
        // For example, "12345" becomes the URI tel:12345; without CALL_PHONE the dialer opens with
        // that number filled in.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. It replaces
        // the ACTION_DIAL given to the constructor only while that permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            intent.action = Intent.ACTION_CALL
        }
        intent.data = data
        // The intent is started through the utility class rather than this view's context.
        ActivityUtils.startActivity(intent)
    }
}
