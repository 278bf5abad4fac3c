package com.eldetia.xtyd.widget

/**
 * Loading and error states of a screen or of a MultiStateRootLayout.
 */
interface StateView {
    /**
     * Must run before showLoading or showError, which look up the state views it creates.
     */
    fun inflateStateView()

    fun showLoading(show: Boolean = true)

    fun showError(show: Boolean)
}
