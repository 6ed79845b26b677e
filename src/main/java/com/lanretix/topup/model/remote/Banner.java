/*
 * Plain data for a banner: an id, description, image URL, URL to open, a type and a code. It also
 * holds two groups of package details, vas_* fields and data_* fields, each readable and writable
 * through a getter and setter. Nothing here checks that the filled group agrees with type or that
 * any field is set.
 */
package com.lanretix.topup.model.remote;

public class Banner {

    /**
     * Named values for type; any other string, or null, matches neither constant.
     */
    public static final String TYPE_VAS = "vas";
    public static final String TYPE_DATA = "data";
    /**
     * Boxed Integer, so it is null when unset and unboxing it then throws NullPointerException.
     */
    public Integer id;
    public String description;
    public String url_image;
    public String url_open;
    public String type;
    public String code;
    public String vas_name;
    public String vas_package_name;
    /**
     * Prices are kept as strings, so any arithmetic on them needs parsing first, and an empty or
     * non-numeric value fails there.
     */
    public String vas_package_price;
    /**
     * vas_id is an Integer while data_package_id is a String, so the two ids are compared and
     * passed differently.
     */
    public Integer vas_id;
    public String data_package_name;
    public String data_package_price;
    public String data_package_id;

    public String getCode() {
        return this.code;
    }

    public String getData_package_id() {
        return this.data_package_id;
    }

    public String getData_package_name() {
        return this.data_package_name;
    }

    public String getData_package_price() {
        return this.data_package_price;
    }

    public String getDescription() {
        return this.description;
    }

    public Integer getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl_image() {
        return this.url_image;
    }

    public String getUrl_open() {
        return this.url_open;
    }

    public Integer getVas_id() {
        return this.vas_id;
    }

    public String getVas_name() {
        return this.vas_name;
    }

    public String getVas_package_name() {
        return this.vas_package_name;
    }

    public String getVas_package_price() {
        return this.vas_package_price;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData_package_id(String data_package_id) {
        this.data_package_id = data_package_id;
    }

    public void setData_package_name(String data_package_name) {
        this.data_package_name = data_package_name;
    }

    public void setData_package_price(String data_package_price) {
        this.data_package_price = data_package_price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }

    public void setUrl_open(String url_open) {
        this.url_open = url_open;
    }

    public void setVas_id(Integer vas_id) {
        this.vas_id = vas_id;
    }

    public void setVas_name(String vas_name) {
        this.vas_name = vas_name;
    }

    public void setVas_package_name(String vas_package_name) {
        this.vas_package_name = vas_package_name;
    }

    public void setVas_package_price(String vas_package_price) {
        this.vas_package_price = vas_package_price;
    }
}
