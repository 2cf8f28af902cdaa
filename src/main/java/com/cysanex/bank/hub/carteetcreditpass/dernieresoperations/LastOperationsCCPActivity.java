package com.cysanex.bank.hub.carteetcreditpass.dernieresoperations;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;
import com.cysanex.bank.hub.common.HubFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *	Activite qui permet d'affiche l'ecran de consultation de la liste par defaut des dernieres operations CartePlusCreditPass
 */
public class LastOperationsCCPActivity extends HubFragmentActivity {

	/**
	 * Met à jour l'affichage de la date et rafraichit le fragment.
	 */
	@Override
	public void refreshContent() {
		// Shows the device's current date as dd/MM/yyyy, not a date from the data. fragment must
		// already be set by addContentFragment.
		fragment.dateLabel.setText(getResources().getString(R.string.situation_au, new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
		fragment.refresh();
	}
	
	
	/**
	 *	Construit et ajoute le fragment de consultation des dernieres operations CartePlus cliquées par l'utilisateur
	 */
	@Override
	public void addContentFragment() {
		// creation et demarrage d'une transaction pour loader les fragments
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// chargement du fragment d'affichage des derniers operations
		if (findViewById(R.id.lastopcecp_frame) != null) {
			// Ajout du fragment s'il n'a pas encore ete charge
			transaction.replace(R.id.lastopcecp_frame, fragment = createFragment());
		}

		// Transmission de la transaction pour le chargement des fragments
		transaction.commit();		
	}
	
	/**
	 * @return LastOperationsFragment instance et skipe la re-creation lorsque le fragment existe deja
	 */
	public OperationsFragment createFragment() {
		// Creates the fragment only once, so repeated calls return the same instance. Subclasses
		// override this to supply their own fragment type.
		if (fragment == null) {
			fragment = new LastOperationsFragment();
		}
		return fragment;
	}

	/**
	 * Refresh and empty-content events change nothing on this screen.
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

}
