/*
 * Nested list of prepaid SMS rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistorySMSPrepaidList extends ArrayList<ArrayList<TransHistorySMSPrepaid>> {
}
