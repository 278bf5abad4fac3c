/*
 * Pairs a mutable local path with a network address, empty until set.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

class MapFile(
    var localUrl: String,
    var networkAddress: String = ""
)
