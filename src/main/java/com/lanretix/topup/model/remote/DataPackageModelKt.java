/*
 * Converts a list of DataPackage into DataPackageModel objects in the same order, wrapping each
 * original package with a first constructor argument of 1.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DataPackageModelKt {
  public static final List<DataPackageModel> toDataModel(List<? extends DataPackage> receiver) {
    // Throws NullPointerException if the list itself is null.
    Intrinsics.checkNotNullParameter(receiver, "receiver$0");

    // Presizes the result to the list's size; the default of 10 applies only to an Iterable that
    // is not a Collection.
    ArrayList<DataPackageModel> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(receiver, 10));
    for (DataPackage pack : receiver) {
      destination.add(new DataPackageModel(1, pack));
    }
    return destination;
  }
}
