package com.eldetia.xtyd.bean

/**
 * All fields are non-null; Expiration stays a raw, unparsed String.
 */
data class Credentials(
    val AccessKeySecret: String,
    val AccessKeyId: String,
    val Expiration: String,
    val SecurityToken: String
)
