/*
 * Carries one status string, which can be reassigned after construction.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class OnKeyBen(
    var status: String
)
