/*
 * Declares the server endpoints as a Retrofit interface, one relative path per method. GET methods
 * pass arguments as query parameters; form POSTs send url-encoded fields named by @Field, and
 * Retrofit leaves out a field or query whose value is null. Primitive int and boolean arguments
 * are always sent, as decimal text or "true"/"false". Retrofit-built Observables make the request
 * when subscribed, so every subscription sends a new request. Aliases on one path build the same
 * request, so changing a path means changing every method that shares it.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.lanretix.topup.data.response.AutoPayResultResponse;
import com.lanretix.topup.data.response.BannerResponse;
import com.lanretix.topup.data.response.CurrentStageResponse;
import com.lanretix.topup.data.response.StageDetailResponse;
import com.lanretix.topup.data.response.StageHistoryResponse;
import com.lanretix.topup.data.response.TopupResultResponse;
import com.lanretix.topup.model.remote.Bank;
import com.lanretix.topup.model.remote.BaseResult;
import com.lanretix.topup.model.remote.BonusLoginResponse;
import com.lanretix.topup.model.remote.Captcha;
import com.lanretix.topup.model.remote.CheckOTPResponse;
import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.model.remote.CreditCard;
import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.Form;
import com.lanretix.topup.model.remote.NotificationResult;
import com.lanretix.topup.model.remote.ProcessResult;
import com.lanretix.topup.model.remote.PromotionCode;
import com.lanretix.topup.model.remote.Response;
import com.lanretix.topup.model.remote.RouletteConfig;
import com.lanretix.topup.model.remote.SpinResult;
import com.lanretix.topup.model.remote.StageTopup;
import com.lanretix.topup.model.remote.Token;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.model.remote.TransHistoryCallPostpaidList;
import com.lanretix.topup.model.remote.TransHistoryCallPrepaidList;
import com.lanretix.topup.model.remote.TransHistoryDataPostpaidList;
import com.lanretix.topup.model.remote.TransHistoryDataPrepaidList;
import com.lanretix.topup.model.remote.TransHistoryTopupPrepaidList;
import com.lanretix.topup.model.remote.TransHistoryVASPrepaidList;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.model.remote.UserInfoRoulette;
import com.lanretix.topup.model.remote.Vas;
import com.lanretix.topup.model.remote.VasNext;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's server API, built by Retrofit in {@link ServiceLocator#provideApiService}.
 *
 * <p>Paths are relative to the base URL, which ends with {@code .../SmartTopupApi2/webresources/}.
 * {@link AuthInterceptor} treats {@code appConfig}, {@code autoLogin}, {@code manualLogin/phoneNumber}
 * and {@code manualLogin/otp} as calls made before login and adds the {@code token} header to every
 * other call. Calls that carry an encrypted payload built by {@code AutoPayRequest} or
 * {@code TopUpRequest} send it as the form field {@code data}.
 *
 * <p>Several names reach one endpoint because different screens name the same call differently
 * (getUserInfo/fetchUserInfo, the four card-list names, the two password checks, the two
 * data-package lists, unregisterDataPackage/unRegisterDataPackage).
 */
public interface ApiService {

    // ---------------------------------------------------------------------------------------
    // Start, login and session
    // ---------------------------------------------------------------------------------------

    /** Maintenance settings per platform (MaintenanceResponse) and the feature flags (AppConfig); the splash screen checks them before anything else. */
    @GET("appConfig")
    Observable<JsonObject> getAppConfig();

    /**
     * Logs in by the number the app already knows. {@link AuthInterceptor} adds the deviceId and
     * MSISDN headers and stores the returned token; SessionManager.refreshToken posts the same form.
     */
    @FormUrlEncoded
    @POST("autoLogin")
    Observable<Token> autoLogin(@Field("osType") String osType,
                                @Field("osVersion") String osVersion,
                                @Field("appLanguage") String appLanguage);

