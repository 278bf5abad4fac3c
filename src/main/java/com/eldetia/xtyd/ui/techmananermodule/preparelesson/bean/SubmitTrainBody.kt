/*
 * Carries a list of video strings together with a single lesson id.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

class SubmitTrainBody(

	val videos:List<String>,
	val lesson_id:String

)
