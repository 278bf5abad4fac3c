/*
 * Titled group of DataItem entries, read from the JSON key "collection".
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

import com.google.gson.annotations.SerializedName

data class DataCenterList(
    val title: String?,
    @SerializedName("collection")
    val item: MutableList<DataItem>
)
