/*
 * Holds a nullable token string and id, plus a key name.
 */
package com.eldetia.xtyd.global

const val SP_KEY_TOKEN: String = "token"
data class TokenEntity(val tokenStr: String?, val id: Int?)
