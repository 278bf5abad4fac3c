package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import java.io.Serializable

/**
 * The course of a homework to correct; no field of it is read.
 */
class Course : Serializable
