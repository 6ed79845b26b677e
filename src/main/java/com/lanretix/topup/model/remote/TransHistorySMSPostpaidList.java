/*
 * Nested list of postpaid SMS rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistorySMSPostpaidList extends ArrayList<ArrayList<TransHistorySMSPostpaid>> {
}
