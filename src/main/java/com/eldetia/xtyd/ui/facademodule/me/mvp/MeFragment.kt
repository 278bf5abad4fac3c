/*
 * Profile screen fragment that, on init, gives the four info rows fixed icons and titles and shows
 * the cached user's avatar, name and status. It then asks the presenter to fetch the lists, which
 * come back through showResult to fill those rows. Clicks on two backgrounds open the account
 * security and settings screens, and request failures show as short toasts.
 */
package com.eldetia.xtyd.ui.facademodule.me.mvp

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.loadOnlineImg
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.AccountSecureActivity
import com.eldetia.xtyd.ui.facademodule.me.http.MeDataBean
import com.eldetia.xtyd.ui.facademodule.me.setting.SettingActivity

import kotlinx.android.synthetic.main.frg_me.*

class MeFragment : BaseFragment(), MeContract.View {

    // Created with the fragment, so the presenter holds this view from construction onward.
    private val mePresenter = MePresenter(this)

    companion object {
        fun newInstance(): MeFragment {
            return MeFragment().apply {
                arguments = Bundle()
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.frg_me
    }

    override fun customInit() {
        initView()
        initListener()
    }

    private fun initView() {
        initDefaultInfo()
    }

    // Titles and icons are set first so the rows are labelled before the network lists arrive.
    private fun initDefaultInfo() {
        showConstData()
        showData()
    }

    /**
     * 加载不变数据
     */
    private fun showConstData() {
        frg_me_info_item_position.setIcon(R.mipmap.frg_me_position_icon)
        frg_me_info_item_position.setTitle("职位")
        frg_me_info_item_subject.setIcon(R.mipmap.frg_me_subject_icon)
        frg_me_info_item_subject.setTitle("所属科目")
        frg_me_info_item_campus.setIcon(R.mipmap.frg_me_campus_icon)
        frg_me_info_item_campus.setTitle("所属校区")
        frg_me_info_item_grade.setIcon(R.mipmap.frg_me_grade_icon)
        frg_me_info_item_grade.setTitle("年级")
    }

    /**
     * 加载可变数据
     */
    private fun showVariableData() {
        // A null user passes null to each of the three displays instead of throwing.
        val userInfo = UserManager.getUser()
        loadOnlineImg(context, userInfo?.avatar, frg_me_avatar_icon, R.mipmap.avatar_place_holder_round)
        frg_me_name.text = userInfo?.realName
        frg_me_status_desc.text = userInfo?.statusStr
    }

    private fun initListener() {
        frg_me_secure_account_bg.setOnClickListener {
            AccountSecureActivity.start(context)
        }
        frg_me_setting_bg.setOnClickListener {
            SettingActivity.start(context)
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun showResult(data: MeDataBean) {
        // Any exception while filling a row is only printed; rows after the failing one are not
        // updated.
        try {
            frg_me_info_item_position.setData(data.orgs)
            frg_me_info_item_subject.setData(data.subjects)
            frg_me_info_item_campus.setData(data.campus)
            frg_me_info_item_grade.setData(data.grades)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    // Cached user fields appear at once; the server lists follow asynchronously through
    // showResult.
    private fun showData() {
        showVariableData()
        mePresenter.showUI()
    }


}
