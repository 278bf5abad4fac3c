package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassWorkBean

/**
 * A homework card of the correction list has the same fields as a class's homework.
 */
typealias WorkCardItem = ClassWorkBean
