/*
 * Shows the question items of a QuestionListAdapter in a RecyclerView, under a header whose title
 * carries the total item count from QuestionDataSource. A scroll listener reads the first visible
 * item on every scroll and shows that item's parent content as a subtitle or hides it, depending
 * on the item's display type. The layout is named through getLayoutId, and destroying the screen
 * asks the data source to sync ticket consumption.
 */
package com.fenrozo.business.questioncard.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.welsato.android.h.parent.watch.R
import com.fenrozo.common.uistandard.itemview.HighLightItemView

import app.view.hide
import app.view.show

import app.base2.BaseActivity
import question.data.QuestionDataSource
import question.card.list.QuestionListAdapter

class QuestionListActivity : BaseActivity() {

    /**
     * Created in onCreate before the scroll listener is attached, so the listener can always read
     * its items and itemCount.
     */
    private lateinit var adapter: QuestionListAdapter

    /**
     * requireViewById and View.setOnScrollChangeListener are newer platform APIs, and this
     * annotation suppresses lint's API-level check for them.
     */
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.list.QuestionListActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        adapter = QuestionListAdapter()
        requireViewById<RecyclerView>(R.id.recycle_view).adapter = adapter

        requireViewById<RecyclerView>(R.id.recycle_view).let { listView ->
            listView.setOnScrollChangeListener { _, _, _, _, _ ->
                val firstItemIndex = (listView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns -1 when nothing is visible, for example on
                // an empty list; the range check turns that into null, so no branch of the when
                // below matches.
                val firstItemData = if (firstItemIndex >= 0 && firstItemIndex < adapter.itemCount) {
                    adapter.items[firstItemIndex]
                } else {
                    null
                }
                // Item types 1 and 2 show the content of their parent item as sub title, 3 and 4 hide it
                when (firstItemData?.displayType) {
                    1, 2 -> {
                        // If the parent item or its content is null, the subtitle is neither shown
                        // nor hidden and keeps its last state.
                        firstItemData?.belongsTo?.content?.let {
                            requireViewById<TextView>(R.id.sub_title).show()
                            requireViewById<TextView>(R.id.sub_title).text = it
                        }
                    }
                    // Null or any other displayType value falls through the when, leaving the
                    // subtitle unchanged.
                    3, 4 -> {
                        requireViewById<TextView>(R.id.sub_title).hide()
                    }
                }
            }
        }

        // The count comes from QuestionDataSource.getAllItems(), not from the adapter; with 12
        // items the resource string is formatted with 12.
        requireViewById<HighLightItemView>(R.id.head).let {
            it.setMainTitleText(
                String.format(
                    getString(R.string.question_card_item_head_content),
                    QuestionDataSource.getAllItems().size
                )
            )
        }

        // The header is only informational here, so its forward arrow is hidden.
        requireViewById<HighLightItemView>(R.id.head)
            .setIconForwardVisible(false)
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.list.QuestionListActivity", "onCreate", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including one caused by activity recreation, and it runs
        // after super.onDestroy.
        QuestionDataSource.syncTicketConsumption()
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.list.QuestionListActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.list.QuestionListActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.list.QuestionListActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.list.QuestionListActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.list.QuestionListActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun getLayoutId(): Int {
        return R.layout.question_card_list
    }

    /**
     * Starts the list with a bare Intent; no extras are passed or read.
     */
    companion object QuestionListLauncher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, QuestionListActivity::class.java))
        }
    }
}
