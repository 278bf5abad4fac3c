package com.eldetia.xtyd.bean

/**
 * Nests a Credentials object; EffectiveTime and StorePath stay plain Strings.
 */
data class PreTrainOssSecret(
    val endpoint: String,
    val bucket: String,
    val EffectiveTime: String,
    val StorePath: String,
    val Credentials: Credentials
)
