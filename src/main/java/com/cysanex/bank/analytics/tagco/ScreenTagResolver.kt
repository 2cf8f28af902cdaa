/*
 * Maps an on-screen activity or fragment, together with a ScreenTagData set of flags, to the
 * ScreenTag constant that names that screen. The class also backs TagStore with a map from strings
 * to lists of string pairs. resolveScreenTag reads a tablet flag from the app resources, then
 * tests the view's type and the flags in a fixed order. It returns the first constant whose test
 * passes, or AUTRE when none does. The private map is handed out as is through tags, so any change
 * made through tags is a change to the resolver's own state.
 */
package com.cysanex.bank.analytics.tagco

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.analytics.ScreenTagData
import com.cysanex.bank.analytics.tagco.ScreenTagResolver.ScreenTag.*
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.WebViewActivity
import com.cysanex.bank.connexion.ConnectActivity
import com.cysanex.bank.contactaide.usefulnumbers.UsefulNumbersActivity
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.enrollment.forgottenid.FindReferencePopinActivity
import com.cysanex.bank.enrollment.forgottenid.UserReferenceFragment
import com.cysanex.bank.enrollment.forgottenpassword.SecretAnswerFragment
import com.cysanex.bank.enrollment.fragment.SecretQuestionFragment
import com.cysanex.bank.enrollment.fragment.UserBirthFragment
import com.cysanex.bank.enrollment.fragment.UserEmailFragment
import com.cysanex.bank.enrollment.fragment.UserIdFragment
import com.cysanex.bank.enrollment.fragment.UserNamesFragment
import com.cysanex.bank.enrollment.fragment.UserPasswordConfirmationFragment
import com.cysanex.bank.enrollment.fragment.UserPasswordFragment
import com.cysanex.bank.enrollment.signup.FindIdPopinActivity
import com.cysanex.bank.enrollment.status.EnrollmentStatusFragment
import com.cysanex.bank.ereleve.EReleveActivity
import com.cysanex.bank.expressfinance.amount.ExpressFinanceAmountFragment
import com.cysanex.bank.expressfinance.confirmation.ExpressFinanceConfirmationFragment
import com.cysanex.bank.expressfinance.success.ExpressFinanceSuccessFragment
import com.cysanex.bank.help.HelpAssistanceActivity
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.CecpChangementDeMensualiteActivity
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.CecpChangementDeMensualiteConfirmationActivity
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.CecpChangementDeMensualiteRecapitulatifActivity
import com.cysanex.bank.hub.common.BaseHubActivity
import com.cysanex.bank.hub.common.HubActivity
import com.cysanex.bank.hub.common.SavingsWithdrawalActivity
import com.cysanex.bank.hub.common.SavingsWithdrawalConfirmActivity
import com.cysanex.bank.hub.common.SavingsWithdrawalReceiptActivity
import com.cysanex.bank.hub.fidelite.FideliteActivity
import com.cysanex.bank.hub.multiepargne.NewHubMultiEpargneActivity
import com.cysanex.bank.lastops.LastOpsActivity
import com.cysanex.bank.offrespass.DetailsOffresPassActivity
import com.cysanex.bank.offrespass.OffresPassActivity
import com.cysanex.bank.passwin.offres.DetailsOffresPassWinPagerActivity
import com.cysanex.bank.passwin.offres.OffresPassWinMobileActivity
import com.cysanex.bank.passwin.offres.OffresPassWinTabletActivity
import com.cysanex.bank.passwin.transactions.PassWinTransactionsActivity
import com.cysanex.bank.paymentcard.ObstructCardActivity
import com.cysanex.bank.paymentcard.ObstructCardConfirmActivity
import com.cysanex.bank.paymentcard.selection.CardSelectionActivity
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailActivity
import com.cysanex.bank.planversement.PlanVersementActivity
import com.cysanex.bank.planversement.PlanVersementConfirmationActivity
import com.cysanex.bank.planversement.PlanVersementRecapitulatifActivity
import com.cysanex.bank.prehome.PrehomeActivity
import com.cysanex.bank.purchasetransfer.PurchaseTransferActivity
import com.cysanex.bank.purchasetransfer.amount.PurchaseTransferAmountFragment
import com.cysanex.bank.purchasetransfer.confirmation.PurchaseTransferConfirmationFragment
import com.cysanex.bank.purchasetransfer.stepchoice.PurchaseTransferStepChoiceFragment
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity
import com.cysanex.bank.simulateurdepret.resultat.SimulateurDePretResultatActivity

