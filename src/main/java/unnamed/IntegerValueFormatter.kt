/*
 * Formats chart values by truncating toward zero (12.9 gives 12, -3.7 gives -3), then passing the
 * digits through the currency formatter and removing any plus sign and surrounding whitespace.
 */
package unnamed

import android.content.Context

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Custom value formatter
 */
class IntegerValueFormatter(val context : Context) : ValueFormatter() {
    override fun getFormattedValue(value: Float): kotlin.String {
        var `val` = NumberFormatUtils.formatSignedCurrency(value.toInt().toString(), context, false).replace("+", "")
        return `val`.trim()
    }
}
