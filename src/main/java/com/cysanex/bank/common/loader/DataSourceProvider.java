/*
 * Contract for an object that supplies its DataProvider when asked.
 */
package com.cysanex.bank.common.loader;

import com.cysanex.bank.common.interfaces.DataProvider;

public interface DataSourceProvider {

    public DataProvider getDataSource();
}
