package com.cysanex.bank.hub.assurances.perspective_dsk.dernieresoperations;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.common.HubFragmentActivity;

/**
 *	Activite qui permet d'afficher l'ecran de consultation de la liste par defaut des dernieres operations de Perspectives
 */
public class LastsOperationsDSKActivity extends HubFragmentActivity {

	/**
	 *	Contruit et ajoute le fragment de consultation des dernieres operations de Perspective cliquees par l'utilisateur
	 */
	@Override
	public void addContentFragment() {
		// creation et demarrage d'une transaction pour loader les fragments
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// chargement du fragment d'affichage des derniers operations
		if (findViewById(R.id.lastopcecp_frame) != null) {
			// Ajout du fragment si le conteneur est present
			transaction.replace(R.id.lastopcecp_frame, fragment = LastOperationsDSKFragment.newInstance(accountNumber));
		}

		// Transmission de la transaction pour le chargement des fragments
		transaction.commit();
	}

	/**
	 * Refresh and empty-content events leave this screen unchanged; these callbacks do nothing.
	 */
	@Override
	public void onRefreshStarted() {
		// No operation

	}

	@Override
	public void onRefreshFinished() {
		// No operation

	}

	@Override
	public void onEmptyContent() {
		// No operation

	}

	@Override
	public String getAccountType() {
		// The perspective name is the DSK constant's toString(), so renaming that constant changes
		// this value.
		return AccountType.DSK.toString();
	}

}
