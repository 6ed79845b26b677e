/*
 * Describes one data package as returned remotely: category and ordering, cycle length, free data,
 * prices and registration status, with helpers that classify it by packageType. The
 * contains-checks lowercase the type and search for a substring, whereas isAdditionalType and
 * isSameType compare whole strings with case kept. The two kinds of check can therefore disagree
 * on the same value. Boxed fields may be null, and callers must handle that before unboxing.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class DataPackage implements Serializable {
  /**
   * The type constants are lowercase, which matches the lowercased packageType that the
   * contains-checks search.
   */
  public static final String PACKAGE_TYPE_FACEBOOK = "facebook";
  public static final String PACKAGE_TYPE_VIDEO = "video";
  public static final String PACKAGE_TYPE_ADDITIONAL = "additional";
  public static final String PACKAGE_TYPE_LIMITED = "limited";
  public static final String PACKAGE_TYPE_UNLIMITED = "unlimited";
  public static final String PACKAGE_TYPE_NEW = "new";
  public static final String PACKAGE_TYPE_BASIC = "basic";

  public static final String PACKAGE_CATEGORY_BASIC = "Basic data";
  public static final String PACKAGE_CATEGORY_4G = "4G";

  public String dataPackageCategory;

  public Integer categoryOrder;

  public Integer singleCyclePeriod;

  public String shortDescription;

  public String extraInformation;

  public Integer freeDataPerCycle;

  public String name;

  public Integer packageOrder;

  public String packageType;

  public Boolean recommendation;

  public Integer registerPrice;

  public Boolean registered;

  public Integer renewalPrice;

  /**
   * A substring match on the lowercased type, so a packageType such as Facebook_Video makes both
   * this method and containTypeVideo return true; a null type returns false.
   */
  public boolean containTypeFacebook() {
    return packageType != null && packageType.toLowerCase().contains(PACKAGE_TYPE_FACEBOOK);
  }

  public boolean containTypeVideo() {
    return packageType != null && packageType.toLowerCase().contains(PACKAGE_TYPE_VIDEO);
  }

  public Integer getCategoryOrder() {
    return categoryOrder;
  }

  public String getDataPackageCategory() {
    return dataPackageCategory;
  }

  public String getExtraInformation() {
    return extraInformation;
  }

  public Integer getFreeDataPerCycle() {
    return freeDataPerCycle;
  }

  public String getName() {
    return name;
  }

  public Integer getPackageOrder() {
    return packageOrder;
  }

  public String getPackageType() {
    return packageType;
  }

  public Boolean getRecommendation() {
    return recommendation;
  }

  public Integer getRegisterPrice() {
    return registerPrice;
  }

  public Boolean getRegistered() {
    return registered;
  }

  public Integer getRenewalPrice() {
    return renewalPrice;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public Integer getSingleCyclePeriod() {
    return singleCyclePeriod;
  }

  /**
   * An exact, case-sensitive comparison with the constant as receiver, so a null type gives false
   * and Additional does not match.
   */
  public boolean isAdditionalType() {
    return PACKAGE_TYPE_ADDITIONAL.equals(this.packageType);
  }

  /**
   * Returns false when this package's type is null, even if compare's type is also null; compare
   * itself must be non-null. Case matters here, so basic and Basic count as different types.
   */
  public boolean isSameType(DataPackage compare) {
    return packageType != null && packageType.equals(compare.packageType);
  }

  @SuppressWarnings("unused")
  public void setCategoryOrder(Integer categoryOrder) {
    this.categoryOrder = categoryOrder;
  }

  @SuppressWarnings("unused")
  public void setDataPackageCategory(String dataPackageCategory) {
    this.dataPackageCategory = dataPackageCategory;
  }

  @SuppressWarnings("unused")
  public void setExtraInformation(String extraInformation) {
    this.extraInformation = extraInformation;
  }

  @SuppressWarnings("unused")
  public void setFreeDataPerCycle(Integer freeDataPerCycle) {
    this.freeDataPerCycle = freeDataPerCycle;
  }

  @SuppressWarnings("unused")
  public void setName(String name) {
    this.name = name;
  }

  @SuppressWarnings("unused")
  public void setPackageOrder(Integer packageOrder) {
    this.packageOrder = packageOrder;
  }

  @SuppressWarnings("unused")
  public void setPackageType(String packageType) {
    this.packageType = packageType;
  }

  @SuppressWarnings("unused")
  public void setRecommendation(Boolean recommendation) {
    this.recommendation = recommendation;
  }

  @SuppressWarnings("unused")
  public void setRegisterPrice(Integer registerPrice) {
    this.registerPrice = registerPrice;
  }

  public void setRegistered(Boolean registered) {
    this.registered = registered;
  }

  @SuppressWarnings("unused")
  public void setRenewalPrice(Integer renewalPrice) {
    this.renewalPrice = renewalPrice;
  }

  @SuppressWarnings("unused")
  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }

  @SuppressWarnings("unused")
  public void setSingleCyclePeriod(Integer singleCyclePeriod) {
    this.singleCyclePeriod = singleCyclePeriod;
  }
}
