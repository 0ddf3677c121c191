/*
 * Show and hide views; hiding uses GONE, freeing layout space.
 */
@file:JvmName("ViewExtensions")

package app.view

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun List<View>.hide() {
    forEach { it.hide() }
}
