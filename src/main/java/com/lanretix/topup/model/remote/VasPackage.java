/*
 * Describes one package offered under a Vas: its id, name, description, display order, register
 * and renewal prices, cycle period and registration flag. It also carries a local isCheck
 * selection flag alongside those values. Every value field except isCheck is a nullable wrapper.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class VasPackage implements Serializable {

    public Integer id;
    public String name;
    public String shortDescription;
    public Integer vasPackageDisplayOrder;
    /**
     * The one-time register price and the recurring renewal price are stored separately and may
     * differ; no unit is stated here.
     */
    public Integer registerPrice;
    public Integer renewalPrice;
    public Integer singleCyclePeriod;
    /**
     * A nullable Boolean, so null and false are distinct, and no null-safe helper exists in this
     * class.
     */
    public Boolean registered;
    /**
     * A primitive that starts as false and can never be null. It shares its name with isCheck(),
     * which Java allows because fields and methods live in separate namespaces. The field is not
     * transient, so Java serialization writes it along with the other fields.
     */
    public boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Integer getVasPackageDisplayOrder() {
        return vasPackageDisplayOrder;
    }

    public Integer getRegisterPrice() {
        return registerPrice;
    }

    public Integer getRenewalPrice() {
        return renewalPrice;
    }

    public Integer getSingleCyclePeriod() {
        return singleCyclePeriod;
    }

    public Boolean getRegistered() {
        return registered;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setVasPackageDisplayOrder(Integer vasPackageDisplayOrder) {
        this.vasPackageDisplayOrder = vasPackageDisplayOrder;
    }

    public void setRegisterPrice(Integer registerPrice) {
        this.registerPrice = registerPrice;
    }

    public void setRenewalPrice(Integer renewalPrice) {
        this.renewalPrice = renewalPrice;
    }

    public void setSingleCyclePeriod(Integer singleCyclePeriod) {
        this.singleCyclePeriod = singleCyclePeriod;
    }

    public void setRegistered(Boolean registered) {
        this.registered = registered;
    }
}
