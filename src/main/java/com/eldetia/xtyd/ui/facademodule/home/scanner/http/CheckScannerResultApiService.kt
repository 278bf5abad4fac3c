/*
 * Retrofit endpoint that posts scanned QR content as the login_key form field; the response's data
 * holds a title and a description.
 */
package com.eldetia.xtyd.ui.facademodule.home.scanner.http

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 扫描结果检查接口
 */
interface CheckScannerResultApiService {
    @FormUrlEncoded
    @POST("app/api/scan/qr")
    fun checkScannerResult(@Field("login_key") resultOfScanner: String): Observable<ScannerResultResponseBean>
}
