/*
 * Models a student with an avatar and three name variants; studentName is recomputed on every
 * read.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class Student(
    val id: String,
    val real_name: String,
    val student_avatar: String,
    val student_name: String,
    val teacher_remark_name: String
){
    // First non-empty of remark name, real name and student name
    val studentName: String get() {
        // Array order sets the priority: an empty remark name and real name "A" give "A", and if
        // all three are empty the result stays "".
        val names= arrayOf(teacher_remark_name,real_name,student_name)
        var name=""
        for (n in names){
            if(n.isNotEmpty()){
                name=n
                break
            }
        }
        return name
    }
}
