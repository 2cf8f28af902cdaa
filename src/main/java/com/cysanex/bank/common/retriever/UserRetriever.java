package com.cysanex.bank.common.retriever;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.business.models.user.PanoramaBanque;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserCard;
import com.cysanex.bank.business.models.user.UserCredit;
import com.cysanex.bank.business.models.user.UserSaving;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.exception.LocalizedException;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.model.user.UserData;
import com.cysanex.bank.common.save.JweTokenStore;
import com.cysanex.bank.common.save.SharedPrefsStore;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

public class UserRetriever {
    /**
     * Shared by getInstance and reset, so creating and dropping the singleton never overlap.
     */
    public static final Object lock = new Object();

    public String accountNumber = "";
    public User user;
    public io.reactivex.processors.BehaviorProcessor<User> userProcessor;
    public static volatile UserRetriever instance = null;

    public Lazy<ApplicationModeManager> applicationModeManager;

    /**
     * Field initializers run in declaration order. applicationModeManager is assigned inside this
     * one, so sessionCache below can read it; moving sessionCache above this line would fail with
     * a NullPointerException.
     */
    public SharedPrefsStore userPreferences = (applicationModeManager = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class)).getValue().getCurrentScope().get(SharedPrefsStore.class);

    public final JweTokenStore sessionCache = applicationModeManager.getValue().getCurrentScope().get(JweTokenStore.class);

    /**
     * Constructor
     */
    public UserRetriever() {
        super();
        this.userProcessor = io.reactivex.processors.BehaviorProcessor.create();
    }

    /**
     * Returns the singleton
     *
     * @return the instance
     */
    public static UserRetriever getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserRetriever();
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh retriever. Callers still holding the old one keep its
     * user and account number.
     */
    public static void reset() {
        synchronized (lock) {
            instance = null;
        }
    }

    /**
     * Verifies if the user holds a joint card (holder code 3 or 4) with the same component.
     *
     * @return true if the user holds such a card, false otherwise.
     */
    public boolean hasSameCompanyJointCard() {
        if (user == null) return false;

        // Holder codes 3 and 4 count only when the user's same-company flag is set. Cards without
        // a holder code are skipped.
        for (UserCard card : getPanoramaCards()) {
            Integer holderCode = card.getHolderCode();
            if (
                holderCode != null &&
                (holderCode == 3 || card.getHolderCode() == 4) &&
                user.getHaveSameComp()
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assign {@link PanoramaBanque} to {@link User}
     *
     * @param panoramaBanque the panorama banque
     */
    public void setPanoramaBanque(PanoramaBanque panoramaBanque) {
        // A user must already be set; with none this throws a NullPointerException.
        user.setPanoramaBanque(panoramaBanque);
    }

    /**
     * The last type-matching card with an equal account number wins; otherwise the first
     * type-matching card. With PASS cards A(acct 1), B(acct 2), C(acct 2): account 2 gives C,
     * account 9 gives A. Returns null when no card matches the type. accountNumber must not be
     * null.
     */
    public final UserCard findCard(List<UserCard> cards, String accountNumber, String cardDataType) {
        UserCard matchingCard = null;
        UserCard fallbackCard = null;

        for (UserCard card : cards) {
            if (matchesCardType(card.getProductCode(), cardDataType)) {
                if (fallbackCard == null) {
                    fallbackCard = card;
                }
                if (accountNumber.equals(card.getAccountNumber())) {
                    matchingCard = card;
                }
            }
        }

        return matchingCard != null ? matchingCard : fallbackCard;
    }

    /**
     * Returns the account number of the card linked to the account
     *
     * @return the account number
     */
    public String getCardAccountNumber() {
        // Null when neither a PASS nor a CRSC card was matched.
        CardInfo cardInfo = buildCardInfo();
        return cardInfo.getAccountNumber();
    }


    /**
     * Reads the panorama's cards, not user.getCards(). Needs both a user and a panorama.
     */
    public List<UserCard> getPanoramaCards() {
        return user.getPanoramaBanque().getCards();
    }

    public String getHolderCardType() {
        // Set only in the PASS branch of buildCardInfo, so it is null for CRSC-only users.
        CardInfo cardInfo = buildCardInfo();
        return cardInfo.getHolderCardType();
    }

    public List<UserCredit> getPanoramaUserCredits() {
        return user.getPanoramaBanque().getUserCredits();
    }

    /** The internet id the user logged in with. */
    public String getInternetId() {
        return com.cysanex.bank.CarrefourBankApplication.Companion.getInstance().getUserData().getUserId();
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public PanoramaBanque getPanoramaBanque() {
        // Unlike the other panorama accessors, this one returns null instead of failing when no
        // user is set.
        if (user == null) {
            return null;
        }
        return user.getPanoramaBanque();
    }

    public User getUser() {
        return user;
    }

    /**
     * Card information computed for the current user
     */
    public static class CardInfo {
        /**
         * Every field keeps its default (null or false) when there is no user or no card matches.
         */
        public String accountNumber;
        public String holderCardType;
        public boolean cardFound = false;
        public Integer holderCode;
        public boolean primaryHolder = false;
        public boolean crscCard = false;
        public boolean savingOrCard = false;
        public boolean netBillingSending = false;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getHolderCardType() {
            return holderCardType;
        }

        public boolean isCardFound() {
            return cardFound;
        }

        public boolean isPrimaryHolder() {
            return primaryHolder;
        }

        public boolean isCrscCard() {
            return crscCard;
        }
    }

    /**
     * Builds card information based on current user.
     *
     * @return CardInfo object containing computed card information.
     */
    public final CardInfo buildCardInfo() {
        // Built fresh on every call; each is* wrapper below recomputes everything from the current
        // user.
        CardInfo info = new CardInfo();

        if (user == null) return info;

        String userAccountNumber = user.getAccountNumber();
        List<UserCard> cards = user.getCards();
        boolean cardExisting = user.getCardExisting();
        List<UserSaving> savings = user.getPanoramaBanque().getSavings();
        boolean savingExisting = user.getPanoramaBanque().getSavingExisting();
        boolean netBillingSending = user.getPanoramaBanque().getNetBillingSending();

        // Savings only count when savingExisting is set; one saving whose type is not CAT is
        // enough.
        if (savingExisting) {
            // Any saving that is not of type CAT counts
            for (UserSaving saving : savings) {
                ProductHelper.ProductType productType = saving.getProductType();
                if (!productType.equals(ProductHelper.ProductType.CAT)) {
                    info.savingOrCard = true;
                    break;
                }
            }
        }
        info.netBillingSending = netBillingSending;
        if (!cards.isEmpty()) {
            // The PASS lookup runs only when a card exists and a component code is known.
            // Otherwise only CRSC cards are looked up. A failed PASS lookup does not fall back to
            // CRSC.
            if (cardExisting && user.getComponentCode() != null) {
                // User has a PASS card
                UserCard matchedCard = findCard(cards, userAccountNumber, "PASS_CARD_DATA");
                if (matchedCard != null) {
                    info.accountNumber = matchedCard.getAccountNumber();
                    // Component code 1 selects holder 1's card type; any other code selects holder
                    // 2's.
                    info.holderCardType = user.getComponentCode() == 1
                        ? matchedCard.getHolder1CardType()
                        : matchedCard.getHolder2CardType();
                    info.cardFound = true;
                    info.holderCode = matchedCard.getHolderCode();
                    info.savingOrCard = true;
                    // Holder codes 1 and 2 mark a primary holder; joint codes 3 and 4 do not.
                    if (
                        info.holderCode != null && (info.holderCode == 1 || info.holderCode == 2)
                    ) {
                        info.primaryHolder = true;
                    }
                }
            } else {
                UserCard crscCard = findCard(cards, userAccountNumber, "CRSC_CARD_DATA");
                if (crscCard != null) {
                    info.accountNumber = crscCard.getAccountNumber();
                    info.crscCard = true;
                    info.savingOrCard = true;
                }
            }
        }
        return info;
    }

    /**
     * Checks whether the USER has a card linked to their account
     *
     * @return True if the user has a card linked to their account
     */
    public boolean hasCardForAccount() {
        return buildCardInfo().isCardFound();
    }

    /**
     * Whether the user holds the PASS card linked to their account (see hasCardForAccount); the
     * unpaid and loan checks read it next to isCrscCard.
     */
    public boolean isUserHasCardPass() {
        return hasCardForAccount();
    }

    /**
     * Checks whether the user has a saving other than CAT or a card matching the account
     *
     * @return True if such a saving or card exists
     */
    public boolean isSavingOrCardAvailable() {
        return buildCardInfo().savingOrCard;
    }

    /**
     * Checks whether User's saving account has an netBilling
     *
     * @return True if User's saving account has an netBilling
     */
    public boolean isNetBillingSending() {
        return buildCardInfo().netBillingSending;
    }

    /**
     * Checks whether the user's card is a CRSC card
     *
     * @return True if user have a CRSC card
     */
    public boolean isCrscCard() {
        return buildCardInfo().isCrscCard();
    }

    /**
     * Checks if the user's card status is considered "active" for both CRSC and PASS cards.
     *
     * @return true if any of the user's cards has an active status for the user's holder type.
     */
    public boolean hasActiveCardStatus() {
        if (
            user == null ||
            user.getComponentCode() == null
        ) return false;

        // The component code is used as the user's holder position (1 or 2) on joint cards.
        int holderCode = user.getComponentCode();

        for (UserCard card : getPanoramaCards()) {
            Integer holderType = card.getHolderCode();
            if (
                holderType != null &&
                isStatusValidForHolder(
                    holderType,
                    card.getCard1StatusCode(),
                    card.getCard2StatusCode(),
                    holderCode
                )
            ) {
                return true;
            }
        }
        return false;
    }

    public final boolean isStatusValidForHolder(
        int cardHolderType,
        String status1,
        String status2,
        int userHolderType
    ) {
        // Codes 1 and 2 always use the first status. On joint cards the user's own slot decides:
        // card 3 with user 1 or card 4 with user 2 uses status1. Card 4 with user 1 uses status2.
        // Any other code gives false.
        if (
            cardHolderType == 1 ||
            cardHolderType == 2 ||
            (cardHolderType == 3 && userHolderType == 1) ||
            (cardHolderType == 4 && userHolderType == 2)
        ) {
            return isValidCardStatus(status1);
        } else if ((cardHolderType == 3 && userHolderType == 2)
            || (cardHolderType == 4 && userHolderType == 1)) {
            return isValidCardStatus(status2);
        }
        return false;
    }

    /**
     * Checks whether the status is valid
     *
     * @param status the status to check
     * @return true if it is valid, false otherwise.
     */
    public final boolean isValidCardStatus(String status) {
        // The match is exact and case-sensitive; a null status is never valid.
        return (
            "OK".equals(status) ||
            "PER".equals(status) ||
            "VOL".equals(status) ||
            "FRZ".equals(status)
        );
    }

    /**
     * Helper to check whether the productCode is matching the card type (PASS or CRSC)
     *
     * @param productCode the product code
     * @param cardDataType   the type
     * @return true if it matches, false otherwise.
     */
    public final boolean matchesCardType(String productCode, String cardDataType) {
        // Null or empty codes match no type. A "VIV" prefix marks a CRSC product. Any type other
        // than CRSC_CARD_DATA matches every non-VIV code: "CB7" matches PASS_CARD_DATA, and "VIV7"
        // matches only CRSC_CARD_DATA.
        if (productCode == null || productCode.isEmpty()) return false;
        boolean isCrscProduct = productCode.startsWith("VIV");
        boolean isCrscCard = "CRSC_CARD_DATA".equals(cardDataType);
        return isCrscCard == isCrscProduct;
    }

    /**
     * Checks if there is a match between the parameters and the user's personal information.
     *
     * @param cards the user's cards
     * @param lastName    the last name to compare with
     * @param firstName   the first name to compare with
     * @param birthDate   the birth date to compare with
     * @return true if a matching holder is found, false otherwise.
     */
    public boolean hasMatchingHolder(
        List<UserCard> cards,
        String lastName,
        String firstName,
        Date birthDate
    ) {
        User user = this.user;
        for (UserCard card : cards) {
            Integer holderType = card.getHolderCode();
            if (holderType != null) {
                // The first card with holder code 1 or 2 returns true without comparing identity.
                // Codes 3 and 4 need first name, last name and birth date all equal; two nulls
                // count as equal. The fields are read from this.user, not from a parameter.
                switch (holderType) {
                    case 1:
                    case 2:
                        return true;
                    case 3:
                    case 4:
                        if (
                            Objects.equals(user.getDefaultFirstName(), firstName) &&
                            Objects.equals(user.getDefaultLastName(), lastName) &&
                            Objects.equals(user.getDefaultBirthdate(), birthDate)
                        ) {
                            return true;
                        }
                        break;
                    default:
                }
            }
        }
        return false;
    }

    /**
     * Checks if the user is a primary PASS card holder.
     *
     * @return true if the user has a primary PASS card, false otherwise.
     */
    public boolean hasHolderCard() {
        return buildCardInfo().isPrimaryHolder();
    }

    /**
     * Checks whether the first card matching the card account number has status ENC and product CB7
     *
     * @return true if it has, false otherwise.
     */
    public Boolean isEncryptedCb7Card() {
        if (hasCardForAccount()) {
            String cardAccountNumber = getCardAccountNumber();
            // Only the first card whose account number matches, ignoring case, decides. ENC is
            // compared case-sensitively and CB7 case-insensitively.
            for (UserCard card : user.getCards()) {
                if (
                    card.getAccountNumber() != null && card.getAccountNumber().equalsIgnoreCase(cardAccountNumber)
                ) {
                    if (
                        "ENC".equals(card.getStatusCode()) && "CB7".equalsIgnoreCase(card.getProductCode())
                    ) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Prepares the User's session
     *
     * @param user          the user
     * @param accountNumber the account number
     */
    public void prepareUserSession(User user, String accountNumber) throws LocalizedException {
        if (user == null) {
            throw new LocalizedException();
        }
        try {
            boolean hasViv7 = false;
            // VIV cards are looked for only when the user has no existing card.
            if (!user.getCardExisting()) {
                List<UserCard> userCards = user.getCards();
                if (!userCards.isEmpty()) {
                    for (UserCard card : userCards) {
                        if (card != null) {
                            String productCode = card.getProductCode();
                            if (productCode != null && productCode.startsWith("VIV")) {
                                hasViv7 = true;
                            }
                        }
                    }
                }
            }
            // EDTS
            boolean isEdts = !this.user.getPanoramaBanque().getUserDtsList().isEmpty();

            // buildCardInfo reads this.user, and so does the EDTS check above. this.user must
            // already hold the new user, which setUser ensures.
            CardInfo cardInfo = buildCardInfo();

            saveUserPreferences(
                // User
                user.getDefaultTitle(),
                user.getDefaultFirstName(),
                user.getDefaultLastName(),
                user.getDefaultBirthdate(),
                user.getDefaultBirthDepartement(),
                // Indicators
                cardInfo.isCardFound(),
                user.getPanoramaBanque().getSavingExisting(),
                hasViv7,
                cardInfo.savingOrCard,
                cardInfo.netBillingSending,
                isEdts
            );

            // Stored only after the preferences are saved. On failure the previous account number
            // stays.
            this.accountNumber = accountNumber;
        } catch (Exception e) {
            // Any failure while reading the user, including a missing panorama, surfaces as
            // LocalizedException.
            throw new LocalizedException();
        }

    }

    /**
     * Reset user data.
     */
    public void clearUser() {
        // Clears only the token and the user. accountNumber and the saved preferences are left as
        // they are.
        sessionCache.setJweToken(null);
        this.user = null;
    }

    /**
     * Saves relevant parts of the user data
     *
     * @param title             the title
     * @param firstName         the first name
     * @param lastName          the last name
     * @param birthdate         the birthdate
     * @param birthDepartment   the birth department
     * @param pass              user PASS indicator
     * @param epargne           user Epargne
     * @param viv7              user VIV7
     * @param epargneCache      user saving or card indicator
     * @param netBillingSending user netBillingSending indicator
     * @param edts              user EDTS indicator
     */
    public final void saveUserPreferences(
        String title,
        String firstName,
        String lastName,
        Date birthdate,
        String birthDepartment,
        Boolean pass,
        Boolean epargne,
        Boolean viv7,
        Boolean epargneCache,
        Boolean netBillingSending,
        Boolean edts
    ) {
        // Update Indicators
        userPreferences.setCreditPass(pass != null && pass);
        // A null indicator is stored as false.
        userPreferences.setViv7(viv7 != null && viv7);
        userPreferences.setEpargne(epargne != null && epargne);
        // EDTS
        userPreferences.setEdts(edts != null && edts);

        // Save the user title and reset the previously stored product data
        userPreferences.setTitle(title);
        // Financable, fidelity and the saving product type are reset on every session, whatever
        // the user holds.
        userPreferences.setFinancable(false);
        CarrefourBankApplication.Companion.getInstance().getUserData().setFidelity(false);
        userPreferences.setEpargneProductType(null);
        userPreferences.setNetBillingSending(netBillingSending != null && netBillingSending);

        CarrefourBankApplication instance = CarrefourBankApplication.Companion.getInstance();
        UserData userData = instance.getUserData();
        userData.setLastname(lastName);
        userData.setFirstname(firstName);
        userData.setBirthday(birthdate);
        userData.setBirthDepartment(birthDepartment);
    }

    /**
     * Sets the user
     *
     * @param user          the user
     * @param accountNumber the account number
     * @return {@link User}
     * @throws LocalizedException if no user is present in data
     */
    public User setUser(User user, String accountNumber) throws LocalizedException {
        // Assigned before the null check and before preparing the session, because
        // prepareUserSession reads the field. A null argument still replaces the previous user. If
        // preparation fails, the new user stays assigned.
        this.user = user;

        // If user is not set then throw error
        LocalizedException.checkNotNull(this.user);

        // Prepares the session
        this.prepareUserSession(this.user, accountNumber);

        // Return user
        return this.user;
    }

}
