/*
 * Serializable payload naming students, one lesson work, a type and a class, with value equality
 * that compares the student id array element by element.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import java.io.Serializable

data class RemindBody(
    val student_ids: IntArray,
    val lesson_work_id: Int,
    val type: Int,
    val class_id: Int
): Serializable {

    // Compare the student ids by content rather than by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RemindBody

        if (!student_ids.contentEquals(other.student_ids)) return false
        if (lesson_work_id != other.lesson_work_id) return false
        if (type != other.type) return false

        return class_id == other.class_id
    }

    override fun hashCode(): Int {
        // Starts from the array's content hash and folds in each int with the multiplier 31, so
        // objects equal under equals always hash alike.
        var result = student_ids.contentHashCode()
        result = 31 * result + lesson_work_id
        result = 31 * result + type
        result = 31 * result + class_id
        return result
    }
}
