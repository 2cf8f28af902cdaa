/*
 * Background loader for the balance screen. It picks an account identifier for the product type,
 * asks the data source for its DTO, and stamps that account and the current consultation client's
 * coverage onto it. The default data source is a SoldeOperationDataManager, which can be swapped
 * for tests through setDataSource.
 */
package com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.cysanex.bank.business.models.consultationclient.ConsultationClient;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.common.loader.DataSourceProvider;
import com.cysanex.bank.common.manager.SavingsManager;
import com.cysanex.bank.common.retriever.ConsultationClientHolder;

public class SoldeOperationLoader extends AbstractDataLoader<AbstractDTO> implements DataSourceProvider {

    public final SavingsManager userInfoManager;
    public final ProductHelper.ProductType2 operationType;
    public final ConsultationClientHolder retriever;
    public DataProvider dataSource;

    public SoldeOperationLoader(Context context, ProductHelper.ProductType2 operationType) {
        super(context);
        dataSource = new SoldeOperationDataManager(context);
        userInfoManager = new SavingsManager(context);
        this.retriever = ConsultationClientHolder.getInstance();
        this.operationType = operationType;
    }

    @Override
    public SoldeOperationDTO loadInBackground() {
        String account = null;
        // CECP and CURRENT use the customer id and the other three cases their own account number;
        // any other type leaves account null.
        switch(operationType) {
            case CECP:
            case CURRENT:
                account = userInfoManager.getCustomerId();
                break;
            case CSL:
                account = userInfoManager.getCslAccountNumber();
                break;
            case CER:
                account = userInfoManager.getCerAccountNumber();
                break;
            case ELC:
                account = userInfoManager.getElcAccountNumber();
                break;
        }
        // The result is stored in the inherited data field. With the default manager this is its
        // cached DTO, so every load writes the account and coverage into that same shared object.
        if((data = dataSource.getData()) != null) {
            ConsultationClient consultationClient = retriever.getConsultationClient();
            ((SoldeOperationDTO) data).setAccount(account);
            // Without a client the coverage keeps its previous value, which is NOTCOVERED on a
            // fresh DTO.
            if(consultationClient != null) {
                ((SoldeOperationDTO) data).setCoverage(consultationClient.getType());
                ((SoldeOperationDTO) data).setConsultationClient(consultationClient);
            }
        }
        return (SoldeOperationDTO) data;
    }

    @VisibleForTesting
    public void setDataSource(DataProvider dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public DataProvider getDataSource() {
        return dataSource;
    }
}
