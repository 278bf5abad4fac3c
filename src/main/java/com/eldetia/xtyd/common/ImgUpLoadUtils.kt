/*
 * Uploads local images, voice recordings and videos to Alibaba Cloud OSS and returns their public
 * URLs wrapped in an RxJava Observable. Each function builds its own OSSClient from temporary STS
 * credentials and then uploads its inputs one at a time, in input order, collecting one URL per
 * uploaded file. All uploads finish before the Observable is created, so the network work runs on
 * the calling thread when the function is called, not when the Observable is subscribed. The first
 * SDK client or service error is logged and rethrown as a plain Exception with a short message,
 * which stops the whole call; objects already uploaded stay in the bucket.
 */
package com.eldetia.xtyd.common

import android.os.Environment
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.google.gson.Gson
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.common.http.util.LogUtil
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.OssSecretData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TotalPicAndVoiceUrl
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toFile
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PicAndVoiceUrl
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PicAndVoiceUrlSingle
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import io.reactivex.Observable
import java.io.File

//上传图片（部分OSS）
fun upLoadImg(files: List<File>, voiceFiles: List<File>, ossSecret: OssSecret)
        : Observable<PicAndVoiceUrl> {
    // The access id, key and token are temporary STS credentials taken from the server-issued
    // OssSecret; if the token has expired, the failure shows up only when putObject runs, through
    // the catch blocks below.
    val accessKeyId = ossSecret.access_id
    //阿里云OSS AccessKeySecret
    val accessKeySecret = ossSecret.access_key
    //SecurityToken
    val securityToken = ossSecret.access_token
    //初始化OSS——STS鉴权
    val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
    // The SDK retries a failed request up to maxErrorRetry times before the exception reaches the
    // catch blocks, so with 30 s timeouts one bad file can block for several minutes.
    val conf = ClientConfiguration()
    //连接超时时间
    conf.connectionTimeout = 30 * 1000
    //Socket超时时间
    conf.socketTimeout = 30 * 1000
    //失败后最大重试次数
    conf.maxErrorRetry = 6
    // XTYDApplication.instance must already be set, or the !! throws a NullPointerException before
    // any upload; a new client is built on every call and is not shared.
    val oss = OSSClient(XTYDApplication.instance!!.applicationContext, ossSecret.endpoint, credentialProvider, conf)
    //上传图片
    val picUrls = arrayListOf<String>()
    // Falls back to the current time in milliseconds when no user id is known, so anonymous
    // uploads in different calls get different key prefixes.
    val userId = if (UserManager.user?.id == null) System.currentTimeMillis().toString() else UserManager.user!!.id.toString()
    for (file in files) {
        try {
            // Example: path "hw", user id 42 and file "a.jpg" give key "hw/42_a.jpg"; two files
            // with the same name in one call map to the same key, and the later upload replaces
            // the earlier object.
            val objectKey = ossSecret.path + "/" + userId + "_" + file.name
            val put = PutObjectRequest(ossSecret.bucket, objectKey, file.path)
            // putObject blocks until the upload completes or fails, so this function must not run
            // on the Android main thread, where network calls throw NetworkOnMainThreadException.
            oss.putObject(put)
            // The URL is built from the bucket, the endpoint and the key without a signature or
            // expiry, so whether it can be fetched depends on the bucket's read permissions.
            val url = oss.presignPublicObjectURL(ossSecret.bucket, objectKey).toString()
            picUrls.add(url)  // 添加至集合
        } catch (e: ClientException) {
            LogUtil.e(e.message, e)
            throw Exception("图片上传失败")
        } catch (e: ServiceException) {
            LogUtil.e(e.message, e)
            throw Exception("图片上传失败")
        }
    }

    //上传声音
    val voiceUrls = arrayListOf<String>()
    // Voice files are uploaded only after every image succeeded, using the same key scheme, so an
    // image and a recording with the same file name share one key.
    for (file in voiceFiles) {
        try {
            val objectKey = ossSecret.path + "/" + userId + "_" + file.name
            val put = PutObjectRequest(ossSecret.bucket, objectKey, file.path)
            oss.putObject(put)
            val url = oss.presignPublicObjectURL(ossSecret.bucket, objectKey).toString()
            voiceUrls.add(url)  // 添加至集合
        } catch (e: ClientException) {
            LogUtil.e(e.message, e)
            throw Exception("录音上传失败")
        } catch (e: ServiceException) {
            LogUtil.e(e.message, e)
            throw Exception("录音上传失败")
        }
    }
    // Empty input lists give empty URL lists; the URL lists follow the input file order one to
    // one.
    return Observable.just(PicAndVoiceUrl(picUrls, voiceUrls))
}

