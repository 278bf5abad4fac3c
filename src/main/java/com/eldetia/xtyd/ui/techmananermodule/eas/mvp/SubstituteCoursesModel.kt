package com.eldetia.xtyd.ui.techmananermodule.eas.mvp

import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.ui.techmananermodule.eas.http.SubstituteCousrsesApiServeice
import io.reactivex.Observable

class SubstituteCoursesModel : SubstituteCoursesContract.Model {

    /**
     * No defaults are written here because an override cannot restate them. Calls through the
     * contract type get its null defaults, as requestCondition does by leaving out sort.
     */
    override fun fetchSubstituteCourses(cityId: Int, seasonId: Int?, gradeId: Int?, sort: Int?
    ): Observable<AttendanceCoursesResponseBean> =
            ApiManager.getApiService(SubstituteCousrsesApiServeice::class.java)
                    .fetchSubstituteCourses(cityId, seasonId, gradeId, sort)

    /**
     * Takes the service from ApiManager the same way as above and returns the option call
     * unsubscribed.
     */
    override fun fetchSubstituteCoursesCondition(): Observable<AttendanceConditionResponseBean> =
            ApiManager.getApiService(SubstituteCousrsesApiServeice::class.java)
                    .fetchSubstituteCoursesCondition()
}
