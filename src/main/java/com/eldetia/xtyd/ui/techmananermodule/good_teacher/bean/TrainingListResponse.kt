/*
 * Typed BaseHttpResult wrapper for TrainingData; constructor arguments pass straight to the base
 * class.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class TrainingListResponse  private constructor(
    data:TrainingData,
    message:String,
    statusCode: Int
):BaseHttpResult<TrainingData>(data,message, statusCode)
