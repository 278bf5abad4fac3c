package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

/**
 * One page of the spot-check audit list.
 */
data class SpotCheckAuditEntity(
    @SerializedName("data")
    val `data`: List<SpotCheckAuditItem>,
    @SerializedName("meta")
    val meta: Meta
)
