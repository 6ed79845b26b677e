/*
 * Nested list of prepaid call rows: an outer list of inner ArrayLists.
 */
package com.lanretix.topup.model.remote;

import java.util.ArrayList;

public class TransHistoryCallPrepaidList extends ArrayList<ArrayList<TransHistoryCallPrepaid>> {
}
