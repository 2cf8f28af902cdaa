/*
 * Timer task that, on each firing, blocks its thread to report idleness to TouchManager.
 */
package touch.interception

import java.util.TimerTask
import kotlinx.coroutines.runBlocking

internal class IdleTimerTask: TimerTask() {
    override fun run() {
        runBlocking {
            TouchManager.receivedEmptyTouches()
        }
    }
}
