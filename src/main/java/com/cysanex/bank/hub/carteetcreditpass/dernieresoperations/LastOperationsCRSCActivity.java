package com.cysanex.bank.hub.carteetcreditpass.dernieresoperations;

import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 *	Activite qui permet d'afficher l'ecran de consultation de la liste par defaut des dernieres operations Carte Plus (Consultation SansCarte)
 */
public class LastOperationsCRSCActivity extends LastOperationsCCPActivity {

	/**
	 * @return LastOperationsFragment instance et skipe la re-création lorsque le fragment existe déjà
	 */
	@Override
	public OperationsFragment createFragment() {
		// Same create-once rule as the parent, but with the CRSC fragment. The parent's
		// addContentFragment calls this method, so the override changes what it loads.
		if (fragment == null) {
			fragment = new LastOperationsCRSCFragment();
		}
		return fragment;
	}

}
