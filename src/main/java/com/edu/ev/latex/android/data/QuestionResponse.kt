/*
 * Gson-mapped response body holding a nullable list of questions under the items key.
 */
package com.edu.ev.latex.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuestionResponse(
    @SerializedName("items")
    var items: ArrayList<QuestionModel>? = null
) : Serializable
