package app.common.helper.util

import app.executor.ErrorConsumer
import app.executor.ErrorDisposer
import app.executor.RpcResult
import app.executor.SuccessConsumer
import com.welsato.h.xtc.proto.Pb_Xtc_Service
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK
import io.reactivex.Observable
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The watch-account service, a coroutine wait for one of its calls and the question count of a
 * search result, as the search history and the question data use them.
 */
object AppInfoHelper {
    fun xtcApi(): Pb_Xtc_Service.XtcApi = Pb_Xtc_Service.getApi()

    /** The questions found on all pages of the result. */
    fun countQuestions(result: Pb_SEARCH_SDK.ImageSearchResult?): Int =
        result?.pages.orEmpty().sumOf { it.items?.size ?: 0 }

    /** The call's response, or its failure, as a value; nothing is thrown. */
    suspend fun <T> awaitResult(observable: Observable<T>): RpcResult<T> =
        suspendCancellableCoroutine { cont ->
            val disposable = observable.subscribe(SuccessConsumer<T>(cont), ErrorConsumer<T>(cont))
            cont.invokeOnCancellation(ErrorDisposer(disposable))
        }
}
