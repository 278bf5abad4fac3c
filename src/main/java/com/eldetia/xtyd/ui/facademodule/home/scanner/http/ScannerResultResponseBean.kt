package com.eldetia.xtyd.ui.facademodule.home.scanner.http

import com.eldetia.xtyd.base.BaseHttpResult

/**
 * 扫描检查结果返回的实体类
 */
class ScannerResultResponseBean private constructor(
    data: ScannerResultDataBean,
    message: String,
    statusCode: Int
) : BaseHttpResult<ScannerResultDataBean>(data, message, statusCode)