    /** Asks the server to send a one-time password to userId (the number, digits only). */
    @FormUrlEncoded
    @POST("manualLogin/phoneNumber")
    Observable<ProcessResult> loginPhoneNumber(@Field("userId") String userId,
                                               @Field("osType") String osType,
                                               @Field("osVersion") String osVersion,
                                               @Field("deviceId") String deviceId);

    /** Checks the one-time password; {@link AuthInterceptor} stores the returned token. */
    @FormUrlEncoded
    @POST("manualLogin/otp")
    Observable<Token> loginOtp(@Field("otp") String otp, @Field("userId") String userId);

    /** The logged-in subscriber's account; the app sends version "7.2". */
    @GET("userInfo")
    Observable<UserInfo> getUserInfo(@Query("version") String version);

    /** Same endpoint as {@link #getUserInfo} (BuyDataFragment's name for it). */
    @GET("userInfo")
    Observable<UserInfo> fetchUserInfo(@Query("version") String version);

    /** Registers the device's Firebase messaging token for pushes to this subscriber. */
    @FormUrlEncoded
    @POST("notification/register")
    Observable<NotificationResult> registerNotification(@Field("fcmToken") String fcmToken);

    /** The subscriber's received notifications (NotificationFragment). */
    @GET("notification/list")
    Observable<List<com.lanretix.topup.model.remote.Notification>> getNotifications();

    /** Marks an opened notification read (NotificationFragment's detail). */
    @FormUrlEncoded
    @POST("notification/read")
    Observable<NotificationResult> readNotification(@Field("notificationId") Integer notificationId);

    /** The table of number prefix changes (PrefixUpdateFragment, ContactPrefixFormatter). */
    @GET("prefix/list")
    Observable<List<com.lanretix.topup.data.response.PrefixUpdateResponse>> getPrefixUpdates();

    // ---------------------------------------------------------------------------------------
    // Balance / home, login bonus, stage program, balance transfer
    // ---------------------------------------------------------------------------------------

    @GET("banners")
    Observable<List<BannerResponse>> getBanners();

    /**
     * The current stage of the stage program. There are no parameters, so only the token header
     * identifies the subscriber.
     */
    @GET("stage/current")
    Observable<CurrentStageResponse> getCurrentStage();

    /** The subscriber's stage actions (points gained and when), for the stage history screen. */
    @GET("stage/history")
    Observable<StageHistoryResponse> getStageHistory();

    /**
     * One StageDetailResponse per element of the returned JSON array; an empty array gives an
     * empty list.
     */
    @GET("stage/details")
    Observable<List<StageDetailResponse>> getStageDetails();

    /**
     * Claims the daily login bonus. BalanceFragment calls {@code .execute()} on the result, which
     * gives the request's Observable (its errors are HttpException, with the server's status code).
     */
    @POST("loginBonus")
    ObservableCall<BonusLoginResponse> loginBonusRequest();

    @POST("loginBonus/result")
    Observable<ProcessResult> loginBonusResultRequest();

    /**
     * Takes no fields; receiver and amount are sent only with transferBalance.
     */
    @POST("balanceTransfer/prepare")
    Observable<ProcessResult> prepareBalanceTransfer();

    /** Moves the amount from the subscriber's main balance to the receiver (the transfer's confirm screen). */
    @FormUrlEncoded
    @POST("balanceTransfer/transfer")
    Observable<ProcessResult> transferBalance(@Field("receiver") String receiver, @Field("amount") String amount);

    // ---------------------------------------------------------------------------------------
    // Top-up
    // ---------------------------------------------------------------------------------------

    /** Whether a scratch-card top-up needs an OTP. */
    @GET("topup/checkOtp")
    Observable<CheckOTPResponse> checkOTP();

    /**
     * Air-time top-up after a payment. code is the promotion code (channel "quickpay") or the
     * bank's code digits (channel "payonline").
     */
    @FormUrlEncoded
    @POST("topup/airTime")
    Observable<TopupResult> topupAirTime(@Field("phoneNumber") String phoneNumber,
                                         @Field("amount") String amount,
                                         @Field("code") String code,
                                         @Field("channel") String channel);

