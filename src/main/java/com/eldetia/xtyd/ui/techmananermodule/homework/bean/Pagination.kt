/*
 * Mutable paging counters: current page, page size, totals and page count.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

data class Pagination(
    var count: Int,
    var current_page: Int,
    var per_page: Int,
    var total: Int,
    var total_pages: Int
)
