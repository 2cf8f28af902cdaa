package com.cysanex.bank.hub.assurances.perspective_dsk.planversement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

/**
 * Activite de confirmation du plan de versement programme (Perspectives)
 */
public class PlanVersementDSKConfirmationActivity extends ConfirmationActivity{

	/**
	 * Retourne le flow pour lequel tracker une cinématique 
	 * 
	 * @return String : le nom du flow
	 */
	@Override
	public String getTargetRoute() {
		// Fixed flow name under which this confirmation step is tracked.
		return "carrefourperspective";
	}
	
}
