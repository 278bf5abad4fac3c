/*
 * Uploads local files to Alibaba Cloud OSS and reports the resulting public URLs through an RxJava
 * Observable. Each of the two functions builds its own OSSClient from the STS credentials,
 * endpoint, bucket and path in OssSecretData, then uploads the files one after another, waiting
 * for each upload before starting the next. Progress goes out through a caller-supplied lambda.
 * All uploading happens before the Observable is created, so the function blocks its calling
 * thread and the Observable only replays a finished result.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.common.http.util.LogUtil
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.FileResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.MapFile
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.OssSecretData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TotalPicAndVoiceUrl
import io.reactivex.Observable
import java.io.File


/**
 * Returns the public URLs of the uploaded files as a TotalPicAndVoiceUrl and reports progress as a
 * bare percentage, so a caller cannot tell which file a value belongs to. A null list throws
 * NullPointerException at the loop, and an empty list yields a result with two empty lists.
 */
fun upLoadDocument(
        files: List<File>?,
        ossSecret: OssSecretData,
        callback: (Int) -> Unit = {}
): Observable<TotalPicAndVoiceUrl> {
    Log.e("资源上传中", files.toString())
    // The access id, key and token from OssSecretData are handed to the STS provider together, so
    // the client can only work while that token is accepted by the service.
    val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(
            ossSecret.accessId,
            ossSecret.accessKey,
            ossSecret.accessToken
    )
    val conf = ClientConfiguration()
    conf.connectionTimeout = 30 * 1000 // 连接超时
    conf.socketTimeout = 30 * 1000 // socket超时
    conf.maxErrorRetry = 6 // 失败后最大重试次数
    val oss = OSSClient(
            XTYDApplication.instance!!.applicationContext,
            ossSecret.endpoint,
            credentialProvider,
            conf
    )

    val urlsOK = ArrayList<String>()
    val urlsError = ArrayList<String>()
    // Every file in one call shares this prefix, built as user id, a literal "+_", then the
    // current milliseconds, so keys within a call differ only by file name. If no user is set, the
    // id part is the text "null".
    val tempName = "${UserManager.user?.id}+_${System.currentTimeMillis()}"


    for (file in files!!) {
        // For example, with path "docs", prefix "42+_T" and file "a.pdf", the key becomes
        // "docs/42+_T_a.pdf".
        val objectKey = "${ossSecret.path}/${tempName}_${file.name}"
        try {
            val put = PutObjectRequest(
                    ossSecret.bucket,
                    objectKey,
                    file.path
            )
            //跟踪上传进度
            put.progressCallback =
                OSSProgressCallback { _, currentSize, totalSize ->
                    Log.e("PutObject", "currentSize: $currentSize totalSize: $totalSize");
                    // Converts the byte counts to a percentage. For example, 512 of 2048 bytes
                    // gives 25. A zero totalSize gives NaN, which toInt turns into 0.
                    callback((currentSize.toDouble() / totalSize * 100).toInt())
                }
            // The completion callback only logs on success. On failure it also records the file
            // path in urlsError.
            val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    Log.d("PutObject", "UploadSuccess")
                    Log.d("ETag", result.eTag)
                    Log.d("RequestId", result.requestId)
                }

                override fun onFailure(
                        request: PutObjectRequest?,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                ) {
                    clientExcepion?.printStackTrace()
                    urlsError.add(file.absolutePath)
                    // 服务异常
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.errorCode)
                        Log.e("RequestId", serviceException.requestId)
                        Log.e("HostId", serviceException.hostId)
                        Log.e("RawMessage", serviceException.rawMessage)
                    }
                }
            })
            // Blocks until this upload finishes, so the URL below is added only after a successful
            // upload and the files go up strictly in list order.
            task.getResult()
            // Builds the public URL from the bucket and key alone, so it is the same URL a caller
            // could derive without the upload result.
            urlsOK.add(oss.presignPublicObjectURL(ossSecret.bucket, objectKey))
        } catch (ex: ClientException) {
            LogUtil.e(ex.message, ex)
            urlsError.add(file.absolutePath)
            // The first failing file ends the whole loop, and the caller gets this generic
            // Exception instead of an Observable. URLs and error paths collected so far are not
            // returned.
            throw Exception("文档上传失败")
        } catch (ex: ServiceException) {
            LogUtil.e(ex.message, ex)
            urlsError.add(file.absolutePath)
            throw Exception("文档上传失败")
        }
    }
    Log.e("文档上传成功", Gson().toJson(TotalPicAndVoiceUrl(urlsOK, picErrorUrls = urlsError)))
    // Observable.just wraps an already computed value, so subscribing does not restart or retry
    // any upload.
    return Observable.just(TotalPicAndVoiceUrl(urlsOK, picErrorUrls = urlsError))
}


