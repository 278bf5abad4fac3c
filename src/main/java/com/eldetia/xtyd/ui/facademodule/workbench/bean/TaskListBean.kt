/*
 * Pairs a mutable list of TaskBean records with a Meta value.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

class TaskListBean (var data: MutableList<TaskBean>, var meta: Meta){

}
