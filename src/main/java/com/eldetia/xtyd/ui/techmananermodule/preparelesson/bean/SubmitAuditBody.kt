package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

/**
 * 审核 课件
 */
data class SubmitAuditBody(

	var review_file_url:List<String> = ArrayList(),

	var id:Int,
	var status:Int,

	var score:String?,//{分值}，数字
	var comments:String?,//审批意见

	var website:String = "app"
)
