package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

/**
 * 下载进度监听
 */
data class ProgressBean(var progress: Int = 0, var localFileUrl: String = "")
