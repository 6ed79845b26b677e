/*
 * Shows transaction history as two bar charts in a ViewPager, one of daily totals and one of
 * monthly totals. The pager creates and destroys page views through instantiateItem and
 * destroyItem, which keep the chart and unit-label lists sorted by page position. updateCharts
 * stores the latest list and builds both charts only once both pages exist. Otherwise
 * instantiateItem marks the charts stale, and finishUpdate reapplies the stored list after the
 * pager's update pass. After its data is set, each chart's unit label is shifted by a dp margin
 * sized to the digit count of the largest total.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lanretix.topup.model.remote.TransHistoryBaseModel
import com.lanretix.topup.model.remote.TransHistoryBaseModelKt.getMaxValue
import com.lanretix.topup.model.remote.TransHistoryBaseModelKt.toDaily
import com.lanretix.topup.model.remote.TransHistoryBaseModelKt.toMonthly
import kotlin.math.roundToInt

/**
 * Pager of two bar-chart pages: page 0 shows daily totals and page 1 monthly totals. Charts and
 * unit labels are stored in page order, so indexes 0 and 1 match the pages.
 */
class CallHistoryAdapter(val context: Context) :
    PagerAdapter(), OnChartValueSelectedListener {

    val inflater: LayoutInflater by lazy { context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater }
    private val pageCount = 2
    /**
     * Views are inserted at their page position when instantiateItem runs and removed again in
     * destroyItem, so the lists only hold the live pages.
     */
    private val barCharts = mutableListOf<BarChart>()
    private val chartUnits = mutableListOf<TextView>()

    private val pageViews: MutableList<View> = ArrayList()

    /**
     * Most recent list passed to updateCharts, kept so it can be applied once both pages exist.
     */
    private var lastItems: List<TransHistoryBaseModel>? = null
    /**
     * True while a page has been created since the last full rebuild.
     */
    private var chartsStale = false

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // Dropping this page's chart and label leaves barCharts below pageCount, so updateCharts
        // skips rebuilding until the page is created again.
        barCharts.remove((`object` as View).findViewById<BarChart>(R.id.chart))
        chartUnits.remove((`object` as View).findViewById<TextView>(R.id.data_unit))
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        // Runs after the pager's update pass, when newly created pages are already in the lists;
        // nothing happens if no list has arrived yet.
        if (chartsStale) lastItems?.let { updateCharts(it) }
    }

    override fun getCount(): Int {
        return pageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = inflater.inflate(R.layout.background_barchart_detail, container, false) as ViewGroup
        val barChart = view.findViewById<BarChart>(R.id.chart)!!
        val chartUnit = view.findViewById<TextView>(R.id.data_unit)!!
        // Empty text means a chart without data yet draws no placeholder message.
        barChart.setNoDataText("")

        // Counts live charts on earlier pages to find the sorted slot. If page 1 was created first
        // it sits at 0; page 0 then gets count 0 and is inserted ahead of it, pushing page 1 to
        // index 1.
        val index = barCharts.count { (it.tag as Int) < position }
        // The tag stores the page position that the count above reads back; every chart added to
        // the list gets one here.
        barChart.tag = position
        // The unit label goes in at the same index as the chart, so chartUnits[i] and barCharts[i]
        // belong to the same page.
        chartUnits.add(index, chartUnit)

        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        barChart.legend.isEnabled = false
        barChart.setDoubleTapToZoomEnabled(false)
        barChart.description.isEnabled = false

        barChart.setDrawBarShadow(false)

        barChart.setDrawValueAboveBar(true)

        // The library draws per-bar value labels only while no more than 60 entries are visible.
        barChart.setMaxVisibleValueCount(60)

        barChart.setPinchZoom(false)

        barChart.setDrawGridBackground(false)

        barChart.axisRight.isEnabled = false

        barChart.axisLeft.valueFormatter = AxisLabelFormatter(context)

        val _xAxis = barChart.xAxis
        _xAxis.position = XAxis.XAxisPosition.BOTTOM
        _xAxis.setDrawGridLines(false)
        _xAxis.resetAxisMinimum()

        val leftAxis = barChart.axisLeft
        leftAxis.setLabelCount(8, false)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // Leaves 15 percent headroom above the tallest bar for the value text drawn above it,
        // while the minimum pins bars to zero.
        leftAxis.spaceTop = 15f
        leftAxis.axisMinimum = 0f
        val rightAxis = barChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setLabelCount(8, false)
        rightAxis.spaceTop = 15f
        rightAxis.axisMinimum = 0f
        barChart.setPinchZoom(false)
        barChart.setScaleEnabled(false)

        barCharts.add(index, barChart)
        // Marks that a new chart has no data yet, so finishUpdate reapplies lastItems.
        chartsStale = true

        container.addView(view)
        pageViews.add(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun onNothingSelected() {
    }

    override fun onValueSelected(entry: Entry, highlight: Highlight) {
    }

    /**
     * Rebuilds both charts from the same history list. It returns early until both pages exist,
     * and the list is kept and applied once the pager has created them.
     */
    fun updateCharts(list: List<TransHistoryBaseModel>){
        lastItems = list
        // Charts are indexed 0 and 1 below, so both pages must exist; the list is already kept in
        // lastItems for later.
        if(barCharts.size < pageCount) return
        // Clearing the flag before the rebuild means a later finishUpdate does nothing until
        // another page is instantiated.
        chartsStale = false
        val dailyCharts = toDaily(list)
        val dailyLabels = mutableListOf<String>()
        val dailyValues = mutableListOf<Float>()
        dailyCharts.forEach { item ->
            dailyLabels.add(item.label)
            dailyValues.add(item.totalValue)
        }

        val dailyEntries = mutableListOf<BarEntry>()
        // X values are the positions 0..n-1, so IndexAxisValueFormatter maps each bar to the label
        // at the same index.
        dailyValues.forEachIndexed { index, i -> dailyEntries.add(BarEntry(index.toFloat(), i)) }

        val dailyDataSet = BarDataSet(dailyEntries, "").apply {
            setColors(ContextCompat.getColor(context, R.color.main_gray))
            valueFormatter = IntegerValueFormatter(context)
            valueTextSize = 10f
        }

        val monthlyCharts = toMonthly(list)

        val monthlyEntries = mutableListOf<BarEntry>()

        val monthlyLabels = mutableListOf<String>()
        val monthlyValues = mutableListOf<Float>()
        
        monthlyCharts.forEach { item ->
            monthlyLabels.add(item.label)
            monthlyValues.add(item.totalValue)
        }

        monthlyValues.forEachIndexed { index, i -> monthlyEntries.add(BarEntry(index.toFloat(), i)) }

        val monthlyDataSet = BarDataSet(monthlyEntries, "").apply {
            setColors(ContextCompat.getColor(context, R.color.main_gray))
            valueFormatter = IntegerValueFormatter(context)
            valueTextSize = 10f
        }
        BarData(dailyDataSet as IBarDataSet).apply {
            // With highlighting off, tapping a bar marks nothing.
            isHighlightEnabled = false
        }.let {data->
            barCharts[0].data = data
            val xAxis = barCharts[0].xAxis
            xAxis.valueFormatter = IndexAxisValueFormatter(dailyLabels)
            // Requests seven x-axis labels for the daily chart whatever the number of days.
            barCharts[0].xAxis.setLabelCount(7)

            barCharts[0].invalidate()
            barCharts[0].notifyDataSetChanged()
            applyValueMargin(chartUnits[0], getMaxValue(dailyCharts))
        }

        BarData(monthlyDataSet as IBarDataSet).apply {
            // Monthly bars are drawn at 0.3 of the x spacing, narrower than the default width.
            barWidth = 0.3f
            isHighlightEnabled = false
        }.let {data->
            barCharts[1].data = data
            val xAxis = barCharts[1].xAxis

            xAxis.valueFormatter = IndexAxisValueFormatter(monthlyLabels)
            // Requests one label per month; an empty month list still requests one label.
            if(monthlyCharts.isNotEmpty()) barCharts[1].xAxis.setLabelCount(monthlyCharts.size)
            else barCharts[1].xAxis.setLabelCount(1)
            barCharts[1].notifyDataSetChanged()
            barCharts[1].invalidate()
            // The unit label margin follows the digit count of the largest monthly total.
            applyValueMargin(chartUnits[1], getMaxValue(monthlyCharts))
        }

        // Notifies the pager itself, separate from the per-chart notifications above.
        notifyDataSetChanged()
    }

    /** The history screens hand their rows over under this name. */
    fun setItems(list: List<TransHistoryBaseModel>) = updateCharts(list)

    // The left margin grows with the number of digits of the maximum value.
    fun applyValueMargin(view: View, value: Float){
        // toInt truncates, so 4500.7 becomes 4500 and gets 20 dp; negative totals and totals of a
        // million or more fall through to 37 dp.
        when(value.toInt()){
            in 0..99 -> 10f
            in 100..999 -> 12f
            in 1000..9999 -> 20f
            in 10000..99999 -> 28f
            in 100000..999999 -> 36f
            else -> 37f
        }.let { _value ->
            view.setMargins2(_value,0f,0f,0f)
        }
    }

    fun View.setMargins2(
        start: Float,
        top: Float,
        end: Float,
        bottom: Float
    ) {
        // Views whose layout params carry no margins are left unchanged.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val p = layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(
                start.dpToPx(), top.dpToPx(),
                end.dpToPx(), bottom.dpToPx()
            )
            // New margins only take effect after another layout pass.
            requestLayout()
        }
    }

    /**
     * Converts using this adapter's context display metrics and rounds, so 10 dp at density 2.0
     * gives 20 px.
     */
    fun Float.dpToPx(): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this,
            context.resources.displayMetrics
        ).roundToInt()
}
