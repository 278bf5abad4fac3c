/*
 * Customizes Bugly's upgrade dialog by setting its cancel and upgrade button labels and swapping
 * in an app layout.
 */
package com.eldetia.xtyd.manager

import com.tencent.bugly.beta.Beta
import com.eldetia.xtyd.R

/**
 *bugly 管理类
 *
 */
class BuglyManager {
    /**
     * 定制升级的UI
     */
    fun diy(){
        // 设置"升级提示框" 版本信息页面左下角按钮文字
        Beta.strUpgradeDialogCancelBtn = "稍后升级"
        // 设置"升级提示框" 版本信息页面右下角按钮文字
        Beta.strUpgradeDialogUpgradeBtn = "立即体验"
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog
    }

}
