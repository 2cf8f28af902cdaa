package com.cysanex.bank.testing

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.connexion.ConnectActivity
import com.cysanex.bank.connexion.data.ConnexionLoader
import com.cysanex.bank.dashboard.DashBoardActivity
import com.google.firebase.FirebaseApp
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Starts screens with the real Application (its Koin modules and scopes, from the manifest) and
 * switches demo mode through the app's own setApplicationMode. Call [reset] after each test: each
 * Robolectric test makes a new Application, which starts Koin again.
 */
object AppTestHarness {

    val app: CarrefourBankApplication
        get() = ApplicationProvider.getApplicationContext<CarrefourBankApplication>().also(::installProviders)

    /**
     * The host's part that Robolectric 4.18 leaves out: Android creates the manifest's content
     * providers (FirebaseInitProvider, which starts the default FirebaseApp) when the app starts.
     */
    private fun installProviders(app: CarrefourBankApplication) {
        if (FirebaseApp.getApps(app).isNotEmpty()) return
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    fun <A : Activity> start(activityClass: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(activityClass, intent ?: Intent(app, activityClass)).setup().get()

    fun demoMode(enabled: Boolean) = app.setApplicationMode(enabled)

    /**
     * The device on a network with internet access (Robolectric's active network has none), as the
     * app checks before calling its servers (NetworkChecker): for the tests against the stand-ins.
     */
    fun online() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Demo mode and the demo user, as the landing page's demo entry gives them (its demo login loader). */
    fun demoLogin(): User {
        demoMode(true)
        check(ConnexionLoader.createDemoLoader(app).loadInBackground().isUserValidated) { "demo login refused" }
        return UserRetriever.getInstance().user
    }

    /** Runs the main looper until [done] holds or [timeoutMs] passes (background work included). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The launcher activity, started as the home screen starts it (screens that earlier walks started late dropped first). */
    fun launcher(): Activity {
        while (shadowOf(app).nextStartedActivity != null) Unit
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Opens the activity that [intent] names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Opens the activity that [from] started last (waiting for background work); null when none. */
    fun follow(from: Activity, timeoutMs: Long = 10_000): Activity? {
        var next: Intent? = null
        idleUntil(timeoutMs) { next = nextStarted(from); next != null }
        return next?.let(::open)
    }

    /** Presses [button] (android.R.id.button1 = positive) in every dialog still showing. */
    fun answerDialogs(button: Int = android.R.id.button1) {
        ShadowLooper.idleMainLooper()
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            it.findViewById<View>(button)?.performClick()
            ShadowLooper.idleMainLooper()
        }
    }

    /** The texts of the dialogs still showing. */
    fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    /** [text] shows in a dialog, and again once the device turns: Android makes [screen] and its open dialog again. */
    fun assertDialogShownAgainWhenTheScreenTurns(screen: Activity, text: String) {
        org.junit.Assert.assertTrue(dialogTexts().toString(), text in dialogTexts())
        screen.recreate()
        idleUntil(500) { false }
        org.junit.Assert.assertTrue(dialogTexts().toString(), text in dialogTexts())
    }

    /** The landing page, reached from the launcher through the splash. */
    fun prehome(): Activity = follow(launcher())!!

    /** From the launcher: the landing page's "Se connecter", to the login screen the dashboard asks for. */
    fun login(): ConnectActivity {
        val prehome = prehome()
        prehome.findViewById<View>(R.id.homeLoginButton).performClick()
        return follow(follow(prehome)!!) as ConnectActivity
    }

    /** Opens [uri] as Android delivers a tapped link: in the activity whose intent filter takes it. */
    fun openLink(uri: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(intent, 0) ?: error("no activity takes $uri")
        return open(intent.setClassName(app, target.activityInfo.name))
    }

    /**
     * From the launcher: the landing page's "Démo", its dialogs accepted, to the demo dashboard (a screen that an
     * earlier test's leftover work starts meanwhile is passed over: Robolectric keeps one started list for the app).
     */
    fun demoDashboard(): Activity {
        val prehome = prehome()
        prehome.findViewById<View>(R.id.homeDemoButton).performClick()
        answerDialogs()
        var next: Intent? = null
        idleUntil { next = generateSequence { nextStarted(prehome) }.firstOrNull { it.component?.className == DashBoardActivity::class.java.name }; next != null }
        return open(next!!)
    }

    /** A finger's tap at the centre of [v], as the touch screen delivers it to [v]'s window. */
    fun tap(v: View) {
        val at = IntArray(2).also(v::getLocationInWindow)
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0))
        }
        ShadowLooper.idleMainLooper()
    }

    /** The rows that [field]'s open drop-down list shows (the field keeps its popup private). */
    fun dropDownRows(field: AutoCompleteTextView): ListView =
        (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(field) as ListPopupWindow).listView!!

    /**
     * Types [code] with a finger's taps on the keys of the code pad [keypad] that show its digits (the pad shuffles
     * them), once the page is scrolled to the pad as the finger scrolls it.
     */
    fun typeCode(keypad: View, code: String) {
        scrollTo(keypad)
        // Each key in reach: the whole pad on the screen once scrolled (its keys' order is drawn at random).
        val shown = Rect()
        check(keypad.getGlobalVisibleRect(shown) && shown.height() == keypad.height) { "code pad cut at the screen's edge" }
        code.forEach { digit -> tap(keypad.touchables.first { it is TextView && it.text == digit.toString() }) }
    }

    /** Scrolls the page so that [v] shows whole, as a finger scrolls it before a tap. */
    fun scrollTo(v: View) {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        ShadowLooper.idleMainLooper()
    }

    /** The texts that [v] shows (visible TextViews, depth first). */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** [text] with the no-break and narrow no-break spaces of French amounts as plain spaces. */
    fun plain(text: String): String = text.replace('\u202F', ' ').replace('\u00A0', ' ')

    /**
     * Leaves demo mode and drops the dashboard's shown-once demo bubble flag (both kept in the
     * Application's companion across tests), drops the logged-in user and UserRetriever's static
     * instance (the user and its session token, else the next test's landing page opens the
     * dashboard), and stops Koin.
     */
    fun reset() {
        if (app.isApplicationMode) app.setApplicationMode(false)
        CarrefourBankApplication.sessionFlag = false
        UserRetriever.instance?.user = null
        UserRetriever.reset()
        stopKoin()
    }
}

/**
 * The device's parts that the host installs before the Application starts, in every Robolectric
 * run (tests and `mvn test -Pstart`): the AndroidKeyStore provider (stand-in in stubs/host).
 * Each run also starts with a new default EventBus, as a new process does: screens of earlier tests,
 * never destroyed, stay registered on the old one and would take this run's events.
 * Registered in META-INF/services.
 */
class DeviceParts : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        host.AndroidKeyStore.install()
    }
}
