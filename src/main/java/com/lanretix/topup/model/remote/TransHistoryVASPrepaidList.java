/*
 * Nested list of prepaid VAS rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistoryVASPrepaidList extends ArrayList<ArrayList<TransHistoryVASPrepaid>> {
}
