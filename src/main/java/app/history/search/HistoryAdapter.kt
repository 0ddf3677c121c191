/*
 * Shows search-history entries in a paged RecyclerView list, with an optional extra footer row for
 * load-more status. The paging library supplies the items and DIFF_CALLBACK, and loadMoreState
 * decides whether the footer row exists. getItemCount, getItemViewType and onBindViewHolder all
 * read loadMoreState, so callers must notify the adapter after changing it. Each history row shows
 * a day heading only where its day differs from the nearest earlier unselected row's day. The
 * footer's error view calls retryListener.
 */
package app.history.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.search.history.model.SearchHistorySnapshot
import app.view.hide
import app.view.show
import com.welsato.android.h.parent.watch.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The two callbacks are handed to every history row holder created in onCreateViewHolder.
 */
class HistoryAdapter(
    context: Context,
    val onItemClickListener: (SearchHistorySnapshot) -> Unit,
    val onItemLongClickListener: (SearchHistorySnapshot) -> Unit
) : PagedListAdapter<SearchHistorySnapshot, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchHistorySnapshot>() {
            override fun areItemsTheSame(
                oldItem: SearchHistorySnapshot, newItem: SearchHistorySnapshot
            ): Boolean {
                // Identity is full equality, so an item with any changed field counts as a
                // different item, not an update.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SearchHistorySnapshot, newItem: SearchHistorySnapshot
            ): Boolean {
                // Only coverImage is compared, so a change to any other field does not count as
                // changed content.
                return oldItem.coverImage == newItem.coverImage
            }

            override fun getChangePayload(
                oldItem: SearchHistorySnapshot, newItem: SearchHistorySnapshot
            ): Any? {
                // Returning no payload means a changed item is rebound in full.
                return null
            }
        }
    }

    // 0: no footer, 1: loading, 2: end reached, 3: load error
    @JvmField
    var loadMoreState = 0

    /**
     * Called when the footer's error view is tapped; when null, taps do nothing.
     */
    @JvmField
    var retryListener: (() -> Unit)? = null

    /**
     * Any nonzero state adds exactly one footer row after the paged items.
     */
    fun hasLoadMore(): Boolean = loadMoreState != 0

    override fun getItemCount(): Int {
        // For example, 10 paged items with state 1 give a count of 11.
        return super.getItemCount() + if (hasLoadMore()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is always the last position, for example position 10 in an 11-row list; with
        // state 0 every row is type 1.
        if (hasLoadMore() && position == itemCount - 1) {
            return 2
        } else {
            return 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> LoadMoreViewHolder.Factory.create(parent, this)

            else -> SearchHistoryViewHolder.FACTORY.create(
                parent,
                this.onItemClickListener,
                this.onItemLongClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            2 -> {
                holder as LoadMoreViewHolder
                // The footer is only bound when loadMoreState is nonzero, so this check sees the
                // states 1 to 3.
                holder.loadMoreView.visibility =
                    if (loadMoreState == 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // All three views are hidden first because holders are recycled, then the current
                // state shows one of them.
                holder.endView.visibility = View.GONE
                holder.errorView.visibility = View.GONE
                holder.loadingView.visibility = View.GONE
                when (loadMoreState) {
                    1 -> {
                        holder.loadingView.visibility = View.VISIBLE
                    }

                    2 -> {
                        holder.endView.visibility = View.VISIBLE
                    }

                    3 -> {
                        holder.errorView.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }

            else -> {
                // Scans back to the nearest row whose item is not selected, giving -1 if every
                // earlier row is selected.
                val previousItemPosition = run {
                    for (i in position - 1 downTo 0) {
                        if (!(getItem(i) as SearchHistorySnapshot).selected) {
                            return@run i
                        }
                    }
                    -1
                }
                // The day is shown for the first row, when no unselected row comes before, or when
                // the calendar day differs from that row's day. Two same-day rows at positions 3
                // and 4 show the day only at 3.
                val displayTime =
                    if (position == 0 || previousItemPosition == -1) {
                        true
                    } else {
                        val item = getItem(position) as SearchHistorySnapshot
                        val previousItem = getItem(previousItemPosition) as SearchHistorySnapshot
                        val date = Date(item.createTime)
                        val previousDate = Date(previousItem.createTime)
                        !(date.year == previousDate.year && date.month == previousDate.month && date.date == previousDate.date)
                    }
                holder as SearchHistoryViewHolder
                val item = getItem(position)!!
                holder.item = item
                // Selected rows hide both views and return early, so the padding step below never
                // runs for them.
                if (item.selected) {
                    holder.timeView.hide()
                    holder.imageView.hide()
                    return
                } else {
                    holder.imageView.show()
                    if (displayTime) {
                        holder.timeView.show()
                        val timeText = run {
                            // Formatting to a day string and parsing it back drops the time of day
                            // from the timestamp.
                            val simpleDateFormat =
                                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(item.createTime)
                            val parsedDate = SimpleDateFormat(
                                "yyyy-MM-dd", Locale.US
                            ).parse(simpleDateFormat)!!
                            val today = Date()
                            // Yesterday is found by moving the current time back one day of the
                            // month in the default calendar.
                            val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time
                            val stringBuilder = StringBuilder()
                            val format = holder.view.context
                            when {
                                // The Date getters compare local year, month and day, so any time
                                // on the same local day matches.
                                parsedDate.year == today.year && parsedDate.month == today.month && parsedDate.date == today.date -> format.getString(
                                    R.string.utility_label_today
                                )

                                parsedDate.year == yesterday.year && parsedDate.month == yesterday.month && parsedDate.date == yesterday.date -> format.getString(
                                    R.string.utility_label_yesterday
                                )

                                else -> {
                                    // The year is only written for a year other than the current
                                    // one. Date counts years from 1900, hence the added 1900.
                                    if (parsedDate.year != today.year) {
                                        stringBuilder.append(1900 + parsedDate.year)
                                        stringBuilder.append(format.getString(R.string.utility_label_year))
                                    }

                                    // Date months start at zero, so 1 is added, and field 0 prints
                                    // as 1.
                                    stringBuilder.append(1 + parsedDate.month)
                                    stringBuilder.append(format.getString(R.string.utility_label_month))
                                    stringBuilder.append(parsedDate.date)
                                    // This label is the value of the else branch, and the run
                                    // below appends it after the numbers. For today or yesterday
                                    // the builder is still empty, so only that label is shown.
                                    format.getString(R.string.utility_label_day)
                                }
                            }.run {
                                stringBuilder.append(this)
                                stringBuilder.toString()
                            }
                        }
                        holder.timeView.text = timeText
                    } else {
                        holder.timeView.hide()
                    }
                    holder.imageView.setImageURI(item.coverImage)
                }
                // Only the top padding changes: zero on the first row and timePadding on every
                // other row.
                holder.timeView.setPadding(
                    holder.timeView.paddingLeft,
                    if (position == 0) 0 else holder.timePadding,
                    holder.timeView.paddingRight,
                    holder.timeView.paddingBottom
                )
            }
        }
    }

    /**
     * Keeps the adapter so that a tap reads retryListener at tap time, which picks up a listener
     * set after the holder was created.
     */
    class LoadMoreViewHolder(itemView: View, val adapter: HistoryAdapter) :
        RecyclerView.ViewHolder(itemView) {

        val loadMoreView = itemView.findViewById<View>(R.id.flLoadMore)!!

        val loadingView = itemView.findViewById<View>(R.id.llLoading)!!

        val endView = itemView.findViewById<View>(R.id.flEnd)!!

        val errorView = itemView.findViewById<View>(R.id.fl_network_error)!!

        init {
            errorView.setOnClickListener {
                adapter.retryListener?.invoke()
            }
        }

        companion object Factory {
            /**
             * Inflates without attaching, because RecyclerView adds the view to the parent itself.
             */
            fun create(parent: ViewGroup, adapter: HistoryAdapter): LoadMoreViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.history_item_load_more, parent, false)
                return LoadMoreViewHolder(view, adapter)
            }
        }
    }
}
