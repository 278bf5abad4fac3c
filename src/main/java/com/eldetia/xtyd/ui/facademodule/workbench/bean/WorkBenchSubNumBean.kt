/*
 * Pairs two WorkBenchNumBean records, expedite and correct, and neither of them may be null.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

data class WorkBenchSubNumBean(
    val expedite: WorkBenchNumBean,
    val correct: WorkBenchNumBean,
)
