/*
 * RxJava mapping function that passes its stored list and each incoming Unit to
 * PrefComViewModel.keepList. It then emits that same list instance, so every emission is the one
 * list held in items.
 */
package com.cysanex.bank.rgpd.viewmodel;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import kotlin.Unit;

public final class RgpdCollectFunction implements Function {

    public final ArrayList items;

    public RgpdCollectFunction(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final Object apply(Object obj) {
        ArrayList arrayList = this.items;
        PrefComViewModel.keepList(arrayList, (Unit) obj);
        return arrayList;
    }
}
