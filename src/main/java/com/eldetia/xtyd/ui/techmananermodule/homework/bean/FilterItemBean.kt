/*
 * Mutable filter option with a string id and title; its default flag may be null.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

data class FilterItemBean(  var id: String,
                           var title: String,
                           var is_default: String?)
