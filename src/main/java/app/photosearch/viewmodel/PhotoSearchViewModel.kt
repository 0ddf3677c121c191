/*
 * Holds the state of a photo search screen: it keeps the screen awake through one dim wake lock
 * and runs an image query, turning the response into LiveData that the UI observes. searchPhoto
 * stores the bitmap, posts SEARCHING, subscribes to the search-chain service and maps each
 * response to a state, a question card and an analytics event. The four lock methods follow one
 * pattern: they set the pending timeout flag, release any current hold, then re-acquire with their
 * own timeout, setting screenLockFailed on any exception. onCleared disposes the running query and
 * releases the lock.
 */
package app.photosearch.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.PowerManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bytedance.common.utility.Logger
import com.google.gson.Gson
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK
import com.fenrozo.commonbusiness.service.searchchain.ISearchChainService
import common.info.AppInfoHelper
import service.locator.ServiceLocator
import app.executor.ActiveFlag
import app.executor.AppExecutors
import app.executor.ResumeRunnable
import app.executor.ResumedRunnable
import npth.util.NptUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import search.result.PageSearchRespWrap
import kotlinx.coroutines.launch

class PhotoSearchViewModel(application: Application) : AndroidViewModel(application) {
    private val powerManager = application.getSystemService(Context.POWER_SERVICE) as PowerManager
    /**
     * Created once per view model; SCREEN_DIM_WAKE_LOCK lets the screen dim but not turn off while
     * it is held.
     */
    private val wakeLock =
        powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "dali:PhotoSearch")
    /**
     * Flag of the last two-minute task posted by refreshScreenLock; every lock method sets it
     * active before doing its own work.
     */
    private var pendingScreenLockTask: ActiveFlag? = null
    /**
     * Set in onSubscribe and overwritten by each new search, so onCleared disposes only the latest
     * query.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Last searched bitmap, kept so retrySearch can run the query again.
     */
    private var queryBitmap: Bitmap? = null
    val searchState = MutableLiveData(SearchState.IDLE)
    val questionCard = MutableLiveData<PageSearchRespWrap?>()

    /**
     * 屏幕常亮超时或唤醒锁操作失败
     */
    val screenLockFailed = MutableLiveData(false)

    fun refreshScreenLock() {
        Logger.d(TAG, "SearchViewModel refreshScreenLock")
        pendingScreenLockTask?.active = true
        val repeatedlyRunnable = {
            screenLockFailed.value = true
        }

        // 两分钟内未再次刷新则标记失败
        val active = ActiveFlag()
        val runnable = ResumedRunnable(active, null, repeatedlyRunnable)
        // 2 * 60 * 1000 = 120,000 ms, the same span as the wake lock timeout below.
        AppExecutors.INSTANCE.postOnMainThreadDelayed(runnable, 2 * 60 * 1000L)
        pendingScreenLockTask = active
        // Releasing first matters because wake locks are reference counted by default: without it
        // a second acquire would add a hold instead of replacing the timeout, and one release
        // would no longer drop the lock.
        val result = runCatching {
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
            // With a timeout, the system drops the lock by itself after two minutes if nothing
            // refreshes or releases it.
            wakeLock.acquire(2 * 60 * 1000L)
        }
        if (result.isFailure) {
            screenLockFailed.value = true
            Logger.e(TAG, "refreshScreenLock failed", result.exceptionOrNull())
        }
    }

    fun releaseScreenLock() {
        Logger.d(TAG, "SearchViewModel releaseScreenLock")
        // Nothing is re-acquired here, so afterwards the screen follows its normal timeout.
        pendingScreenLockTask?.active = true
        val result = runCatching {
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        }
        if (result.isFailure) {
            screenLockFailed.value = true
            Logger.e(TAG, "releaseScreenLock failed", result.exceptionOrNull())
        }
    }

    fun requestNormalScreenLock() {
        Logger.d(TAG, "SearchViewModel requestNormalScreenLock")
        pendingScreenLockTask?.active = true
        val result = runCatching {
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
            // A 10 s hold keeps the screen on briefly, then it returns to its normal behaviour.
            wakeLock.acquire(10 * 1000L)
        }
        if (result.isFailure) {
            screenLockFailed.value = true
            Logger.e(TAG, "requestPermanentScreenLock failed", result.exceptionOrNull())
        }
    }

    fun requestPermanentScreenLock() {
        Logger.d(TAG, "SearchViewModel requestPermanentScreenLock")
        pendingScreenLockTask?.active = true
        val result = runCatching {
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
            // 20 * 60 * 1000 = 1,200,000 ms, or 20 minutes; the hold still ends by itself when
            // that time runs out.
            wakeLock.acquire(20 * 60 * 1000L)
        }
        if (result.isFailure) {
            screenLockFailed.value = true
            Logger.e(TAG, "requestPermanentScreenLock failed", result.exceptionOrNull())
        }
    }

    fun searchPhoto(bitmap: Bitmap) {
        queryBitmap = bitmap
        // postValue is asynchronous, so when offline SEARCHING and ERROR can be merged and
        // observers may see only ERROR.
        searchState.postValue(SearchState.SEARCHING)
        if (!NptUtils.isNetworkAvailable(getApplication<Application>())) {
            searchState.postValue(SearchState.ERROR)
        } else {
            val service: ISearchChainService = ServiceLocator.getService(ISearchChainService::class.java)
            service.startQuery(bitmap).subscribe(object : Observer<Pb_SEARCH_SDK.PageSearchResp> {
                override fun onSubscribe(d: Disposable) {
                    Logger.i(TAG, "SearchViewModel photo search query start")
                    searchDisposable = d
                }

                override fun onNext(resp: Pb_SEARCH_SDK.PageSearchResp) {
                    Logger.d(TAG, "SearchViewModel photo search query succeed:\n " + Gson().toJson(resp))
                    Logger.i(
                        TAG,
                        "SearchViewModel photo search query succeed,code:" + resp.baseResp.statusCode +
                            " searchID:" + resp.result.searchId
                    )
                    val requestId = resp.result.searchId
                    // err_code is compared as text. "101" means no handwriting and is checked
                    // first in the when, so a response with err_code "101" ends as NO_HAND_WRITING
                    // even if it has pages.
                    val isNoHandWriting = resp.result.result.extra["err_code"] == 101.toString()
                    // An err_code of "100" and a page count of zero both count as an empty result.
                    val isPageEmpty = resp.result.result.extra["err_code"] == 100.toString() ||
                        AppInfoHelper.pageCount(resp.result.result) == 0
                    Logger.i(TAG, "SearchViewModel query result isPageEmpty: $isPageEmpty  isPageNoHandWriting: $isNoHandWriting")
                    when {
                        isNoHandWriting -> {
                            searchState.postValue(SearchState.NO_HAND_WRITING)
                        }
                        !isPageEmpty -> {
                            openQuestionCard(PageSearchRespWrap(service.queryBitmapPath, resp))
                            // 延时重置搜索状态
                            AppExecutors.INSTANCE.postOnMainThreadDelayed(ResumeRunnable(null) {
                                searchState.value = SearchState.IDLE
                                Unit
                            }, 1000L)
                        }
                        else -> {
                            searchState.postValue(SearchState.EMPTY_RESULT)
                        }
                    }
                    // 有搜索结果时统计判对和判错的题目
                    val hasSearchItems = !isNoHandWriting && !isPageEmpty &&
                        AppInfoHelper.pageCount(resp.result.result) != 0
                    val correctItems = if (hasSearchItems) {
                        resp.result.result.pages[0].items.filter {
                            it.items.size > 0 && it.correctResult == 1
                        }
                    } else {
                        null
                    }
                    val wrongItems = if (hasSearchItems) {
                        resp.result.result.pages[0].items.filter {
                            it.items.size > 0 && (it.correctResult == 2 || it.correctResult == 0)
                        }
                    } else {
                        null
                    }
                    reportSearchResult(requestId, hasSearchItems, correctItems, wrongItems)
                }

                // Any stream error shows ERROR; retrySearch can then re-run the query with the
                // stored bitmap.
                override fun onError(e: Throwable) {
                    searchState.postValue(SearchState.ERROR)
                    Logger.e(TAG, "SearchViewModel photo search error", e)
                }

                override fun onComplete() {
                }
            })
        }
    }

    // 搜索后对照上报 begin
    private fun reportSearchResult(
        searchId: Long,
        hasSearchItems: Boolean,
        correctItems: List<Pb_SEARCH_SDK.ImageSearchItem>?,
        wrongItems: List<Pb_SEARCH_SDK.ImageSearchItem>?
    ) {
        // IDs are joined with commas, so items 7 and 9 give "7,9"; a null list, as on a miss,
        // gives an empty string.
        val correctItemsStr = correctItems?.map { item ->
            item.searchItemId.toString()
        }?.let { AppInfoHelper.join(it, ",") } ?: ""
        val wrongItemsStr = wrongItems?.map { item ->
            item.searchItemId.toString()
        }?.let { AppInfoHelper.join(it, ",") } ?: ""
        val param = arrayOf(
            Pair("search_id", searchId.toString()),
            Pair("search_result", if (hasSearchItems) "hit_result" else "no_result"),
            Pair("search_right_item_ids", correctItemsStr),
            Pair("search_wrong_item_ids", wrongItemsStr),
        )
        // Sends search_result as hit_result or no_result, together with the search id and both id
        // lists, under the event name watch_search_result_back.
        app.util.AppInfoHelper.logEvent(WATCH_SEARCH_RESULT_BACK, *param)
    }
    // 搜索后对照上报 end

    fun openQuestionCard(resp: PageSearchRespWrap?) {
        // viewModelScope runs on the main dispatcher, so questionCard is set on the main thread
        // whatever thread calls this.
        viewModelScope.launch {
            questionCard.value = resp
        }
    }

    override fun onCleared() {
        // The subscription is disposed first so a late response cannot post state after the view
        // model is gone; then the wake lock is dropped.
        searchDisposable?.dispose()
        releaseScreenLock()
    }
    fun retrySearch() {
        // Does nothing when no search has run yet or the stored bitmap was recycled, since a
        // recycled bitmap can no longer be read.
        val bitmap = queryBitmap ?: return
        if (bitmap.isRecycled) {
            return
        }
        searchPhoto(bitmap)
    }

    class ViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns a new PhotoSearchViewModel built with the stored application, whatever
         * modelClass is requested; the cast is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PhotoSearchViewModel(application) as T
        }
    }

    companion object {
        private const val TAG = "PhotoSearch"
        private const val WATCH_SEARCH_RESULT_BACK = "watch_search_result_back"
    }
}
