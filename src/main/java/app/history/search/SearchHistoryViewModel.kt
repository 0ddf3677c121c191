/*
 * Backs a paged search-history screen and the actions on its items. An inner PageKeyedDataSource
 * fetches snapshots four at a time from the remote scan API, using the cursor the server returns
 * as the page key, and reports progress through LiveData fields. The factory builds a new data
 * source on every invalidation and stores it in dataSource, so refresh() and retry() act on the
 * newest one. Separately, a selected snapshot can be deleted through a coroutine that awaits the
 * delete call, and detail loading fills searchResult or shows a toast. setSelectedHistory must be
 * called before deleteItem, which otherwise returns at once.
 */
package app.history.search

import android.app.Application
import android.widget.Toast
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.base.BaseApplication
import app.common.helper.util.AppInfoHelper
import app.search.history.model.SearchHistorySnapshot
import com.bytedance.common.utility.Logger
import com.google.gson.Gson
import com.welsato.android.h.parent.watch.R
import com.welsato.h.xtc.proto.`PB_Xtc$DeleteSearchRecordReq`
import com.welsato.h.xtc.proto.`PB_Xtc$LoadSearchDetailReq`
import com.welsato.h.xtc.proto.`PB_Xtc$LoadSearchDetailResp`
import com.welsato.h.xtc.proto.`PB_Xtc$ScanSearchListReq`
import com.welsato.h.xtc.proto.`PB_Xtc$ScanSearchListResp`
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import search.history.event.HistoryDeleteEvent

private const val TAG = "SearchHistory"

