/*
 * Carries one coupon record: its texts, validity times, package links, view counters and usage
 * flags. It classifies the coupon by comparing couponType with the type constants below. The
 * isType checks call equalsIgnoreCase on the constant, so a null couponType simply gives false.
 * The gift-code checks and the ADV prefix check call methods on the field itself, so that field
 * must be non-null. The object moves between Android components as a Parcelable, so writeToParcel
 * and the Parcel constructor must list the same fields in the same order; it also implements
 * Serializable.
 */
package com.lanretix.topup.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanretix.topup.data.domain.ResultAddPoint;

import java.io.Serializable;

public class Coupon implements Parcelable, Serializable {
  public static final Integer COUPON_SECRET_BOX_ID = -1;

  public static final String COUPON_CATEGORY_DISCOUNT = "DISCOUNT";
  public static final String COUPON_CATEGORY_GIAM_GIA = "GIẢM GIÁ";

  public static final String COUPON_TYPE_BASIC = "basic";
  public static final String COUPON_TYPE_DATA = "data";
  public static final String COUPON_TYPE_VAS = "vas";
  public static final String COUPON_TYPE_MISS = "miss";
  public static final String COUPON_TYPE_ADDSPIN = "addspin";
  public static final String COUPON_TYPE_PRIZE = "prize";

  public static final String GIFT_CODE_GTBB = "GTBB";
  public static final String GIFT_CODE_TOPUP = "TOPUP";

  public static final String ADV_FCFS_KIND1 = "ADV_FCFS_KIND1";
  public static final String ADV_FCFS_KIND2 = "ADV_FCFS_KIND2";
  public static final String ADV_VALID = "ADV_VALID";
  public static final String ADV_APP = "ADV_APP";

  public static final String TICKET_TYPE_SILVER = "STAGE_TICKET_SILVER";
  public static final String TICKET_TYPE_GOLD = "STAGE_TICKET_GOLD";
  public static final String TICKET_TYPE_PLATINUM = "STAGE_TICKET_PLATINUM";

  public Integer id;

  public String name;

  public String couponType;

  public String giftCode;

  public String shortDescription;

  public String fullDescription;

  /**
   * Nullable: isCouponNew treats null as false, while getNew returns the raw value, null included.
   */
  public Boolean isNew;

  public Integer vasId;

  public String vasPackageId;

  public String iconUrl;

  public String dataPackageName;

  public String startEffectTime;

  public String endEffectTime;

  public Integer freeValue;

  public String freeUnit;

  public String usageConditionDesc;

  public String usageConditionDesGetGift;

  public Boolean isUsed;

  /**
   * Primitive, so it defaults to false, and it is parcelled as a single byte, 1 for true and 0 for
   * false.
   */
  public boolean isSpitCard;

  public Integer activeCouponId;

  /**
   * Starts at 0, but a null can arrive through the setter or from a parcel that carried null;
   * getDefaultCountDownTime maps that null back to 0.
   */
  public Integer defaultCountDownTime = 0;

  /**
   * Starts at 0; unlike getDefaultCountDownTime, its getter passes a null through unchanged.
   */
  public Integer remainTime = 0;

  public String descriptionTextColor = "";
  public String howToUse;

  public ResultAddPoint resultAddPoint;
  public String coupon_category;
  public String couponBarcode;
  public String couponCode;

  public String website = "";

  /**
   * Plain int counters default to 0 unless set, and are parcelled last in the order num_used,
   * num_view_all, num_view_user.
   */
  public int num_used = 0;
  public int num_view_user = 0;
  public int num_view_all = 0;

  /**
   * Fills only id, name and shortDescription. Every other field keeps its declared default: null
   * for object fields without an initializer, 0 for the counters.
   */
  public Coupon(Integer id, String name, String shortDescription) {
    this.id = id;
    this.name = name;
    this.shortDescription = shortDescription;
  }

