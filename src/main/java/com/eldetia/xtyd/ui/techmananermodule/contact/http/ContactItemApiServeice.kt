/*
 * Declares a Retrofit GET endpoint that fetches one class's student list by class_id as an RxJava
 * Observable, tagged with a Domain-Name header.
 */
package com.eldetia.xtyd.ui.techmananermodule.contact.http

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ContactItemApiServeice {
    @Headers("Domain-Name: xthk_teach_center")
    @GET("api/teacher/studentclasslist")
    fun fetchContactList(@Query("class_id") classId: Int): Observable<ContactStudentsResponseBean>
}
