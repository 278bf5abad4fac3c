package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

/**
 * 提交备课作业
 */
class SubmitPrepareBody(

		val images: List<String>,
		val lesson_id:String
)