  public Coupon(Integer id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Sets the nineteen listed fields. giftCode, usageConditionDesGetGift, howToUse, resultAddPoint,
   * couponBarcode, couponCode, website and the counters keep their defaults, so giftCode must be
   * set separately before the gift-code checks are called.
   */
  public Coupon(Integer id, String name, String couponType, String shortDescription, String fullDescription,
                Boolean isNew, Integer vasId, String vasPackageId, String iconUrl, String dataPackageName,
                String startEffectTime, String endEffectTime, Integer freeValue, String freeUnit, String usageConditionDesc,
                Boolean isUsed, boolean isSpitCard, Integer activeCouponId, String coupon_category) {

    this.id = id;
    this.name = name;
    this.couponType = couponType;
    this.shortDescription = shortDescription;
    this.fullDescription = fullDescription;
    this.isNew = isNew;
    this.vasId = vasId;
    this.vasPackageId = vasPackageId;
    this.iconUrl = iconUrl;
    this.dataPackageName = dataPackageName;
    this.startEffectTime = startEffectTime;
    this.endEffectTime = endEffectTime;
    this.freeValue = freeValue;
    this.freeUnit = freeUnit;
    this.usageConditionDesc = usageConditionDesc;
    this.isUsed = isUsed;
    this.isSpitCard = isSpitCard;
    this.activeCouponId = activeCouponId;
    this.coupon_category = coupon_category;

  }

  public Integer getActiveCouponId() {
    return activeCouponId;
  }

  public String getCouponBarcode() {
    return couponBarcode;
  }

  public Boolean getUsed() {
    return isUsed;
  }

  public String getCouponCategory() {
    return coupon_category;
  }

  public String getCouponCode() {
    return couponCode;
  }

  public String getCouponType() {
    return couponType;
  }

  public String getDataPackageName() {
    return dataPackageName;
  }

  public Integer getDefaultCountDownTime() {
    return defaultCountDownTime == null ? 0 : defaultCountDownTime;
  }

  public String getDescriptionTextColor() {
    return descriptionTextColor;
  }

  public String getEndEffectTime() {
    return endEffectTime;
  }

  public String getFreeUnit() {
    return freeUnit;
  }

  public Integer getFreeValue() {
    return freeValue;
  }

  public String getFullDescription() {
    return fullDescription;
  }

  public String getGiftCode() {
    return giftCode;
  }

  public String getHowToUse() {
    return howToUse;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public Integer getId() {
    return id;
  }

  /**
   * Lowercases with the device's default locale; name must be non-null or this throws
   * NullPointerException.
   */
  public String getLowerCaseName() {
    return name.toLowerCase();
  }

  public String getName() {
    return name;
  }

  public Boolean getNew() {
    return isNew;
  }

  @SuppressWarnings("unused")
  public int getNum_used() {
    return num_used;
  }

  @SuppressWarnings("unused")
  public int getNum_view_all() {
    return num_view_all;
  }

  @SuppressWarnings("unused")
  public int getNum_view_user() {
    return num_view_user;
  }

  public Integer getRemainTime() {
    return remainTime;
  }

  public ResultAddPoint getResultAddPoint() {
    return resultAddPoint;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public String getStartEffectTime() {
    return startEffectTime;
  }

  public String getUsageConditionDesGetGift() {
    return usageConditionDesGetGift;
  }

  public String getUsageConditionDesc() {
    return usageConditionDesc;
  }

  public Integer getVasId() {
    return vasId;
  }

  public String getVasPackageId() {
    return vasPackageId;
  }

  public String getWebsite() {
    return website;
  }

  /**
   * Null-safe: a missing isNew counts as not new.
   */
  public boolean isCouponNew() {
    return isNew != null && isNew;
  }

  /**
   * Case-insensitive, so gtbb or Gtbb also match; giftCode must be non-null because the call is
   * made on the field.
   */
  public boolean isGTBBGiftCode() {
    return giftCode.equalsIgnoreCase(GIFT_CODE_GTBB);
  }

  /**
   * A case-sensitive prefix test, unlike the isType checks: ADV_APP matches but adv_app does not,
   * and any other value starting with ADV matches too; couponType must be non-null.
   */
  public boolean isNotMobifoneCoupon() {
    return couponType.startsWith("ADV");
  }

  public boolean isSpitCard() {
    return isSpitCard;
  }

  public boolean isTopUpGiftCode() {
    return giftCode.equalsIgnoreCase(GIFT_CODE_TOPUP);
  }

  public boolean isTypeApplication() {
    return ADV_APP.equalsIgnoreCase(couponType);
  }

  public boolean isTypeBasic() {
    return COUPON_TYPE_BASIC.equalsIgnoreCase(couponType);
  }

  public boolean isTypeData() {
    return COUPON_TYPE_DATA.equalsIgnoreCase(couponType);
  }

  /**
   * True when couponType equals ADV_FCFS_KIND1 or ADV_FCFS_KIND2, in any letter case.
   */
  public boolean isTypeFCFS() {
    return isTypeFCFS1() || isTypeFCFS2();
  }

  public boolean isTypeFCFS1() {
    return ADV_FCFS_KIND1.equalsIgnoreCase(couponType);
  }

  public boolean isTypeFCFS2() {
    return ADV_FCFS_KIND2.equalsIgnoreCase(couponType);
  }

  public boolean isTypeMiss() {
    return COUPON_TYPE_MISS.equalsIgnoreCase(couponType);
  }

  /**
   * Negates the four ADV checks, so a null couponType, basic, vas, a stage ticket, or an
   * ADV-prefixed value outside the four constants all count as normal. For example, adv_valid is
   * not normal, because the comparison ignores case.
   */
  public boolean isTypeNormal() {
    return !isTypeApplication() && !isTypeValidTime() && !isTypeFCFS1() && !isTypeFCFS2();
  }

  public boolean isTypePrize() {
    return COUPON_TYPE_PRIZE.equalsIgnoreCase(couponType);
  }

  /**
   * Matches any of the three STAGE_TICKET constants in any case; the per-tier checks below split
   * the same test by tier.
   */
  public boolean isTypeStageTicket() {
    return TICKET_TYPE_SILVER.equalsIgnoreCase(couponType) || TICKET_TYPE_GOLD.equalsIgnoreCase(couponType)
            || TICKET_TYPE_PLATINUM.equalsIgnoreCase(couponType);
  }

  public boolean isTypeTicketGold() {
    return TICKET_TYPE_GOLD.equalsIgnoreCase(couponType);
  }

  public boolean isTypeTicketPlatinum() {
    return TICKET_TYPE_PLATINUM.equalsIgnoreCase(couponType);
  }

  public boolean isTypeTicketSilver() {
    return TICKET_TYPE_SILVER.equalsIgnoreCase(couponType);
  }

  public boolean isTypeValidTime() {
    return ADV_VALID.equalsIgnoreCase(couponType);
  }

  public boolean isTypeVas() {
    return COUPON_TYPE_VAS.equalsIgnoreCase(couponType);
  }

  public void setActiveCouponId(Integer activeCouponId) {
    this.activeCouponId = activeCouponId;
  }

  public void setCouponBarcode(String couponBarcode) {
    this.couponBarcode = couponBarcode;
  }

  public void setCouponCategory(String coupon_category) {
    this.coupon_category = coupon_category;
  }

  public void setCouponCode(String couponCode) {
    this.couponCode = couponCode;
  }

  public void setCouponType(String couponType) {
    this.couponType = couponType;
  }

  public void setDataPackageName(String dataPackageName) {
    this.dataPackageName = dataPackageName;
  }

  public void setDefaultCountDownTime(Integer defaultCountDownTime) {
    this.defaultCountDownTime = defaultCountDownTime;
  }

  public void setDescriptionTextColor(String descriptionTextColor) {
    this.descriptionTextColor = descriptionTextColor;
  }

  public void setEndEffectTime(String endEffectTime) {
    this.endEffectTime = endEffectTime;
  }

  public void setFreeUnit(String freeUnit) {
    this.freeUnit = freeUnit;
  }

  public void setFreeValue(Integer freeValue) {
    this.freeValue = freeValue;
  }

  public void setFullDescription(String fullDescription) {
    this.fullDescription = fullDescription;
  }

  public void setGiftCode(String giftCode) {
    this.giftCode = giftCode;
  }

  public void setHowToUse(String howToUse) {
    this.howToUse = howToUse;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNew(Boolean isNew) {
    this.isNew = isNew;
  }

  @SuppressWarnings("unused")
  public void setNum_used(int num_used) {
    this.num_used = num_used;
  }

  @SuppressWarnings("unused")
  public void setNum_view_all(int num_view_all) {
    this.num_view_all = num_view_all;
  }

  @SuppressWarnings("unused")
  public void setNum_view_user(int num_view_user) {
    this.num_view_user = num_view_user;
  }

  public void setRemainTime(Integer remainTime) {
    this.remainTime = remainTime;
  }

  public void setResultAddPoint(ResultAddPoint resultAddPoint) {
    this.resultAddPoint = resultAddPoint;
  }

  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }

  /**
   * Writes the primitive field that isSpitCard() returns and that writeToParcel stores as one
   * byte.
   */
  public void setSpitCard(boolean spitCard) {
    isSpitCard = spitCard;
  }

  public void setStartEffectTime(String startEffectTime) {
    this.startEffectTime = startEffectTime;
  }

  public void setUsageConditionDesGetGift(String usageConditionDesGetGift) {
    this.usageConditionDesGetGift = usageConditionDesGetGift;
  }

  public void setUsageConditionDesc(String usageConditionDesc) {
    this.usageConditionDesc = usageConditionDesc;
  }

  public void setUsed(Boolean used) {
    isUsed = used;
  }

  public void setVasId(Integer vasId) {
    this.vasId = vasId;
  }

  public void setVasPackageId(String vasPackageId) {
    this.vasPackageId = vasPackageId;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Boxed fields go through writeValue so a null survives the round trip, strings go through
   * writeString, which also accepts null, and resultAddPoint goes through Java serialization. A
   * field added here must be read at the same position in the Parcel constructor, or every later
   * field is read from the wrong bytes.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id);
    dest.writeString(name);
    dest.writeString(couponType);
    dest.writeString(giftCode);
    dest.writeString(shortDescription);
    dest.writeString(fullDescription);
    dest.writeValue(isNew);
    dest.writeValue(vasId);
    dest.writeString(vasPackageId);
    dest.writeString(iconUrl);
    dest.writeString(dataPackageName);
    dest.writeString(startEffectTime);
    dest.writeString(endEffectTime);
    dest.writeValue(freeValue);
    dest.writeString(freeUnit);
    dest.writeString(usageConditionDesc);
    dest.writeString(usageConditionDesGetGift);
    dest.writeValue(isUsed);
    // Encodes the flag as 1 or 0; the reader treats any non-zero byte as true.
    dest.writeByte((byte) (isSpitCard ? 1 : 0));
    dest.writeValue(activeCouponId);
    dest.writeValue(defaultCountDownTime);
    dest.writeValue(remainTime);
    dest.writeString(howToUse);
    dest.writeString(coupon_category);
    dest.writeSerializable(resultAddPoint);
    dest.writeString(couponBarcode);
    dest.writeString(couponCode);
    dest.writeString(descriptionTextColor);
    dest.writeString(website);
    dest.writeInt(num_used);
    dest.writeInt(num_view_all);
    dest.writeInt(num_view_user);
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them. The class loaders given to
   * readValue only need to resolve the boxed Integer and Boolean values stored there. A field
   * written as null comes back null, so defaultCountDownTime and remainTime can lose their 0
   * default this way.
   */
  public Coupon(Parcel in) {
    id = (Integer) in.readValue(Integer.class.getClassLoader());
    name = in.readString();
    couponType = in.readString();
    giftCode = in.readString();
    shortDescription = in.readString();
    fullDescription = in.readString();
    isNew = (Boolean) in.readValue(Boolean.class.getClassLoader());
    vasId = (Integer) in.readValue(Integer.class.getClassLoader());
    vasPackageId = in.readString();
    iconUrl = in.readString();
    dataPackageName = in.readString();
    startEffectTime = in.readString();
    endEffectTime = in.readString();
    freeValue = (Integer) in.readValue(Integer.class.getClassLoader());
    freeUnit = in.readString();
    usageConditionDesc = in.readString();
    usageConditionDesGetGift = in.readString();
    isUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    isSpitCard = in.readByte() != 0;
    activeCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
    defaultCountDownTime = (Integer) in.readValue(Integer.class.getClassLoader());
    remainTime = (Integer) in.readValue(Integer.class.getClassLoader());
    howToUse = in.readString();
    coupon_category = in.readString();
    // The cast matches the writeSerializable call in writeToParcel; a null resultAddPoint is
    // written and read back as null.
    resultAddPoint = (ResultAddPoint) in.readSerializable();
    couponBarcode = in.readString();
    couponCode = in.readString();
    descriptionTextColor = in.readString();
    website = in.readString();
    num_used = in.readInt();
    num_view_all = in.readInt();
    num_view_user = in.readInt();
  }

  /**
   * Android uses CREATOR to rebuild coupons from a Parcel, for example when one is passed in an
   * Intent extra or a Bundle; newArray sizes the typed arrays used for parcelled lists and arrays.
   */
  public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
    @Override
    public Coupon createFromParcel(Parcel in) {
      return new Coupon(in);
    }

    @Override
    public Coupon[] newArray(int size) {
      return new Coupon[size];
    }
  };
}
