/*
 * Groups a share title, description, image and link with app credentials and a scheme, all as
 * strings.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

data class WxFriend(
    val share_title: String,
    val share_desc: String,
    val share_image: String,
    val share_url: String,
    val app_key: String,
    val app_secret: String,
    val agent_id: String,
    val scheme: String
)
