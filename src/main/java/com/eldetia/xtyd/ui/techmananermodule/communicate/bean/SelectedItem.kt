package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

/**
 * The filter picked in CommunicateFilterDialog, one id per group; 0 means no filter.
 */
data class SelectedItem(
    val gradeId: Int,
    val classId: Int,
    val taskTypeId: Int,
    val taskPhraseId: Int
)