class SearchHistoryViewModel(application: Application) :
    AndroidViewModel(application) {
    // 0 initial, 1 loading next page, 2 next page loaded, 3 next page failed
    val loadState = MutableLiveData<Int>(0)
    /**
     * Set to true by detail loading, refresh and delete. The matching callbacks set it back to
     * false, and append results also clear it.
     */
    val loading = MutableLiveData<Boolean>(false)
    /**
     * Becomes true only when a successful delete leaves no unselected item in the current paged
     * list; it is never reset here.
     */
    val deleting = MutableLiveData<Boolean>(false)
    /**
     * Only written by refresh(), which posts false right after invalidating.
     */
    val refreshing = MutableLiveData<Boolean>(false)
    /**
     * Subscription of the latest page scan; each fetchPage disposes the previous one before it
     * subscribes.
     */
    private var scanDisposable: Disposable? = null
    private var detailDisposable: Disposable? = null
    /**
     * Null until pagedHistory's first load calls the factory; replaced on each invalidation.
     */
    private var dataSource: SearchHistoryDataSource? = null
    /**
     * Target of deleteItem; cleared by clearSelection.
     */
    private var selectedHistory: SearchHistorySnapshot? = null
    val deletedSearchId = MutableLiveData<Long>()
    val searchResult = MutableLiveData<Pb_SEARCH_SDK.ImageSearchResult>()
    val dataSourceFactory: DataSource.Factory<Long, SearchHistorySnapshot> =
        object : DataSource.Factory<Long, SearchHistorySnapshot>() {
            override fun create(): DataSource<Long, SearchHistorySnapshot> {
                // Storing the new instance here is what lets refresh() and retry() reach the data
                // source that is currently live.
                return SearchHistoryDataSource().also { dataSource = it }
            }
        }
    /**
     * The page size of 4 matches the limit in each scan request. loadInitial does not read the
     * 12-item hint; it always requests one page of 4 from cursor 0.
     */
    val config = PagedList.Config.Builder()
        .setPageSize(4)
        .setPrefetchDistance(4)
        .setEnablePlaceholders(true)
        .setInitialLoadSizeHint(12)
        .setMaxSize(Integer.MAX_VALUE)
        .build()

    /**
     * The first observer triggers create() and then loadInitial; loads run on the IO executor, not
     * the main thread.
     */
    val pagedHistory: LiveData<PagedList<SearchHistorySnapshot>> =
        LivePagedListBuilder<Long, SearchHistorySnapshot>(dataSourceFactory, config)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
            .build()


    /**
     * Declared inner so it can write the view model's LiveData fields and its scanDisposable.
     */
    inner class SearchHistoryDataSource : PageKeyedDataSource<Long, SearchHistorySnapshot>() {
        // params and callback of the last failed append, used by retry()
        var pendingRetry: Pair<LoadParams<Long>, LoadCallback<Long, SearchHistorySnapshot>>? = null
        val viewModel: SearchHistoryViewModel get() = this@SearchHistoryViewModel

        override fun loadInitial(
            params: LoadInitialParams<Long>,
            callback: LoadInitialCallback<Long, SearchHistorySnapshot>,
        ) {
            Logger.i(TAG, "loadInitial start")
            // The first page always starts from cursor 0, so after invalidate() the list reloads
            // from the top.
            // The callbacks also switch the loading, empty and error views.
            fetchPage(0, onComplete = LoadInitialSuccessCallback(this, callback),
                onFail = LoadInitialFailureCallback(this, callback))
        }

        override fun loadAfter(
            params: LoadParams<Long>,
            callback: LoadCallback<Long, SearchHistorySnapshot>,
        ) {
            Logger.i(TAG, "loadAfter start")
            // postValue is used because paging calls loadAfter on the fetch executor rather than
            // the main thread.
            loadState.postValue(1)
            // On success the stored retry is dropped. A -1 key becomes null, which tells paging
            // there are no more pages, so loadAfter is not called again for this source.
            fetchPage(params.key, onComplete = { data, nextPageKey ->
                Logger.i(TAG, "loadAfter success callback")
                pendingRetry = null
                loading.postValue(false)
                val adjacentPageKey = if (nextPageKey == -1L) null else nextPageKey
                callback.onResult(data, adjacentPageKey)
                loadState.postValue(2)
            }, onFail = {
                Logger.i(TAG, "loadAfter failed callback")
                pendingRetry = Pair(params, callback)
                loading.postValue(false)
                loadState.postValue(3)
            })
        }

        // Intentionally empty: the list only grows forward from cursor 0, so there is never a
        // previous page to load.
        override fun loadBefore(
            params: LoadParams<Long>,
            callback: LoadCallback<Long, SearchHistorySnapshot>,
        ) {
        }


        // Sends one scan request from the given cursor and reports back on the main thread. On
        // success it passes the mapped snapshots and the next key, which is -1 when the server has
        // no more; a transport error or a nonzero server error code calls onFail.
        fun fetchPage(
            cursor: Long,
            onComplete: (List<SearchHistorySnapshot>, Long) -> Unit,
            onFail: () -> Unit,
        ) {
            // Disposing the previous scan means a new fetch stops callbacks from an older request
            // that is still in flight.
            scanDisposable?.dispose()
            `PB_Xtc$ScanSearchListReq`().apply {
                scanType = 0
                this.cursor = cursor
                limit = 4
            }.let { req ->
                AppInfoHelper.xtcApi().scanSearchListRxJava(req).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<`PB_Xtc$ScanSearchListResp`> {
                        override fun onSubscribe(d: Disposable) {
                            scanDisposable = d
                        }

                        override fun onComplete() {
                        }

                        override fun onError(e: Throwable) {
                            // 处理加载失败的情况
                            Logger.e(TAG, "fetchSearchHistory error callback!!", e)
                            onFail.invoke()
                        }

                        override fun onNext(resp: `PB_Xtc$ScanSearchListResp`) {
                            Logger.i(TAG, "fetchSearchHistory success !!")
                            Logger.d(
                                TAG,
                                "fetchSearchHistory success \n ${Gson().toJson(resp)}"
                            )
                            // A response that arrives with a nonzero error code is handled exactly
                            // like a network failure.
                            if (resp.baseResp.error.code != 0) {
                                Logger.e(
                                    TAG,
                                    "fetchSearchHistory error!!(code:${resp.baseResp.error.code})"
                                )
                                onFail.invoke()
                            } else {
                                // 处理加载成功的情况
                                val nextPageKey = if (resp.hasMore) resp.newCursor else -1L
                                val historyList =
                                    resp.searchSnapshots.map { SearchHistorySnapshot(it) }
                                onComplete.invoke(historyList, nextPageKey)
                            }
                        }
                    })
            }
        }
    }


    fun setSelectedHistory(history: SearchHistorySnapshot) {
        this.selectedHistory = history
    }

    /**
     * Loads one search record's result. Because of observeOn, the callbacks run on the main thread
     * and can set LiveData directly.
     */
    fun fetchSearchDetail(searchId: Long) {
        loading.value = true
        `PB_Xtc$LoadSearchDetailReq`().apply {
            this.searchId = searchId
        }.let { req ->
            AppInfoHelper.xtcApi().loadSearchDetailRxJava(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<`PB_Xtc$LoadSearchDetailResp`> {
                    override fun onSubscribe(d: Disposable) {
                        Logger.i(TAG, "fetchSearchDetail start(searchId:${searchId})")
                        // Disposing the earlier detail request here ensures only the newest
                        // request can deliver a result.
                        detailDisposable?.dispose()
                        detailDisposable = d
                    }

                    override fun onNext(resp: `PB_Xtc$LoadSearchDetailResp`) {
                        Logger.i(TAG, "fetchSearchDetail succeed")
                        Logger.d(
                            TAG,
                            "fetchSearchDetail success \n ${Gson().toJson(resp)}"
                        )
                        loading.value = false
                        // A result with zero questions is not published; searchResult keeps its
                        // old value and only a toast is shown.
                        if (AppInfoHelper.countQuestions(resp.result) == 0) {
                            // Failures from showing the toast are caught so they cannot break the
                            // response handling.
                            runCatching {
                                Toast.makeText(
                                    BaseApplication.companion.getInstance(),
                                    R.string.history_search_history_item_no_question_like,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            searchResult.value = resp.result
                        }
                    }

                    override fun onError(e: Throwable) {
                        // 处理加载失败的情况
                        Logger.e(TAG, "loadSearchDetail", e)
                        loading.value = false
                        runCatching {
                            Toast.makeText(
                                BaseApplication.companion.getInstance(),
                                R.string.history_network_error,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * invalidate() makes paging call the factory again and reload from cursor 0. If no data source
     * exists yet, only the loading flag changes.
     */
    fun refresh() {
        Logger.i(TAG, "do refresh!! dataSource is null ${dataSource?.hashCode() ?: 0}")
        loading.value = true
        dataSource?.invalidate()
        refreshing.postValue(false)
    }

    /**
     * Does nothing unless the last append failed; a successful append clears pendingRetry.
     */
    fun retry() {
        dataSource?.pendingRetry?.let { (params, callback) ->
            dataSource?.loadAfter(params, callback)
        }
    }

    /**
     * Success here means awaitResult returned no throwable and a non-null response.
     */
    suspend fun requestDeleteItem(searchId: Long): Boolean {
        `PB_Xtc$DeleteSearchRecordReq`().apply {
            this.searchId = searchId
        }.let { req ->
            val result = AppInfoHelper.xtcApi().deleteSearchRecordRxJava(req)
            return AppInfoHelper.awaitResult(result).let {
                return@let !(it.throwable != null || it.response == null)
            }
        }
    }

    /**
     * Logs the event, then deletes the selected item in viewModelScope, so the work is cancelled
     * if the view model is cleared.
     */
    fun deleteItem() {
        val item = selectedHistory ?: return
        app.util.AppInfoHelper.logEvent(
            "watch_search_history_delete",
            "search_id" to item.searchId.toString()
        )
        loading.value = true
        viewModelScope.launch {
            val result = requestDeleteItem(item.searchId)
            loading.value = false
            if (result) {
                // The selected flag is used to mark the item as removed. For example, if 2 of 3
                // loaded items are already marked, deleting the third leaves 0 unmarked items, so
                // deleting becomes true.
                item.selected = true
                EventBus.getDefault()
                    .post(HistoryDeleteEvent(item.searchId))
                // postValue is used although the coroutine runs on the main dispatcher; the
                // EventBus post above notifies other listeners of the same id.
                deletedSearchId.postValue(item.searchId)
                if (pagedHistory.value?.filter { !it.selected }?.size == 0) {
                    deleting.value = true
                }
            }
            // A toast is shown whether the delete succeeded or failed, using the matching message.
            val id = if (result) {
                R.string.history_search_delete_succeed
            } else {
                R.string.history_search_delete_failed
            }
            runCatching {
                Toast.makeText(BaseApplication.companion.getInstance(), id, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Stops any pending scan and detail requests so their callbacks cannot run after the view
     * model is cleared.
     */
    override fun onCleared() {
        scanDisposable?.dispose()
        detailDisposable?.dispose()
    }

    fun clearSelection() {
        selectedHistory = null
    }

    /**
     * Ignores modelClass and always builds a SearchHistoryViewModel with the given application.
     */
    class Factory(val mApplication: Application) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SearchHistoryViewModel(mApplication) as T
        }
    }
}
