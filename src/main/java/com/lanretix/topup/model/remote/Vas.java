/*
 * Describes one value-added service entry: its id, name and texts, logo and link, its category
 * with two display orders, provisionable and registered flags, an optional list of packages and an
 * optional VasOther reference. An instance is either filled field by field through setters, or
 * built by converVasOtherToVas, which sets only vasOther. Because the class is Serializable, any
 * VasOther or VasPackage it holds must also be serializable.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;
import java.util.ArrayList;

public class Vas implements Serializable {

    public Integer id;
    public String url;
    public String shortDescription;
    public String logoUrl;
    /**
     * Orders categories against each other, while vasDisplayOrder orders entries within a
     * category. Both are nullable Integers, so a sort needs to handle null.
     */
    public Integer categoryDisplayOrder;
    public Integer vasDisplayOrder;
    public Integer categoryId;
    public String categoryName;
    public String name;
    public String fullDescription;
    public Boolean provisionable;
    /**
     * A nullable Boolean kept apart from provisionable, and settable after construction through
     * setRegistered.
     */
    public Boolean registered;

    public VasOther vasOther;

    public ArrayList<VasPackage> vasPackages;

    public Boolean getProvisionable() {
        return provisionable;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public String getUrl() {
        return url;
    }
    /**
     * Uses String.toLowerCase(), which follows the default locale. name must be set first, because
     * a null name throws NullPointerException, and objects built by converVasOtherToVas have a
     * null name.
     */
    public String getLowerCaseName() {
        return name.toLowerCase();
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getName() {
        return name;
    }
    public VasOther getVasOther() {
        return vasOther;
    }

    public void setRegistered(Boolean registered) {
        this.registered = registered;
    }

    public Boolean getRegistered() {
        return registered;
    }

    public ArrayList<VasPackage> getVasPackages() {
        return vasPackages;
    }

    /**
     * Wraps the given reference without copying its values. id, name, url and every other field
     * stay null, so vasName is not copied into name. Callers that need display data read it
     * through getVasOther().
     */
    public static Vas converVasOtherToVas(VasOther vasOther) {
        Vas vas = new Vas();
        vas.setVasOther(vasOther);
        return vas;
    }

    public void setVasOther(VasOther vasOther) {
        this.vasOther = vasOther;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCategoryDisplayOrder(Integer categoryDisplayOrder) {
        this.categoryDisplayOrder = categoryDisplayOrder;
    }

    public void setVasDisplayOrder(Integer vasDisplayOrder) {
        this.vasDisplayOrder = vasDisplayOrder;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public void setProvisionable(Boolean provisionable) {
        this.provisionable = provisionable;
    }

    public void setVasPackages(ArrayList<VasPackage> vasPackages) {
        this.vasPackages = vasPackages;
    }

    public Integer getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Integer getCategoryDisplayOrder() {
        return categoryDisplayOrder;
    }

    public Integer getVasDisplayOrder() {
        return vasDisplayOrder;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
