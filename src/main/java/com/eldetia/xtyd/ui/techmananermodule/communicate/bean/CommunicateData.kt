package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

/**
 * 沟通客户列表数据
 */
data class CommunicateData(
    @SerializedName("data")
    val `data`: List<CommunicateItem>,
    @SerializedName("meta")
    val meta: Meta
)
