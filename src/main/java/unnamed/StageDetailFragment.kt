/*
 * Shows the user's current stage and the details for that stage, loading both in sequence from the
 * API service. When the view is created, a loading overlay appears and the current stage is
 * requested. On success, the stage is saved locally and broadcast; on failure, the saved copy is
 * used if one exists. The stage details are requested only after that step, and the detail whose
 * level matches the bound stage is shown. All subscriptions share one CompositeSubscription, which
 * is cleared when the view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.lanretix.topup.TopupApplication
import com.lanretix.topup.data.domain.StageDetail
import com.lanretix.topup.data.domain.StageProgram
import com.lanretix.topup.data.response.CurrentStageResponse
import com.lanretix.topup.data.response.StageDetailResponse
import com.lanretix.topup.ui.activity.MainActivity

import java.util.Locale

import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import com.squareup.picasso.Picasso

class StageDetailFragment : BaseFragment() {

  private var dialog: AlertDialog? = null


  /**
   * Assigned in onCreate, which the fragment lifecycle runs before onViewCreated starts any
   * request, so the loading methods always see it initialised.
   */
  private lateinit var kddiService: ApiService

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    //inject dependencies
    val app = TopupApplication.getApp(requireContext())
    kddiService = app.appComponent

    //log screen view
    Analytics.logEvent("View_Stage_Program")
    EventLogger.logEvent("View_Stage_Program")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_stage_detail, container, false)
  }

  /**
   * Clearing unsubscribes pending requests and click streams, so no callback reaches requireView()
   * after the view is gone. A CompositeSubscription that is cleared stays usable, so a recreated
   * view can add new subscriptions.
   */
  override fun onDestroyView() {
    //clean up subscriptions
    subscriptions.clear()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    //setup app bar
    setupActionBar()

    //bind to history button
    bindHistoryButton()

    startLoading()
  }

  /**
   * The overlay shown here is hidden only by either callback of loadStageDetails, which both
   * result paths of loadCurrentStage go on to call.
   */
  private fun startLoading() {
    //toggle loading
    val loading = requireView().findViewById<android.widget.RelativeLayout>(R.id.loading)
    ClickThrottle.show(loading)

    //load and bind current stage
    loadCurrentStage()
  }
  private fun loadCurrentStage() {
    // The network call runs on the io scheduler and the results are delivered on the main thread,
    // so the callbacks can touch views directly.
    val subscription = kddiService.getCurrentStage()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Action1<CurrentStageResponse> {
          override fun call(t : CurrentStageResponse) {
            //parse response
            val stage = t.stage
            val model = stage.convertToDomainModel()

            //reset MainActivity flag
            MainActivity.sPaused = false

            //store stage locally and post change event
            PointsHelper.saveStage(context, model)
            AppEventBus.getInstance().post(StageChangedEvent(model))

            //bind to views
            bindStage(model)

            //log stage data
            EventLogger.setUserProperty("User Stage", model.getCurrentStageCode())

            //continue loading all stages
            loadStageDetails()
          }
        }, object : Action1<Throwable> {
          // A failed fetch falls back to the stage saved by a previous success. If nothing was
          // saved, stageProgram stays unset, but the details are still loaded so the overlay gets
          // hidden.
          override fun call(t : Throwable) {
            //log error
            Logger.error("StageDetail", t.toString())

            //load stage locally
            val model = PointsHelper.loadStage(context)
            if (model != null) {
              //bind to views
              bindStage(model)
            }

            //continue loading all stages
            loadStageDetails()
          }
        })
    subscriptions.add(subscription)
  }
  private fun loadStageDetails() {
    // Must run after bindStage has set stageProgram, because the detail to show is chosen by that
    // stage's level.
    var subscription = kddiService.getStageDetails()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Action1<List<StageDetailResponse>> {
          override fun call(response : List<StageDetailResponse>) {
            //toggle loading
            var loading = requireView().findViewById<android.widget.RelativeLayout>(R.id.loading)
            ClickThrottle.hide(loading)

            //parse response
            var stageDetails = response.map {
              it.convertToDomainModel()
            }

            //bind data to UI
            if (stageDetails.any()) {
              var currentStage = stageDetails.firstOrNull {
                it.level == stageProgram?.level
              }
              bindStageDetail(currentStage)
            }
          }
        }, object : Action1<Throwable> {
          override fun call(t : Throwable) {
            //toggle loading
            var loading = requireView().findViewById<android.widget.RelativeLayout>(R.id.loading)
            ClickThrottle.hide(loading)

            // getErrorMessage may return null or throw. Both cases fall back to the generic
            // network failure text, so a dialog is always shown.
            try {
              var message = ViewUtils.getInstance().getErrorMessage(t)
              message = if (message == null) {
                getString(R.string.network_fail_error)
              } else {
                message
              }
              showAlertDialog(message)
            } catch (err : Throwable) {
              //set default error message
              val message = getString(R.string.network_fail_error)
              showAlertDialog(message)
            }
          }
        })
    subscriptions.add(subscription)
  }

  /**
   * Caches the stage for the later level match in loadStageDetails, then fills every stage view.
   * The highest stage gets a different layout: raw points, a hidden next-stage label, a larger
   * bold unit, a full bar and the achieved banner.
   */
  private fun bindStage(stageProgram : StageProgram) {
    //store stage to local variable
    this.stageProgram = stageProgram

    //setup stage resources based on current language
    val language = ConfigurationHelper.getInstance(activity).language.uppercase(Locale.getDefault())
    // The language code is upper-cased before comparing, so "en" and "En" both select the English
    // resources.
    val resources = stageProgram.getCurrentStageResource(language == "EN")

    //detect platinum
    val isHighestStage = stageProgram.isHighestStage()

    //bind current tier details
    val lblStageName = requireView().findViewById<AppCompatTextView>(R.id.lblStageName)!!

    context?.let { context ->
      lblStageName.background = ContextCompat.getDrawable(context, resources.ribbonImageId)
    }

    lblStageName.text = getString(R.string.hidety19_current_tier, stageProgram.name?.uppercase(Locale.getDefault()))
    Picasso.with(requireContext()).load(stageProgram.logoUrl).into(requireView().findViewById<AppCompatImageView>(R.id.iconStage))

    //bind points detail
    requireView().findViewById<AppCompatTextView>(R.id.lblCurrentPoint)!!.text =
            if (isHighestStage) stageProgram.currentPoint.toString() else getString(R.string.hidety19_points_amount, stageProgram.currentPoint)

    //hide next stage point for platinum
    if (isHighestStage) {
      ClickThrottle.hide(requireView().findViewById<AppCompatTextView>(R.id.lblNextStagePoint))
    } else {
      ClickThrottle.show(requireView().findViewById<AppCompatTextView>(R.id.lblNextStagePoint))
    }
    requireView().findViewById<AppCompatTextView>(R.id.lblNextStagePoint)!!.text = stageProgram.nextStagePoint.toString()

    //resize points UNIT for platinum
    requireView().findViewById<AppCompatTextView>(R.id.lblPointUnit)!!.textSize = if (isHighestStage) 30.0f else 18.0f

    requireView().findViewById<AppCompatTextView>(R.id.lblPointUnit)!!.typeface = if (isHighestStage) android.graphics.Typeface.DEFAULT_BOLD else android.graphics.Typeface.DEFAULT

    //bind speech balloon for next tier
    requireView().findViewById<AppCompatImageView>(R.id.imageNextStageBalloon)!!.setImageResource(resources.nextStageBalloonId)

    //bind progress bar
    requireView().findViewById<ProgressBar>(R.id.progressStage)!!.let {
      context?.let { context ->
        it.progressDrawable = ContextCompat.getDrawable(context, resources.progressBarBackgroundId)
      }
      // Integer percentage of the way to the next stage: 450 points with a next stage at 1000
      // gives 450*100/1000 = 45.
      it.progress = if (isHighestStage) 100 else stageProgram.currentPoint * 100 / stageProgram.nextStagePoint
    }

    //show platinum achieved notification
    if (isHighestStage) {
      ClickThrottle.show(requireView().findViewById<AppCompatTextView>(R.id.lblPlatinumAchieved))
    } else {
      ClickThrottle.hide(requireView().findViewById<AppCompatTextView>(R.id.lblPlatinumAchieved))
    }

    //bind next stage status
    var nextStageStatus = ""
    if (isHighestStage) {
      nextStageStatus = getString(R.string.hidety19_highest_tier_achieved)
    } else {
      // The first argument is the points still needed, for example 1000 - 450 = 550, and the
      // second is the next stage's name in upper case.
      nextStageStatus = getString(R.string.hidety19_recently_achieved, stageProgram.nextStagePoint - stageProgram.currentPoint, stageProgram.nextStageName?.uppercase(Locale.getDefault()))
    }
    requireView().findViewById<AppCompatTextView>(R.id.lblNeedPoint)!!.text = nextStageStatus
  }
  /**
   * A null detail leaves the views as they are, including the visibility of the special-gift
   * layout.
   */
  private fun bindStageDetail(stageDetail : StageDetail?) {
    if (stageDetail != null) {
      //show/hide special reward
      if (stageDetail.hasSpecialGift) {
        ClickThrottle.show(requireView().findViewById<android.widget.LinearLayout>(R.id.layoutSpecialGift))
      } else {
        ClickThrottle.hide(requireView().findViewById<android.widget.LinearLayout>(R.id.layoutSpecialGift))
      }

      //bind stage details
      requireView().findViewById<TextView>(R.id.lblSpecialGift)!!.text = stageDetail.specialGift
      requireView().findViewById<TextView>(R.id.lblStageDescription)!!.text = stageDetail.description
      Picasso.with(requireContext()).load(stageDetail.imageGraph).into(requireView().findViewById<AppCompatImageView>(R.id.imageGraph))
      Picasso.with(requireContext()).load(stageDetail.imageTable).into(requireView().findViewById<AppCompatImageView>(R.id.imageTable))
    }
  }

  private fun setupActionBar() {
    navigationCallback?.setScreenTitle(getString(R.string.topup_stage_title), 46)
  }
  private fun bindHistoryButton() {
    // Adding the click stream to subscriptions ties it to the view, so onDestroyView stops it with
    // the network requests.
    subscriptions.add(ClickThrottle.clicks(requireView().findViewById<AppCompatTextView>(R.id.btnMoveToHistory)).subscribe(object : Action1<Void?> {
      override fun call(v : Void?) {
        //navigate to Stage History Page
        moveToHistory()
      }
    }))
  }

  fun moveToHistory() {
    //navigate to History page
    navigateTo(StageHistoryFragment.newInstance())
  }

  /**
   * Any dialog still showing is dismissed before a new one replaces it, so repeated errors leave
   * only one dialog on screen. Both confirm and cancel simply dismiss it.
   */
  private fun showAlertDialog(message: String) {
    if (dialog != null && dialog!!.isShowing()) {
      dialog?.dismiss()
    }
    val confirmDialogBuilder = ConfirmDialogBuilder(activity)
    val dialogHelperCallback: ConfirmDialogBuilder.DialogHelperCallback = object : ConfirmDialogBuilder.DialogHelperCallback {
      override fun onConfirm() {
        dialog?.dismiss()
      }

      override fun onCancel() {
        dialog?.dismiss()
      }
    }
    dialog = ViewUtils.getInstance().createDialog(activity, confirmDialogBuilder, dialogHelperCallback, getString(R.string.title_error), message, "", getString(R.string.okay_got_it), 8, 0)
    dialog?.show()
  }

  /**
   * Set only by bindStage. It stays null until a stage has been fetched or loaded from local
   * storage.
   */
  private var stageProgram: StageProgram? = null
  private val subscriptions = CompositeSubscription()

  /**
   * The same id that setupActionBar passes to setScreenTitle.
   */
  override fun getScreenId(): Int = 46

  companion object {
    fun newInstance(): StageDetailFragment {
      return StageDetailFragment()
    }
  }
}
