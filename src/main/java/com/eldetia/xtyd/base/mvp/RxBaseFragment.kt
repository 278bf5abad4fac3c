/*
 * Open RxFragment subclass, adding nothing, for fragments that need RxLifecycle bindings.
 */
package com.eldetia.xtyd.base.mvp

import com.trello.rxlifecycle3.components.support.RxFragment

open class RxBaseFragment : RxFragment() {
}
