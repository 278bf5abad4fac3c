/*
 * Marker interface bounding the model type of BasePresenter; it declares no members.
 */
package com.eldetia.xtyd.base.mvp

interface BaseModel {
}