//上传图片（部分OSS）
fun upLoadImgSingle(originFiles: List<File>,
                    files: List<File>,
                    voiceFiles: List<File>,
                    ossSecret: OssSecret)
        : Observable<PicAndVoiceUrlSingle> {
    // Same client setup as upLoadImg, but three file groups are uploaded in order: originals,
    // edited images, then recordings.
    val accessKeyId = ossSecret.access_id
    //阿里云OSS AccessKeySecret
    val accessKeySecret = ossSecret.access_key
    //SecurityToken
    val securityToken = ossSecret.access_token
    //初始化OSS——STS鉴权
    val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
    val conf = ClientConfiguration()
    //连接超时时间
    conf.connectionTimeout = 30 * 1000
    //Socket超时时间
    conf.socketTimeout = 30 * 1000
    //失败后最大重试次数
    conf.maxErrorRetry = 6
    val oss = OSSClient(XTYDApplication.instance!!.applicationContext, ossSecret.endpoint, credentialProvider, conf)

    // Same fallback as in upLoadImg, written with the Elvis operator: a null user or id gives the
    // millisecond timestamp.
    val userId = UserManager.user?.id?.toString() ?:System.currentTimeMillis().toString()
    //上传原画图片
    val originImgUrls = arrayListOf<String>()
    // Originals go first; because edited images use the same key scheme, an edited file with the
    // same name as an original overwrites that original object.
    for (file in originFiles) {
        try {
            val objectKey = ossSecret.path + "/" + userId + "_" + file.name
            val put = PutObjectRequest(ossSecret.bucket, objectKey, file.path)
            oss.putObject(put)
            val imgUrl = oss.presignPublicObjectURL(ossSecret.bucket, objectKey).toString()
            originImgUrls.add(imgUrl)  // 添加至集合
        } catch (e: ClientException) {
            LogUtil.e(e.message, e)
            throw Exception("图片上传失败")
        } catch (e: ServiceException) {
            LogUtil.e(e.message, e)
            throw Exception("图片上传失败")
        }
    }

    //上传编辑过后的图片
    val imgUrls = arrayListOf<String>()
    for (file in files) {
        try {
            val objectKey = ossSecret.path + "/" + userId + "_" + file.name
            val put = PutObjectRequest(ossSecret.bucket, objectKey, file.path)
            oss.putObject(put)
            val imgUrl = oss.presignPublicObjectURL(ossSecret.bucket, objectKey).toString()
            imgUrls.add(imgUrl)  // 添加至集合
        } catch (e: ClientException) {
            LogUtil.e(e.message, e)
            throw Exception("图片上传失败")
        } catch (e: ServiceException) {
            LogUtil.e(e.message, e)
            throw Exception("图片上传失败")
        }
    }

    //上传声音
    val voiceUrls = arrayListOf<String>()
    for (file in voiceFiles) {
        try {
            val objectKey = ossSecret.path + "/" + userId + "_" + file.name
            val put = PutObjectRequest(ossSecret.bucket, objectKey, file.path)
            oss.putObject(put)
            val voiceUrl = oss.presignPublicObjectURL(ossSecret.bucket, objectKey).toString()
            voiceUrls.add(voiceUrl)  // 添加至集合
        } catch (e: ClientException) {
            LogUtil.e(e.message, e)
            throw Exception("录音上传失败")
        } catch (e: ServiceException) {
            LogUtil.e(e.message, e)
            throw Exception("录音上传失败")
        }
    }
    // The three URL lists keep the order of their own input lists and are not cross-indexed.
    return Observable.just(PicAndVoiceUrlSingle(originImgUrls, imgUrls, voiceUrls))
}

