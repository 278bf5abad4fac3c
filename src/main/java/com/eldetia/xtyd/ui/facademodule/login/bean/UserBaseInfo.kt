package com.eldetia.xtyd.ui.facademodule.login.bean

import com.google.gson.annotations.SerializedName

data class UserBaseInfo(
    val avatar: String,
    @SerializedName("display_name") val displayName: String,
    val id: Int,
    val phone: String,
    var email: String,
    @SerializedName("real_name") val realName: String,
    val status: Int,
    val uuid: String,
    @SerializedName("city_id") val cityId: Int
) {
    // Known status codes map to fixed labels; any other code falls back to the stored value
    var statusStr: String = ""
        get() {
            // The local var shadows the status property, so the checks use this.status for the
            // integer code; e.g. -1 gives 离职.
            var status = field
            if (this.status == 1) {
                status = "在职"
            }
            if (this.status == 0) {
                status = "禁用"
            }
            if (this.status == -1) {
                status = "离职"
            }
            return status
        }
}
