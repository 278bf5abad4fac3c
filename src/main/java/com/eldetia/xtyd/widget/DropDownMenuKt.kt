/*
 * An empty class with lint's ResourceType check suppressed; it declares no members or behavior.
 */
package com.eldetia.xtyd.widget

import android.annotation.SuppressLint

@SuppressLint("ResourceType")
class DropDownMenuKt
