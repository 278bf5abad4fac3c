/*
 * Pairs a mutable list of MyClassBean items with Meta pagination data.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

data class MyClassListBean(
    var data: MutableList<MyClassBean>,
    var meta: Meta
)
