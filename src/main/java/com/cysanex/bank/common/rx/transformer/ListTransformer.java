package com.cysanex.bank.common.rx.transformer;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Passes the list to ScaCardStatusMapper.flattenList and returns the same list.
 */
public final class ListTransformer implements Function<List, List> {

    public static final ListTransformer INSTANCE = new ListTransformer();

    @Override
    public List apply(List list) {
        // flattenList runs only for its effect. The same list instance is returned.
        ScaCardStatusMapper.flattenList(list);
        return list;
    }
}
