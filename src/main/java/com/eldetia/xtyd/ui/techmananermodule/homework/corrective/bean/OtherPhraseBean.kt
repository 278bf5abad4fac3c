/*
 * Serializable holder whose data field carries a list of OtherPhrase entries.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class OtherPhraseBean(
    val data: List<OtherPhrase>
) : Serializable
