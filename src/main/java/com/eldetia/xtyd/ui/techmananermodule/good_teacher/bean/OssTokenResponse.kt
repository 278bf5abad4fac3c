/*
 * Wraps OssSecretData in the shared BaseHttpResult envelope; the private constructor leaves
 * creation to reflective deserialization.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult
import java.io.Serializable

class OssTokenResponse private constructor(data: OssSecretData, message: String, statusCode: Int) :
        BaseHttpResult<OssSecretData>(data, message, statusCode), Serializable
