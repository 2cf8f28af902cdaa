package com.cysanex.bank.modebouchon.data;

import android.content.Context;

import com.cysanex.bank.R;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.common.model.modebouchon.FolderModel;
import com.cysanex.bank.common.model.modebouchon.ModeBouchonModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stub accounts of the mode bouchon from the folder list in res/raw/mode_bouchon.json
 * (a ModeBouchonModel): each folder is one account, its folder name the account id, its label
 * the title and its description the label. A list that cannot be read gives AccountsData with
 * the generic error message and no accounts.
 */
public class AccountsLoader extends AbstractDataLoader<AccountsData> {

    public AccountsLoader(Context context) {
        super(context);
    }

    @Override
    public AccountsData loadInBackground() {
        final AccountsData result = new AccountsData();
        try (InputStream input = context.getResources().openRawResource(R.raw.mode_bouchon)) {
            final ModeBouchonModel model = new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(input, ModeBouchonModel.class);
            final List<AccountItem> accounts = new ArrayList<>();
            if (model.getFolderModels() != null) {
                for (final FolderModel folder : model.getFolderModels()) {
                    accounts.add(new AccountItem(folder.getFolderName(), folder.getLabel(), folder.getDescription()));
                }
            }
            result.setAccounts(accounts);
        } catch (Exception e) {
            result.setMessage(context.getString(R.string.ws_error_other));
        }
        data = result;
        return result;
    }
}
