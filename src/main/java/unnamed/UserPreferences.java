/*
 * Persists user, session and feature-flag state in one SharedPreferences file named "top_up",
 * opened with mode 0 (Context.MODE_PRIVATE). Callers share one object from getInstance() and must
 * call init(Context) before any other method, because preferences and context stay null until then
 * and every accessor dereferences one of them. Each setter writes a single key through
 * edit().apply(), which updates the in-memory values at once and writes to disk in the background.
 * Each getter reads its key back with a fixed default when the key is absent. Banner lists are
 * stored as Gson JSON text, and a few getters derive values from stored ones, such as the
 * leading-zero phone number and the postpaid check.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanretix.topup.data.domain.Banner;

import java.util.ArrayList;
import java.util.List;

public class UserPreferences {
    /**
     * Created on the first getInstance call and returned by every later one; it has no preferences
     * until init has run on it.
     */
    public static UserPreferences instance;
    /**
     * Kept from init only for getDeviceIdentifier; every other accessor goes through preferences
     * instead.
     */
    public Context context;
    /**
     * The SharedPreferences handle behind every getter and setter; it is replaced when init is
     * called again.
     */
    public SharedPreferences preferences;

    public static UserPreferences getInstance() {
        // The object is built without a Context, so a caller that skips init gets a
        // NullPointerException from the first accessor it calls.
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // A second init call replaces both fields, so all later reads and writes go through the
        // newer context; they still reach the file named "top_up".
        this.preferences = context.getSharedPreferences("top_up", 0);
    }

    public long getFirstLaunchTime() {
        // Returns 0 until setFirstLaunchTime has stored a value, so 0 marks a time that has not
        // been recorded.
        return this.preferences.getLong("launch_app_first_time", 0L);
    }

    public void setFirstLaunchTime(long j) {
        this.preferences.edit().putLong("launch_app_first_time", j).apply();
    }

    public int getLaunchAppTimes() {
        return this.preferences.getInt("times_launch_app", 0);
    }

    /**
     * Only stores the value given. A caller counting launches reads getLaunchAppTimes, adds one
     * and passes the sum here, so a stored 4 becomes 5.
     */
    public void setLaunchAppTimes(int i) {
        this.preferences.edit().putInt("times_launch_app", i).apply();
    }

    public void setLastTopupDate(String str) {
        // The date string is stored as given with no format check; getLastTopupDate returns the
        // empty string when nothing has been stored.
        this.preferences.edit().putString("key_lastest_topup_date", str).apply();
    }

    public String getLastTopupDate() {
        return this.preferences.getString("key_lastest_topup_date", "");
    }

    public void setLastLogin(boolean z) {
        // Kept under its own key, separate from the manual-login and first-login flags.
        this.preferences.edit().putBoolean("key_last_login", z).apply();
    }

    public boolean isLastLogin() {
        return this.preferences.getBoolean("key_last_login", false);
    }

    public void setLastStartDate(String str) {
        this.preferences.edit().putString("key_last_start_date", str).apply();
    }

    public String getLastStartDate() {
        return this.preferences.getString("key_last_start_date", "");
    }

    public void setLastSessionDate(String str) {
        this.preferences.edit().putString("key_last_session_date", str).apply();
    }

    public String getLastSessionDate() {
        return this.preferences.getString("key_last_session_date", "");
    }

    public void setManualLogin(boolean z) {
        this.preferences.edit().putBoolean("key_is_manual_login", z).apply();
    }

    /**
     * An empty list is stored as the empty string rather than "[]"; getBannerList returns an
     * empty list for it. A null list throws NullPointerException.
     */
    public void setBannerList(List<Banner> list) {
        if (list.isEmpty()) {
            this.preferences.edit().putString("key_banner_list", "").apply();
        } else {
            // Gson serializes each Banner from its fields; getBannerList reads the text back with
            // a matching List<Banner> TypeToken.
            this.preferences.edit().putString("key_banner_list", new Gson().toJson(list)).apply();
        }
    }

    public List<Banner> getBannerList() {
        // The empty-string default covers both a key that was never written and an empty list
        // written by setBannerList.
        String string = this.preferences.getString("key_banner_list", "");
        // The anonymous TypeToken subclass keeps the generic type List<Banner> at runtime, so Gson
        // builds Banner objects rather than generic maps.
        try {
            // If the stored JSON parses to null, such as the empty string, an empty list is
            // returned as well.
            List<Banner> list = (List) new Gson().fromJson(string, new TypeToken<List<Banner>>() {
            }.getType());
            return list != null ? list : new ArrayList();
        } catch (Exception unused) {
            // Unparsable or missing data yields an empty list
            return new ArrayList();
        }
    }

    public String getDeviceIdentifier() {
        // Reads through the Context saved by init, not through preferences, so the identifier is
        // not cached here.
        return ViewUtils.getDeviceId(this.context);
    }

    public void setManualLoginPhoneNumber(String str) {
        // Kept apart from the phone_number key, so getPhoneNumber and getManualLoginPhoneNumber
        // change independently.
        this.preferences.edit().putString("key_manual_login_phone_number", str).apply();
    }

    public String getManualLoginPhoneNumber() {
        return this.preferences.getString("key_manual_login_phone_number", "");
    }

    public void setFirstLogin(boolean z) {
        this.preferences.edit().putBoolean("key_is_first_login", z).apply();
    }

    /**
     * The balance screen leaves out the balance chart while this is set.
     */
    public boolean isFirstLogin() {
        return this.preferences.getBoolean("key_is_first_login", false);
    }

    public void setPhoneNumber(String str) {
        // Stored exactly as passed; getPhoneNumberWithZero adds the leading zero only when reading
        // and never rewrites this key.
        this.preferences.edit().putString("phone_number", str).apply();
    }

    public void setSubType(String str) {
        this.preferences.edit().putString("key_sub_type", str).apply();
    }

    public void setMainBalance(int i) {
        // getMainBalance returns 0 until a balance has been stored.
        this.preferences.edit().putInt("key_main_balance", i).apply();
    }

    public void setFirstInviteCodeEnableTime(long j) {
        // Stored as a long and read back by getFirstInviteCodeEnableTime, which returns 0 when
        // unset.
        this.preferences.edit().putLong("key_first_time_enable_invite_code", j).apply();
    }

    public void setInviteFriendCodeClicked(boolean z) {
        this.preferences.edit().putBoolean("key_clicked_invite_friend_code", z).apply();
    }

    public void setInputReferralCode(boolean z) {
        this.preferences.edit().putBoolean("key_input_referal_code", z).apply();
    }

    public void setBonusReferralReceived(boolean z) {
        this.preferences.edit().putBoolean("is_receive_bonus_referral", z).apply();
    }

    public void setNotRateApp(boolean z) {
        this.preferences.edit().putBoolean("is_not_rate_app", z).apply();
    }

    public void setNewestNotificationTime(long j) {
        this.preferences.edit().putLong("key_time_newest_notification", j).apply();
    }

    public void setKnownPrefixUpdate(boolean z) {
        this.preferences.edit().putBoolean("key_known_prefix_update", z).apply();
    }

    public void setRouletteSpinState(boolean z) {
        // Paired with isRouletteSpinState, which reads false until a value has been written.
        this.preferences.edit().putBoolean("key_roulette_spin_state", z).apply();
    }

    public boolean isRouletteSpinState() {
        return this.preferences.getBoolean("key_roulette_spin_state", false);
    }

    public void setConvertedPrefix(boolean z) {
        this.preferences.edit().putBoolean("key_is_converted_prefix", z).apply();
    }

    public boolean isPrefixConverted() {
        return this.preferences.getBoolean("key_is_converted_prefix", false);
    }

    public void setCouponRouletteWon(boolean z) {
        this.preferences.edit().putBoolean("is_win_coupon_roulette", z).apply();
    }

    public boolean isCouponRouletteWon() {
        return this.preferences.getBoolean("is_win_coupon_roulette", false);
    }

    public void setTotalTopupCompletions(long j) {
        // The three purchase counters are plain stored longs, each defaulting to 0. Incrementing
        // one is up to the caller, which reads the value, adds to it and writes it back.
        this.preferences.edit().putLong("key_total_number_of_topup_completion", j).apply();
    }

    public long getTotalTopupCompletions() {
        return this.preferences.getLong("key_total_number_of_topup_completion", 0L);
    }

    public void setTotalDataPurchases(long j) {
        this.preferences.edit().putLong("key_total_number_of_data_purchases", j).apply();
    }

    public long getTotalDataPurchases() {
        return this.preferences.getLong("key_total_number_of_data_purchases", 0L);
    }

    public void setTotalServicePurchases(long j) {
        this.preferences.edit().putLong("key_total_number_of_service_purchases", j).apply();
    }

    public long getTotalServicePurchases() {
        return this.preferences.getLong("key_total_number_of_service_purchases", 0L);
    }

    public void setQrScanHintShown(boolean z) {
        this.preferences.edit().putBoolean("key_show_popup_hint_qr_scan", z).apply();
    }

    public boolean isQrScanHintShown() {
        // Defaults to true, unlike most flags here, so a device that never wrote this key reads as
        // true.
        return this.preferences.getBoolean("key_show_popup_hint_qr_scan", true);
    }

    public void setRouletteHidden(boolean z) {
        this.preferences.edit().putBoolean("key_hide_roulette", z).apply();
    }

    public boolean isRouletteHidden() {
        // Defaults to true, so the roulette counts as hidden until false is stored.
        return this.preferences.getBoolean("key_hide_roulette", true);
    }

    public void setTransferHidden(boolean z) {
        this.preferences.edit().putBoolean("hide_transfer", z).apply();
    }

    public void setSlotGameHidden(boolean z) {
        this.preferences.edit().putBoolean("key_hide_slot_game", z).apply();
    }

    public void setPromotionCommonHidden(boolean z) {
        this.preferences.edit().putBoolean("hide_Promotion_Common", z).apply();
    }

    public void setHidePromotionCodeInput(Boolean bool) {
        // The Boolean is unboxed for putBoolean, so passing null throws NullPointerException
        // before anything is written.
        this.preferences.edit().putBoolean("hide_Promotion_Code_input", bool).apply();
    }

    public Boolean getHidePromotionCodeInput() {
        // The primitive result is boxed, so this never returns null; an unset key gives false.
        return this.preferences.getBoolean("hide_Promotion_Code_input", false);
    }

    public boolean isSlotGameHidden() {
        // Same true default as the roulette flag: the slot game reads as hidden until false is
        // stored.
        return this.preferences.getBoolean("key_hide_slot_game", true);
    }

    public boolean isTransferHidden() {
        // Defaults to true, so transfer reads as hidden until false is stored.
        return this.preferences.getBoolean("hide_transfer", true);
    }

    public boolean isPromotionCommonHidden() {
        // Defaults to true, while the promotion-code-input flag above defaults to false.
        return this.preferences.getBoolean("hide_Promotion_Common", true);
    }

    public String getPhoneNumber() {
        return this.preferences.getString("phone_number", "");
    }

    public String getPhoneNumberWithZero() {
        String phoneNumber = this.preferences.getString("phone_number", "");
        // Adds a zero only when the stored number lacks one. For example, "912345678" becomes
        // "0912345678" and "0912345678" is returned unchanged. An unset number becomes "0" because
        // the default is the empty string.
        if (!phoneNumber.startsWith("0")) {
            phoneNumber = "0" + phoneNumber;
        }
        return phoneNumber;
    }

    public String getTheme() {
        // Returns the literal "default" when no theme has been stored, not the empty string used
        // by the other string getters.
        return this.preferences.getString("key_theme", "default");
    }

    public boolean isNotRateApp() {
        return this.preferences.getBoolean("is_not_rate_app", false);
    }

    public boolean isBonusReferralReceived() {
        return this.preferences.getBoolean("is_receive_bonus_referral", false);
    }

    public long getNewestNotificationTime() {
        // Returns 0 until a notification time has been stored.
        return this.preferences.getLong("key_time_newest_notification", 0L);
    }

    public boolean isKnownPrefixUpdated() {
        return this.preferences.getBoolean("key_known_prefix_update", false);
    }

    public boolean isInviteFriendCodeClicked() {
        return this.preferences.getBoolean("key_clicked_invite_friend_code", false);
    }

    public boolean isInputReferralCode() {
        return this.preferences.getBoolean("key_input_referal_code", false);
    }

    public long getRemindLaterTime() {
        // Returns 0 until a remind-later time has been stored.
        return this.preferences.getLong("remind_later_time", 0L);
    }

    public void setRemindLaterTime(long j) {
        this.preferences.edit().putLong("remind_later_time", j).apply();
    }

    public int getMainBalance() {
        return this.preferences.getInt("key_main_balance", 0);
    }

    public long getFirstInviteCodeEnableTime() {
        return this.preferences.getLong("key_first_time_enable_invite_code", 0L);
    }

    public void setTheme(String str) {
        this.preferences.edit().putString("key_theme", str).apply();
    }

    public String getProfileImage() {
        return this.preferences.getString("key_image_profile", "");
    }

    public void setProfileImage(String str) {
        this.preferences.edit().putString("key_image_profile", str).apply();
    }

    public long getLockedFromTopupTime() {
        // Returns 0 until setLockedFromTopupTime stores a time.
        return this.preferences.getLong("key_locked_from_topup", 0L);
    }

    public void setLockedFromTopupTime(long j) {
        this.preferences.edit().putLong("key_locked_from_topup", j).apply();
    }

    public void setFcmToken(String str) {
        this.preferences.edit().putString("key_fcm_token", str).apply();
    }

    public String getFcmToken() {
        // The empty string means no token has been stored yet.
        return this.preferences.getString("key_fcm_token", "");
    }

    public String getSubType() {
        return this.preferences.getString("key_sub_type", "");
    }

    public boolean isPostpaid() {
        // Case-sensitive exact match, so "Postpaid" and an unset sub type (read as "") both count
        // as not postpaid.
        return getSubType().equals("postpaid");
    }

    public boolean isTokenChanged() {
        return this.preferences.getBoolean("key_token_change", false);
    }

    public void setTokenChanged(boolean z) {
        this.preferences.edit().putBoolean("key_token_change", z).apply();
    }

    public void setNewCouponNumber(int i) {
        // Stores the count as given; getNewCouponNumber reads 0 when unset.
        this.preferences.edit().putInt("key_new_coupon_number", i).apply();
    }

    public int getNewCouponNumber() {
        return this.preferences.getInt("key_new_coupon_number", 0);
    }

    public int getScanQrUseCount() {
        return this.preferences.getInt("times_use_scan_number_or_qr", 0);
    }

    public void setScanQrUseCount(int i) {
        // The count is only stored; the caller supplies the incremented value.
        this.preferences.edit().putInt("times_use_scan_number_or_qr", i).apply();
    }

    /**
     * Whether the balance screen still has to show the daily login bonus; set from the user info.
     */
    public void setLoginBonusPending(boolean z) {
        this.preferences.edit().putBoolean("key_login_bonus_pending", z).apply();
    }

    public boolean isLoginBonusPending() {
        return this.preferences.getBoolean("key_login_bonus_pending", false);
    }

    public void setLastLoginTime(String str) {
        this.preferences.edit().putString("key_last_login_time", str).apply();
    }

    /**
     * Whether a card is set up for auto payment; picks the pay-online title and description.
     * Nothing in the tree writes it yet, so it reads false until a writer lands.
     */
    public boolean hasAutoPay() {
        return this.preferences.getBoolean("key_has_autopay", false);
    }

    /**
     * Whether the loan service is offered, which renames the top-up tab; no writer in the tree yet.
     */
    public boolean isLoanEnabled() {
        return this.preferences.getBoolean("key_loan_enabled", false);
    }

    /**
     * Whether the subscriber is in loan mode, which blocks the balance feature; no writer in the
     * tree yet.
     */
    public boolean isLoanMode() {
        return this.preferences.getBoolean("key_loan_mode", false);
    }

    /**
     * Whether the daily top-up quota is unlimited; no writer in the tree yet.
     */
    public boolean isUnlimitedTopup() {
        return this.preferences.getBoolean("key_unlimited_topup", false);
    }

    /**
     * The stage key the balance screen requests the stage with when offline; no writer in the
     * tree yet, so it reads the empty string.
     */
    public String getStageCode() {
        return this.preferences.getString("key_stage_code", "");
    }

    /**
     * This and isNewUser let the rate-app prompt through before two counted uses; no writer in
     * the tree yet.
     */
    public boolean isPromoSeen() {
        return this.preferences.getBoolean("key_promo_seen", false);
    }

    public boolean isNewUser() {
        // Reads false when the key has never been written.
        return this.preferences.getBoolean("key_new_user", false);
    }
}
