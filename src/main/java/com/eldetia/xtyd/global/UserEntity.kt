/*
 * Pairs non-null user base info with its non-null token.
 */
package com.eldetia.xtyd.global

import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo

data class UserEntity(val userBaseInfo: UserBaseInfo, val tokenEntity: TokenEntity)
