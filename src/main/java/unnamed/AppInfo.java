/*
 * Holds four optional strings describing an app (name, version, identifier and installer package
 * id), with plain getters and setters. copyTo merges this object into another AppInfo by copying
 * only the non-empty fields, so values already set on the target survive when this object lacks
 * them. The BaseModel override routes into that merge. toString puts all four fields into a
 * string-keyed map and hands it to BaseModel.toJson.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类包含App来源数据
 */
public final class AppInfo extends BaseModel {

    /**
     * APP名称
     */
    public String appName;
    /**
     * APP版本
     */
    public String appVersion;
    /**
     * APP标识
     */
    public String appId;
    /**
     * 应用商店包名
     */
    public String appInstallerId;


    /**
     * 将此对象中非空字段的值复制到other参数对应字段中
     *
     * @param other AppInfo对象
     */
    public final void copyTo(AppInfo other) {
        // TextUtils.isEmpty is true for both null and "", so either one leaves the target's field
        // untouched; e.g. this.appName "" with other.appName "Shop" keeps "Shop".
        if (!TextUtils.isEmpty(this.appName)) {
            other.appName = this.appName;
        }
        if (!TextUtils.isEmpty(this.appVersion)) {
            other.appVersion = this.appVersion;
        }
        if (!TextUtils.isEmpty(this.appId)) {
            other.appId = this.appId;
        }
        if (!TextUtils.isEmpty(this.appInstallerId)) {
            other.appInstallerId = this.appInstallerId;
        }
    }

    /**
     * 获取APP版本
     */
    public final String getAppVersion() {
        return appVersion;
    }

    /**
     * 设置APP版本
     */
    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * 设置应用商店id
     */
    public final void setAppInstallerId(String appInstallerId) {
        this.appInstallerId = appInstallerId;
    }

    /**
     * 获取应用商店id
     */
    public final String getAppInstallerId() {
        return appInstallerId;
    }

    /**
     * 获取APP名称
     */
    public final String getAppName() {
        return appName;
    }

    /**
     * 获取APP标识
     */
    public final String getAppId() {
        return appId;
    }

    /**
     * 设置APP名称
     */
    public final void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 设置APP标识
     */
    public final void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 拷贝当前对象内部数据到another中
     */
    @Override
    public final void copyTo(BaseModel another) {
        // Casts without a check, so passing any BaseModel that is not an AppInfo throws
        // ClassCastException before anything is copied.
        copyTo((AppInfo) another);
    }

    /**
     * to json
     */
    @Override
    public final String toString() {
        // A HashMap gives no fixed key order, and null fields are still put into the map under
        // their keys.
        Map<String, String> mapJson = new HashMap<>();
        mapJson.put("appName", this.appName);
        mapJson.put("appVersion", this.appVersion);
        mapJson.put("appId", this.appId);
        mapJson.put("appInstallerId", this.appInstallerId);
        return BaseModel.toJson((Object) mapJson);
    }

}