    /**
     * A captcha as a Captcha object; each subscription fetches one anew.
     */
    @GET("topup/captcha")
    Observable<Captcha> getCaptcha();

    /**
     * Stage information tied to top-up, as StageTopup.
     */
    @GET("topup/stage")
    Observable<StageTopup> getTopupStage();

    /** Scratch-card top-up; data is TopUpRequest.getData(ctx, "") (encrypted). */
    @FormUrlEncoded
    @POST("topup/card")
    Observable<TopupResultResponse> topup(@Field("data") String data);

    /** Points and rewards of a finished top-up (roulette result screen). */
    @FormUrlEncoded
    @POST("topup/result")
    Observable<TopupResult> topup(@Field("valueTopupSuccess") Integer valueTopupSuccess,
                                  @Field("paymentType") String paymentType);

    /**
     * Sends an OTP for a pending request. The two call sites want different results for the same
     * String parameter: VerifyTopupOtpActivity (top-up OTP, TopUpRequest data) an ApiObserver of
     * ProcessResult, ResetPasswordOtpActivity (auto-pay password reset, AutoPayRequest data) an
     * ApiObserver of AutoPayResultResponse. Both ignore the body. ProcessResult is chosen: the
     * method pairs with {@link #confirmOtp} in the top-up flow and, like loginPhoneNumber, only asks
     * for an OTP; ResetPasswordOtpActivity's observer type must change to ProcessResult.
     */
    @FormUrlEncoded
    @POST("topup/requestOtp")
    Observable<ProcessResult> requestOtp(@Field("data") String data);

    /** data is TopUpRequest.getData(ctx, otp) (encrypted). */
    @FormUrlEncoded
    @POST("topup/confirmOtp")
    Observable<TopupResultResponse> confirmOtp(@Field("data") String data);

    // ---------------------------------------------------------------------------------------
    // Online payment: bank (ATM) and credit cards
    // ---------------------------------------------------------------------------------------

    @GET("payment/addCardForm")
    Observable<Form> getAddCardForm(@Query("cardType") String cardType,
                                    @Query("enable3dSecure") boolean enable3dSecure);

    /**
     * The saved credit cards, declared as ArrayList, so callers receive that concrete type.
     */
    @GET("payment/creditCards")
    Observable<ArrayList<CreditCard>> getCreditCards();

    /**
     * Tops up phoneNumber from a saved card identified by cardId. amount is text, so it is sent
     * exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("payment/topupByCardToken")
    Observable<TopupResult> topupByCardToken(@Field("phoneNumber") String phoneNumber,
                                             @Field("cardId") String cardId,
                                             @Field("amount") String amount);

    /**
     * Same path as topupByAtmForm, but without serviceCode and topupCode. The two booleans go as
     * "true" or "false".
     */
    @FormUrlEncoded
    @POST("payment/form")
    Observable<Form> topupByCreditCardForm(@Field("phoneNumber") String phoneNumber,
                                           @Field("cardType") String cardType,
                                           @Field("enable3dSecure") boolean enable3dSecure,
                                           @Field("saveCard") boolean saveCard,
                                           @Field("amount") String amount);

    /**
     * Same path as topupByCreditCardForm, plus serviceCode and topupCode. If both are null,
     * Retrofit leaves them out and the request matches topupByCreditCardForm's.
     */
    @FormUrlEncoded
    @POST("payment/form")
    Observable<Form> topupByAtmForm(@Field("phoneNumber") String phoneNumber,
                                    @Field("cardType") String cardType,
                                    @Field("enable3dSecure") boolean enable3dSecure,
                                    @Field("saveCard") boolean saveCard,
                                    @Field("amount") String amount,
                                    @Field("serviceCode") String serviceCode,
                                    @Field("topupCode") String topupCode);

