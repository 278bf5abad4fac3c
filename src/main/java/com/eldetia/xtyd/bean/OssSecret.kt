/*
 * Object storage access settings; property names are snake_case, with no serialized-name
 * overrides.
 */
package com.eldetia.xtyd.bean

data class OssSecret(
    val access_id: String,
    val access_key: String,
    val endpoint: String,
    val access_token: String,
    val bucket: String,
    val url: String,
    val path: String,
    val expiration: String
)
