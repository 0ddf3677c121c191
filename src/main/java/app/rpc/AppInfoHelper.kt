package app.rpc

import com.welsato.h.xtc.proto.Pb_Xtc_Service
import io.reactivex.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The watch-account service and a coroutine wait for one of its calls.
 */
object AppInfoHelper {
    @JvmStatic
    fun service(): Pb_Xtc_Service.XtcApi = Pb_Xtc_Service.getApi()

    /** The call's first response, or its failure, as (response, throwable); nothing is thrown. */
    suspend fun <T : Any> await(observable: Observable<T>): Pair<T?, Throwable?> =
        suspendCancellableCoroutine { cont ->
            val call = observable.firstOrError()
                .subscribe({ cont.resume(Pair(it, null)) }, { cont.resume(Pair(null, it)) })
            cont.invokeOnCancellation { call.dispose() }
        }
}
