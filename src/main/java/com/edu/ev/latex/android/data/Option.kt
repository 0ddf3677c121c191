/*
 * Gson-mapped, serializable option group: an id with an optional list of key/value entries.
 */
package com.edu.ev.latex.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Option(
    @SerializedName("option_id")
    val option_id: Int,
    @SerializedName("option_values")
    val option_values: List<OptionValue>? = null
) : Serializable
