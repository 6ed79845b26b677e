/*
 * Comparator that casts both arguments to Postpaid and orders them by ascending date_payment, so
 * day 3 sorts before day 15.
 */
package unnamed;

import com.lanretix.topup.model.remote.Postpaid;

import java.util.Comparator;

public final class PaymentDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((Postpaid) a).getDate_payment()), Integer.valueOf(((Postpaid) b).getDate_payment()));
    }
}
