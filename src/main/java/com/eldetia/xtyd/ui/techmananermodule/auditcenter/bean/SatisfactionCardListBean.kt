/*
 * Pairs a list of satisfaction cards with the homework module's Meta object.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class SatisfactionCardListBean(
    var data: List<SatisfactionCardBean>,
    var meta: Meta,
)
