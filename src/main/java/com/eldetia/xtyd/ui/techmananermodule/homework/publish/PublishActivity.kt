/*
 * Declares an empty PublishActivity class with no members.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.publish

class PublishActivity
