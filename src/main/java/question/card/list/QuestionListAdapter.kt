/*
 * Turns the question groups held by QuestionDataSource into one flat list of rows for a
 * RecyclerView and binds each row to a QuestionViewHolder. The list is built once in the
 * constructor: a header with the wrong-answer count, the wrong questions, a header with the
 * correct-answer count, the correct questions, then one closing empty row. Keeping wrong before
 * correct matches the combined index that QuestionDataSource.indexOfItem and getItemAt use, so a
 * tapped row opens the matching question.
 */
package question.card.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import com.welsato.android.h.parent.watch.R
import question.data.MetaData
import question.data.QuestionDataSource

class QuestionListAdapter : RecyclerView.Adapter<QuestionViewHolder>() {
    val items = ArrayList<RankMember>()

    /**
     * Rows with no OCR text under this key, including rows where the key is absent, are shown as
     * image rows instead of word rows.
     */
    fun getOcrText(item: MetaData): String {
        val extra = item.rawData.extra
        return extra["SeachItemOcr"] ?: ""
    }

    init {
        val wrongType = QuestionDataSource.getItems(false)
        if (wrongType.isNotEmpty()) {
            val wrongItem = RankMember(
                    QuestionViewHolder.TYPE_HEADER,
                    null,
                    BaseApplication.instance.getString(R.string.question_card_item_wrong_type).format(wrongType.size)
            )
            items.add(wrongItem)
            wrongType.forEach {
                items.add(
                        RankMember(
                                if (getOcrText(it).isEmpty()) {
                                    QuestionViewHolder.TYPE_IMAGE
                                } else {
                                    QuestionViewHolder.TYPE_WORD
                                },
                                it,
                                getOcrText(it),
                                wrongItem,
                                false
                        )
                )
            }
        }
        val correctType = QuestionDataSource.getItems(true)
        if (correctType.isNotEmpty()) {
            val correctItem = RankMember(
                    QuestionViewHolder.TYPE_HEADER,
                    null,
                    BaseApplication.instance.getString(R.string.question_card_item_correct_type)
                            .format(correctType.size)
            )
            items.add(correctItem)
            correctType.forEach {
                items.add(
                        RankMember(
                                if (getOcrText(it).isEmpty()) {
                                    QuestionViewHolder.TYPE_IMAGE
                                } else {
                                    QuestionViewHolder.TYPE_WORD
                                },
                                it,
                                getOcrText(it),
                                correctItem
                        )
                )
            }
        }
        // Appended even when both groups are empty, so the list always has at least one row.
        items.add(RankMember(QuestionViewHolder.TYPE_EMPTY))
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].displayType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        return QuestionViewHolder.create(viewType, parent)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val item = items[position]
        // Only header and word rows get text; image and empty rows keep their inflated content.
        when (item.displayType) {
            QuestionViewHolder.TYPE_HEADER,
            QuestionViewHolder.TYPE_WORD -> {
                item.content?.apply {
                    when (holder.viewType) {
                        QuestionViewHolder.TYPE_WORD -> {
                            holder.view.requireViewById<TextView>(R.id.stem).text = this
                        }
                        QuestionViewHolder.TYPE_HEADER -> {
                            (holder.view as TextView).text = this
                        }
                    }
                }
            }
        }
        // Header and empty rows carry null here, so the holder's click handler does nothing for
        // them.
        holder.item = item.rawData
        val topPadding = holder.topPadding
        holder.view.setPadding(
                holder.view.paddingLeft,
                if (position == 0) {
                    0
                } else {
                    topPadding
                },
                holder.view.paddingRight,
                holder.view.paddingBottom,
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    data class RankMember(
            val displayType: Int,
            val rawData: MetaData? = null,
            val content: String? = null,
            var belongsTo: RankMember? = null, // Header
            val isCorrect: Boolean = true,
    )
}
