/*
 * Keeps, in one process-wide object, the questions from an image search split into wrong and
 * correct groups, along with the remaining view count and the ids counted as unlocked.
 * initQuestionTickets resets and fills this state; until it runs, the groups are empty.
 * indexOfItem and getItemAt address both groups through one index with wrong questions first.
 * syncTicketConsumption reports the pending ids to the server on a background coroutine.
 */
package question.data

import com.bytedance.common.utility.Logger
import com.welsato.h.xtc.proto.`PB_Xtc$ConsumeTimesReq`
import com.welsato.h.xtc.proto.`PB_Xtc$QuestionIdentity`
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK
import com.fenrozo.business.questioncard.dataprocess.UnlockQuestionInfo
import app.executor.JsonUtils
import app.prefs3.AskAnswerPrefs
import app.common.helper.util.AppInfoHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object QuestionDataSource {
    private val allItems = ArrayList<MetaData>()
    private var wrongItems = ArrayList<MetaData>()
    private var correctItems = ArrayList<MetaData>()
    private var searchId = -1L
    @JvmField
    var remainingTimes = 3
    @JvmField
    val pendingConsumeIds = ArrayList<Long>()
    private val unlockedIds = ArrayList<Long>()

    fun initQuestionTickets(
            imagePage: Pb_SEARCH_SDK.ImageSearchPage,
            imageResult: Pb_SEARCH_SDK.ImageSearchResult
    ) {
        allItems.clear()
        wrongItems.clear()
        correctItems.clear()
        pendingConsumeIds.clear()
        unlockedIds.clear()
        remainingTimes = 6
        searchId = -1L

        searchId = imagePage.searchId
        imagePage
                .items
                .filter { it.items.isNotEmpty() }
                .map {
                    MetaData(
                            it,
                            it.searchItemId,
                            it.correctResult == 1
                    )
                }
                .forEach {
                    allItems.add(it)
                    if (it.isCorrect) {
                        correctItems.add(it)
                    } else {
                        wrongItems.add(it)
                    }
                }
        // The server value wins when it is present, and Integer.parseInt throws on a non-numeric
        // value; without the key, the stored maximum from preferences is used.
        remainingTimes = imageResult.extra["RemainingTimes"]?.let {
            Integer.parseInt(it)
        } ?: AskAnswerPrefs.INSTANCE.getMaxAnswerViewTimes()
        Logger.d(
                "QuestionDataSource",
                "initQuestionTickets result.extra:: ${imageResult.extra}"
        )

        imageResult.extra["UnlockedQuestions"]?.apply {
            if (isNotEmpty()) {
                // Any JSON parsing failure is swallowed, leaving unlockedIds as cleared above.
                runCatching {
                    val obj = JsonUtils.fromJson(this, UnlockQuestionInfo::class.java)
                    if (obj != null) {
                        // The all flag unlocks every wrong question but adds no correct ones.
                        if (obj.all) {
                            wrongItems.forEach {
                                unlockedIds.add(it.searchItemId)
                            }
                        } else {
                            obj.unlockItems?.forEach {
                                unlockedIds.add(it.toLong())
                            }
                        }
                    }
                }
            }
        }
    }

    fun indexOfItem(item: MetaData): Int {
        val wrongIndex = wrongItems.indexOf(item)
        val correctIndex = correctItems.indexOf(item)
        // Correct questions sit after all the wrong ones: with 4 wrong questions, correct index 1
        // maps to 5.
        return if (correctIndex != -1) {
            wrongItems.size + correctIndex
        } else if (wrongIndex != -1) {
            wrongIndex
        } else {
            -1
        }
    }

    fun getItemAt(index: Int): MetaData? {
        return if (index < wrongItems.size) {
            wrongItems[index]
        } else if (index < wrongItems.size + correctItems.size) {
            // This is the inverse of indexOfItem: with 4 wrong questions, index 5 reads
            // correctItems[1], and an index past the end gives null.
            correctItems[index - wrongItems.size]
        } else {
            null
        }
    }

    fun getAllItems(): List<MetaData> = allItems

    fun getItems(isCorrect: Boolean): List<MetaData> = if (isCorrect) {
        correctItems
    } else {
        wrongItems
    }

    fun isUnlocked(searchItemId: Long): Boolean =
            pendingConsumeIds.contains(searchItemId) || unlockedIds.contains(searchItemId)

    fun syncTicketConsumption() {
        // Copied before launching so later additions don't change this request; the pending list
        // itself is not cleared.
        val pending = ArrayList(pendingConsumeIds)
        GlobalScope.launch {
            val toBeConsumed = pending.size
            if (toBeConsumed == 0) {
                return@launch
            }
            val req = `PB_Xtc$ConsumeTimesReq`()
            req.questions = pending.map {
                `PB_Xtc$QuestionIdentity`().apply {
                    // searchId is read when the coroutine runs, so a re-init before then sends the
                    // new search id.
                    this.searchId = QuestionDataSource.searchId
                    this.searchItemId = it
                }
            }
            AppInfoHelper.awaitResult(
                    AppInfoHelper.xtcApi()
                            .consumeTimes(req)
            )
        }
    }
}