    /**
     * Deletes a saved card by a plain cardId field. deleteCardRequest instead sends an encrypted
     * payload to autopay/deleteCard.
     */
    @FormUrlEncoded
    @POST("payment/deleteCard")
    Observable<ProcessResult> deleteCard(@Field("cardId") String cardId);

    /**
     * The list of banks, as an ArrayList.
     */
    @GET("payment/banks")
    Observable<ArrayList<Bank>> getBankList();

    // ---------------------------------------------------------------------------------------
    // Auto-pay, quick pay and saved cards: every argument is an encrypted AutoPayRequest payload
    // and every result an AutoPayResultResponse (encrypted "result").
    // ---------------------------------------------------------------------------------------

    @FormUrlEncoded
    @POST("autopay/listCard")
    Observable<AutoPayResultResponse> getCardList(@Field("data") String data);

    /** PrepaidAutoTopupActivity reads the answer as the prepaid setting: {@link #getPrepaidSetting}'s endpoint. */
    @FormUrlEncoded
    @POST("autopay/prepaidSetting/get")
    Observable<AutoPayResultResponse> listCards(@Field("data") String data);

    /** PostPaidAutoTopupActivity reads the answer as the postpaid setting: {@link #getPostPaidSetting}'s endpoint. */
    @FormUrlEncoded
    @POST("autopay/postpaidSetting/get")
    Observable<AutoPayResultResponse> requestListCardData(@Field("data") String data);

    /** PayOnlineFragment reads the answer as AutoPayResult.isSuccess (a password is set): {@link #checkPaymentPassword}'s endpoint. */
    @FormUrlEncoded
    @POST("autopay/checkPassword")
    Observable<AutoPayResultResponse> getListCard(@Field("data") String data);

    /**
     * The caller decrypts AutoPayResultResponse to learn the outcome. checkCardPassword and
     * getListCard post to this same path.
     */
    @FormUrlEncoded
    @POST("autopay/checkPassword")
    Observable<AutoPayResultResponse> checkPaymentPassword(@Field("data") String data);

    /** Same endpoint as {@link #checkPaymentPassword} (QuickPayActivity's name). */
    @FormUrlEncoded
    @POST("autopay/checkPassword")
    Observable<AutoPayResultResponse> checkCardPassword(@Field("data") String data);

    /**
     * Like every call in this group, the payload goes as the single form field data and must
     * already be encrypted by the caller.
     */
    @FormUrlEncoded
    @POST("autopay/createCard")
    Observable<AutoPayResultResponse> createCard(@Field("data") String data);

    /**
     * Reads the prepaid auto top-up setting; listCards posts to this same path.
     */
    @FormUrlEncoded
    @POST("autopay/prepaidSetting/get")
    Observable<AutoPayResultResponse> getPrepaidSetting(@Field("data") String data);

    /**
     * Reads the postpaid setting; requestListCardData posts to this same path.
     */
    @FormUrlEncoded
    @POST("autopay/postpaidSetting/get")
    Observable<AutoPayResultResponse> getPostPaidSetting(@Field("data") String data);

    /**
     * Pays with the auto-pay details carried inside data.
     */
    @FormUrlEncoded
    @POST("autopay/pay")
    Observable<AutoPayResultResponse> autoPay(@Field("data") String data);

    /**
     * Writes the postpaid setting. Its path differs from getPostPaidSetting only by the missing
     * /get, so swapping the two turns a read into a write.
     */
    @FormUrlEncoded
    @POST("autopay/postpaidSetting")
    Observable<AutoPayResultResponse> postPaidSetting(@Field("data") String data);

    /**
     * Writes the prepaid setting, the counterpart of getPrepaidSetting.
     */
    @FormUrlEncoded
    @POST("autopay/prepaidSetting")
    Observable<AutoPayResultResponse> prepaidSetting(@Field("data") String data);

    /**
     * Deletes a card in the auto-pay store. Compare deleteCard, which takes a plain cardId.
     */
    @FormUrlEncoded
    @POST("autopay/deleteCard")
    Observable<AutoPayResultResponse> deleteCardRequest(@Field("data") String data);