class ScreenTagResolver : TagStore<ScreenTagResolver.ScreenTag, ArrayList<Pair<String, String>>> {
	/**
	 * Backing store for tags, keyed by String, with each value a list of string pairs; nothing in
	 * this class writes to it.
	 */
	private val tagMap = mutableMapOf<String, ArrayList<Pair<String, String>>>();

	/**
	 * The getter returns tagMap itself rather than a copy, so callers that add or remove entries
	 * through tags change the map this resolver holds.
	 */
	override val tags: MutableMap<String, ArrayList<Pair<String, String>>>
		get() = tagMap

	/**
	 * When a call passes only a view, a new ScreenTagData is built, so every flag test below sees
	 * that class's default values. The view is typed Any, so an object that matches none of the
	 * type tests gets AUTRE and the call does not fail.
	 */
	fun resolveScreenTag(view: Any, tagData: ScreenTagData = ScreenTagData()): ScreenTag {
		// The tablet flag comes from the R.bool.isTablet resource on every call. Only the
		// OffresPass branches use it, but it is read even for views that never reach them.
		val isTablet = CarrefourBankApplication.appContext.resources.getBoolean(R.bool.isTablet)
		// A subject-less when takes the first branch whose condition is true. The order of
		// branches is therefore part of the mapping: moving a broad test above a narrower one
		// changes the tag that is returned.
		return when {
		// This test runs first, so a menu event on any BaseActivity is tagged MENU before any of
		// the type-specific screen tests below are tried.
		view is BaseActivity && tagData.isMenuEvent -> MENU
		view is PrehomeActivity -> ACCUEIL

		// The two branches cover both values of isIdSaved, so a ConnectActivity that got past the
		// menu test always resolves here.
		view is ConnectActivity && tagData.isIdSaved -> CONNEXION_ID_SAUVEGARDE
		view is ConnectActivity && !tagData.isIdSaved -> CONNEXION_ID_NON_SAUVEGARDE

		view is DashBoardActivity -> SYNTHESE

		view is ExpressFinanceAmountFragment -> VIREMENT_CREDIT_PASS_STEP1
		view is ExpressFinanceConfirmationFragment -> VIREMENT_CREDIT_PASS_STEP2
		view is ExpressFinanceSuccessFragment -> VIREMENT_CREDIT_PASS_CONFIRMATION

		view is CecpChangementDeMensualiteActivity -> CHANGEMENT_MENSUALITE_STEP1
		view is CecpChangementDeMensualiteRecapitulatifActivity -> CHANGEMENT_MENSUALITE_STEP2
		view is CecpChangementDeMensualiteConfirmationActivity -> CHANGEMENT_MENSUALITE_CONFIRMATION

		// The host activity has a single tag, while its fragments are tagged per step, with
		// isComptantCredit choosing the transfer direction. For example, a
		// PurchaseTransferAmountFragment with isComptantCredit false gives
		// TRANSFERT_ACHAT_CREDIT_COMPTANT_STEP2.
		view is PurchaseTransferActivity -> TRANSFERT_ACHATS
		view is PurchaseTransferStepChoiceFragment && tagData.isComptantCredit -> TRANSFERT_ACHAT_COMPTANT_CREDIT_STEP1
		view is PurchaseTransferAmountFragment && tagData.isComptantCredit -> TRANSFERT_ACHAT_COMPTANT_CREDIT_STEP2
		view is PurchaseTransferConfirmationFragment && tagData.isComptantCredit -> TRANSFERT_ACHAT_COMPTANT_CREDIT_CONFIRMATION
		view is PurchaseTransferStepChoiceFragment && !tagData.isComptantCredit -> TRANSFERT_ACHAT_CREDIT_COMPTANT_STEP1
		view is PurchaseTransferAmountFragment && !tagData.isComptantCredit -> TRANSFERT_ACHAT_CREDIT_COMPTANT_STEP2
		view is PurchaseTransferConfirmationFragment && !tagData.isComptantCredit -> TRANSFERT_ACHAT_CREDIT_COMPTANT_CONFIRMATION

		view is PlanVersementActivity -> CREATION_PLAN_VERSEMENT_STEP1
		view is PlanVersementRecapitulatifActivity -> CREATION_PLAN_VERSEMENT_STEP2
		view is PlanVersementConfirmationActivity -> CREATION_PLAN_VERSEMENT_CONFIRMATION

		view is SavingsWithdrawalActivity -> RETRAIT_EPARGNE_STEP1
		view is SavingsWithdrawalConfirmActivity -> RETRAIT_EPARGNE_STEP2
		view is SavingsWithdrawalReceiptActivity -> RETRAIT_EPARGNE_CONFIRMATION

		view is CardSelectionActivity -> MISE_EN_OPPOSITION_STEP1
		view is ObstructCardActivity -> MISE_EN_OPPOSITION_STEP2
		view is ObstructCardConfirmActivity -> MISE_EN_OPPOSITION_CONFIRMATION

		// When isTabOffreMoment is true, these two branches split a BaseHubActivity on isHubTab,
		// and between them they cover both of its values. The savings pair further down repeats
		// the same split for isTabOffreMoment false. The HubActivity tests that follow each pair
		// only see views that failed the BaseHubActivity tests.
		view is BaseHubActivity && !tagData.isHubTab && tagData.isTabOffreMoment -> SOLDES_OPERATIONS_CARTE_PASS
		view is BaseHubActivity && tagData.isHubTab && tagData.isTabOffreMoment -> SERVICES_TRANSACTION_CARTE_PASS

		view is HubActivity && tagData.isTabOffreMoment -> SOLDES_OPERATIONS_TABLETTE_CARTE_PASS

		view is BaseHubActivity && !tagData.isHubTab && !tagData.isTabOffreMoment -> SOLDES_OPERATIONS_EPARGNE
		view is BaseHubActivity && tagData.isHubTab && !tagData.isTabOffreMoment -> SERVICES_TRANSACTION_EPARGNE

		view is HubActivity && !tagData.isTabOffreMoment -> SOLDES_OPERATIONS_TABLETTE_EPARGNE

		// The mobile and tablet Pass Win offer screens share OFFRES_PASS_WIN, so this tag does not
		// record the device.
		view is OffresPassWinMobileActivity -> OFFRES_PASS_WIN

		view is OffresPassWinTabletActivity -> OFFRES_PASS_WIN

		view is DetailsOffresPassWinPagerActivity -> DETAIL_OFFRES_PASS_WIN

		view is PassWinTransactionsActivity -> REMISES_PASS_WIN

		// NewHubMultiEpargneActivity is split on isEreleveMode. The false case, which tags the
		// savings-deposit account picker, is handled a few branches below, after the
		// EReleveActivity tests.
		view is NewHubMultiEpargneActivity && tagData.isEreleveMode -> E_RELEVE_EPARGNE_SELECT_ACCOUNT

		// isTabOffreMoment is reused here to choose between the Pass statement list and the
		// savings statement list.
		view is EReleveActivity && tagData.isTabOffreMoment -> E_RELEVE_PASS_LIST
		view is EReleveActivity && !tagData.isTabOffreMoment -> E_RELEVE_EPARGNE_LIST

		view is NewHubMultiEpargneActivity && !tagData.isEreleveMode -> VERSEMENT_EPARGNE_SELECT_ACCOUNT

		// Example: on a tablet, OffresPassActivity gives OFFRES_PASS_MOMENT_ET_DETAILS.
		// DetailsOffresPassActivity has only a non-tablet branch, so on a tablet it matches none
		// of these three and continues down the list.
		view is OffresPassActivity && !isTablet -> OFFRES_PASS_MOMENT
		view is DetailsOffresPassActivity && !isTablet -> DETAILS_OFFRE
		view is OffresPassActivity && isTablet -> OFFRES_PASS_MOMENT_ET_DETAILS

		// isOffrePretDuMoment decides whether the criteria screen is tagged as the plain loan
		// simulator or as the current loan offer. The result screen has one tag in both cases.
		view is SimulateurDePretCritereActivity && !tagData.isOffrePretDuMoment -> SIMULATEUR_PRET
		view is SimulateurDePretCritereActivity && tagData.isOffrePretDuMoment -> OFFRE_PRET_DU_MOMENT
		view is SimulateurDePretResultatActivity -> RESULTAT_SIMULATION

		// As with the statement lists, isTabOffreMoment chooses the Pass or savings version of the
		// latest-operations screen.
		view is LastOpsActivity && tagData.isTabOffreMoment -> DERNIERES_OPERATIONS_PASS
		view is LastOpsActivity && !tagData.isTabOffreMoment -> DERNIERES_OPERATIONS_EPARGNES

		view is HelpAssistanceActivity -> CONNEXION_LAYER_SERVICES

		view is UsefulNumbersActivity -> CONTACTS_AIDES
		view is FideliteActivity -> FIDELITE_CARREFOUR
		// The four WebViewActivity flags are tested in this order, so when more than one is set
		// the earliest wins. With none set, a WebViewActivity gets no tag here and keeps falling
		// through toward AUTRE.
		view is WebViewActivity && tagData.isRdvAgenceStep1 -> RENDEZ_VOUS_STEP1
		view is WebViewActivity && tagData.isRdvAgenceStep2 -> RENDEZ_VOUS_STEP2

		view is WebViewActivity && tagData.isRdvTelStep1 -> DEMANDE_DE_RAPPEL_STEP1
		view is WebViewActivity && tagData.isRdvTelStep2 -> DEMANDE_DE_RAPPEL_STEP2

		// Fragments used by several flows are told apart by tagData.userProcess:
		// UserNamesFragment, UserBirthFragment, the two password fragments and
		// EnrollmentStatusFragment. UserIdFragment, UserEmailFragment, SecretQuestionFragment,
		// SecretAnswerFragment, UserReferenceFragment and the two popin activities get one tag
		// whatever the process.
		view is FindIdPopinActivity -> ENROLEMENT_RETROUVER_IDENTIFIANT
		view is UserIdFragment -> ENROLEMENT_STEP1
		view is UserNamesFragment && tagData.userProcess == ScreenTagData.UserProcess.ENROLLMENT -> ENROLEMENT_STEP2
		view is UserBirthFragment && tagData.userProcess == ScreenTagData.UserProcess.ENROLLMENT -> ENROLEMENT_STEP3
		view is UserEmailFragment -> ENROLEMENT_STEP4
		// The extra !is test keeps a UserPasswordConfirmationFragment out of this branch, even if
		// it is also a UserPasswordFragment, so it can reach ENROLEMENT_STEP5_BIS on the next
		// line. The same exclusion appears in the forgotten-code flow.
		view is UserPasswordFragment && view !is UserPasswordConfirmationFragment && tagData.userProcess == ScreenTagData.UserProcess.ENROLLMENT -> ENROLEMENT_STEP5
		view is UserPasswordConfirmationFragment && tagData.userProcess == ScreenTagData.UserProcess.ENROLLMENT -> ENROLEMENT_STEP5_BIS
		view is SecretQuestionFragment -> ENROLEMENT_STEP6
		// The serviceUnavailable test has to come before the plain end branch. Otherwise an
		// unavailable service would be tagged as a normal ENROLEMENT_END.
		view is EnrollmentStatusFragment && tagData.userProcess == ScreenTagData.UserProcess.ENROLLMENT && tagData.serviceUnavailable -> ENROLEMENT_UNAVAILABLE_SERVICE
		view is EnrollmentStatusFragment && tagData.userProcess == ScreenTagData.UserProcess.ENROLLMENT -> ENROLEMENT_END

		view is FindReferencePopinActivity -> RECUPERATION_ID_RETROUVER_REFERENCE
		view is UserNamesFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_ID -> RECUPERATION_ID_STEP1
		view is UserBirthFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_ID -> RECUPERATION_ID_STEP2
		view is UserReferenceFragment -> RECUPERATION_ID_STEP3

		//Forgotten ID results
		view is EnrollmentStatusFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_ID && tagData.serviceUnavailable -> RECUPERATION_ID_UNAVAILABLE_SERVICE
		// The outcomes are checked in the order unavailable, then KO, then OK. Example:
		// FORGOTTEN_ID with serviceUnavailable false and isForgottenIdWorkflowOk false gives
		// RECUPERATION_ID_END_KO. With serviceUnavailable true, the result is
		// RECUPERATION_ID_UNAVAILABLE_SERVICE whatever the workflow flag says.
		view is EnrollmentStatusFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_ID && !tagData.isForgottenIdWorkflowOk -> RECUPERATION_ID_END_KO
		view is EnrollmentStatusFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_ID -> RECUPERATION_ID_END_OK

		// The forgotten-code flow reuses the names, birth, password and status screens under its
		// own step numbers. A userProcess value other than the three tested leaves these shared
		// fragments to fall through to AUTRE.
		view is UserNamesFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_CODE -> RECUPERATION_CODE_STEP1
		view is UserBirthFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_CODE -> RECUPERATION_CODE_STEP2
		view is SecretAnswerFragment -> RECUPERATION_CODE_STEP3
		view is UserPasswordFragment && view !is UserPasswordConfirmationFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_CODE -> RECUPERATION_CODE_STEP4
		view is UserPasswordConfirmationFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_CODE -> RECUPERATION_CODE_STEP5
		view is EnrollmentStatusFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_CODE && tagData.serviceUnavailable -> RECUPERATION_CODE_UNAVAILABLE_SERVICE
		view is EnrollmentStatusFragment && tagData.userProcess == ScreenTagData.UserProcess.FORGOTTEN_CODE -> RECUPERATION_CODE_END

		view is PaymentFractionDetailActivity -> DETAIL_REMBOURSEMENT

		else -> AUTRE
		}
	}

