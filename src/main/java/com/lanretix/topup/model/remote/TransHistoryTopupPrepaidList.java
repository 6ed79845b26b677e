/*
 * Nested list of prepaid top-up rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistoryTopupPrepaidList extends ArrayList<ArrayList<TransHistoryTopupPrepaid>> {
}
