/*
 * Handles an authorization response as a no-argument function. A null response sets a network
 * error state. Code "000001" passes the response code on to fetch an open id. Code "-1" reports
 * failure to the shared pending callback and clears it. Any other code sets a timeout state.
 */
package user.xtc.auth

import com.bytedance.common.utility.Logger
import com.fenrozo.business.xtc.XtcAuthActivity
import app.state.LoadState
import app.auth.model.AuthResponse

class XtcAuthCallback(
    private val activity: XtcAuthActivity,
    private val response: AuthResponse?
) : () -> Unit {

    override fun invoke() {
        if (response == null) {
            Logger.e("XtcAuth", "XtcAuthActivity resp is null")
            activity.viewModel.state.setValue(LoadState.ERROR_NETWORK)
            return
        }

        Logger.i("XtcAuth", "XtcAuthActivity onResp $response")
        when (response.errorCode) {
            "000001" -> {
                activity.viewModel.fetchOpenId(response.code)
            }

            "-1" -> {
                XtcAuthActivity.pendingCallBack?.failedCallback?.invoke(true)
                // The pending callback is cleared after use, so it fires only once.
                XtcAuthActivity.pendingCallBack = null
            }

            else -> {
                activity.viewModel.state.setValue(LoadState.ERROR_TIMEOUT)
            }
        }
    }
}