	enum class DeviceType(val device: String) {
		MOBILE("mobile"),
		TABLETTE("tablette")
	}

	/**
	 * value is the string exposed through TagKey, and it does not always echo the constant's name.
	 * For example, CONNEXION_ID_NON_SAUVEGARDE carries "connexion_prime", and the tablet constants
	 * use "tab" instead of "tablette". Reading value directly is safer than deriving it from the
	 * name.
	 */
	enum class ScreenTag(override val value: String) : TagKey {
		MENU("menu"),
		ACCUEIL("homepage"),
		CONNEXION_ID_NON_SAUVEGARDE("connexion_prime"),
		CONNEXION_ID_SAUVEGARDE("connexion_id_saved"),
		SYNTHESE("synthese"),
		CHANGEMENT_MENSUALITE_STEP1("changement_mensualite_step1"),
		VIREMENT_CREDIT_PASS_STEP1("virement_credit_pass_step1"),
		TRANSFERT_ACHAT_COMPTANT_CREDIT_STEP1("transfert_achat_comptant_credit_step1"),
		TRANSFERT_ACHAT_CREDIT_COMPTANT_STEP1("transfert_achat_credit_comptant_step1"),
		VERSEMENT_EPARGNE_STEP1("versement_epargne_step1"),
		CREATION_PLAN_VERSEMENT_STEP1("creation_plan_versement_step1"),
		RETRAIT_EPARGNE_STEP1("retrait_epargne_step1"),

