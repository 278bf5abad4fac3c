/*
 * Gives the shared HTTP result a TrainDetailsData payload; the private constructor leaves creating
 * instances to reflection.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

class TrainDetailsResponse private constructor(data: TrainDetailsData, message: String, statusCode: Int) :
    BaseHttpResult<TrainDetailsData>(data, message, statusCode)
