/*
 * Fetches statement data synchronously. Each method blocks on a repository Single through
 * blockingGetUnwrap and maps the result with EReleveDataMapper. On any exception, it hands a fresh
 * empty DTO to BaseManager.handleException and returns that same DTO.
 */
package com.cysanex.bank.ereleve.data;

import android.content.Context;
import android.os.Bundle;

import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.repositories.EReleveRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.model.getlistereleve.DateLastPubResDTO;
import com.cysanex.bank.common.model.getlistereleve.DocsResDTO;
import com.cysanex.bank.common.model.getlistereleve.EReleveListDTO;
import com.cysanex.bank.ereleve.model.EReleveType;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class EReleveDataSource extends BaseManager {
    public final Lazy<ApplicationModeManager> koinScopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Field initializers run in declaration order after super(context), so koinScopeLazy must stay
     * above this line. The repository is taken from whichever scope is current when the object is
     * built.
     */
    public final EReleveRepository repository = (EReleveRepository) this.koinScopeLazy.getValue().getCurrentScope().get(EReleveRepository.class);

    public EReleveDataSource(Context context) {
        super(context);
    }

    public DateLastPubResDTO fetchDateLastPub(String typeProduit) {
        DateLastPubResDTO dateLastPubResDTO = new DateLastPubResDTO();
        try {
            dateLastPubResDTO = EReleveDataMapper.createDateLastPub(SingleExtKt.blockingGetUnwrap(this.repository.getLatestPublicationDate(typeProduit)));
        } catch (Exception e) {
            // The caller gets back the DTO that was given to handleException, not a null.
            handleException(e, dateLastPubResDTO);
        }
        return dateLastPubResDTO;
    }

    public EReleveListDTO fetchEReleveList(Bundle bundle) {
        EReleveListDTO eReleveListDTO = new EReleveListDTO();
        try {
            // fetchEReleveList relies on buildListForType, which reads TYPE_RELEVE from the same
            // Bundle, so the Bundle must not be null.
            eReleveListDTO = EReleveDataMapper.buildListForType(SingleExtKt.blockingGetUnwrap(this.repository.getEReleveList(bundle)), bundle);
        } catch (Exception e) {
            handleException(e, eReleveListDTO);
        }
        return eReleveListDTO;
    }

    public DocsResDTO fetchDocs(EReleveType eReleveType, String docId) {
        DocsResDTO docsResDTO = new DocsResDTO();
        try {
            docsResDTO = EReleveDataMapper.createDocsResDTO(SingleExtKt.blockingGetUnwrap(this.repository.getEReleveDoc(eReleveType, docId)));
        } catch (Exception e) {
            handleException(e, docsResDTO);
        }
        return docsResDTO;
    }
}
