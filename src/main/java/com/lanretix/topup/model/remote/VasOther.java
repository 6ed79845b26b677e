/*
 * Holds a lightweight service record with an id, name, package name and price, all nullable. The
 * price is a String, unlike the Integer prices in VasPackage, so it has to be parsed before any
 * arithmetic. Vas.converVasOtherToVas can wrap an instance into a Vas.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class VasOther implements Serializable {
    public Integer id;
    public String vasName;
    public String packagename;
    public String price;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVasName() {
        return vasName;
    }

    public void setVasName(String vasName) {
        this.vasName = vasName;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
