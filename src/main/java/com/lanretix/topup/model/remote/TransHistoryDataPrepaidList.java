/*
 * Nested list of prepaid data rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistoryDataPrepaidList extends ArrayList<ArrayList<TransHistoryDataPrepaid>> {
}