    /**
     * A top-up and saving the card in one call, both described inside data.
     */
    @FormUrlEncoded
    @POST("autopay/topupAndSaveCard")
    Observable<AutoPayResultResponse> topupAndSaveCard(@Field("data") String data);

    /**
     * Password details travel inside the encrypted data, never as plain fields.
     */
    @FormUrlEncoded
    @POST("autopay/updatePassword")
    Observable<AutoPayResultResponse> updatePassword(@Field("data") String data);

    /**
     * Same data-only form as updatePassword, on the reset path.
     */
    @FormUrlEncoded
    @POST("autopay/resetPassword")
    Observable<AutoPayResultResponse> resetPassword(@Field("data") String data);

    // ---------------------------------------------------------------------------------------
    // Data packages
    // ---------------------------------------------------------------------------------------

    @GET("dataPackages")
    Observable<List<DataPackage>> getDataPackageList();

    /** Same endpoint as {@link #getDataPackageList} (Data4GActivity wants an ArrayList). */
    @GET("dataPackages")
    Observable<ArrayList<DataPackage>> getDataPackages();

    /** order: the package's recommendation order in the list shown. */
    @FormUrlEncoded
    @POST("dataPackage/register")
    Observable<TopupResult> registerDataPackage(@Field("packageName") String packageName,
                                                @Field("order") int order);

    /** SubscribedDataPackageFragment re-registers a package without an order. */
    @FormUrlEncoded
    @POST("dataPackage/register")
    Observable<TopupResult> registerDataPackage(@Field("packageName") String packageName);

    /**
     * Switches to packageName. order is a primitive int and is always sent.
     */
    @FormUrlEncoded
    @POST("dataPackage/change")
    Observable<TopupResult> changeDataPackage(@Field("packageName") String packageName,
                                              @Field("order") int order);

    /**
     * Unregisters a package by name. A null packageName is left out of the form.
     */
    @FormUrlEncoded
    @POST("dataPackage/unregister")
    Observable<TopupResult> unregisterDataPackage(@Field("packageName") String packageName);

    /** Same endpoint as {@link #unregisterDataPackage} (Data4GActivity's spelling). */
    @FormUrlEncoded
    @POST("dataPackage/unregister")
    Observable<TopupResult> unRegisterDataPackage(@Field("packageName") String packageName);

    // ---------------------------------------------------------------------------------------
    // Value-added services
    // ---------------------------------------------------------------------------------------

    @GET("vas")
    Observable<VasNext> getVasList();

    /**
     * vasId goes in the query; a null vasId drops the parameter entirely.
     */
    @GET("vas/detail")
    Observable<Vas> getVasDetail(@Query("vasId") Integer vasId);

    /**
     * Both ids are boxed Integers; a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("vas/register")
    Observable<ProcessResult> registerVas(@Field("vasId") Integer vasId,
                                          @Field("packageId") Integer packageId);

    /**
     * Same two fields as registerVas, sent on the unregister path.
     */
    @FormUrlEncoded
    @POST("vas/unregister")
    Observable<ProcessResult> unregisterVas(@Field("vasId") Integer vasId,
                                            @Field("packageId") Integer packageId);

    // ---------------------------------------------------------------------------------------
    // Transaction history
    // ---------------------------------------------------------------------------------------

    @GET("history/postpaid/data")
    Observable<TransHistoryDataPostpaidList> getPostpaidHistory();

    /**
     * Prepaid data usage history, returned as a list type separate from the postpaid one.
     */
    @GET("history/prepaid/data")
    Observable<TransHistoryDataPrepaidList> getPrepaidHistory();

    /**
     * Among the history calls, only a prepaid VAS history is declared.
     */
    @GET("history/prepaid/vas")
    Observable<TransHistoryVASPrepaidList> getVasPrepaidHistory();

