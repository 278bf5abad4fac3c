/*
 * Pairs a string type, such as the three delete constants below, with an optional payload of any
 * kind.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

class BaseBus {
    companion object{
        const val DELETE_IMAGE = "delete_image"
        const val DELETE_VIDEO = "delete_video"
        const val DELETE_FILE = "delete_file"
    }
    var msg: Any? = null
    var type: String

    /**
     * When this constructor is used, msg stays null.
     */
    constructor(type: String) {
        this.type = type
    }

    constructor(msg: Any?, type: String) {
        this.msg = msg
        this.type = type
    }
}
