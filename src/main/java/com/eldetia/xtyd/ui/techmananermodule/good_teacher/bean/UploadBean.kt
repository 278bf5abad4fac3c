/*
 * Serializable upload record in which url is the only field without a default value.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import java.io.Serializable

data class UploadBean(
    val name:String="",
    val url:String,
    val size:Long=0,
    val time:Int=0
):Serializable {

}
