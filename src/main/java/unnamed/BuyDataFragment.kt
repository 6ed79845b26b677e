/*
 * Shows the subscriber's total and remaining data above a two-page pager: the package list and the
 * subscribed packages. When the view is created, it logs the screen, gets ApiService from the
 * application, sets the toolbar, listens for network-error events, builds the pager and its custom
 * tab views, then requests user info. The packages in that user info are summed and written into
 * two text views. Both child pages call back through onRefresh, which reloads the info and
 * forwards the refresh. The offline state, request failures and NetworkErrorEvent all open the
 * same reused connection-error dialog.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.lanretix.topup.R
import com.lanretix.topup.TopupApplication
import com.lanretix.topup.model.remote.UserDataPackage
import com.lanretix.topup.model.remote.UserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.subscriptions.CompositeSubscription

class BuyDataFragment : BaseFragment(), DataRefreshListener {

    /**
     * Receives every onRefresh forwarded from the child pages, after this fragment has started its
     * own reload.
     */
    var refreshListener: RefreshCallback? = null

    // Holds the user info request (RxJava 1: fetchUserInfo is an rx.Observable).
    private val disposables = CompositeSubscription()

    // Holds the event bus observer (RxJava 2).
    private val subscriptions = CompositeDisposable()

    /**
     * Assigned only when a context exists in initApiService; loadUserInfo depends on it being set
     * first.
     */
    lateinit var apiService: ApiService

    /**
     * Created lazily on first use and then reused, so repeated errors update one dialog instead of
     * stacking new ones.
     */
    private var progressDialog: MessageDialog? = null

    companion object {
        private const val tabCount = 3
    }

    val tabCount: Int
        get() = 3

    // Views of container_data_package (were kotlinx synthetic lookups).
    private val tabLayout: TabLayout
        get() = requireView().findViewById<TabLayout>(R.id.tabLayout)!!
    /**
     * Looked up again on every access; requireView makes access outside the view's lifetime throw.
     */
    private val viewPager: ViewPager
        get() = requireView().findViewById<ViewPager>(R.id.viewPager)!!
    /**
     * Nullable through view?., so results that arrive after the view is gone set no text.
     */
    private val tvTotalData: TextView?
        get() = view?.findViewById(R.id.tvTotalData)
    private val tvRemainData: TextView?
        get() = view?.findViewById(R.id.tvRemainData)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.container_data_package, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics run before any setup, so the screen is logged even if later steps fail.
        trackScreen()
        initApiService()
        setupAll()
    }

    private fun initApiService() {
        context?.let {
            val topUpApplication = TopupApplication.getApp(it)
            apiService = topUpApplication.appComponent
        }
    }

    private fun setupAll() {
        setupToolbar()
        observeRefreshEvents()
        // The pager and tabs must exist before loadUserInfo, whose result may touch the layout.
        setupViewPager()
        loadUserInfo()
    }

    override fun onRefresh() {
        loadUserInfo()
        refreshListener?.onRefresh()
    }

    /**
     * When offline, only the connection dialog is shown and no request is made.
     */
    private fun loadUserInfo() {
        if (!ViewUtils.isConnected(context)) {
            showProgressDialog()
            return
        }

        // toSingle routes an empty or multi-item stream to the error branch, which also shows the
        // dialog; results are delivered on the main thread for the view updates.
        disposables.add(apiService.fetchUserInfo("7.2")
            .toSingle()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { this.showUserData(it) },
                {
                    // Log.e needs a non-null message, so a missing localizedMessage becomes an
                    // empty string.
                    Log.e("Request user error ", it.localizedMessage ?: "")
                    showProgressDialog()
                }
            ))
    }


    private fun observeRefreshEvents() {
        // Each NetworkErrorEvent opens the connection dialog; an error only gets logged and ends
        // this subscription.
        subscriptions.add(EventBus.getInstance()
            .observe(NetworkErrorEvent::class.java)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showProgressDialog() }, { Logger.log("DataContainer", it.toString()) }))
    }

    /**
     * Replaces every tab's custom view with a freshly inflated one styled for whether it matches
     * the pager's current page, and selects that tab.
     */
    private fun updateTabViews() {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.let {
                if (viewPager.currentItem == i) {
                    bindTabView(tabView = null, index = i, selected = true).also {
                        tab.customView = it
                    }
                    tab.select()
                } else {
                    bindTabView(tabView = null, index = i, selected = false).also {
                        tab.customView = it
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        screenListener?.let {
            it.showTitle(getString(R.string.package_data), 3)
            it.openScreen(null, -1)
        }
    }

    /**
     * Page order matters: index 0 is the package list and 1 is the subscribed page, the same
     * mapping bindTabView and trackTabSelected assume.
     */
    private fun setupViewPager() {
        val adapter = ViewPagerAdapter(childFragmentManager)

        val dataPackageFragment = DataPackageFragment()
        dataPackageFragment.setScreenListener(screenListener)
        // Both pages report to this fragment, so a refresh in either one reloads the summary shown
        // here.
        dataPackageFragment.setRefreshListener(this)
        adapter.addFragment(dataPackageFragment, getString(R.string.data_package_list))

        val subscriptionFragment = SubscribedDataPackageFragment()
        subscriptionFragment.setScreenListener(screenListener)
        subscriptionFragment.setRefreshListener(this)
        adapter.addFragment(subscriptionFragment, getString(R.string.subscribed))

        viewPager.adapter = adapter
        viewPager.currentItem = 0

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(index: Int) {
                ViewUtils.hideKeyboard(activity)
                trackTabSelected(index)
            }
        })

        // setupWithViewPager rebuilds the tabs from the adapter, so updateTabViews must run
        // afterwards or its custom views would be lost.
        tabLayout.setupWithViewPager(viewPager)
        updateTabViews()

        // Restyles the custom view that updateTabViews already attached to the tab, in place.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                bindTabView(tabView = tab.customView, index = tab.position, selected = true)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                bindTabView(tabView = tab.customView, index = tab.position, selected = true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                bindTabView(tabView = tab.customView, index = tab.position, selected = false)
            }
        })
    }

    /**
     * The same instance is dismissed if visible, then given the no-connection title and message
     * and shown again.
     */
    private fun showProgressDialog() {
        progressDialog?.let {
            if (it.isShowing()) {
                progressDialog?.dismiss()
            }
        }
        if (progressDialog == null) {
            progressDialog = MessageDialog(activity)
        }
        progressDialog?.setTitle(getString(R.string.error_internet_connection))
        progressDialog?.setMessage(getString(R.string.connect_to_wifi_or_mobile_data))
        progressDialog?.let {
            if (!it.isShowing()) {
                progressDialog?.show()
            }
        }
    }

    private fun trackScreen() {
        Analytics.track("data_package")
        EventLogger.track("View_Data")
    }

    /**
     * A null userInfo changes nothing. A null package list shows an all-zero summary, otherwise
     * the packages are summed.
     */
    private fun showUserData(userInfo: UserInfo?) {
        userInfo?.let {
            var package_summary = DataSummary()
            it.userDataPackages?.let { _ ->
                val allDatas = it.summarize(data = ArrayList())
                updateSummary(allDatas)
            } ?: updateSummary(package_summary)
        }
    }

    /**
     * Indexes other than 0 and 1 are not tracked.
     */
    private fun trackTabSelected(index: Int) {
        when (index) {
            0 -> {
                Analytics.track("data_package")
                Analytics.track("data_package", "clicked", "data_package_list")
                EventLogger.track("View_Data")
            }
            1 -> {
                Analytics.track("data_package_subscribed")
                Analytics.track("data_package", "clicked", "dp_package_subscribed")
                EventLogger.track("View_data_Subscribed")
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun bindTabView(tabView: View?, index: Int, selected: Boolean): View {

        // A reused view is restyled in place. Otherwise a new one is inflated without a parent,
        // which is why InflateParams is suppressed.
        val view: View = tabView?.let { tabView }
            ?: LayoutInflater.from(context).inflate(R.layout.tab_button_menu, null, false)

        val tvTitle = view.findViewById<TextView>(R.id.title)!!
        val left = view.findViewById<View>(R.id.left)
        val right = view.findViewById<View>(R.id.right)

        val textColor = (if (selected) R.color.colorWhite else R.color.colorOrange)
        // Index 0 gets the list title and any other index gets the subscribed title.
        tvTitle.setText(if (index == 0) R.string.data_package_list else R.string.subscribed)
        tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, textColor))
        // Index 0 hides left and shows right; index 1 shows left and hides right.
        if (index == 0) ClickThrottle.hide(left) else ClickThrottle.show(left)
        if (index == 1) ClickThrottle.hide(right) else ClickThrottle.show(right)

        return view
    }

    /**
     * clear cancels the pending request and the event observer while leaving both composites
     * usable.
     */
    override fun onDestroy() {
        disposables.clear()
        subscriptions.clear()
        super.onDestroy()
    }

    // The summed amounts (MB) of the subscriber's data packages.
    private class DataSummary {
        var total: Double = 0.0
        var remain: Double = 0.0
    }

    // Collects every package that is neither FB nor YT into data, then sums the amounts of those that are not MY.
    private fun UserInfo.summarize(data: MutableList<UserDataPackage>): DataSummary {
        // Example: packages A (normal, total 500, remain 200), B (FB), C (MY, total 1000) give
        // data = [A, C] and summary total 500, remain 200.
        val summary = DataSummary()
        for (userDataPackage in userDataPackages) {
            val fb = userDataPackage.isTypeFB()
            val yt = userDataPackage.isTypeYT()

            if (fb || yt) {
                continue
            }
            data.add(userDataPackage)
        }
        // Iterates everything in data, including any entries the caller put there before the call.
        for (dataPackage in data) {
            val myTransferable = dataPackage.isTypeMY()
            if (!myTransferable) {
                // Null amounts are skipped, so they add nothing.
                dataPackage.getTotalAmount()?.toDouble()?.let {
                    summary.total += it
                }
                dataPackage.getRemainingAmount()?.toDouble()?.let {
                    summary.remain += it
                }
            }
        }
        return summary
    }

    /**
     * The total text is concatenated from several strings, hence SetTextI18n.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSummary(summary: DataSummary) {
        // Stops silently once the fragment is detached.
        val context = context ?: return

        // The GB branch runs only when total exceeds 1024. For example, 2048 is shown as 2.0 with
        // the GB strings, and exactly 1024 stays in MB.
        if (summary.total / 1024 > 1) {
            NumberDisplayHelper.format(summary.total.toFloat() / 1024) { value ->
                tvTotalData?.let {
                    val truncateString = context.resources.getString(R.string.total_transferable_data_gb, value)
                    // Commas are turned into periods, so the formatted value is shown with a
                    // period as the separator.
                    val replacedString = truncateString.replace(",", ".")
                    it.text = "/ $replacedString" + context.getString(R.string.gb_free)
                }
            }
            val remainingBytes = summary.remain.toFloat()
            // The remaining amount is shown in GB here even when small: 512 becomes 0.5. The title
            // template is used only when remain exceeds 1024.
            NumberDisplayHelper.format(remainingBytes / 1024) { value ->
                val templateId = if (summary.remain > 1024) {
                    R.string.remaining_max_package_data_gb_with_expire_title
                } else {
                    R.string.remaining_max_package_data_gb_with_expire

                }
                tvRemainData?.let {
                    val truncateString = context.resources.getString(templateId, value)
                    val replacedString = truncateString.replace(",", ".")
                    it.text = replacedString.trim()
                }
            }
        } else {
            NumberDisplayHelper.format(summary.total.toFloat()) { value ->
                tvTotalData?.let {
                    it.text = "/ ${context.resources.getString(R.string.total_transferable_data_mb, value)}" + context.getString(R.string.remaining_mb)
                }
            }
            // A zero or negative remainder skips NumberDisplayHelper and goes into the template
            // unformatted, without the comma replacement.
            if (summary.remain > 0) {
                NumberDisplayHelper.format(summary.remain.toFloat()) { value ->
                    tvRemainData?.let {
                        val truncateString = context.resources.getString(R.string.remaining_max_package_data_mb_with_expire, value)
                        val replacedString = truncateString.replace(",", ".")
                        it.text = replacedString.trim()
                    }

                }
            } else {
                tvRemainData?.let {
                    it.text = context.resources.getString(R.string.remaining_max_package_data_mb_with_expire, summary.remain).toString()
                }

            }
        }

    }
}
