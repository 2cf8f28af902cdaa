/*
 * Contract for a source that says whether it holds data and hands that data out as an AbstractDTO.
 */
package com.cysanex.bank.common.interfaces;

import com.cysanex.bank.common.dto.AbstractDTO;

public interface DataProvider {

    public boolean hasData();

    public AbstractDTO getData();
}
