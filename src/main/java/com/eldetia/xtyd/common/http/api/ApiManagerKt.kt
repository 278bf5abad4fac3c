@file:JvmName("ApiManagerKt")

package com.eldetia.xtyd.common.http.api

/**
 * Shared base URL for Retrofit and the URL manager; Retrofit requires a trailing slash.
 */
fun getHost() :String{
    return "https://api.service.example/"
}
