/*
 * Nested list of postpaid call rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistoryCallPostpaidList extends ArrayList<ArrayList<TransHistoryCallPostpaid>> {
}