		CHANGEMENT_MENSUALITE_STEP2("changement_mensualite_step2"),
		VIREMENT_CREDIT_PASS_STEP2("virement_credit_pass_step2"),
		TRANSFERT_ACHAT_COMPTANT_CREDIT_STEP2("transfert_achat_comptant_credit_step2"),
		TRANSFERT_ACHAT_CREDIT_COMPTANT_STEP2("transfert_achat_credit_comptant_step2"),
		VERSEMENT_EPARGNE_STEP2("versement_epargne_step2"),
		CREATION_PLAN_VERSEMENT_STEP2("creation_plan_versement_step2"),
		RETRAIT_EPARGNE_STEP2("retrait_epargne_step2"),

		CHANGEMENT_MENSUALITE_CONFIRMATION("changement_mensualite_confirmation"),
		MISE_EN_OPPOSITION_STEP1("mise_en_opposition_step1"),
		MISE_EN_OPPOSITION_STEP2("mise_en_opposition_step2"),
		MISE_EN_OPPOSITION_CONFIRMATION("mise_en_opposition_confirmation"),
		VIREMENT_CREDIT_PASS_CONFIRMATION("virement_credit_pass_confirmation"),
		TRANSFERT_ACHAT_COMPTANT_CREDIT_CONFIRMATION("transfert_achat_comptant_credit_confirmation"),
		TRANSFERT_ACHAT_CREDIT_COMPTANT_CONFIRMATION("transfert_achat_credit_comptant_confirmation"),
		VERSEMENT_EPARGNE_CONFIRMATION("versement_epargne_confirmation"),
		CREATION_PLAN_VERSEMENT_CONFIRMATION("creation_plan_versement_confirmation"),
		RETRAIT_EPARGNE_CONFIRMATION("retrait_epargne_confirmation"),

