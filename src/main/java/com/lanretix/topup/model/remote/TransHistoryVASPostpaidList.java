/*
 * Nested list of postpaid VAS rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistoryVASPostpaidList extends ArrayList<ArrayList<TransHistoryVASPostpaid>> {
}
