/*
 * Maps a nullable integer settlement status to a display label, a text color resource and a
 * background drawable. Each unlisted value falls into a default branch.
 */
@file:JvmName("AttendanceStudentsResponseBeanKt")

package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.eldetia.xtyd.R

/**
 * Any value outside 0 to 3, null included, yields 未知.
 */
fun Int?.getSettlementStatus() = when (this) {
    0 -> "未结算"
    1 -> "已结算"
    2 -> "结算中"
    3 -> "已结算(未算课酬)"
    else -> "未知"
}

/**
 * Codes 1 and 3 share the default color with null and unknown values.
 */
fun Int?.getStatusTextColor() = when (this) {
    0 -> R.color.color_FF7733
    1 -> R.color.color_909399
    2 -> R.color.color_1A66FF
    3 -> R.color.color_909399
    else -> R.color.color_909399
}

fun Int?.getStatusBgTextColor() = when (this) {
    0 -> R.drawable.shape_round4_6_ff7733
    1 -> R.drawable.shape_round4_10_909399
    2 -> R.drawable.shape_round4_6_1a66ff
    3 -> R.drawable.shape_round4_10_909399
    else -> R.drawable.shape_round4_10_909399
}
