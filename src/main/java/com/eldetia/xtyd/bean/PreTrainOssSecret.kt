/*
 * Storage target plus nested Credentials; Gson maps the StorePath and Credentials keys, and
 * EffectiveTime keeps its JSON name.
 */
package com.eldetia.xtyd.bean

import com.google.gson.annotations.SerializedName

data class PreTrainOssSecret(
    val endpoint: String,
    val bucket: String,
    val EffectiveTime: String,
    @SerializedName("StorePath") val storePath: String,
    @SerializedName("Credentials") val credentials: Credentials
)
