/*
 * Resolves layout resources to data binding classes and back. getDataBinder turns an Android
 * layout resource id into a dense local index through resourceIdToIndex and requires the root view
 * to carry a tag. It then sends the index to one of three bind methods by blocks of 50, and the
 * chosen method compares the tag with the exact string for that layout before constructing its
 * binding. getLayoutId goes from a tag string to a layout id through InnerLayoutIdLookup, and
 * convertBrIdToString goes from a numeric variable id to its name through InnerBrLookup. All
 * tables are static and filled once in static initializers, so each layout's index constant, put
 * call, case label and tag string must stay in step.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lanretix.topup.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the lookup methods of DataBinderMapper. Every table it reads is a static field, so an
 * instance carries no state of its own, and two instances answer every call the same way. Nothing
 * here writes to the tables after the static initializers finish, so lookups from several threads
 * only read them.
 */
public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * The indices are dense from 1 to 114; 1 to 111 follow the alphabetical order of the layout names, 112 on were appended. 0
     * is never used because SparseIntArray returns it for a missing key. Inserting a layout in the
     * middle shifts every later number, and a shift across 50 or 100 moves that layout into
     * another bind group.
     */
    final static int LAYOUT_AITEMSERVICE = 1;

    /**
     * Each constant is used in two places that must agree. Its number is written as a bare literal
     * in the matching resourceIdToIndex.put call, and its name is the case label in one bind
     * method. Changing a constant without changing the literal makes getDataBinder route the
     * layout to a number that no case matches, and it then returns null.
     */
    final static int LAYOUT_APPBARMAIN = 2;

    final static int LAYOUT_BALANCEFRAGMENT = 3;

    final static int LAYOUT_BANKCARDVIEW = 4;

    final static int LAYOUT_BANKLISTDIALOG = 5;

    final static int LAYOUT_COLLECTIONLAYOUT = 6;

    final static int LAYOUT_CONTENTMAIN = 7;

    final static int LAYOUT_CREDITCARDVIEW = 8;

    final static int LAYOUT_CROPIMAGEACTIVITY = 9;

    final static int LAYOUT_DATAPACKAGEFRAGMENT = 10;

    final static int LAYOUT_DIALOGCHANGEPROFILE = 11;

    final static int LAYOUT_DIALOGCHANGEPROMOCODE = 12;

    final static int LAYOUT_DIALOGCONVERTCONTACT = 13;

    final static int LAYOUT_DIALOGLISTAMOUNT = 14;

    final static int LAYOUT_DIALOGLISTPRICE = 15;

    final static int LAYOUT_DIALOGMESSSAGE = 16;

    final static int LAYOUT_DIALOGSHARE = 17;

    final static int LAYOUT_DIALOGUPDATE = 18;

    final static int LAYOUT_EDITCREDITCARDVIEW = 19;

    final static int LAYOUT_ERRORDIALOG = 20;

    final static int LAYOUT_FAQFRAGMENT = 21;

    final static int LAYOUT_FRAGMENTADDGIFTCODE = 22;

    final static int LAYOUT_FRAGMENTADDINVITECODE = 23;

    final static int LAYOUT_FRAGMENTBALANCETRANSFER = 24;

    final static int LAYOUT_FRAGMENTCONVERTCONTACT = 25;

    final static int LAYOUT_FRAGMENTCOUPONDETAIL = 26;

    final static int LAYOUT_FRAGMENTCOUPONS = 27;

    final static int LAYOUT_FRAGMENTDATAPACKAGESUBSCRIBED = 28;

    final static int LAYOUT_FRAGMENTLOANYOURCODE = 29;

    final static int LAYOUT_FRAGMENTLUCKYDRAW = 30;

    final static int LAYOUT_FRAGMENTLUCKYDRAWCONGRATULATION = 31;

    final static int LAYOUT_FRAGMENTLUCKYDRAWHELP = 32;

    final static int LAYOUT_FRAGMENTLUCKYDRAWMAIN = 33;

    final static int LAYOUT_FRAGMENTLUCKYDRAWMISS = 34;

    final static int LAYOUT_FRAGMENTMOREINFORMATION = 35;

    final static int LAYOUT_FRAGMENTNOTIFICATIONDETAIL = 36;

    final static int LAYOUT_FRAGMENTPAYMENTCOMPLETE = 37;

    final static int LAYOUT_FRAGMENTPAYMENTHISTORY = 38;

    final static int LAYOUT_FRAGMENTPREMIUM = 39;

    final static int LAYOUT_FRAGMENTPREVIEWCONTACT = 40;

    final static int LAYOUT_FRAGMENTROULETTEHELP = 41;

    final static int LAYOUT_FRAGMENTROULETTEMISS = 42;

    /**
     * fragment_roulette_miss_2 sorts right after fragment_roulette_miss because the shorter name
     * is a prefix of the longer one, so the _2 variant takes 43 and fragment_roulette_win follows
     * at 44.
     */
    final static int LAYOUT_FRAGMENTROULETTEMISS2 = 43;

    final static int LAYOUT_FRAGMENTROULETTEWIN = 44;

    final static int LAYOUT_FRAGMENTROULETTEWIN2 = 45;

    final static int LAYOUT_FRAGMENTSERVICECONTAINER = 46;

    final static int LAYOUT_FRAGMENTSERVICESUBSCRIBED = 47;

    final static int LAYOUT_FRAGMENTSETTINGS = 48;

    final static int LAYOUT_FRAGMENTSHOPLIST = 49;

    /**
     * Index 50 is the last one the first group can hold, since (50 - 1) / 50 = 0. If an earlier
     * insertion pushed fragment_slot to 51, its case would also have to move into bindSecondGroup,
     * or getDataBinder would return null for it.
     */
    final static int LAYOUT_FRAGMENTSLOT = 50;

    /**
     * Index 51 opens the second block: (51 - 1) / 50 = 1, so getDataBinder routes it to
     * bindSecondGroup, which is where its case label sits.
     */
    final static int LAYOUT_FRAGMENTSPIN = 51;

    final static int LAYOUT_FRAGMENTTOPUPHISTORY = 52;

    /**
     * fragment_top_up_history (52) sorts before fragment_topup_number_manual (53) because after
     * "fragment_top" the underscore, code 0x5F, is lower than the letter u, code 0x75.
     */
    final static int LAYOUT_FRAGMENTTOPUPNUMBERMANUAL = 53;

    final static int LAYOUT_FRAGMENTTRANSFER = 54;

    final static int LAYOUT_INVITEFRIENDFRAGMENT = 55;

    final static int LAYOUT_ITEMAMOUNTDIALOG = 56;

    final static int LAYOUT_ITEMBANKLISTDIALOG = 57;

    final static int LAYOUT_ITEMCHILDDATAPACKAGES = 58;

    final static int LAYOUT_ITEMCHILDFAQ = 59;

    final static int LAYOUT_ITEMCHILDSERVICELISTVIEW = 60;

    final static int LAYOUT_ITEMCONVERTCONTACT = 61;

    final static int LAYOUT_ITEMCREDITCARD = 62;

    /**
     * item_data_4g takes 63, ahead of item_data_package at 64, because the digit 4 sorts before
     * the letter p at the first character where the two names differ.
     */
    final static int LAYOUT_ITEMDATA4G = 63;

    final static int LAYOUT_ITEMDATAPACKAGE = 64;

    final static int LAYOUT_ITEMDATAPACKAGESUBSCRIBED = 65;

    final static int LAYOUT_ITEMDIALOGSHARE = 66;

    final static int LAYOUT_ITEMDRAWCARD = 67;

    final static int LAYOUT_ITEMFOOTER = 68;

    final static int LAYOUT_ITEMGROUPDATAPACKAGES = 69;

    final static int LAYOUT_ITEMGROUPDATAPACKAGES2 = 70;

    final static int LAYOUT_ITEMGROUPFAQ = 71;

    final static int LAYOUT_ITEMKM = 72;

    final static int LAYOUT_ITEMNOTIFICATIONLISTCHILD = 73;

    final static int LAYOUT_ITEMNOTIFICATIONLISTGROUP = 74;

    final static int LAYOUT_ITEMPACKAGEVASDETAIL = 75;

    final static int LAYOUT_ITEMPAYMENTHISTORY = 76;

    final static int LAYOUT_ITEMPRIZEROULETTE = 77;

    final static int LAYOUT_ITEMPRIZEROULETTESLOT = 78;

    final static int LAYOUT_ITEMPROMOTIONBALANCE = 79;

    final static int LAYOUT_ITEMSUBSCRIBEDVASDETAIL = 80;

    final static int LAYOUT_ITEMTRANSHISCALL = 81;

    final static int LAYOUT_ITEMTRANSHISDATA = 82;

    final static int LAYOUT_ITEMTRANSHISSMS = 83;

    final static int LAYOUT_ITEMTRANSHISTOPUP = 84;

    final static int LAYOUT_ITEMTRANSHISVAS = 85;

    final static int LAYOUT_KMRESULTFRAGMENT = 86;

    final static int LAYOUT_LANGUAGEACTIVITY = 87;

    final static int LAYOUT_LAYOUTBALANCEBANNER = 88;

    final static int LAYOUT_LAYOUTBALANCEDATA = 89;

    final static int LAYOUT_LAYOUTBALANCENAV = 90;

    final static int LAYOUT_LAYOUTBALANCEPOSTPAID = 91;

    final static int LAYOUT_LAYOUTBALANCEPREPAID = 92;

    final static int LAYOUT_LAYOUTBALANCEPROMOTION = 93;

    final static int LAYOUT_LAYOUTBALANCETOPUP = 94;

    final static int LAYOUT_LAYOUTMONEY = 95;

    final static int LAYOUT_LOADINGSCREEN = 96;

    final static int LAYOUT_LOGINACTIVITY = 97;

    final static int LAYOUT_MAINACTIVITY = 98;

    final static int LAYOUT_NOTIFICATIONDETAILVIEW = 99;

    /**
     * Index 100 is the last of the second block, since (100 - 1) / 50 = 1.
     */
    final static int LAYOUT_NOTIFICATIONFRAGMENT = 100;

    /**
     * Index 101 opens the third block, since (101 - 1) / 50 = 2, so notification_list_view is the
     * first case of bindThirdGroup.
     */
    final static int LAYOUT_NOTIFICATIONLISTVIEW = 101;

    final static int LAYOUT_PAYONLINEFRAGMENT = 102;

    final static int LAYOUT_PRIVACYPOLICYDIALOG = 103;

    final static int LAYOUT_SCANACTIVITY = 104;

    final static int LAYOUT_SERVICEFRAGMENT = 105;

    final static int LAYOUT_SERVICELISTVIEW = 106;

    final static int LAYOUT_SPLASHACTIVITY = 107;

    final static int LAYOUT_TOPUPMAINFRAGMENT = 108;

    final static int LAYOUT_VASDETAILVIEW = 109;

    final static int LAYOUT_VERIFYOTPACTIVITY = 110;

    final static int LAYOUT_WEBBROWSERACTIVITY = 111;

    // Layouts added after the first 111 take the next numbers, so the existing ones keep theirs.

    final static int LAYOUT_BANKLIST = 112;

    final static int LAYOUT_FRAGMENTCARDLIST = 113;

    final static int LAYOUT_ITEMPREVIEWPACKAGE = 114;

    /**
     * The initial capacity of 114 equals the number of layouts. It only sizes the array; adding a
     * layout still works past it.
     */
    public static final SparseIntArray resourceIdToIndex = new SparseIntArray(114);

    static {
        // Runs once when the class is initialized, before any method can read the table. The field
        // initializer above runs first in textual order, so the array already exists when these
        // puts start. Keys are R.layout resource ids and values are the local indices. The numbers
        // are written as literals, so each must equal the constant of the same layout.
        resourceIdToIndex.put(R.layout.a_item_service, 1);
        resourceIdToIndex.put(R.layout.app_bar_main, 2);
        resourceIdToIndex.put(R.layout.balance_fragment, 3);
        resourceIdToIndex.put(R.layout.bank_card_view, 4);
        resourceIdToIndex.put(R.layout.bank_list_dialog, 5);
        resourceIdToIndex.put(R.layout.collection_layout, 6);
        resourceIdToIndex.put(R.layout.content_main, 7);
        resourceIdToIndex.put(R.layout.credit_card_view, 8);
        resourceIdToIndex.put(R.layout.crop_image_activity, 9);
        resourceIdToIndex.put(R.layout.data_package_fragment, 10);
        resourceIdToIndex.put(R.layout.dialog_change_profile, 11);
        resourceIdToIndex.put(R.layout.dialog_change_promo_code, 12);
        resourceIdToIndex.put(R.layout.dialog_convert_contact, 13);
        resourceIdToIndex.put(R.layout.dialog_list_amount, 14);
        resourceIdToIndex.put(R.layout.dialog_list_price, 15);
        resourceIdToIndex.put(R.layout.dialog_messsage, 16);
        resourceIdToIndex.put(R.layout.dialog_share, 17);
        resourceIdToIndex.put(R.layout.dialog_update, 18);
        resourceIdToIndex.put(R.layout.edit_credit_card_view, 19);
        resourceIdToIndex.put(R.layout.error_dialog, 20);
        resourceIdToIndex.put(R.layout.faq_fragment, 21);
        resourceIdToIndex.put(R.layout.fragment_add_gift_code, 22);
        resourceIdToIndex.put(R.layout.fragment_add_invite_code, 23);
        resourceIdToIndex.put(R.layout.fragment_balance_transfer, 24);
        resourceIdToIndex.put(R.layout.fragment_convert_contact, 25);
        resourceIdToIndex.put(R.layout.fragment_coupon_detail, 26);
        resourceIdToIndex.put(R.layout.fragment_coupons, 27);
        resourceIdToIndex.put(R.layout.fragment_data_package_subscribed, 28);
        resourceIdToIndex.put(R.layout.fragment_loan_your_code, 29);
        resourceIdToIndex.put(R.layout.fragment_lucky_draw, 30);
        resourceIdToIndex.put(R.layout.fragment_lucky_draw_congratulation, 31);
        resourceIdToIndex.put(R.layout.fragment_lucky_draw_help, 32);
        resourceIdToIndex.put(R.layout.fragment_lucky_draw_main, 33);
        resourceIdToIndex.put(R.layout.fragment_lucky_draw_miss, 34);
        resourceIdToIndex.put(R.layout.fragment_more_information, 35);
        resourceIdToIndex.put(R.layout.fragment_notification_detail, 36);
        resourceIdToIndex.put(R.layout.fragment_payment_complete, 37);
        resourceIdToIndex.put(R.layout.fragment_payment_history, 38);
        resourceIdToIndex.put(R.layout.fragment_premium, 39);
        resourceIdToIndex.put(R.layout.fragment_preview_contact, 40);
        resourceIdToIndex.put(R.layout.fragment_roulette_help, 41);
        resourceIdToIndex.put(R.layout.fragment_roulette_miss, 42);
        resourceIdToIndex.put(R.layout.fragment_roulette_miss_2, 43);
        resourceIdToIndex.put(R.layout.fragment_roulette_win, 44);
        resourceIdToIndex.put(R.layout.fragment_roulette_win_2, 45);
        resourceIdToIndex.put(R.layout.fragment_service_container, 46);
        resourceIdToIndex.put(R.layout.fragment_service_subscribed, 47);
        resourceIdToIndex.put(R.layout.fragment_settings, 48);
        resourceIdToIndex.put(R.layout.fragment_shop_list, 49);
        // fragment_slot is put with 50, the top of the first block. Any value from 51 upward would
        // send it to bindSecondGroup, where no case for it exists.
        resourceIdToIndex.put(R.layout.fragment_slot, 50);
        resourceIdToIndex.put(R.layout.fragment_spin, 51);
        resourceIdToIndex.put(R.layout.fragment_top_up_history, 52);
        resourceIdToIndex.put(R.layout.fragment_topup_number_manual, 53);
        resourceIdToIndex.put(R.layout.fragment_transfer, 54);
        resourceIdToIndex.put(R.layout.invite_friend_fragment, 55);
        resourceIdToIndex.put(R.layout.item_amount_dialog, 56);
        resourceIdToIndex.put(R.layout.item_bank_list_dialog, 57);
        resourceIdToIndex.put(R.layout.item_child_data_packages, 58);
        resourceIdToIndex.put(R.layout.item_child_faq, 59);
        resourceIdToIndex.put(R.layout.item_child_service_list_view, 60);
        resourceIdToIndex.put(R.layout.item_convert_contact, 61);
        resourceIdToIndex.put(R.layout.item_credit_card, 62);
        resourceIdToIndex.put(R.layout.item_data_4g, 63);
        resourceIdToIndex.put(R.layout.item_data_package, 64);
        resourceIdToIndex.put(R.layout.item_data_package_subscribed, 65);
        resourceIdToIndex.put(R.layout.item_dialog_share, 66);
        resourceIdToIndex.put(R.layout.item_draw_card, 67);
        resourceIdToIndex.put(R.layout.item_footer, 68);
        resourceIdToIndex.put(R.layout.item_group_data_packages, 69);
        resourceIdToIndex.put(R.layout.item_group_data_packages_2, 70);
        resourceIdToIndex.put(R.layout.item_group_faq, 71);
        resourceIdToIndex.put(R.layout.item_km, 72);
        resourceIdToIndex.put(R.layout.item_notification_list_child, 73);
        resourceIdToIndex.put(R.layout.item_notification_list_group, 74);
        resourceIdToIndex.put(R.layout.item_package_vas_detail, 75);
        resourceIdToIndex.put(R.layout.item_payment_history, 76);
        resourceIdToIndex.put(R.layout.item_prize_roulette, 77);
        resourceIdToIndex.put(R.layout.item_prize_roulette_slot, 78);
        resourceIdToIndex.put(R.layout.item_promotion_balance, 79);
        resourceIdToIndex.put(R.layout.item_subscribed_vas_detail, 80);
        resourceIdToIndex.put(R.layout.item_trans_his_call, 81);
        resourceIdToIndex.put(R.layout.item_trans_his_data, 82);
        resourceIdToIndex.put(R.layout.item_trans_his_sms, 83);
        resourceIdToIndex.put(R.layout.item_trans_his_top_up, 84);
        resourceIdToIndex.put(R.layout.item_trans_his_vas, 85);
        resourceIdToIndex.put(R.layout.km_result_fragment, 86);
        resourceIdToIndex.put(R.layout.language_activity, 87);
        resourceIdToIndex.put(R.layout.layout_balance_banner, 88);
        resourceIdToIndex.put(R.layout.layout_balance_data, 89);
        resourceIdToIndex.put(R.layout.layout_balance_nav, 90);
        resourceIdToIndex.put(R.layout.layout_balance_postpaid, 91);
        resourceIdToIndex.put(R.layout.layout_balance_prepaid, 92);
        resourceIdToIndex.put(R.layout.layout_balance_promotion, 93);
        resourceIdToIndex.put(R.layout.layout_balance_topup, 94);
        resourceIdToIndex.put(R.layout.layout_money, 95);
        resourceIdToIndex.put(R.layout.loading_screen, 96);
        resourceIdToIndex.put(R.layout.login_activity, 97);
        resourceIdToIndex.put(R.layout.main_activity, 98);
        resourceIdToIndex.put(R.layout.notification_detail_view, 99);
        // notification_fragment is put with 100 and notification_list_view below with 101, which
        // is where the table crosses from the second bind group into the third.
        resourceIdToIndex.put(R.layout.notification_fragment, 100);
        resourceIdToIndex.put(R.layout.notification_list_view, 101);
        resourceIdToIndex.put(R.layout.pay_online_fragment, 102);
        resourceIdToIndex.put(R.layout.privacy_policy_dialog, 103);
        resourceIdToIndex.put(R.layout.scan_activity, 104);
        resourceIdToIndex.put(R.layout.service_fragment, 105);
        resourceIdToIndex.put(R.layout.service_list_view, 106);
        resourceIdToIndex.put(R.layout.splash_activity, 107);
        resourceIdToIndex.put(R.layout.top_up_main_fragment, 108);
        resourceIdToIndex.put(R.layout.vas_detail_view, 109);
        resourceIdToIndex.put(R.layout.verify_otp_activity, 110);
        resourceIdToIndex.put(R.layout.web_browser_activity, 111);
        // The appended layouts are put last, but SparseIntArray keeps its keys sorted, so the
        // order of puts has no effect on lookups. What matters is that each resource id is put
        // once, because a second put for the same id replaces the earlier index.
        resourceIdToIndex.put(R.layout.bank_list, 112);
        resourceIdToIndex.put(R.layout.fragment_card_list, 113);
        resourceIdToIndex.put(R.layout.item_preview_package, 114);
    }

    /**
     * Returns a new one-element list on each call, holding a freshly created mapper from the
     * baseAdapters library package. The initial capacity of 1 fits that single entry, and a caller
     * may add to the returned list without touching any shared state.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks up the local index for layoutId, requires the view to carry a tag, then delegates to
     * the bind method for the index's block of 50. For an unknown layout id it returns null. For a
     * known one it returns a new binding or throws, because every case in the bind methods ends in
     * a return or a throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // SparseIntArray.get returns 0 for an unmapped key, so 0 means "not a layout of this
        // module"; every real index runs from 1 to 114, which is why the test below is "> 0" and
        // not ">= 0".
        int localizedLayoutId = resourceIdToIndex.get(layoutId);
        // Only known layouts reach the tag check. An unmapped layoutId therefore returns null even
        // when the view has no tag at all, instead of raising the RuntimeException below.
        if(localizedLayoutId > 0) {
            // The tag is read once and handed down, so the bind method compares the same object
            // that the null check saw, even if the view's tag were changed in between.
            final Object tag = view.getTag();
            // A view without a tag is rejected before dispatch. The bind methods then always
            // receive a non-null tag and report a wrong one through IllegalArgumentException, not
            // through this RuntimeException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // layouts are handled in groups of 50 per bind method
            switch((localizedLayoutId-1)/50) {
                // Subtracting 1 before dividing by 50 places 1 to 50 in block 0, 51 to 100 in
                // block 1 and 101 to 150 in block 2. For example, 50 gives 49 / 50 = 0 and 51
                // gives 50 / 50 = 1. Without the minus one, 50 would land in block 1 and 100 in
                // block 2.
                case 0: {
                    return bindFirstGroup(bindingComponent, view, localizedLayoutId, tag);
                }
                // Reached for indices 51 to 100. For example, main_activity at 98 gives (98 - 1) /
                // 50 = 1.
                case 1: {
                    return bindSecondGroup(bindingComponent, view, localizedLayoutId, tag);
                }
                // Reached for indices 101 to 114. For example, item_preview_package at 114 gives
                // 113 / 50 = 2. An index of 151 or more would match no case here and fall through
                // to the null return.
                case 2: {
                    return bindThirdGroup(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Null here means layoutId is not in resourceIdToIndex. With the current constants, every
        // known index has a case in its group and so returned or threw above.
        return null;
    }

    /**
     * Handles indices 1 to 50. Each case accepts the view only if its tag equals the exact string
     * for that layout, then builds the binding from the component and the view. Because the method
     * is public, a direct caller that passes an index outside 1 to 50 gets null. A direct caller
     * that passes a null tag gets an IllegalArgumentException reading Received: null, since the
     * null check lives only in getDataBinder.
     */
    public final ViewDataBinding bindFirstGroup(DataBindingComponent bindingComponent, View view,
            int localizedLayoutId, Object tag) {
        // The case labels are the LAYOUT_ constants, so a case can only be reached while its
        // constant lies between 1 and 50.
        switch (localizedLayoutId) {
            case  LAYOUT_AITEMSERVICE: {
                // The string literal is the receiver of equals, so a tag of any type can be
                // passed. A non-String tag, or a String that differs in any character, compares
                // false and falls through to the throw.
                if ("layout/a_item_service_0".equals(tag)) {
                    // A new binding object is constructed on every call. Nothing in this class
                    // remembers an earlier binding for the same view, so two calls with the same
                    // view yield two distinct objects.
                    return new AItemServiceBinding(bindingComponent, view);
                }
                // String concatenation calls the tag's toString, so the message shows the tag that
                // was actually found next to the layout name the case expected.
                throw new IllegalArgumentException("The tag for a_item_service is invalid. Received: " + tag);
            }
            case  LAYOUT_APPBARMAIN: {
                if ("layout/app_bar_main_0".equals(tag)) {
                    // The class built for a layout need not carry the layout's name: app_bar_main
                    // builds ActivityMainBinding. The tag string and the index stay tied to the
                    // layout name, so renaming a binding class only changes this constructor call.
                    return new ActivityMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
            }
            case  LAYOUT_BALANCEFRAGMENT: {
                if ("layout/balance_fragment_0".equals(tag)) {
                    return new BalanceFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for balance_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_BANKCARDVIEW: {
                if ("layout/bank_card_view_0".equals(tag)) {
                    return new BankCardViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bank_card_view is invalid. Received: " + tag);
            }
            case  LAYOUT_BANKLISTDIALOG: {
                if ("layout/bank_list_dialog_0".equals(tag)) {
                    // This tag is bank_list_dialog_0, distinct from bank_list_0 at index 112.
                    // Because equals compares whole strings, neither tag is accepted by the
                    // other's case.
                    return new BankListDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bank_list_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_COLLECTIONLAYOUT: {
                if ("layout/collection_layout_0".equals(tag)) {
                    return new CollectionLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for collection_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_CONTENTMAIN: {
                if ("layout/content_main_0".equals(tag)) {
                    return new ContentMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
            }
            case  LAYOUT_CREDITCARDVIEW: {
                if ("layout/credit_card_view_0".equals(tag)) {
                    return new CreditCardViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for credit_card_view is invalid. Received: " + tag);
            }
            case  LAYOUT_CROPIMAGEACTIVITY: {
                if ("layout/crop_image_activity_0".equals(tag)) {
                    return new CropImageActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for crop_image_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_DATAPACKAGEFRAGMENT: {
                if ("layout/data_package_fragment_0".equals(tag)) {
                    // The binding class puts Fragment first while the layout name ends in
                    // fragment. The tag always follows the layout's resource name, never the class
                    // name.
                    return new FragmentDataPackageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for data_package_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGCHANGEPROFILE: {
                if ("layout/dialog_change_profile_0".equals(tag)) {
                    return new DialogChangeProfileBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_change_profile is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGCHANGEPROMOCODE: {
                if ("layout/dialog_change_promo_code_0".equals(tag)) {
                    return new DialogChangePromoCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_change_promo_code is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGCONVERTCONTACT: {
                if ("layout/dialog_convert_contact_0".equals(tag)) {
                    return new DialogConvertContactBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_convert_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGLISTAMOUNT: {
                if ("layout/dialog_list_amount_0".equals(tag)) {
                    return new DialogAmountListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_list_amount is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGLISTPRICE: {
                if ("layout/dialog_list_price_0".equals(tag)) {
                    // A caller that casts the result for dialog_list_price must cast to
                    // LinearItemBinding, the class this case constructs, not to a class named
                    // after the layout.
                    return new LinearItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_list_price is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGMESSSAGE: {
                // The tag keeps the layout name as spelled, with three s letters in messsage. The
                // resource name, this string and the key in InnerLayoutIdLookup must all share
                // that spelling, or the comparison fails and this case throws.
                if ("layout/dialog_messsage_0".equals(tag)) {
                    return new DialogMessageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_messsage is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGSHARE: {
                if ("layout/dialog_share_0".equals(tag)) {
                    return new DialogShareBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGUPDATE: {
                if ("layout/dialog_update_0".equals(tag)) {
                    return new DialogUpdateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
            }
            case  LAYOUT_EDITCREDITCARDVIEW: {
                if ("layout/edit_credit_card_view_0".equals(tag)) {
                    return new EditCreditCardViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for edit_credit_card_view is invalid. Received: " + tag);
            }
            case  LAYOUT_ERRORDIALOG: {
                if ("layout/error_dialog_0".equals(tag)) {
                    return new ErrorDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for error_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_FAQFRAGMENT: {
                if ("layout/faq_fragment_0".equals(tag)) {
                    return new FaqFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for faq_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDGIFTCODE: {
                if ("layout/fragment_add_gift_code_0".equals(tag)) {
                    return new AddGiftCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_gift_code is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTADDINVITECODE: {
                if ("layout/fragment_add_invite_code_0".equals(tag)) {
                    return new FragmentAddInviteCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_invite_code is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTBALANCETRANSFER: {
                if ("layout/fragment_balance_transfer_0".equals(tag)) {
                    return new FragmentBalanceTransferBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_balance_transfer is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCONVERTCONTACT: {
                if ("layout/fragment_convert_contact_0".equals(tag)) {
                    return new FragmentConvertContactBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_convert_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCOUPONDETAIL: {
                if ("layout/fragment_coupon_detail_0".equals(tag)) {
                    return new FragmentCouponDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coupon_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCOUPONS: {
                if ("layout/fragment_coupons_0".equals(tag)) {
                    return new FragmentCouponsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coupons is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDATAPACKAGESUBSCRIBED: {
                if ("layout/fragment_data_package_subscribed_0".equals(tag)) {
                    return new ListFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_data_package_subscribed is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLOANYOURCODE: {
                if ("layout/fragment_loan_your_code_0".equals(tag)) {
                    return new FragmentLoanYourCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_loan_your_code is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLUCKYDRAW: {
                if ("layout/fragment_lucky_draw_0".equals(tag)) {
                    return new FragmentLuckyDrawBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lucky_draw is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLUCKYDRAWCONGRATULATION: {
                if ("layout/fragment_lucky_draw_congratulation_0".equals(tag)) {
                    return new FragmentLuckyDrawCongratulationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lucky_draw_congratulation is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLUCKYDRAWHELP: {
                if ("layout/fragment_lucky_draw_help_0".equals(tag)) {
                    return new FragmentLuckyDrawHelpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lucky_draw_help is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLUCKYDRAWMAIN: {
                if ("layout/fragment_lucky_draw_main_0".equals(tag)) {
                    return new FragmentLuckyDrawMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lucky_draw_main is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLUCKYDRAWMISS: {
                if ("layout/fragment_lucky_draw_miss_0".equals(tag)) {
                    return new FragmentLuckyDrawMissBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lucky_draw_miss is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMOREINFORMATION: {
                if ("layout/fragment_more_information_0".equals(tag)) {
                    return new FragmentMoreInformationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_more_information is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOTIFICATIONDETAIL: {
                if ("layout/fragment_notification_detail_0".equals(tag)) {
                    return new FragmentNotificationDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPAYMENTCOMPLETE: {
                if ("layout/fragment_payment_complete_0".equals(tag)) {
                    return new FragmentPaymentCompleteBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_payment_complete is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPAYMENTHISTORY: {
                if ("layout/fragment_payment_history_0".equals(tag)) {
                    return new FragmentPaymentHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_payment_history is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPREMIUM: {
                if ("layout/fragment_premium_0".equals(tag)) {
                    return new FragmentPremiumBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_premium is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPREVIEWCONTACT: {
                if ("layout/fragment_preview_contact_0".equals(tag)) {
                    return new FragmentPreviewContactBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_preview_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTROULETTEHELP: {
                if ("layout/fragment_roulette_help_0".equals(tag)) {
                    return new FragmentRouletteHelpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_roulette_help is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTROULETTEMISS: {
                if ("layout/fragment_roulette_miss_0".equals(tag)) {
                    return new FragmentRouletteMissBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_roulette_miss is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTROULETTEMISS2: {
                // For a _2 layout the tag is the full name followed by _0, giving
                // fragment_roulette_miss_2_0. A tag of fragment_roulette_miss_0 belongs to index
                // 42 and is rejected here.
                if ("layout/fragment_roulette_miss_2_0".equals(tag)) {
                    return new FragmentRouletteMiss2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_roulette_miss_2 is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTROULETTEWIN: {
                if ("layout/fragment_roulette_win_0".equals(tag)) {
                    // fragment_roulette_win builds ScrollDetailBinding while its sibling at 45
                    // builds FragmentRouletteWin2Binding. The two results are different classes,
                    // so code handling both layouts cannot cast them to one type.
                    return new ScrollDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_roulette_win is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTROULETTEWIN2: {
                if ("layout/fragment_roulette_win_2_0".equals(tag)) {
                    return new FragmentRouletteWin2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_roulette_win_2 is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSERVICECONTAINER: {
                if ("layout/fragment_service_container_0".equals(tag)) {
                    return new FragmentServiceContainerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_service_container is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSERVICESUBSCRIBED: {
                if ("layout/fragment_service_subscribed_0".equals(tag)) {
                    return new FragmentServiceSubscribedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_service_subscribed is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSETTINGS: {
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new FragmentSettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSHOPLIST: {
                if ("layout/fragment_shop_list_0".equals(tag)) {
                    return new FragmentShopListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_shop_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSLOT: {
                // This is the last case the first group can receive, as (50 - 1) / 50 = 0.
                // fragment_spin at 51 is handled by bindSecondGroup.
                if ("layout/fragment_slot_0".equals(tag)) {
                    return new PageDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_slot is invalid. Received: " + tag);
            }
        }
        // Reached only for an index with no case above. getDataBinder calls this method only for 1
        // to 50, and each of those indices has a case, so such calls always return or throw before
        // this line.
        return null;
    }

    /**
     * Handles indices 51 to 100 with the same rule as bindFirstGroup: an exact tag match gives a
     * new binding, anything else throws IllegalArgumentException. A direct call with an index
     * outside that range returns null.
     */
    public final ViewDataBinding bindSecondGroup(DataBindingComponent bindingComponent, View view,
            int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            // fragment_spin is the first index past 50, and (51 - 1) / 50 = 1, which is why its
            // case opens this switch instead of closing the previous one.
            case  LAYOUT_FRAGMENTSPIN: {
                if ("layout/fragment_spin_0".equals(tag)) {
                    return new FragmentSpinBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_spin is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTOPUPHISTORY: {
                if ("layout/fragment_top_up_history_0".equals(tag)) {
                    return new FragmentTopUpHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_top_up_history is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTOPUPNUMBERMANUAL: {
                // The tag keeps the layout's own spelling, topup_number_manual, unlike
                // top_up_history just above. A tag written as top_up_number_manual is a different
                // string and would be rejected.
                if ("layout/fragment_topup_number_manual_0".equals(tag)) {
                    return new FragmentTopupBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_topup_number_manual is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTRANSFER: {
                if ("layout/fragment_transfer_0".equals(tag)) {
                    return new FragmentTransferBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_transfer is invalid. Received: " + tag);
            }
            case  LAYOUT_INVITEFRIENDFRAGMENT: {
                if ("layout/invite_friend_fragment_0".equals(tag)) {
                    return new InviteFriendsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for invite_friend_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMAMOUNTDIALOG: {
                if ("layout/item_amount_dialog_0".equals(tag)) {
                    return new ItemAmountDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_amount_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBANKLISTDIALOG: {
                if ("layout/item_bank_list_dialog_0".equals(tag)) {
                    return new ItemBankListDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_bank_list_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHILDDATAPACKAGES: {
                if ("layout/item_child_data_packages_0".equals(tag)) {
                    // item_child_data_packages yields ItemRowBinding. The constructed class is
                    // fixed per case, so code that casts the result must use the class named here.
                    return new ItemRowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_child_data_packages is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHILDFAQ: {
                if ("layout/item_child_faq_0".equals(tag)) {
                    return new ItemChildFaqBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_child_faq is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHILDSERVICELISTVIEW: {
                if ("layout/item_child_service_list_view_0".equals(tag)) {
                    return new ItemChildServiceListViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_child_service_list_view is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCONVERTCONTACT: {
                if ("layout/item_convert_contact_0".equals(tag)) {
                    return new ItemConvertContactBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_convert_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCREDITCARD: {
                if ("layout/item_credit_card_0".equals(tag)) {
                    return new ItemCreditCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_credit_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDATA4G: {
                // A wrong tag throws here even though the layout id matched. A view passed with
                // the layout id of another layout fails loudly instead of receiving a binding
                // built for the wrong view tree.
                if ("layout/item_data_4g_0".equals(tag)) {
                    return new ContentLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_data_4g is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDATAPACKAGE: {
                if ("layout/item_data_package_0".equals(tag)) {
                    return new ItemDataPackageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_data_package is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDATAPACKAGESUBSCRIBED: {
                if ("layout/item_data_package_subscribed_0".equals(tag)) {
                    return new ItemDataPackageSubscribedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_data_package_subscribed is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDIALOGSHARE: {
                if ("layout/item_dialog_share_0".equals(tag)) {
                    return new ItemDialogShareBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_dialog_share is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDRAWCARD: {
                if ("layout/item_draw_card_0".equals(tag)) {
                    return new ItemDrawCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_draw_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFOOTER: {
                if ("layout/item_footer_0".equals(tag)) {
                    return new ItemFooterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_footer is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPDATAPACKAGES: {
                if ("layout/item_group_data_packages_0".equals(tag)) {
                    return new ItemGroupDataPackagesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_group_data_packages is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPDATAPACKAGES2: {
                if ("layout/item_group_data_packages_2_0".equals(tag)) {
                    // The _2 group layout has its own case, tag and binding class. Its tag
                    // item_group_data_packages_2_0 never matches the case at 69, whose tag lacks
                    // the _2.
                    return new ItemGroupDataPackages2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_group_data_packages_2 is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPFAQ: {
                if ("layout/item_group_faq_0".equals(tag)) {
                    return new DrawableTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_group_faq is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMKM: {
                if ("layout/item_km_0".equals(tag)) {
                    return new ItemKmBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_km is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMNOTIFICATIONLISTCHILD: {
                if ("layout/item_notification_list_child_0".equals(tag)) {
                    return new ItemNotificationListChildBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_notification_list_child is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMNOTIFICATIONLISTGROUP: {
                if ("layout/item_notification_list_group_0".equals(tag)) {
                    return new ItemNotificationListGroupBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_notification_list_group is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPACKAGEVASDETAIL: {
                if ("layout/item_package_vas_detail_0".equals(tag)) {
                    return new ItemPackageVasDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_package_vas_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPAYMENTHISTORY: {
                if ("layout/item_payment_history_0".equals(tag)) {
                    return new ItemPaymentHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_payment_history is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPRIZEROULETTE: {
                if ("layout/item_prize_roulette_0".equals(tag)) {
                    return new ItemPrizeRouletteBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_prize_roulette is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPRIZEROULETTESLOT: {
                if ("layout/item_prize_roulette_slot_0".equals(tag)) {
                    return new ItemPrizeRouletteSlotBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_prize_roulette_slot is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPROMOTIONBALANCE: {
                if ("layout/item_promotion_balance_0".equals(tag)) {
                    return new ItemPromotionBalanceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_promotion_balance is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSUBSCRIBEDVASDETAIL: {
                if ("layout/item_subscribed_vas_detail_0".equals(tag)) {
                    return new ItemSubscribedVasDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_subscribed_vas_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTRANSHISCALL: {
                if ("layout/item_trans_his_call_0".equals(tag)) {
                    return new TransHistoryCallBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_trans_his_call is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTRANSHISDATA: {
                if ("layout/item_trans_his_data_0".equals(tag)) {
                    return new ItemTransHisDataBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_trans_his_data is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTRANSHISSMS: {
                if ("layout/item_trans_his_sms_0".equals(tag)) {
                    return new ItemTransHisSmsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_trans_his_sms is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTRANSHISTOPUP: {
                if ("layout/item_trans_his_top_up_0".equals(tag)) {
                    return new ItemTransHisTopUpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_trans_his_top_up is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTRANSHISVAS: {
                if ("layout/item_trans_his_vas_0".equals(tag)) {
                    return new ItemTransHisVasBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_trans_his_vas is invalid. Received: " + tag);
            }
            case  LAYOUT_KMRESULTFRAGMENT: {
                if ("layout/km_result_fragment_0".equals(tag)) {
                    return new KmResultFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for km_result_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_LANGUAGEACTIVITY: {
                if ("layout/language_activity_0".equals(tag)) {
                    return new LanguageActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for language_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBALANCEBANNER: {
                if ("layout/layout_balance_banner_0".equals(tag)) {
                    return new LayoutBalanceBannerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_balance_banner is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBALANCEDATA: {
                if ("layout/layout_balance_data_0".equals(tag)) {
                    return new LayoutBalanceDataBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_balance_data is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBALANCENAV: {
                if ("layout/layout_balance_nav_0".equals(tag)) {
                    return new LayoutBalanceNavBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_balance_nav is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBALANCEPOSTPAID: {
                if ("layout/layout_balance_postpaid_0".equals(tag)) {
                    // layout_balance_postpaid yields ViewModelBinding, while
                    // layout_balance_prepaid next to it yields LayoutBalancePrepaidBinding. The
                    // two results cannot be treated as one type.
                    return new ViewModelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_balance_postpaid is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBALANCEPREPAID: {
                if ("layout/layout_balance_prepaid_0".equals(tag)) {
                    return new LayoutBalancePrepaidBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_balance_prepaid is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBALANCEPROMOTION: {
                if ("layout/layout_balance_promotion_0".equals(tag)) {
                    return new LayoutBalancePromotionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_balance_promotion is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBALANCETOPUP: {
                if ("layout/layout_balance_topup_0".equals(tag)) {
                    return new CardItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_balance_topup is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTMONEY: {
                if ("layout/layout_money_0".equals(tag)) {
                    return new LayoutMoneyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_money is invalid. Received: " + tag);
            }
            case  LAYOUT_LOADINGSCREEN: {
                if ("layout/loading_screen_0".equals(tag)) {
                    return new LoadingScreenBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for loading_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_LOGINACTIVITY: {
                if ("layout/login_activity_0".equals(tag)) {
                    return new ActivityLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_MAINACTIVITY: {
                // main_activity builds MainActivityBinding, whereas app_bar_main at index 2 builds
                // ActivityMainBinding. These are separate classes, so each layout must be bound
                // with the class from its own case.
                if ("layout/main_activity_0".equals(tag)) {
                    return new MainActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_NOTIFICATIONDETAILVIEW: {
                if ("layout/notification_detail_view_0".equals(tag)) {
                    return new NotificationDetailViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for notification_detail_view is invalid. Received: " + tag);
            }
            case  LAYOUT_NOTIFICATIONFRAGMENT: {
                // Index 100 is the last case here, as (100 - 1) / 50 = 1. notification_list_view
                // at 101 goes to bindThirdGroup.
                if ("layout/notification_fragment_0".equals(tag)) {
                    return new NotificationFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for notification_fragment is invalid. Received: " + tag);
            }
        }
        // getDataBinder sends only 51 to 100 here, and each of those has a case, so calls from it
        // always return or throw first. Only direct calls with other indices reach this null.
        return null;
    }

    /**
     * Handles indices 101 to 114, which only partly fill the third block of 50. It uses the same
     * tag rules as the other groups.
     */
    public final ViewDataBinding bindThirdGroup(DataBindingComponent bindingComponent, View view,
            int localizedLayoutId, Object tag) {
        // The fourteen cases cover 101 to 114 in full. getDataBinder sends any index from 101 to
        // 150 here, so an index from 115 to 150 without a case would reach the null return. A
        // layout appended after 114 therefore needs its case in this switch.
        switch (localizedLayoutId) {
            case  LAYOUT_NOTIFICATIONLISTVIEW: {
                if ("layout/notification_list_view_0".equals(tag)) {
                    return new NotificationListViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for notification_list_view is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYONLINEFRAGMENT: {
                if ("layout/pay_online_fragment_0".equals(tag)) {
                    return new PayOnlineBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for pay_online_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PRIVACYPOLICYDIALOG: {
                if ("layout/privacy_policy_dialog_0".equals(tag)) {
                    return new PrivacyPolicyDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for privacy_policy_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_SCANACTIVITY: {
                if ("layout/scan_activity_0".equals(tag)) {
                    return new QrScannerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for scan_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_SERVICEFRAGMENT: {
                if ("layout/service_fragment_0".equals(tag)) {
                    return new ServiceFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for service_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_SERVICELISTVIEW: {
                if ("layout/service_list_view_0".equals(tag)) {
                    return new ServiceListViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for service_list_view is invalid. Received: " + tag);
            }
            case  LAYOUT_SPLASHACTIVITY: {
                if ("layout/splash_activity_0".equals(tag)) {
                    // splash_activity yields ChildItemBinding. As with the other cases, the class
                    // is fixed by this constructor call, and the tag follows the layout name.
                    return new ChildItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_TOPUPMAINFRAGMENT: {
                if ("layout/top_up_main_fragment_0".equals(tag)) {
                    return new TopUpMainFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for top_up_main_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_VASDETAILVIEW: {
                if ("layout/vas_detail_view_0".equals(tag)) {
                    return new VasDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vas_detail_view is invalid. Received: " + tag);
            }
            case  LAYOUT_VERIFYOTPACTIVITY: {
                if ("layout/verify_otp_activity_0".equals(tag)) {
                    return new ActivityVerifyOtpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for verify_otp_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_WEBBROWSERACTIVITY: {
                if ("layout/web_browser_activity_0".equals(tag)) {
                    return new WebBrowserActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for web_browser_activity is invalid. Received: " + tag);
            }
            // bank_list is one of the three appended layouts. It keeps the same tag pattern,
            // "layout/" plus name plus "_0", and the same match-or-throw rule as the sorted ones.
            case  LAYOUT_BANKLIST: {
                if ("layout/bank_list_0".equals(tag)) {
                    return new BankListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bank_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCARDLIST: {
                if ("layout/fragment_card_list_0".equals(tag)) {
                    return new FragmentCardListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_card_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPREVIEWPACKAGE: {
                if ("layout/item_preview_package_0".equals(tag)) {
                    // item_preview_package at 114 is the highest index in use and the last case
                    // any call can match.
                    return new PackageItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_preview_package is invalid. Received: " + tag);
            }
        }
        // Reached only for an index with no case in this switch, such as 115 to 150 from
        // getDataBinder, or any other number passed by a direct caller.
        return null;
    }

    /**
     * Array form of the lookup. A null or empty array returns null at once. Otherwise only the
     * first view's tag is checked, and only for a layout id this mapper knows, where a missing tag
     * throws RuntimeException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // The length test guards views[0] below, so an empty array returns null instead of
        // throwing ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = resourceIdToIndex.get(layoutId);
        // As in the single-view form, an unknown layout id skips the tag check, so a first view
        // without a tag does not throw for such an id.
        if(localizedLayoutId > 0) {
            // Only the first element's tag is read. The other views in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Inverse of the tag strings checked in the bind methods. For example, "layout/item_km_0" maps
     * to R.layout.item_km. A null tag or one not in the table yields 0, so callers treat 0 as no
     * match.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The ternary unboxes the Integer only when the map found a value. Returning tmpVal
        // directly would auto-unbox null and throw NullPointerException for an unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name stored for an id from 0 to 124. For any other id it returns null,
     * since SparseArray.get returns null for a missing key. Unlike getLayoutId there is no
     * fallback value, so callers must handle null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Holds binding variable names keyed by id. Ids 1 to 124 follow ascending order of the names
     * by character code, so capitals sort first: namButton at 68 precedes name at 69 because B is
     * below e.
     */
    public static class InnerBrLookup {
        /**
         * The initial capacity of 125 matches the 125 entries, ids 0 through 124, so the sized
         * array holds them all without growing.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(125);
        static {
            // Id 0 is a real entry here, so convertBrIdToString(0) returns "_all" instead of null.
            // This differs from resourceIdToIndex, where 0 marks a miss.
            sKeys.put(0, "_all");
            sKeys.put(1, "addInviteCodeViewModel");
            sKeys.put(2, "amount");
            sKeys.put(3, "amountListDialogViewModel");
            sKeys.put(4, "balanceFragmentViewModel");
            sKeys.put(5, "balanceTransferViewModel");
            sKeys.put(6, "bankCardViewModel");
            sKeys.put(7, "bankListDialogViewModel");
            sKeys.put(8, "bankName");
            sKeys.put(9, "bgButton");
            sKeys.put(10, "bgColor");
            sKeys.put(11, "buttonCheck");
            sKeys.put(12, "buttonCheckVisibility");
            sKeys.put(13, "confirmDialogViewModel");
            sKeys.put(14, "creditCardViewModel");
            sKeys.put(15, "cropImageActivityViewModel");
            sKeys.put(16, "dataPackage");
            sKeys.put(17, "dataPackageFragmentViewModel");
            sKeys.put(18, "dataPackageTitle");
            sKeys.put(19, "dataPackageUnit");
            sKeys.put(20, "dataUnit");
            sKeys.put(21, "date");
            sKeys.put(22, "description");
            sKeys.put(23, "descriptionVisibility");
            sKeys.put(24, "detail");
            sKeys.put(25, "dialogChangeProfileViewModel");
            sKeys.put(26, "dialogChangePromoCodeViewModel");
            sKeys.put(27, "dialogListPriceViewModel");
            sKeys.put(28, "dialogMessageViewModel");
            sKeys.put(29, "dialogShareViewModel");
            sKeys.put(30, "editCreditCardViewModel");
            sKeys.put(31, "errorDialogViewModel");
            sKeys.put(32, "extraInformation");
            sKeys.put(33, "faqFragmentViewModel");
            sKeys.put(34, "first");
            sKeys.put(35, "fragmentViewModel");
            sKeys.put(36, "freeDetailVisibility");
            sKeys.put(37, "icon");
            sKeys.put(38, "inviteFriendFragmentViewModel");
            sKeys.put(39, "isNewImage");
            sKeys.put(40, "isShow");
            sKeys.put(41, "itemAmountListDialogViewModel");
            sKeys.put(42, "itemBankListDialogViewModel");
            sKeys.put(43, "itemChildDataPackagesViewModel");
            sKeys.put(44, "itemChildFaqViewModel");
            sKeys.put(45, "itemChildServiceListViewModel");
            sKeys.put(46, "itemCreditCardViewModel");
            sKeys.put(47, "itemDataPackageViewModel");
            sKeys.put(48, "itemDialogShareViewModel");
            sKeys.put(49, "itemDrawCardViewModel");
            sKeys.put(50, "itemGroupDataPackagesViewModel");
            sKeys.put(51, "itemGroupFaqViewModel");
            sKeys.put(52, "itemKmViewModel");
            sKeys.put(53, "itemNotificationListGroupViewModel");
            sKeys.put(54, "itemNotificationViewModel");
            sKeys.put(55, "itemPackageVasDetailViewModel");
            sKeys.put(56, "itemPaymentHistoryViewModel");
            sKeys.put(57, "itemPrizeRouletteViewModel");
            sKeys.put(58, "itemPromotionBalanceViewModel");
            sKeys.put(59, "itemSubscribedVasDetail");
            sKeys.put(60, "itemViewModel");
            sKeys.put(61, "labelButton");
            sKeys.put(62, "loadingScreenViewModel");
            sKeys.put(63, "logo");
            sKeys.put(64, "luckyDrawMainViewModel");
            sKeys.put(65, "luckyDrawViewModel");
            sKeys.put(66, "model");
            sKeys.put(67, "month");
            sKeys.put(68, "namButton");
            sKeys.put(69, "name");
            sKeys.put(70, "nameColor");
            sKeys.put(71, "namePackage");
            sKeys.put(72, "nameVas");
            sKeys.put(73, "noPlanListVisibility");
            sKeys.put(74, "normalDetailVisibility");
            sKeys.put(75, "notificationDetailViewModel");
            sKeys.put(76, "notificationFragmentViewModel");
            sKeys.put(77, "notificationListViewModel");
            sKeys.put(78, "notificationNew");
            sKeys.put(79, "numberEnd");
            sKeys.put(80, "packageDescription");
            sKeys.put(81, "payOnlineFragmentViewModel");
            sKeys.put(82, "paymentBackground");
            sKeys.put(83, "paymentDate");
            sKeys.put(84, "paymentDesc");
            sKeys.put(85, "paymentHistoryViewModel");
            sKeys.put(86, "paymentIcon");
            sKeys.put(87, "paymentTime");
            // Names are stored exactly as spelled, such as preniumRouletteViewModel, and
            // convertBrIdToString hands them back unchanged. Editing a spelling here changes what
            // callers receive for that id.
            sKeys.put(88, "preniumRouletteViewModel");
            sKeys.put(89, "price");
            sKeys.put(90, "pricePackage");
            sKeys.put(91, "registerVisibility");
            sKeys.put(92, "remaining");
            sKeys.put(93, "remainingAmount");
            sKeys.put(94, "rouletteWinViewModel");
            sKeys.put(95, "scanViewModel");
            sKeys.put(96, "selected");
            sKeys.put(97, "serviceFragmentViewModel");
            sKeys.put(98, "serviceListViewModel");
            sKeys.put(99, "settingsViewModel");
            sKeys.put(100, "shortDescription");
            sKeys.put(101, "spinViewModel");
            sKeys.put(102, "splashActivityViewModel");
            sKeys.put(103, "subBankName");
            sKeys.put(104, "textButton");
            sKeys.put(105, "time");
            sKeys.put(106, "timePackage");
            sKeys.put(107, "title");
            sKeys.put(108, "topUpMainFragmentViewModel");
            sKeys.put(109, "topupNumberManualFragmentViewModel");
            sKeys.put(110, "transferViewModel");
            sKeys.put(111, "vasCategoryName");
            sKeys.put(112, "vasDetailViewModel");
            sKeys.put(113, "vasName");
            sKeys.put(114, "verifyOtpActivityViewModel");
            // The id is only a key in this table. Giving viewModel another number changes which
            // name convertBrIdToString returns for 115 and for the new number.
            sKeys.put(115, "viewModel");
            sKeys.put(116, "viewModelMain");
            sKeys.put(117, "visiableButton");
            sKeys.put(118, "visiableContact");
            sKeys.put(119, "visibilityButton");
            sKeys.put(120, "visibilityExtraInformation");
            sKeys.put(121, "visibilityIco");
            sKeys.put(122, "visibilityIconRecommendation");
            sKeys.put(123, "visibilityTimePackage");
            sKeys.put(124, "year");
        }
    }

    /**
     * Supplies getLayoutId. Its 114 keys are the same strings the bind methods compare tags
     * against. A layout added to one side needs the identical string on the other, or getLayoutId
     * and getDataBinder disagree about it.
     */
    public static class InnerLayoutIdLookup {
        /**
         * The initial capacity of 114 is the number of layouts. With the default load factor, the
         * map resizes before all 114 entries are in. That only costs a rehash while the table is
         * filled; lookups are not affected.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(114);
        static {
            // Each key is "layout/" plus the layout's resource name plus "_0", and each value is
            // the R.layout id of that same name. That id maps through resourceIdToIndex to the
            // case whose tag check expects this key, so a tag resolved here passes the check in
            // its bind method.
            sKeys.put("layout/a_item_service_0", R.layout.a_item_service);
            sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
            sKeys.put("layout/balance_fragment_0", R.layout.balance_fragment);
            sKeys.put("layout/bank_card_view_0", R.layout.bank_card_view);
            sKeys.put("layout/bank_list_dialog_0", R.layout.bank_list_dialog);
            sKeys.put("layout/collection_layout_0", R.layout.collection_layout);
            sKeys.put("layout/content_main_0", R.layout.content_main);
            sKeys.put("layout/credit_card_view_0", R.layout.credit_card_view);
            sKeys.put("layout/crop_image_activity_0", R.layout.crop_image_activity);
            sKeys.put("layout/data_package_fragment_0", R.layout.data_package_fragment);
            sKeys.put("layout/dialog_change_profile_0", R.layout.dialog_change_profile);
            sKeys.put("layout/dialog_change_promo_code_0", R.layout.dialog_change_promo_code);
            sKeys.put("layout/dialog_convert_contact_0", R.layout.dialog_convert_contact);
            sKeys.put("layout/dialog_list_amount_0", R.layout.dialog_list_amount);
            sKeys.put("layout/dialog_list_price_0", R.layout.dialog_list_price);
            // The key keeps the triple-s spelling of dialog_messsage. Only the exact string
            // "layout/dialog_messsage_0" finds this layout's id.
            sKeys.put("layout/dialog_messsage_0", R.layout.dialog_messsage);
            sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
            sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
            sKeys.put("layout/edit_credit_card_view_0", R.layout.edit_credit_card_view);
            sKeys.put("layout/error_dialog_0", R.layout.error_dialog);
            sKeys.put("layout/faq_fragment_0", R.layout.faq_fragment);
            sKeys.put("layout/fragment_add_gift_code_0", R.layout.fragment_add_gift_code);
            sKeys.put("layout/fragment_add_invite_code_0", R.layout.fragment_add_invite_code);
            sKeys.put("layout/fragment_balance_transfer_0", R.layout.fragment_balance_transfer);
            sKeys.put("layout/fragment_convert_contact_0", R.layout.fragment_convert_contact);
            sKeys.put("layout/fragment_coupon_detail_0", R.layout.fragment_coupon_detail);
            sKeys.put("layout/fragment_coupons_0", R.layout.fragment_coupons);
            sKeys.put("layout/fragment_data_package_subscribed_0", R.layout.fragment_data_package_subscribed);
            sKeys.put("layout/fragment_loan_your_code_0", R.layout.fragment_loan_your_code);
            sKeys.put("layout/fragment_lucky_draw_0", R.layout.fragment_lucky_draw);
            sKeys.put("layout/fragment_lucky_draw_congratulation_0", R.layout.fragment_lucky_draw_congratulation);
            sKeys.put("layout/fragment_lucky_draw_help_0", R.layout.fragment_lucky_draw_help);
            sKeys.put("layout/fragment_lucky_draw_main_0", R.layout.fragment_lucky_draw_main);
            sKeys.put("layout/fragment_lucky_draw_miss_0", R.layout.fragment_lucky_draw_miss);
            sKeys.put("layout/fragment_more_information_0", R.layout.fragment_more_information);
            sKeys.put("layout/fragment_notification_detail_0", R.layout.fragment_notification_detail);
            sKeys.put("layout/fragment_payment_complete_0", R.layout.fragment_payment_complete);
            sKeys.put("layout/fragment_payment_history_0", R.layout.fragment_payment_history);
            sKeys.put("layout/fragment_premium_0", R.layout.fragment_premium);
            sKeys.put("layout/fragment_preview_contact_0", R.layout.fragment_preview_contact);
            sKeys.put("layout/fragment_roulette_help_0", R.layout.fragment_roulette_help);
            sKeys.put("layout/fragment_roulette_miss_0", R.layout.fragment_roulette_miss);
            // Keys for the _2 layouts end in _2_0. "layout/fragment_roulette_miss_2_0" and
            // "layout/fragment_roulette_miss_0" are separate keys mapping to separate layout ids.
            sKeys.put("layout/fragment_roulette_miss_2_0", R.layout.fragment_roulette_miss_2);
            sKeys.put("layout/fragment_roulette_win_0", R.layout.fragment_roulette_win);
            sKeys.put("layout/fragment_roulette_win_2_0", R.layout.fragment_roulette_win_2);
            sKeys.put("layout/fragment_service_container_0", R.layout.fragment_service_container);
            sKeys.put("layout/fragment_service_subscribed_0", R.layout.fragment_service_subscribed);
            sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
            sKeys.put("layout/fragment_shop_list_0", R.layout.fragment_shop_list);
            sKeys.put("layout/fragment_slot_0", R.layout.fragment_slot);
            sKeys.put("layout/fragment_spin_0", R.layout.fragment_spin);
            // Keys must be unique. HashMap.put replaces the value of an existing key, so two
            // layouts sharing a tag string would leave only the last one findable.
            sKeys.put("layout/fragment_top_up_history_0", R.layout.fragment_top_up_history);
            sKeys.put("layout/fragment_topup_number_manual_0", R.layout.fragment_topup_number_manual);
            sKeys.put("layout/fragment_transfer_0", R.layout.fragment_transfer);
            sKeys.put("layout/invite_friend_fragment_0", R.layout.invite_friend_fragment);
            sKeys.put("layout/item_amount_dialog_0", R.layout.item_amount_dialog);
            sKeys.put("layout/item_bank_list_dialog_0", R.layout.item_bank_list_dialog);
            sKeys.put("layout/item_child_data_packages_0", R.layout.item_child_data_packages);
            sKeys.put("layout/item_child_faq_0", R.layout.item_child_faq);
            sKeys.put("layout/item_child_service_list_view_0", R.layout.item_child_service_list_view);
            sKeys.put("layout/item_convert_contact_0", R.layout.item_convert_contact);
            sKeys.put("layout/item_credit_card_0", R.layout.item_credit_card);
            sKeys.put("layout/item_data_4g_0", R.layout.item_data_4g);
            sKeys.put("layout/item_data_package_0", R.layout.item_data_package);
            sKeys.put("layout/item_data_package_subscribed_0", R.layout.item_data_package_subscribed);
            sKeys.put("layout/item_dialog_share_0", R.layout.item_dialog_share);
            sKeys.put("layout/item_draw_card_0", R.layout.item_draw_card);
            sKeys.put("layout/item_footer_0", R.layout.item_footer);
            sKeys.put("layout/item_group_data_packages_0", R.layout.item_group_data_packages);
            sKeys.put("layout/item_group_data_packages_2_0", R.layout.item_group_data_packages_2);
            sKeys.put("layout/item_group_faq_0", R.layout.item_group_faq);
            sKeys.put("layout/item_km_0", R.layout.item_km);
            sKeys.put("layout/item_notification_list_child_0", R.layout.item_notification_list_child);
            sKeys.put("layout/item_notification_list_group_0", R.layout.item_notification_list_group);
            sKeys.put("layout/item_package_vas_detail_0", R.layout.item_package_vas_detail);
            sKeys.put("layout/item_payment_history_0", R.layout.item_payment_history);
            sKeys.put("layout/item_prize_roulette_0", R.layout.item_prize_roulette);
            sKeys.put("layout/item_prize_roulette_slot_0", R.layout.item_prize_roulette_slot);
            sKeys.put("layout/item_promotion_balance_0", R.layout.item_promotion_balance);
            sKeys.put("layout/item_subscribed_vas_detail_0", R.layout.item_subscribed_vas_detail);
            sKeys.put("layout/item_trans_his_call_0", R.layout.item_trans_his_call);
            sKeys.put("layout/item_trans_his_data_0", R.layout.item_trans_his_data);
            sKeys.put("layout/item_trans_his_sms_0", R.layout.item_trans_his_sms);
            sKeys.put("layout/item_trans_his_top_up_0", R.layout.item_trans_his_top_up);
            sKeys.put("layout/item_trans_his_vas_0", R.layout.item_trans_his_vas);
            sKeys.put("layout/km_result_fragment_0", R.layout.km_result_fragment);
            sKeys.put("layout/language_activity_0", R.layout.language_activity);
            sKeys.put("layout/layout_balance_banner_0", R.layout.layout_balance_banner);
            sKeys.put("layout/layout_balance_data_0", R.layout.layout_balance_data);
            sKeys.put("layout/layout_balance_nav_0", R.layout.layout_balance_nav);
            sKeys.put("layout/layout_balance_postpaid_0", R.layout.layout_balance_postpaid);
            sKeys.put("layout/layout_balance_prepaid_0", R.layout.layout_balance_prepaid);
            sKeys.put("layout/layout_balance_promotion_0", R.layout.layout_balance_promotion);
            sKeys.put("layout/layout_balance_topup_0", R.layout.layout_balance_topup);
            sKeys.put("layout/layout_money_0", R.layout.layout_money);
            sKeys.put("layout/loading_screen_0", R.layout.loading_screen);
            sKeys.put("layout/login_activity_0", R.layout.login_activity);
            sKeys.put("layout/main_activity_0", R.layout.main_activity);
            sKeys.put("layout/notification_detail_view_0", R.layout.notification_detail_view);
            sKeys.put("layout/notification_fragment_0", R.layout.notification_fragment);
            sKeys.put("layout/notification_list_view_0", R.layout.notification_list_view);
            sKeys.put("layout/pay_online_fragment_0", R.layout.pay_online_fragment);
            sKeys.put("layout/privacy_policy_dialog_0", R.layout.privacy_policy_dialog);
            sKeys.put("layout/scan_activity_0", R.layout.scan_activity);
            sKeys.put("layout/service_fragment_0", R.layout.service_fragment);
            sKeys.put("layout/service_list_view_0", R.layout.service_list_view);
            sKeys.put("layout/splash_activity_0", R.layout.splash_activity);
            sKeys.put("layout/top_up_main_fragment_0", R.layout.top_up_main_fragment);
            sKeys.put("layout/vas_detail_view_0", R.layout.vas_detail_view);
            sKeys.put("layout/verify_otp_activity_0", R.layout.verify_otp_activity);
            sKeys.put("layout/web_browser_activity_0", R.layout.web_browser_activity);
            // The three appended layouts are put last here as well. HashMap lookups depend only on
            // the key string, so their position in this block does not change any result.
            sKeys.put("layout/bank_list_0", R.layout.bank_list);
            sKeys.put("layout/fragment_card_list_0", R.layout.fragment_card_list);
            sKeys.put("layout/item_preview_package_0", R.layout.item_preview_package);
        }
    }
}
