/*
 * Message content whose URL points at a service endpoint. The constructor keeps the encoded id and
 * reads spec_id and item_num from the JSON. getUrl appends the token, the encoded id and
 * service-specific parameters to the configured service URL.
 */
package io.repro.android.message.url;

import android.net.Uri;

import androidx.annotation.NonNull;

import io.repro.android.ConfigManager;
import io.repro.android.Repro;
import io.repro.android.message.model.MessageContent;

import org.json.JSONObject;

public class ServiceMessage extends MessageContent implements UrlProvider {
    public final String encodedId;
    public final String specId;
    public final String itemNum;

    public ServiceMessage(JSONObject jsonObject, boolean isTest, String encodedId) {
        super(jsonObject, isTest);
        this.encodedId = encodedId;
        // optString gives an empty string when spec_id is absent.
        this.specId = jsonObject.optString("spec_id");
        int itemNumRaw = jsonObject.optInt("item_num", -1);
        // An absent, zero or negative item_num becomes null. Example: 5 becomes "5" and 0 becomes
        // null.
        this.itemNum = itemNumRaw > 0 ? String.valueOf(itemNumRaw) : null;
    }

    public String getSpecId() {
        return specId;
    }

    public String getItemNum() {
        return itemNum;
    }

    @Override
    @NonNull
    public String getUrl() {
        Uri.Builder uriBuilder = Uri.parse(ConfigManager.urlConfig.getServiceUrl()).buildUpon();
        uriBuilder.appendQueryParameter("token", ConfigManager.getToken());
        uriBuilder.appendQueryParameter("encoded_id", encodedId);
        // Only one branch applies and the first check wins. The loyn branch also sends the device
        // id as idfv.
        if (isSilverEggService()) {
            uriBuilder.appendQueryParameter("service_name", "silver_egg_v2");
        } else if (isLoynService()) {
            uriBuilder.appendQueryParameter("service_name", "loyn");
            uriBuilder.appendQueryParameter("idfv", Repro.getDeviceID());
        }
        return uriBuilder.build().toString();
    }
}
