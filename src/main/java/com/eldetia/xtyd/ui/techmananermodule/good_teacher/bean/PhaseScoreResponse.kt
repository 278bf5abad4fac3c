package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.base.BaseHttpResult

/**
 * 阶段成绩返回
 */
class PhaseScoreResponse private constructor(
    data: PhaseScoreData,
    msg: String,
    code: Int
) : BaseHttpResult<PhaseScoreData>(data, msg, code) {

}
