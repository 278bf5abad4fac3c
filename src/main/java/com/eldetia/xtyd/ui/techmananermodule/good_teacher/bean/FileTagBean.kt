/*
 * Pairs a value of any type T with an UploadBean record.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import java.io.Serializable

class FileTagBean<T>(val binging: T, val data: UploadBean) : Serializable {

}
