/*
 * Exercises the cloud-card SDK's stored keyring users through the Koin scope the SDK creates.
 * Setup starts Koin with the SDK's, the app's and monitoring modules, then opens the SDK scope and
 * creates a scope from it; stopKoin ends that context after each test. CloudCardEnrollment is used
 * for lookups, enrollment state and the terminal id, and KeyringUserRepository for raw storage and
 * replacement.
 */
package com.cysanex.cbank.cloudcardsdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.common.di.CloudCardKoinModules
import com.cysanex.cbank.cloudcardsdk.di.CloudCardModules
import com.cysanex.cbank.cloudcardsdk.model.KeyringUser
import com.cysanex.cbank.cloudcardsdk.persistence.KeyringUserRepository
import com.galneria.monitoring.di.MonitoringModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.scope.Scope
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cloud-card keyring users kept on the device, through the SDK's own Koin scope. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudCardKeyringTest {

    private lateinit var scope: Scope

    @Before
    fun openCloudCardScope() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(CloudCardModules.modules + CloudCardKoinModules.getCloudCardModule() + MonitoringModule.modules)
        }
        // The scope is opened before a cloud-card scope is created from it, and both happen inside
        // the Koin context just started.
        CloudCardSdk.openScope()
        scope = CloudCardSdk.createCloudCardScope()
    }

    @After
    fun closeKoin() = stopKoin()

    /**
     * Enrollment follows the last lookup: a login found in storage makes isEnrolled true, and a
     * lookup that misses turns it false again.
     */
    @Test
    fun aLoginIsEnrolledOnlyOnceItsKeyringUserIsStored() = runBlocking {
        val enrollment = scope.get<CloudCardEnrollment>()
        assertFalse(enrollment.isEnrolled())
        // No stored user: false without asking the server for its keyrings.
        assertFalse(enrollment.checkKeyring("12345678"))

        // Stores login 12345678 with keyring KR-1. After this, both the lookup by login and the
        // lookup by keyring id find this one record.
        scope.get<KeyringUserRepository>().save(KeyringUser("12345678", "KR-1", "APP-1"))

        assertEquals("KR-1", enrollment.getCardByLogin("12345678")!!.keyringID)
        assertTrue(enrollment.isEnrolled())
        assertEquals("12345678", enrollment.getCardByKeyringId("KR-1")!!.userID)
        assertNull(enrollment.getCardByLogin("87654321"))
        // A failed lookup clears the current user.
        assertFalse(enrollment.isEnrolled())
    }

    /**
     * Records are keyed by login. The second save for 12345678 replaces KR-1 with KR-2, so KR-1
     * can no longer be found, while 99999999 keeps its own record.
     */
    @Test
    fun savingTheSameLoginAgainReplacesItsKeyring() {
        val repository = scope.get<KeyringUserRepository>()
        repository.save(KeyringUser("12345678", "KR-1", "APP-1"))
        repository.save(KeyringUser("12345678", "KR-2", "APP-1"))
        repository.save(KeyringUser("99999999", "KR-3", "APP-1"))

        assertEquals("KR-2", repository.findByName("12345678")!!.keyringID)
        assertNull(repository.findByKeyringId("KR-1"))
        assertEquals("99999999", repository.findByKeyringId("KR-3")!!.userID)
    }

    /**
     * getKeyringId returns the same terminal id on repeated calls. matchesKeyringId is true only
     * for that id and false for null or any other string.
     */
    @Test
    fun theTerminalIdIsKeptAndOnlyItMatches() {
        val enrollment = scope.get<CloudCardEnrollment>()
        val terminalId = enrollment.getKeyringId()!!
        assertEquals(terminalId, enrollment.getKeyringId())
        assertTrue(enrollment.matchesKeyringId(terminalId))
        assertFalse(enrollment.matchesKeyringId(null))
        assertFalse(enrollment.matchesKeyringId("other"))
    }
}
