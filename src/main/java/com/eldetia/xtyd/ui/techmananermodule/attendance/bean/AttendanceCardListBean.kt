/*
 * Pairs an AttendanceCardStatusBean payload with Meta; both properties are reassignable vars.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class AttendanceCardListBean (
    var data: AttendanceCardStatusBean,
    var meta: Meta
        )
