/*
 * Starts card selection or, in application mode, the phone obstruction screen.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.contactaide.obstruction.PhoneObstructionActivity
import com.cysanex.bank.paymentcard.selection.CardSelectionActivity

class CardSelectionDelegate :
    ActivityNavigator(),
    CardSelectionAction {
    override fun selectCard(activity: BaseActivity, bundle: Bundle?) {
        // When the application instance's isApplicationMode is false, CardSelectionActivity
        // starts; when it is true, PhoneObstructionActivity starts. Both start with a null bundle.
        super.startActivity(activity, if (!CarrefourBankApplication.instance.isApplicationMode) CardSelectionActivity::class.java else PhoneObstructionActivity::class.java, null)
    }
}
