/*
 * Loads the Pass Win summary through a TransactionsDataFetcher created once with the loader,
 * storing the result in the inherited data field as well as returning it.
 */
package com.cysanex.bank.passwin.transactions;

import android.content.Context;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.passwin.carte.PassWinDTO;

public class TransactionsLoader extends AbstractDataLoader<AbstractDTO> {

   public TransactionsDataFetcher dataFetcher;

   public TransactionsLoader(Context context) {
      super(context);
      this.dataFetcher = new TransactionsDataFetcher(context);
   }

   @Override
   public PassWinDTO loadInBackground() {
      return (PassWinDTO) (this.data = this.dataFetcher.loadRewardsSummary());
   }

}