    /**
     * The six call-history methods differ only in tariff and call kind: international, national or
     * roaming. Postpaid ones return TransHistoryCallPostpaidList and prepaid ones
     * TransHistoryCallPrepaidList.
     */
    @GET("history/postpaid/calls/international")
    Observable<TransHistoryCallPostpaidList> getPostpaidInternationalCalls();

    @GET("history/postpaid/calls/national")
    Observable<TransHistoryCallPostpaidList> getPostpaidNationalCalls();

    @GET("history/postpaid/calls/roaming")
    Observable<TransHistoryCallPostpaidList> getPostpaidRoamingCalls();

    @GET("history/prepaid/calls/international")
    Observable<TransHistoryCallPrepaidList> getPrepaidInternationalCalls();

    @GET("history/prepaid/calls/national")
    Observable<TransHistoryCallPrepaidList> getPrepaidNationalCalls();

    @GET("history/prepaid/calls/roaming")
    Observable<TransHistoryCallPrepaidList> getPrepaidRoamingCalls();

    /**
     * Top-up history, returned as a prepaid list type.
     */
    @GET("history/topup")
    Observable<TransHistoryTopupPrepaidList> getTopupHistory();

    // ---------------------------------------------------------------------------------------
    // Coupons, gift code, invite friends
    // ---------------------------------------------------------------------------------------

    /** The subscriber's coupons (CouponsFragment, the coupon tab); activation answers the same list. */
    @GET("coupon/list")
    Observable<List<Coupon>> fetchCoupons();

    /**
     * couponId is a primitive int, so it is always sent, even when it is 0.
     */
    @FormUrlEncoded
    @POST("coupon/activate")
    Observable<List<Coupon>> activateCouponById(@Field("couponId") int couponId);

    /** Application (first-come) coupon: the winner's name, address and phone. */
    @FormUrlEncoded
    @POST("coupon/apply")
    Observable<Response> applyCoupon(@Field("couponId") int couponId,
                                     @Field("name") String name,
                                     @Field("address") String address,
                                     @Field("phone") String phone);

    /**
     * The tickets of one coupon; a null couponId drops the query parameter.
     */
    @GET("coupon/tickets")
    Observable<List<Coupon>> fetchTickets(@Query("couponId") Integer couponId);

    /**
     * count and couponId are ints and are always sent; a null ticketId is left out of the form.
     */
    @FormUrlEncoded
    @POST("coupon/exchangeTicket")
    Observable<List<Coupon>> exchangeTicket(@Field("ticketId") Integer ticketId,
                                            @Field("count") int count,
                                            @Field("couponId") int couponId);

    /**
     * Redeems a gift code; the answer is a single Coupon rather than a list.
     */
    @FormUrlEncoded
    @POST("giftCode/redeem")
    Observable<Coupon> redeemGiftCode(@Field("code") String code);

    /**
     * The subscriber's own promotion code, the same type that inputInviteCode returns.
     */
    @GET("promotionCode")
    Observable<PromotionCode> fetchPromotionCode();

    /** A friend's invite code (AddInviteCodeFragment); refused with PROMO_CODE_WRONG or PROMO_CODE_USED. */
    @FormUrlEncoded
    @POST("promotionCode/input")
    Observable<PromotionCode> inputInviteCode(@Field("code") String code);

    // ---------------------------------------------------------------------------------------
    // Games
    // ---------------------------------------------------------------------------------------

    @GET("roulette/userInfo")
    Observable<UserInfoRoulette> getUserInfoRoulette();

    /**
     * The roulette configuration, with its prizes, as RouletteConfig.
     */
    @GET("roulette/prizes")
    Observable<RouletteConfig> getPrizeList();

    /** Buys a roulette spin ticket (a VAS purchase). */
    @FormUrlEncoded
    @POST("roulette/buyTicket")
    Observable<BaseResult> buyVas(@Field("ticketId") String ticketId);

    /** Spins the premium roulette: the drawn reward and the spins left (RouletteSpinScreen). */
    @POST("roulette/spin")
    Observable<SpinResult> spinRoulette();
}
