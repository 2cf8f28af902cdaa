/*
 * Collects touch positions from every activity started after registration by wrapping each
 * window's callback, and keeps a rolling list of the last 10 points for each registered app id.
 * Touch lists, status and idle timer are guarded by a coroutine mutex, while state-machine
 * transitions are serialized separately by the object's monitor. A session runs register,
 * registerAppIds, then startNewSession. While running, touches reset a 30-second idle timer and
 * may raise first-touch or capacity-full events; pullTouches drains the collected points. Listener
 * callbacks are posted to the main looper.
 */
package touch.interception

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Window
import com.evreren.mobile_sdk.session.PXSessionsManager
import java.util.Date
import java.util.Timer
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal object TouchManager: Application.ActivityLifecycleCallbacks {
    var listener: TouchListener? = null
    /**
     * Holds the touch lists per app id, the running status and the current state-machine state.
     */
    private var state: ManagerData = ManagerData()
    /**
     * Recreated on every recorded touch, so it first fires 30 seconds after the latest touch and
     * then every 30 seconds.
     */
    private var idleTimer: Timer? = null
    private val mutex = Mutex()

    /**
     * Activities already started before this call keep their unwrapped window callbacks.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Every touch dispatched to this window now passes through handleData before reaching the
     * original callback.
     */
    override fun onActivityStarted(activity: Activity) {
        val window: Window = activity.window
        val originalCallback = window.callback
        val wrappedCallback = TouchWindowCallback(originalCallback)
        window.callback = wrappedCallback
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Ids already present keep their collected touches; handleData records only for ids added
     * here.
     */
    suspend fun registerAppIds(appIds: ArrayList<String>) {
        withContext(scope) {
            mutex.withLock {
                appIds.forEach() {
                    if(!state.touches.keys.contains(it)) {
                        state.touches[it] = ArrayList<TouchData>()
                    }
                }
            }
        }
    }

    /**
     * Touches are cleared and the machine is reset to WAITING_FOR_TOUCHES before RUNNING is set,
     * so recording starts from a clean state.
     */
    suspend fun startNewSession() {
        withContext(scope) {
            removeAllTouches()
            mutex.withLock { restartIdleTimer() }
            updateState(ManagerState.WAITING_FOR_TOUCHES)
            state.status = ManagerStatus.RUNNING
        }
    }

    /**
     * With status READY, dispatchTouchEvent and handleData stop recording; collected touches stay
     * until pulled or a new session starts.
     */
    suspend fun stopSession() {
        withContext(scope) {
            mutex.withLock {
                try {
                    idleTimer?.cancel()
                } catch (exception: Exception) {}
                idleTimer = null
                state.status = ManagerStatus.READY
            }
        }
    }

    private suspend fun removeAllTouches() {
        mutex.withLock {
            for (appId in state.touches.keys) {
                state.touches[appId] = arrayListOf()
            }
        }
    }

    /**
     * Both callers hold the mutex.
     */
    private fun restartIdleTimer() {
        try {
            idleTimer?.cancel()
        } catch (exception: Exception) {}
        idleTimer = null
        try {
            idleTimer = Timer()
            idleTimer!!.scheduleAtFixedRate(IdleTimerTask(), 30000L, 30000L)
        } catch (exception: Exception) {
            idleTimer = null
        }
    }

    /**
     * Runs on the idle timer's thread.
     */
    suspend fun receivedEmptyTouches() = updateState(ManagerState.IDLE_WITHOUT_TOUCH)

    @Synchronized
    private fun updateState(nextState: ManagerState) {
        // Transition table: for example, from CAPACITY_IS_FULL only WAITING_FOR_TOUCHES is
        // accepted, so later idle ticks raise no onIdle until the next session.
        val shouldExecute = when (state.state) {
            ManagerState.IDLE_WITHOUT_TOUCH -> when (nextState) {
                ManagerState.WAITING_FOR_TOUCHES -> true
                ManagerState.RECEIVED_FIRST_TOUCH -> false
                ManagerState.CAPACITY_IS_FULL -> false
                ManagerState.IDLE_WITHOUT_TOUCH -> false
            }
            ManagerState.WAITING_FOR_TOUCHES -> nextState != ManagerState.WAITING_FOR_TOUCHES
            ManagerState.RECEIVED_FIRST_TOUCH -> when (nextState) {
                ManagerState.WAITING_FOR_TOUCHES -> true
                ManagerState.RECEIVED_FIRST_TOUCH -> false
                ManagerState.CAPACITY_IS_FULL -> true
                ManagerState.IDLE_WITHOUT_TOUCH -> true
            }
            ManagerState.CAPACITY_IS_FULL -> nextState == ManagerState.WAITING_FOR_TOUCHES
        }

        if (shouldExecute) {
            // Callbacks run later on the main thread; the state has already changed by then.
            when (nextState) {
                ManagerState.IDLE_WITHOUT_TOUCH -> {
                    Handler(Looper.getMainLooper()).post {
                        notifyIdle()
                    }
                }
                // Resetting notifies no one.
                ManagerState.WAITING_FOR_TOUCHES -> true
                ManagerState.RECEIVED_FIRST_TOUCH -> {
                    Handler(Looper.getMainLooper()).post {
                        notifyFirstTouch()
                    }
                }
                ManagerState.CAPACITY_IS_FULL -> {
                    Handler(Looper.getMainLooper()).post {
                        notifyCapacityFull()
                    }
                }
            }
            state.state = nextState
        }
    }

    private fun notifyFirstTouch() {
        listener?.onFirstTouch(this)
    }

    private fun notifyIdle() {
        listener?.onIdle(this)
    }

    private fun notifyCapacityFull() {
        listener?.onCapacityFull(this)
    }

    private val scope = Dispatchers.Default

    /**
     * Returns the points and empties that id's list; an unregistered id yields an empty list.
     */
    suspend fun pullTouches(appId: String): ArrayList<TouchData> {
        val result = arrayListOf<TouchData>()
        withContext(scope
        ) {
            mutex.withLock {
                state.touches[appId]?.let {
                    result.addAll(it)
                    state.touches[appId] = arrayListOf()
                }
            }
        }
        return result
    }

    /**
     * A point is appended only if its truncated coordinates differ from the id's last point;
     * offset is milliseconds since the session start, cut to Int.
     */
    private suspend fun handleData(event: MotionEvent) {
        var nextState: ManagerState? = null
        mutex.withLock {
            if (state.status != ManagerStatus.RUNNING) return@withLock
            var keys: MutableSet<String> = state.touches.keys
            keys.forEach {
                var currentTouches: ArrayList<TouchData> = state.touches[it]!!
                if (currentTouches.isEmpty() || currentTouches.last().x != event.x.toInt() || currentTouches.last().y != event.y.toInt()) {
                    var timeStamp = Date().time
                    var x = event.x.toInt()
                    var y = event.y.toInt()
                    var offset = (timeStamp - PXSessionsManager.sessionStartDate.time).toInt()
                    var duration = event.eventTime
                    currentTouches.add(TouchData(x, y, offset))

                    // keep only the 10 most recent touches
                    for (i in 0 until max(currentTouches.size - 10, 0)) {
                        currentTouches.removeAt(0)
                    }

                    state.touches[it] = currentTouches
                    restartIdleTimer()
                    // The first point gives size 1; once trimming holds the size at 10, each new
                    // point requests CAPACITY_IS_FULL again, which updateState ignores.
                    if (currentTouches.size == 1) nextState = ManagerState.RECEIVED_FIRST_TOUCH
                    if (currentTouches.size == 10) nextState = ManagerState.CAPACITY_IS_FULL
                }
            }
        }
        // Applied after the mutex is released; updateState has its own lock. If several ids are
        // registered, the request from the last id iterated wins.
        nextState?.let { updateState(it) }
    }

    /**
     * All other window callbacks go straight to the original.
     */
    class TouchWindowCallback(private val originalCallback: Window.Callback) : Window.Callback by originalCallback {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            // When not running, the dispatch thread is not blocked; otherwise it waits until the
            // touch is recorded, and the event is then forwarded unchanged.
            if (state.status == ManagerStatus.RUNNING) {
                runBlocking {
                    handleData(event)
                }
            }
            return originalCallback.dispatchTouchEvent(event)
        }
    }
}
