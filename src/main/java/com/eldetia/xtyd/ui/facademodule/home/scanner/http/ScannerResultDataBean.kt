package com.eldetia.xtyd.ui.facademodule.home.scanner.http

/**
 * 扫描检查结果返回的实体类 - data部分
 */
data class ScannerResultDataBean(
    val desc: String,
    val title: String
)
