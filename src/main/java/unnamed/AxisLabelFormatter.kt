/*
 * Formats chart axis labels: 0 and 1 print as plain digits, values below 10 keep their decimals
 * with a comma, and larger values are rounded and run through the currency formatter.
 */
package unnamed

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import kotlin.math.roundToInt

/**
 * Custom axis label formatter
 */
class AxisLabelFormatter(val context : android.content.Context) : ValueFormatter() {
    override fun getAxisLabel(value : Float, axis : AxisBase?): String {
        if (value == 0f) return "0"
        // Checked before the next rule because 1f.toString() gives "1.0", which would otherwise
        // show as "1,0".
        if (value == 1f) return "1"
        if (value < 10) return value.toString().replace(".", ",")
        var `val` = NumberFormatUtils.formatSignedCurrency(value.roundToInt().toString(), context, false).replace("+", "")
        return `val`.trim()
    }
}
