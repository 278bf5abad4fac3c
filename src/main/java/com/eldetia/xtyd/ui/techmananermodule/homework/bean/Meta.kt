/*
 * Holds a single Pagination value that can be reassigned after construction.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

data class Meta(
    var pagination: Pagination
)
