/*
 * Models one app entry of the login response, mapped by Gson from snake_case keys, with
 * hand-written Parcelable support so it can travel in Android bundles.
 */
package com.eldetia.xtyd.ui.facademodule.login.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppListBean(
    @SerializedName("app_api_host") var appApiHost: String,
    @SerializedName("app_id") var appId: String,
    @SerializedName("app_logo") var appLogo: String,
    @SerializedName("app_name") var appName: String,
    var id: Int,
    @SerializedName("display_menu") val displayMenu: Int = 1
): Parcelable {

    /**
     * The write order must match the read order in createFromParcel, or values land in the wrong
     * properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appApiHost)
        parcel.writeString(appId)
        parcel.writeString(appLogo)
        parcel.writeString(appName)
        parcel.writeInt(id)
        parcel.writeInt(displayMenu)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AppListBean> {
        override fun createFromParcel(parcel: Parcel): AppListBean {
            // Reads the fields in write order; each !! throws if a string was written as null.
            return AppListBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AppListBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android needs to rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppListBean> = Creator()
    }

}