		SOLDES_OPERATIONS_CARTE_PASS("soldes_operations_carte_pass"),
		SOLDES_OPERATIONS_EPARGNE("soldes_operations_epargne"),

		SERVICES_TRANSACTION_CARTE_PASS("services_transaction_carte_pass"),
		SERVICES_TRANSACTION_EPARGNE("services_transaction_epargne"),

		PROFIL("profil"),
		FIDELITE_CARREFOUR("fidelite_carrefour"),
		VERSEMENT_EPARGNE_SELECT_ACCOUNT("versement_epargne_select_account"),
		E_RELEVE_PASS_LIST("e_releve_pass_list"),
		E_RELEVE_EPARGNE_SELECT_ACCOUNT("e_releve_epargne_select_account"),
		E_RELEVE_EPARGNE_LIST("e_releve_epargne_list"),
		OFFRES_PASS_MOMENT("offres_pass_moment"),
		DETAILS_OFFRE("details_offre"),
		SIMULATEUR_PRET("simulateur_pret"),
		OFFRE_PRET_DU_MOMENT("offre_pret_du_moment"),
		RESULTAT_SIMULATION("resultat_simulation"),
		SUIVI_DEMANDE_CREDIT("suivi_demande_credit"),
		DEMANDE_EN_COURS("demande_en_cours"),
		RENDEZ_VOUS_STEP1("rendez_vous_step1"),
		RENDEZ_VOUS_STEP2("rendez_vous_step2"),
		DERNIERES_OPERATIONS_PASS("dernieres_operations_pass"),
		DERNIERES_OPERATIONS_EPARGNES("dernieres_operations_epargnes"),
		SERVICES_URGENCES("services_urgences"),
		INFORMATIONS("informations"),
		OPPOSITION_TELEPHONE("opposition_telephone"),
		NUMEROS_UTILES("numeros_utiles"),
		DEMANDE_DE_RAPPEL_STEP1("demande_de_rappel_step1"),
		DEMANDE_DE_RAPPEL_STEP2("demande_de_rappel_step2"),
		CONTACTS_AIDES("contacts_aides"),
		CONNEXION_LAYER_SERVICES("connexion_layer_services"),
		ENVOYER_UN_COURRIER("envoyer_un_courrier"),
		TRANSFERT_ACHATS("transfert_achats"),
		REMISES_PASS_WIN("remises_pass_win"),
		ACTIVER_PASS_WIN_STEP1("activer_pass_win_step1"),
		ACTIVER_PASS_WIN_STEP2("activer_pass_win_step2"),
		ACTIVER_PASS_WIN_CONFIRMATION("activer_pass_win_confirmation"),
		OFFRES_PASS_WIN("offres_pass_win"),
		DETAIL_OFFRES_PASS_WIN("detail_offres_pass_win"),
		OFFRES_PASS_MOMENT_TAB("offres_pass_moment_tab"),
		OFFRES_PASS_MOMENT_ET_DETAILS("offres_pass_moment_et_details"),

