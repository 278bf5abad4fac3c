/*
 * Holds practice submission settings; only can_local_upload is numeric, others are strings.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

data class PracticeConfig(
    val practice_commit_type: String,
    val can_local_upload: Int,
    val practice_overtime_can_commit: String
)
