/*
 * Typed BaseHttpResult wrapper for TrainListData; constructor arguments pass straight to the base
 * class.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class TrainListResponse private constructor(
    data:TrainListData,
    message:String,
    statusCode: Int
):BaseHttpResult<TrainListData>(data,message, statusCode)
