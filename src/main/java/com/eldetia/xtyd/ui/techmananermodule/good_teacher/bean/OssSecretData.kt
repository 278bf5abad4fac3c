/*
 * Gson model for the object-storage credentials and upload target returned by the server, mapping
 * snake_case JSON keys onto camelCase properties.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class OssSecretData(

        @SerializedName("access_id")
        val accessId: String,

        @SerializedName("access_key")
        val accessKey: String,

        @SerializedName("access_token")
        val accessToken: String,

        @SerializedName("bucket")
        val bucket: String,

        @SerializedName("cname")
        val cname: String,

        @SerializedName("EffectiveTime")
        val effectiveTime: String,

        @SerializedName("endpoint")
        val endpoint: String,

        @SerializedName("expiration")
        val expiration: String,

        @SerializedName("path")
        val path: String,

        @SerializedName("url")
        val url: String
)
