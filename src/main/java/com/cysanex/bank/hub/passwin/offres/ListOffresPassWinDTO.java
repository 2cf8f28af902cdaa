/*
 * Turns a marketplace catalog's pass-win offers into a list DTO by converting each offer with
 * OffresPassWinDTO.fromOfferPassWin. Equality and hashing delegate to the list, so they inherit
 * the per-offer equality rules of that DTO.
 */
package com.cysanex.bank.hub.passwin.offres;

import com.cysanex.bank.business.models.offers.MarketPlaceCatalog;
import com.cysanex.bank.business.models.offers.OfferPassWin;
import com.cysanex.bank.common.dto.AbstractDTO;

import java.util.ArrayList;

public class ListOffresPassWinDTO extends AbstractDTO {
    public ArrayList<OffresPassWinDTO> offers;

    /**
     * Keeps the catalog's iteration order; a catalog with no pass-win offers yields an empty list,
     * never a null one.
     */
    public static ListOffresPassWinDTO fromMarketPlaceCatalog(MarketPlaceCatalog marketPlaceCatalog) {
        ListOffresPassWinDTO dto = new ListOffresPassWinDTO();
        ArrayList<OffresPassWinDTO> offresPassWinDTOS = new ArrayList<>();
        for (OfferPassWin offer : marketPlaceCatalog.getPasswinOffers()) {
            offresPassWinDTOS.add(OffresPassWinDTO.fromOfferPassWin(offer));
        }
        dto.setOffers(offresPassWinDTOS);
        return dto;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ListOffresPassWinDTO that = (ListOffresPassWinDTO) obj;
        // ArrayList.equals compares element by element in order, so two lists whose offers differ
        // only in offerId or categoryId still count as equal.
        return offers != null ? offers.equals(that.offers) : that.offers == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null list hashes to 0, like an empty field in the element DTO.
        return offers != null ? offers.hashCode() : 0;
    }

    public ArrayList<OffresPassWinDTO> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<OffresPassWinDTO> offres) {
        this.offers = offres;
    }

    @Override
    public String toString() {
        return "ListOffresPassWinDTO{" +
                "offresPassWinDTOs=" + offers +
                '}';
    }
}