		SOLDES_OPERATIONS_TABLETTE_CARTE_PASS("soldes_operations_tab_carte_pass"),
		SOLDES_OPERATIONS_TABLETTE_EPARGNE("soldes_operations_tab_epargne"),

		/**
		 * These two popin screens carry step-based strings with a "_layer" suffix rather than
		 * strings built from their constant names.
		 */
		ENROLEMENT_RETROUVER_IDENTIFIANT("enrolement_step1_layer"),
		RECUPERATION_ID_RETROUVER_REFERENCE("recuperation_id_step3_layer"),

		ENROLEMENT_STEP1("enrolement_step1"),
		ENROLEMENT_STEP2("enrolement_step2"),
		ENROLEMENT_STEP3("enrolement_step3"),
		ENROLEMENT_STEP4("enrolement_step4"),
		ENROLEMENT_STEP5("enrolement_step5"),
		ENROLEMENT_STEP5_BIS("enrolement_step5bis"),
		ENROLEMENT_STEP6("enrolement_step6"),
		ENROLEMENT_END("enrolement_end"),
		ENROLEMENT_UNAVAILABLE_SERVICE("enrolement_unavailable_service"),

		RECUPERATION_ID_STEP1("recuperation_id_step1"),
		RECUPERATION_ID_STEP2("recuperation_id_step2"),
		RECUPERATION_ID_STEP3("recuperation_id_step3"),
		RECUPERATION_ID_END_OK("recuperation_id_end_ok"),
		RECUPERATION_ID_END_KO("recuperation_id_end_ko"),
		RECUPERATION_ID_UNAVAILABLE_SERVICE("recuperation_id_unavailable_service"),

		RECUPERATION_CODE_STEP1("recuperation_code_step1"),
		RECUPERATION_CODE_STEP2("recuperation_code_step2"),
		RECUPERATION_CODE_STEP3("recuperation_code_step3"),
		RECUPERATION_CODE_STEP4("recuperation_code_step4"),
		RECUPERATION_CODE_STEP5("recuperation_code_step5"),
		RECUPERATION_CODE_END("recuperation_code_end"),
		RECUPERATION_CODE_UNAVAILABLE_SERVICE("recuperation_code_unavailable_service"),

		DETAIL_REMBOURSEMENT("detail_remboursement"),
		ANNULATION_REMBOURSEMENT("annulation_remboursement"),
		/**
		 * AUTRE is what resolveScreenTag returns from its else branch when no type and flag
		 * combination matches.
		 */
		AUTRE("autre");
	}
}