//上传教案图片（部分OSS）
fun upLoadPrepareLessonImg(files: List<File>, ossSecret: PreTrainOssSecret)
        : Observable<ArrayList<String>> {
    // PreTrainOssSecret nests the STS credentials under credentials and names the key prefix
    // storePath instead of path.
    val accessKeyId = ossSecret.credentials.accessKeyId
    //阿里云OSS AccessKeySecret
    val accessKeySecret = ossSecret.credentials.accessKeySecret
    //SecurityToken
    val securityToken = ossSecret.credentials.securityToken
    //初始化OSS——STS鉴权
    val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
    val conf = ClientConfiguration()
    //连接超时时间
    conf.connectionTimeout = 30 * 1000
    //Socket超时时间
    conf.socketTimeout = 30 * 1000
    //失败后最大重试次数
    conf.maxErrorRetry = 6
    val oss = OSSClient(XTYDApplication.instance!!.applicationContext, ossSecret.endpoint, credentialProvider, conf)
    //上传图片
    val picUrls = arrayListOf<String>()
    val userId = if (UserManager.user?.id == null) System.currentTimeMillis().toString() else UserManager.user!!.id.toString()
    for (file in files) {
        try {
            // Same key shape as upLoadImg, with storePath as the prefix.
            val objectKey = ossSecret.storePath + "/" + userId + "_" + file.name
            val put = PutObjectRequest(ossSecret.bucket, objectKey, file.path)
            oss.putObject(put)
            val url = oss.presignPublicObjectURL(ossSecret.bucket, objectKey).toString()
            picUrls.add(url)  // 添加至集合
        } catch (e: ClientException) {
            LogUtil.e(e.message, e)
            throw Exception("图片上传失败")
        } catch (e: ServiceException) {
            LogUtil.e(e.message, e)
            throw Exception("图片上传失败")
        }
    }
    return Observable.just(picUrls)
}

//审核上传图片（批改服务）
fun upLoadAuditImg(lists: MutableList<WorkPicBean>, ossSecret: PreTrainOssSecret)
: Observable<ArrayList<String>> {
    // Builds a list of final picture URLs for review: pictures that were not edited keep their
    // existing URL, and edited ones are uploaded first.
    val accessKeyId = ossSecret.credentials.accessKeyId
    //阿里云OSS AccessKeySecret
    val accessKeySecret = ossSecret.credentials.accessKeySecret
    //SecurityToken
    val securityToken = ossSecret.credentials.securityToken
    //初始化OSS——STS鉴权
    val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
    val conf = ClientConfiguration()
    //连接超时时间
    conf.connectionTimeout = 30 * 1000
    //Socket超时时间
    conf.socketTimeout = 30 * 1000
    //失败后最大重试次数
    conf.maxErrorRetry = 6
    val oss = OSSClient(XTYDApplication.instance!!.applicationContext, ossSecret.endpoint, credentialProvider, conf)
    //上传图片
    val picUrls = arrayListOf<String>()
    val userId =  if (UserManager.user?.id == null) System.currentTimeMillis().toString() else UserManager.user!!.id.toString()
    // Output has exactly one URL per WorkPicBean in input order. Example: [{url=u1, editUrl=""},
    // {url=u2, editUrl="/x/e.jpg"}] gives [u1, URL of "storePath/42_e.jpg"].
    for (pic in lists) {
        if (pic.editUrl.isEmpty()){
            picUrls.add(pic.url)
        }else{
            // editUrl is used as a local file path; only the file name part goes into the object
            // key.
            val editedFile = File(pic.editUrl)
            try {
                val objectKey = ossSecret.storePath + "/" + userId + "_" + editedFile.name
                val put = PutObjectRequest(ossSecret.bucket, objectKey, editedFile.path)
                oss.putObject(put)
                val url = oss.presignPublicObjectURL(ossSecret.bucket, objectKey).toString()
                picUrls.add(url)  // 添加至集合
            } catch (e: ClientException) {
                LogUtil.e(e.message, e)
                throw Exception("图片上传失败")
            } catch (e: ServiceException) {
                LogUtil.e(e.message, e)
                throw Exception("图片上传失败")
            }
        }
    }
    return Observable.just(picUrls)
}

//上传图片（线上服务）
fun upLoadOnlineImg(lists: MutableList<WorkPicBean>, ossSecret: OssSecret)
: Observable<ArrayList<String>> {
    // Same flow as upLoadAuditImg, but the credentials and key prefix come from OssSecret (path
    // instead of storePath).
    val accessKeyId = ossSecret.access_id
    //阿里云OSS AccessKeySecret
    val accessKeySecret = ossSecret.access_key
    //SecurityToken
    val securityToken = ossSecret.access_token
    //初始化OSS——STS鉴权
    val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
    val conf = ClientConfiguration()
    //连接超时时间
    conf.connectionTimeout = 30 * 1000
    //Socket超时时间
    conf.socketTimeout = 30 * 1000
    //失败后最大重试次数
    conf.maxErrorRetry = 6
    val oss = OSSClient(XTYDApplication.instance!!.applicationContext, ossSecret.endpoint, credentialProvider, conf)
    //上传图片
    val picUrls = arrayListOf<String>()
    val userId =  if (UserManager.user?.id == null) System.currentTimeMillis().toString() else UserManager.user!!.id.toString()
    for (pic in lists) {
        if (pic.editUrl.isEmpty()){
            picUrls.add(pic.url)
        }else{
            val editedFile = File(pic.editUrl)
            try {
                val objectKey = ossSecret.path + "/" + userId + "_" + editedFile.name
                val put = PutObjectRequest(ossSecret.bucket, objectKey, editedFile.path)
                oss.putObject(put)
                val url = oss.presignPublicObjectURL(ossSecret.bucket, objectKey).toString()
                picUrls.add(url)  // 添加至集合
            } catch (e: ClientException) {
                LogUtil.e(e.message, e)
                throw Exception("图片上传失败")
            } catch (e: ServiceException) {
                LogUtil.e(e.message, e)
                throw Exception("图片上传失败")
            }
        }
    }
    return Observable.just(picUrls)
}

