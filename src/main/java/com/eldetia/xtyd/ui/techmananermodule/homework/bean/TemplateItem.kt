/*
 * Holds a phrase template that can be serialized and used as an item in a multi-type list.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class TemplateItem(
    val id: Int,
    var phrase_content: String,
    var type: Int // 0:系统模板，其余:自建模板
) : Serializable, MultiItemEntity {
    companion object {
        /**
         * 系统模板
         */
        const val TYPE_SYSTEM = 0

        /**
         * 自定义模板
         */
        const val TYPE_CUSTOM = 2

    }

    /**
     * Any nonzero type, such as 1 or 5, maps to view type 2, while 0 stays 0.
     */
    override fun getItemType(): Int = if(type==TYPE_SYSTEM) TYPE_SYSTEM else TYPE_CUSTOM
}
