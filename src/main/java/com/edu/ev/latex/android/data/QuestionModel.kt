/*
 * Gson-mapped question: a structured question plus an item type code and description.
 */
package com.edu.ev.latex.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuestionModel(
    @SerializedName("struct_question")
    val struct_question: StructQuestionModel,
    @SerializedName("item_type")
    var item_type: Int = 0,
    @SerializedName("teach_item_type_des")
    var item_type_des: String = ""
) : Serializable
