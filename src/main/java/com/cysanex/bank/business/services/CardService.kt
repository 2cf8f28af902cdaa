/*
 * Loads the user's payment cards, attaches a status fetched per card from the repository, and
 * returns them filtered and ordered for display; it also forwards opposition and block/unblock
 * requests. getSortedCardList first refreshes the bank panorama so the holder list held by
 * userRetriever is current, then streams the account's cards, keeps non-expired cards whose holder
 * matches, fetches each card's status and drops cards left without one. Account and household
 * numbers are read from userRetriever on every call, so a user must be loaded first. Sorting uses
 * a chain of wrapper comparators, each consulted only when the comparators it wraps tie.
 */
package com.cysanex.bank.business.services

import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.models.cards.CardStatus
import com.cysanex.bank.business.models.enums.CardParameterType
import com.cysanex.bank.business.models.exceptions.PanCardException
import com.cysanex.bank.business.models.user.UserCard
import com.cysanex.bank.business.repositories.CardRepository
import com.cysanex.bank.business.repositories.LoginRepository
import com.cysanex.bank.common.dto.ObstructionReason
import com.cysanex.bank.common.exception.AutoLogoutException
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.retriever.UserRetriever
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Comparator
import java.util.Date

class CardService(
    private val cardRepository: CardRepository,
    private val getUserRepository: LoginRepository,
    private val userRetriever: UserRetriever
) {

    /**
     * ActiveCardComparator is innermost and decides first, and each wrapper only acts when
     * everything inside returned 0, so the order is active and unblocked, then inactive and
     * unblocked, then temp-locked, then block flag, then range. For an active unblocked card
     * against a temp-locked one, the active check already returns -1 for the active card, so it
     * comes first.
     */
    private val cardComparator: Comparator<Card> =
        ActiveCardComparator()
            .run(::InactiveCardComparator)
            .run(::TempLockComparator)
            .run(::BlockFlagComparator)
            .run(::CardRangeComparator)

    /**
     * The reason is sent as its id, and the account number comes from the current user.
     */
    fun declareObstruction(reason: ObstructionReason, cardNumber: String, date: Date) =
        userRetriever.accountNumber.let { accountNumber ->
            cardRepository.opposeCard(accountNumber, cardNumber, reason.id, date)
        }

    /**
     * Fails with LocalizedException when there is no user or no foyerComponent; otherwise it
     * stores the fetched panorama in userRetriever and emits Unit, so readers of panoramaCards
     * must wait for it.
     */
    private fun refreshPanorama(): Single<Unit> =
        userRetriever.getUser()?.foyerComponent?.let { foyerComponent ->
            getUserRepository.getPanoramaBanque(foyerComponent)
                .map { userRetriever.setPanoramaBanque(it) }
        } ?: run {
            Single.error(LocalizedException("foyer composant is null"))
        }

    /**
     * panoramaCards is read inside map, only after the refreshed panorama has been stored.
     */
    fun getCardDataList(): Single<List<UserCard>> =
        refreshPanorama().map { userRetriever.panoramaCards }

    private fun fetchCardStatus(card: Card): Single<Pair<Card, CardStatus?>> = run {
        val accountNumber = userRetriever.accountNumber
        // The key is householdNumber, '-', then lastDigits; with no user, Kotlin's nullable String
        // plus writes "null" in front of "-" and the digits.
        cardRepository.checkCardStatus(accountNumber, card.cardId, buildCardKey(card))
    }
        .flatMap { cardStatus -> Single.fromCallable<Pair<Card, CardStatus?>> { Pair(card, cardStatus) } }
        .onErrorReturn { throwable ->
            val status = when {
                // A PanCardException on an inactive card keeps the card by giving it an opposition
                // status; any other error leaves the status null, and getSortedCardList then drops
                // the card.
                throwable is PanCardException && card.isActive.not() ->
                    CardStatus.buildForOpposition()
                else -> null
            }
            Pair(card, status)
        }

    /**
     * Build a key from given card
     */
    private fun buildCardKey(card: Card) = userRetriever
        .getUser()
        ?.householdNumber
        .plus('-')
        .plus(card.lastDigits)

    /**
     * Without an account number this emits AutoLogoutException instead of an empty stream.
     */
    fun getCards(includeBlockedCard: Boolean = true): Flowable<Card> =
        userRetriever.getUser()?.accountNumber?.let { accountNumber ->
            cardRepository.getCards(accountNumber, includeBlockedCard).flattenAsFlowable { it }
        } ?: Flowable.error(AutoLogoutException())

    /**
     * Every card is paired with the whole holder list for the match check; flatMap may emit cards
     * in any order, and only toSortedList fixes it. With no account number getCards fails with
     * AutoLogoutException.
     */
    fun getSortedCardList(): Single<List<Card>> =
        getCardDataList().toFlowable()
            .flatMap { userDataList -> getCards().map { card -> Pair(userDataList, card) } }
            .filter { (userDataList, card) ->
                !card.isCardExpired &&
                        userRetriever.hasMatchingHolder(
                            userDataList,
                            card.holderLastName,
                            card.holderFirstName,
                            card.holderBirthDate
                        )
            }
            .map { it.second }
            .flatMap { fetchCardStatus(it).toFlowable() }
            .map { (card, cardStatus) ->
                // Apply card status on the Card
                card.apply {
                    // Mutates the repository's Card so that the null filter and the comparators,
                    // which read status, see it.
                    status = cardStatus
                }
            }
            .filter { it.status != null }
            .toSortedList(cardComparator)

    /**
     * The card key is built the same way as for status checks.
     */
    fun updateCardParameter(card: Card, parameterType: CardParameterType, status: Boolean) =
        userRetriever.accountNumber.let { accountNumber ->
            cardRepository.blockOrUnblockCard(accountNumber, buildCardKey(card), parameterType, status)
        }

    companion object {
        private val TAG: String = CardService::class.java.simpleName
    }

    /**
     * Main Comparator for sorting Cards .
     */
    private class CardRangeComparator(private val comparator: Comparator<Card>) : Comparator<Card> {
        override fun compare(o1: Card, o2: Card): Int =
            comparator.compare(o1, o2).let { c ->
                when {
                    // Range breaks the last tie with the higher ordinal first: ordinals 2 and 0
                    // give compareValues(0, 2) = -1, so ordinal 2 sorts earlier.
                    c == 0 -> compareValues(o2.range.ordinal, o1.range.ordinal)
                    else -> c
                }
            }
    }

    /**
     * Secondary Comparator for sorting Cards
     */
    private class BlockFlagComparator(private val comparator: Comparator<Card>) : Comparator<Card> {
        override fun compare(o1: Card, o2: Card): Int =
            comparator.compare(o1, o2).let { c ->
                when (c != 0) {
                    // Among remaining ties, cards with flagBlockCard true come before those with
                    // false.
                    true -> c
                    else -> compareValues(o2.flagBlockCard, o1.flagBlockCard)
                }
            }
    }

    /**
     * Secondary Comparator for sorting Cards
     */
    private class TempLockComparator(private val comparator: Comparator<Card>) : Comparator<Card> {
        override fun compare(o1: Card, o2: Card): Int =
            comparator.compare(o1, o2).let { c ->
                when (c != 0) {
                    // Temp-locked cards come first; a null status counts as not locked.
                    true -> c
                    else -> compareValues(o2.status?.tempLock == true, o1.status?.tempLock == true)
                }
            }
    }

    /**
     * Secondary Comparator for sorting Cards
     */
    private class InactiveCardComparator(private val comparator: Comparator<Card>) : Comparator<Card> {
        override fun compare(o1: Card, o2: Card): Int =
            comparator.compare(o1, o2).let { c ->
                when (c != 0) {
                    // Cards whose status says not active and that are not block-flagged rank
                    // ahead; a null status counts as neither.
                    true -> c
                    else -> compareValues(
                        (o2.status?.activeCard == false && !o2.flagBlockCard),
                        (o1.status?.activeCard == false && !o1.flagBlockCard)
                    )
                }
            }
    }

    /**
     * Primary Comparator for sorting Cards
     */
    private class ActiveCardComparator : Comparator<Card> {
        /**
         * Booleans are compared with o2 first so true sorts before false; a null status counts as
         * not active.
         */
        override fun compare(o1: Card, o2: Card) = compareValues(
            // Put cards with card.status.isCardActive = true right at the top of the list
            o2.status?.activeCard == true && !o2.flagBlockCard,
            o1.status?.activeCard == true && !o1.flagBlockCard
        )
    }
}