/**
 * Same upload flow as upLoadDocument, but progress is reported per file through ProgressBean, and
 * each success is kept as a MapFile that pairs the local absolute path with its URL, so callers
 * can match results to inputs.
 */
fun upLoadFile(files: List<File>?, ossSecret: OssSecretData, callback:(ProgressBean)->Unit ={}): Observable<FileResponse> {
    Log.e("资源上传中", files.toString())
    val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(
        ossSecret.accessId,
        ossSecret.accessKey,
        ossSecret.accessToken
    )
    val conf = ClientConfiguration()
    conf.connectionTimeout = 30 * 1000 // 连接超时
    conf.socketTimeout = 30 * 1000 // socket超时
    conf.maxErrorRetry = 6 // 失败后最大重试次数
    val oss = OSSClient(
        XTYDApplication.instance!!.applicationContext,
        ossSecret.endpoint,
        credentialProvider,
        conf
    )

    val mapFile =  ArrayList<MapFile>()
    val urlsError = ArrayList<String>()
    // Unlike upLoadDocument, this prefix has no "+" between the user id and the timestamp, so the
    // two functions build different keys for the same user and file.
    val tempName = "${UserManager.user?.id}_${System.currentTimeMillis()}"


    for (file in files!!) {
        val objectKey =  "${ossSecret.path}/${tempName}_${file.name}"
        try {

            Log.e("上传的图片", objectKey)

            val put = PutObjectRequest(
                ossSecret.bucket,
                objectKey,
                file.path
            )
            //跟踪上传进度
            put.progressCallback =
                OSSProgressCallback { _, currentSize, totalSize ->
                    Log.e("PutObject", "currentSize: $currentSize totalSize: $totalSize");
                    // The file path goes along with the percentage so that interleaved progress
                    // updates can be tied to their file.
                    callback(ProgressBean(((currentSize.toDouble()/totalSize)*100).toInt(), file.path))
                }
            val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    Log.d("PutObject", "UploadSuccess")
                    Log.d("ETag", result.eTag)
                    Log.d("RequestId", result.requestId)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    clientExcepion?.printStackTrace()
                    urlsError.add(file.absolutePath)
                    // 服务异常
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.errorCode)
                        Log.e("RequestId", serviceException.requestId)
                        Log.e("HostId", serviceException.hostId)
                        Log.e("RawMessage", serviceException.rawMessage)
                    }
                }
            })
            // Waits for the upload, just as upLoadDocument does, so MapFile entries follow the
            // order of the input list.
            task.getResult()
            mapFile.add(MapFile(file.absolutePath,oss.presignPublicObjectURL(ossSecret.bucket, objectKey)))
        } catch (ex: ClientException) {
            LogUtil.e(ex.message, ex)
            urlsError.add(file.absolutePath)
            throw Exception("文档上传失败")
        } catch (ex: ServiceException) {
            LogUtil.e(ex.message, ex)
            urlsError.add(file.absolutePath)
            throw Exception("文档上传失败")
        }
    }
    Log.e("文档上传成功", Gson().toJson(FileResponse(mapFile, picErrorUrls = urlsError)))
    // Like upLoadDocument, this returns only after all files have been uploaded, and urlsError is
    // always empty here because any failure exits through the throw above.
    return Observable.just(FileResponse(mapFile, picErrorUrls = urlsError))

}
