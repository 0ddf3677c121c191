/*
 * Holds one question-list row and inflates the layout for its view type. Word and image rows open
 * the question card screen when tapped, using the item the adapter last bound.
 */
package question.card.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bounce.ViewBounceKt
import com.welsato.android.h.parent.watch.R
import com.fenrozo.business.questioncard.card.QuestionCardActivity
import question.data.MetaData
import question.data.QuestionDataSource

class QuestionViewHolder(val view: View, val viewType: Int) : RecyclerView.ViewHolder(view) {
    var item: MetaData? = null
    var topPadding = 0

    companion object {
        const val TYPE_WORD = 1
        const val TYPE_IMAGE = 2
        const val TYPE_HEADER = 3
        const val TYPE_EMPTY = 4

        fun create(viewType: Int, parent: ViewGroup): QuestionViewHolder {
            val layoutRes = when (viewType) {
                TYPE_HEADER -> R.layout.question_card_question_list_type
                TYPE_IMAGE -> R.layout.question_card_question_list_content_image
                TYPE_WORD -> R.layout.question_card_question_list_content_word
                else -> R.layout.question_card_question_list_no_more_content
            }
            val context = parent.context
            val v = LayoutInflater.from(context)
                    .inflate(layoutRes, parent, false)
            val holder = QuestionViewHolder(v, viewType)
            // Saved before the adapter may zero the top padding of the first row, so the padding
            // can be restored when the holder is reused.
            holder.topPadding = v.paddingTop
            if (viewType == TYPE_WORD || viewType == TYPE_IMAGE) {
                ViewBounceKt.bounceWhenClick(v) {
                    holder.item?.apply {
                          // The parent's context must be an Activity for this cast to succeed.
                          val activity = (context as Activity)
                          if (!activity.isFinishing) {
                            // The index is the position in the combined wrong-then-correct order,
                            // or -1 when the item is in neither group.
                            QuestionCardActivity.Companion.start(activity, QuestionDataSource.indexOfItem(this))
                          }
                    }
                }
            }
            return holder
        }
    }
}
