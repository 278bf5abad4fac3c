/*
 * Carries agent and app credentials, a city id and a scheme, with Gson mapping the snake_case JSON
 * keys onto camelCase properties.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import com.google.gson.annotations.SerializedName

data class WeiWorkBean(
    @SerializedName("agent_id") val agentId: String,
    @SerializedName("app_key") val appKey: String,
    @SerializedName("app_secret") val appSecret: String,
    @SerializedName("city_id") val cityId: Int,
    @SerializedName("scheme") val scheme: String
)
