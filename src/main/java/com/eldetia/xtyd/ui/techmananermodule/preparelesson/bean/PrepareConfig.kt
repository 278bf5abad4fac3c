/*
 * Wraps the single prepare_commit_type setting, kept as a string value.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

data class PrepareConfig(
    val prepare_commit_type: String
)
