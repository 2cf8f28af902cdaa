/*
 * Checks how LoanMapper turns loan limits and projects into criteria objects, and how
 * PersonalLoanRepository handles a limits reply without a body. The mapper tests need no Android.
 * The repository test stubs LoanApi with an object whose other calls never emit, so only
 * getLoanLimits can produce the result.
 */
package com.cysanex.bank.simulateurdepret

import com.cysanex.bank.business.dto.GetLoanLimitsResponseDto
import com.cysanex.bank.business.dto.GetLoanProjectsResponseDto
import com.cysanex.bank.business.dto.PostLoanSimulationResponseDto
import com.cysanex.bank.business.laravel.api.LoanApi
import com.cysanex.bank.business.laravel.models.LoanLimitsInputDto
import com.cysanex.bank.business.models.PostLoanSimulationInputDto
import com.cysanex.bank.business.models.loans.LoanLimits
import com.cysanex.bank.business.models.loans.LoanProjects
import com.cysanex.bank.business.repositories.PersonalLoanRepository
import com.cysanex.bank.simulateurdepret.critere.data.LoanMapper
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The loan simulator's criteria: project list and the bounds of the sliders. */
class LoanMapperTest {

    @Test
    fun monthlyBoundsStayInsideTheAllowedRange() {
        // The last two arguments are the monthly bounds as floats: 99.3 becomes 100 and 250.9
        // becomes 250, so the minimum rounds up and the maximum down, keeping both inside the
        // given range.
        val criteria = LoanMapper.toLimitsDTO(LoanLimits(12, 84, 1000, 30000, 99.3f, 250.9f))!!
        assertEquals(100, criteria.minMonthly)
        assertEquals(250, criteria.maxMonthly)
        assertEquals(listOf(12, 84, 1000, 30000), listOf(criteria.minDuration, criteria.maxDuration, criteria.minAmount, criteria.maxAmount))
        // duration starts at 0, not at the minimum duration.
        assertEquals(0, criteria.duration)
        // A null limits object maps to null rather than to default bounds.
        assertNull(LoanMapper.toLimitsDTO(null))
    }

    @Test
    fun projectsKeepTheirOrderAndMissingValuesBecomeZero() {
        // The second project leaves out its trailing arguments and so relies on LoanProjects
        // defaults; its null rank becomes 0.
        val criteria = LoanMapper.toProjectDTOs(listOf(LoanProjects(3, "Auto", 8000, 199.9f), LoanProjects(null, "Travaux")))
        assertEquals(listOf("Auto", "Travaux"), criteria.projects.map { it.title })
        assertEquals(listOf(3, 0), criteria.projects.map { it.rank })
        // 199.9 is truncated to 199, not rounded to 200.
        assertEquals(listOf(199, 0), criteria.projects.map { it.mensuality })
        assertEquals(listOf(8000, 0), criteria.projects.map { it.order })
    }

    @Test
    fun limitsReplyWithoutItsResponseGivesNoBoundsRatherThanAnError() {
        // The unused calls return Single.never, so they can emit nothing that would change the
        // outcome.
        val api = object : LoanApi {
            override fun getLoanProjects(): Single<GetLoanProjectsResponseDto> = Single.never()
            override fun simulateLoan(input: PostLoanSimulationInputDto): Single<PostLoanSimulationResponseDto> = Single.never()
            // A KO status with a null response.
            override fun getLoanLimits(input: LoanLimitsInputDto) = Single.just(GetLoanLimitsResponseDto("KO", null, ""))
        }
        // Single.just emits at once, so test() sees the value straight away; the repository turns
        // the missing response into a default LoanLimits, which assertValue compares by equality.
        PersonalLoanRepository(api).getLoanLimits(1, 0).test().assertValue(LoanLimits())
    }
}