//上传视频（课程）
fun upLoadTrainVideo(files: List<File>, ossSecret: OssSecretData, onProgress:(Int) -> Unit)
: Observable<ArrayList<String>> {
    // Uploads videos with the SDK's resumable, multipart upload and reports progress through
    // onProgress.
    val accessKeyId = ossSecret.accessId
    //阿里云OSS AccessKeySecret
    val accessKeySecret = ossSecret.accessKey
    //SecurityToken
    val securityToken = ossSecret.accessToken
    //初始化OSS——STS鉴权
    val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
    val conf = ClientConfiguration()
    //连接超时时间
    conf.connectionTimeout = 30 * 1000
    //Socket超时时间
    conf.socketTimeout = 30 * 1000
    //失败后最大重试次数
    conf.maxErrorRetry = 6
    val oss = OSSClient(XTYDApplication.instance!!.applicationContext, ossSecret.endpoint, credentialProvider, conf)
    //上传视频
    val picUrls = arrayListOf<String>()
    val userId =  if (UserManager.user?.id == null) System.currentTimeMillis().toString() else UserManager.user!!.id.toString()
    // The index is used only to label the per-video progress log.
    for ((index, videoFile) in files.withIndex()) {
        try {
            val objectKey = ossSecret.path + "/" + userId + "_" + videoFile.name
            //断点续传记录目录
            val recordPath = Environment.getExternalStorageDirectory().absolutePath.toString() + "/oss_record/"
            val file = File(recordPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // The request needs the record directory, which is why the directory is created just
            // before this line.
            val request = ResumableUploadRequest(ossSecret.bucket, objectKey, videoFile.path, recordPath)
            (request as MultipartUploadRequest<ResumableUploadRequest>).progressCallback = OSSProgressCallback<ResumableUploadRequest> { request, currentSize, totalSize ->
                Log.d("视频${index+1}", "currentSize: " + currentSize + " totalSize: " + totalSize + " ,"
                        +(currentSize.toDouble()/totalSize))
                // Progress is the percentage of the current file only and starts again at 0 for
                // each video; example: 512 of 2048 bytes gives 25.
                onProgress( (currentSize.toDouble()/totalSize * 100 ).toInt())
            }
            // The completion callbacks only log, so success or failure is taken from the task
            // result below rather than from the callbacks.
            val uploadTask = oss.asyncResumableUpload(request, object : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
                override fun onSuccess(request: ResumableUploadRequest?, result: ResumableUploadResult?) {
                    Log.d("resumableUpload", "success!")
                }
                override fun onFailure(request: ResumableUploadRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                }
            })
            // Reading result blocks until the upload ends and throws the SDK's ClientException or
            // ServiceException on failure, which keeps the videos sequential and sends errors to
            // the catch blocks.
            uploadTask.result
            // presignPublicObjectURL already returns a String here, so no toString call is needed.
            picUrls.add(oss.presignPublicObjectURL(ossSecret.bucket, objectKey))  // 添加至集合
        } catch (e: ClientException) {
            LogUtil.e(e.message, e)
            throw Exception("视频上传失败")
        } catch (e: ServiceException) {
            LogUtil.e(e.message, e)
            throw Exception("视频上传失败")
        }
    }
    return Observable.just(picUrls)
}

