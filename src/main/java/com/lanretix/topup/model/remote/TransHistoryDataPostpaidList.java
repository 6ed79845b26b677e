/*
 * Nested list of postpaid data rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistoryDataPostpaidList extends ArrayList<ArrayList<TransHistoryDataPostpaid>> {
}
