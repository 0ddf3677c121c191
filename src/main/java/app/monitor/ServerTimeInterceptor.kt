/*
 * Times a chain call with the monotonic elapsed-realtime clock. When the response carries a
 * parsable X-H-Server-Time header (the name is matched ignoring case), it lowers the shared
 * DurationConfig.millisPerSecond to that duration if the duration is smaller. The response is
 * returned untouched.
 */
package app.monitor

import android.os.SystemClock
import app.monitor.DurationConfig.millisPerSecond

class ServerTimeInterceptor : e.a.r.d0.a {
    override fun a(chain: e.a.r.d0.b): e.a.r.y<*> {
        val interceptStart = SystemClock.elapsedRealtime()
        val realChain = chain
        val response = realChain.a(realChain.c)
        val interceptEnd = SystemClock.elapsedRealtime()
        var serverTimeMillis: Long? = null
        for (header in response.a.d as List<e.a.r.b0.b?>) {
            if (header?.a?.equals("X-H-Server-Time", true) == true) {
                val serverTime = header?.b
                // Only the first 13 characters are parsed, so 1234567890123456 gives
                // 1234567890123; a shorter or non-numeric value leaves it null.
                if (serverTime != null && serverTime.length >= 13) {
                    serverTimeMillis = serverTime.substring(0, 13).toLongOrNull()
                }
                if (serverTimeMillis != null) {
                    val duration = interceptEnd - interceptStart
                    // Keep the shortest round trip seen so far
                    if (duration < millisPerSecond) {
                        millisPerSecond = duration
                    }
                }
                break
            }
        }
        return response
    }
}
