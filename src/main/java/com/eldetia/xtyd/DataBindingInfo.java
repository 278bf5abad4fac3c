/*
 * Empty class in the app package; it declares no fields or methods.
 */
package com.eldetia.xtyd;

public class DataBindingInfo {
}
