/*
 * Temporary access credentials; Gson maps PascalCase JSON keys to camelCase properties, except
 * Expiration, which keeps its JSON name.
 */
package com.eldetia.xtyd.bean

import com.google.gson.annotations.SerializedName

data class Credentials(
    @SerializedName("AccessKeySecret") val accessKeySecret: String,
    @SerializedName("AccessKeyId") val accessKeyId: String,
    val Expiration: String,
    @SerializedName("SecurityToken") val securityToken: String
)
