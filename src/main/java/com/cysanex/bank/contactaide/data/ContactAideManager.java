/*
 * Builds a contact record prefilled from the current user, which it reads from the shared user
 * retriever. When no user is available, the record comes back with every field null.
 */
package com.cysanex.bank.contactaide.data;

import android.content.Context;

import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.PhoneUtils;

public class ContactAideManager extends BaseManager {

    /**
     * Obtained once, when the manager is constructed, from the retriever's shared instance.
     */
    public final UserRetriever retriever = UserRetriever.getInstance();

    public ContactAideManager(final Context context) {
        super(context);
    }

    /**
     * A null user is not an error. The caller receives an empty record and must handle null
     * fields.
     */
    public ContactAideDto buildDefaultContact() {
        final ContactAideDto contactDTO = new ContactAideDto();
        final User user = retriever.getUser();
        if (user != null) {
            contactDTO.setLastName(user.getDefaultLastName());
            contactDTO.setFirstName(user.getDefaultFirstName());
            contactDTO.setEmail(user.getDefaultEmail());
            // The home phone is normalized first. If the result is null or empty, the normalized
            // cell phone is used instead, and that can still be null or empty.
            String phone = PhoneUtils.normalizePhone(user.getDefaultHomePhone());
            if (phone == null || phone.isEmpty()) {
                phone = PhoneUtils.normalizePhone(user.getDefaultCellPhone());
            }
            contactDTO.setPhone(phone);
            // The client reference comes from the retriever's card account number, not from the
            // User object.
            contactDTO.setClientRef(retriever.getCardAccountNumber());
            contactDTO.setTitle(user.getDefaultTitle());
        }
        return contactDTO;
    }
}
