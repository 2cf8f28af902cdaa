/*
 * Loader for the pass multi protect dashboard that returns null from its background load.
 */
package com.cysanex.bank.gmp.ui.dashboard

import android.content.Context
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.loader.AbstractDataLoader

class PassMultiProtectLoader(context: Context) : AbstractDataLoader<AbstractDTO>(context) {

    override fun loadInBackground(): AbstractDTO? {
        return null
    }

}
