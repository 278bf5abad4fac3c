/*
 * Tracks RxFragments on a stack shared through the companion instance. pushFragment skips
 * duplicates, popFragment removes the given fragment wherever it sits, and getLastFragment reads
 * the top.
 */
package com.eldetia.xtyd.manager

import com.trello.rxlifecycle3.components.support.RxFragment

import java.util.Stack

class FragmentsManager {
    private val fragmentStack = Stack<RxFragment>()
    /**
     * Throws NoSuchElementException when the stack is empty.
     */
    fun getLastFragment(): RxFragment {
        return fragmentStack.lastElement()
    }

    fun pushFragment(fragment: RxFragment) {
        if (!fragmentStack.contains(fragment)) {
            fragmentStack.add(fragment)
        }
    }

    fun popFragment(fragment: RxFragment?) {
        if (fragmentStack.size > 0 && fragment != null) {
            fragmentStack.remove(fragment)
        }
    }


    fun finishAllFragment() {
        try {
            fragmentStack.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        val instance = FragmentsManager()
    }
}
