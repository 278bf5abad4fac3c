/*
 * Carries a numeric code and message for a failed request, optionally wrapping its cause, for the
 * onError callbacks.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

class BaseResponseThrowable : Throwable {

    var code: Int = 0

    var errMsg: String = ""

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        this.code = code
        this.errMsg = msg
    }

    constructor(code: Int, errMsg: String) : super() {
        this.code = code
        this.errMsg = errMsg
    }
}