//CorrectImgOss
fun upLoadCorrectImg(files: List<File?>?, voiceFiles: List<File>?, ossSecret: OssSecretData)
        : Observable<TotalPicAndVoiceUrl> {
    // Logs the raw argument lists, including nulls, before any upload starts.
    Log.e("资源上传中", files.toString())
    Log.e("资源上传中", voiceFiles.toString())

    val accessKeyId = ossSecret.accessId
    //阿里云OSS AccessKeySecret
    val accessKeySecret = ossSecret.accessKey
    //SecurityToken
    val securityToken = ossSecret.accessToken
    //初始化OSS——STS鉴权
    val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
    // Retries are limited to 2 here, unlike the 6 used by the other functions.
    val conf = ClientConfiguration()
    //连接超时时间
    conf.connectionTimeout = 30 * 1000
    //Socket超时时间
    conf.socketTimeout = 30 * 1000
    //失败后最大重试次数
    conf.maxErrorRetry = 2
    val oss = OSSClient(XTYDApplication.instance!!.applicationContext, ossSecret.endpoint, credentialProvider, conf)
    //上传图片
    val picUrls = arrayListOf<String>()
    // Collects local paths of images whose upload failed; it is filled from the async failure
    // callback and from the catch blocks.
    val urlsError = arrayListOf<String>()
    // Unlike the other functions there is no timestamp fallback; a null id is concatenated as the
    // text "null" in the keys.
    val userId = UserManager.user?.id?.toString()
    if (!files.isNull()){
        for (file in files!!) {
            // A null entry ends the image loop, so any files after it are neither uploaded nor
            // reported.
            if(file==null){
                break
            }
            try {
                // The millisecond timestamp in the key keeps repeated uploads of the same file
                // name from overwriting each other, unlike the plain name keys used elsewhere.
                val objectKey = ossSecret.path + "/" + userId + "_" + System.currentTimeMillis()+file.name.toFile()
                Log.e("上传数据地址",file.absolutePath)
                Log.e("上传数据格式",objectKey+",,,"+ System.currentTimeMillis())
                // Each image waits half a second before its upload, so consecutive keys in one
                // call get timestamps at least 500 ms apart.
                Thread.sleep(500)
                val put =  PutObjectRequest(ossSecret.bucket,  objectKey,  file.path)
                // Waiting for the async task's result keeps uploads sequential. A failure is
                // recorded in urlsError by the callback and thrown by result, which ends the upload.
                val uploadTask = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                        Log.d("PutObject", "UploadSuccess")
                        Log.d("ETag", result.eTag)
                        Log.d("RequestId", result.requestId)
                    }
                    override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace()
                            // The failure callback sees the loop's file, so the recorded path
                            // belongs to the image whose upload failed.
                            urlsError.add(file.absolutePath)
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.errorCode)
                            Log.e("RequestId", serviceException.requestId)
                            Log.e("HostId", serviceException.hostId)
                            Log.e("RawMessage", serviceException.rawMessage)
                            urlsError.add(file.absolutePath)
                        }
                    }
                })
                // The URL below is built only after this returns normally, so picUrls never
                // contains the URL of a failed upload.
                uploadTask.result
                val url = oss.presignPublicObjectURL(ossSecret.bucket,  objectKey)
                Log.e("上传数据网络地址",url)
                picUrls.add(url)  // 添加至集合
            } catch (e: ClientException) {
                LogUtil.e(e.message, e)
                // The path is recorded, but the thrown Exception still ends the call, so no result
                // is returned.
                urlsError.add(file.absolutePath)
                throw Exception("图片上传失败")
            } catch (e: ServiceException) {
                LogUtil.e(e.message, e)
                urlsError.add(file.absolutePath)
                throw Exception("图片上传失败")
            }
        }
    }

    //上传声音
    val voiceUrls = arrayListOf<String>()
    val voiceUrlsError = arrayListOf<String>()
    // Recordings use blocking putObject and plain name keys without a timestamp, unlike the images
    // above.
    if (!voiceFiles.isNull()){
        for (file in voiceFiles!!) {
            try {
                val objectKey = ossSecret.path + "/" + userId + "_" + file.name
                val put = PutObjectRequest(ossSecret.bucket,  objectKey,  file.path)
                oss.putObject(put)
                val url = oss.presignPublicObjectURL(ossSecret.bucket,  objectKey).toString()
                voiceUrls.add(url)  // 添加至集合
            } catch (e: ClientException) {
                LogUtil.e(e.message, e)
                voiceUrlsError.add(file.absolutePath)
                throw Exception("录音上传失败")
            } catch (e: ServiceException) {
                LogUtil.e(e.message, e)
                voiceUrlsError.add(file.absolutePath)
                throw Exception("录音上传失败")
            }
        }
    }
    // A separate TotalPicAndVoiceUrl is built for the log; it holds the same four lists as the
    // returned one.
    Log.e("上传成功数据",Gson().toJson(TotalPicAndVoiceUrl(picUrls,voiceUrls,urlsError, voiceUrlsError)))
    // Error lists are filled only on paths that then throw, so a returned result has empty error
    // lists.
    return Observable.just(TotalPicAndVoiceUrl(picUrls,voiceUrls,urlsError, voiceUrlsError))
}
