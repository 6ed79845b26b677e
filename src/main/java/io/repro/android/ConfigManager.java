/*
 * Holds the SDK's shared settings as static state and loads them from two sources. loadConfigFile
 * reads the bundled repro.config.json once and fills urlConfig with server URLs, credentials and
 * flags, then applies an optional base-URL override. fetchConfig then builds a request from the
 * token, device and user data, posts it to the insight config URL on the TaskExecutor, and passes
 * the response to applyConfig, which fills config. A failed fetch is retried with growing delays,
 * and the callback gets one final result. User and push registration IDs are cached in memory and
 * stored in SharedPreferences.
 */
package io.repro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.repro.android.network.ApiClient;
import io.repro.android.remoteconfig.RemoteConfig;

public final class ConfigManager {
    public static String token = "";
    public static String pushRegistrationId = "";
    /**
     * Cached user ID; an empty value makes getUserId read SharedPreferences again.
     */
    public static String userId = "";
    /**
     * Preferences file for the user ID, kept apart from the push registration file below even
     * though both use the key "id".
     */
    private static final String MAIN_PREF_NAME = "io.repro.user";
    private static final String MAIN_PREF_ID = "id";
    private static final String PREF_NAME = "io.repro.registration_id";
    private static final String PREF_NAME_ID = "id";

    /**
     * Built once from Build fields: manufacturer M and model D give "M,D", and "M,D,emulator" when
     * the product name contains "sdk".
     */
    public static final String deviceInfo = Build.MANUFACTURER + "," + Build.MODEL + (Build.PRODUCT.contains("sdk") ? ",emulator" : "");
    public static final String osVersion = Build.VERSION.RELEASE;
    /**
     * Number of retries scheduled since the last final result; scheduleRetry raises it and
     * notifyResultAndReset sets it back to 0.
     */
    public static int retryCount = 0;

    /**
     * Gets true only when a config was applied and marked the app trackable, false otherwise.
     */
    public interface ConfigCallback {
        void onResult(boolean result);
    }

    /**
     * Server-driven settings written by applyConfig; every accessor is synchronized on the
     * instance, so reads and writes from the network thread and callers are serialized.
     */
    public static final class ConfigState {
        public int appId = 0;
        public boolean trackable = false;
        public String ipAddress = "";
        public long serverTimeOffset = 0;
        public int imageDownloadTimeout = 0;
        public JSONObject silverEgg = null;
        /**
         * Milliseconds; setDataUploadInterval falls back to this same 3000 for non-positive
         * values.
         */
        public int dataUploadInterval = 3000;
        public String sessionToken = "";
        public int insightId = 0;
        /**
         * One instance for the life of the ConfigState; setMerchantConfig overwrites its fields,
         * so a reference from getMerchantConfig sees later updates.
         */
        public MerchantConfig merchantConfig = new MerchantConfig();

        public synchronized int getAppId() {
            return appId;
        }

        public synchronized void setAppId(int appId) {
            this.appId = appId;
        }

        public synchronized void setServerTimeOffset(long serverTimeOffset) {
            this.serverTimeOffset = serverTimeOffset;
        }

        public synchronized void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public synchronized void setInAppMessages(JSONArray inAppMessages) {
            this.inAppMessages = inAppMessages;
        }

        public synchronized void setSilverEgg(JSONObject silverEgg) {
            this.silverEgg = silverEgg;
        }

        public synchronized void setTrackable(boolean trackable) {
            this.trackable = trackable;
        }

        public synchronized void setImageDownloadTimeout(int imageDownloadTimeout) {
            this.imageDownloadTimeout = imageDownloadTimeout;
        }

        public synchronized void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public JSONArray inAppMessages = new JSONArray();

        /**
         * optString yields "" for a missing key, so an empty object sets both domain and
         * merchantId to "".
         */
        public synchronized void setMerchantConfig(JSONObject o) {
            merchantConfig.domain = o.optString("domain");
            merchantConfig.merchantId = o.optString("merchant_id");
        }

        public synchronized boolean isTrackable() {
            return trackable;
        }

        public synchronized String getIpAddress() {
            return this.ipAddress;
        }

        /**
         * A zero or negative interval is replaced, not stored: 0 or -5 gives 3000, while 5000
         * stays 5000.
         */
        public synchronized void setDataUploadInterval(int interval) {
            if (interval <= 0) {
                dataUploadInterval = 3000;
            } else {
                dataUploadInterval = interval;
            }
        }

        /**
         * Returns the stored array itself, so changes made by the caller show up in the config.
         */
        public synchronized JSONArray getInAppMessages() {
            return inAppMessages;
        }

        public synchronized void setInsightId(int insightId) {
            this.insightId = insightId;
        }

        public synchronized int getImageDownloadTimeout() {
            return imageDownloadTimeout;
        }

        public synchronized long getServerTimeOffset() {
            return serverTimeOffset;
        }

        public synchronized JSONObject getSilverEgg() {
            return silverEgg;
        }

        public synchronized int getDataUploadInterval() {
            return dataUploadInterval;
        }

        public synchronized String getSessionToken() {
            return sessionToken;
        }

        public synchronized int getInsightId() {
            return insightId;
        }

        public synchronized MerchantConfig getMerchantConfig() {
            return merchantConfig;
        }

        public static class MerchantConfig {
            public String domain;
            public String merchantId;
        }
    }

    /**
     * Endpoint URLs, credentials and debug flags; the defaults here are what loadConfigFile falls
     * back to per key through defaultUrlConfig.
     */
    public static final class UrlConfig {
        public String environment = "production";
        public String localConfig = "";
        public String insightConfUrl = "https://api.analytics.example/v1/insights/config";
        public String htmlMessageApiUrl = "https://api.analytics.example/v1/internal/native/message";
        public String htmlMessageForwarderApiUrl = "https://api.analytics.example/v1/internal/native/forwarder";
        public String eventChunkUrl = "https://api.analytics.example/v2/internal/event-chunks";
        public String logUrl = "https://api.analytics.example/v2/internal/sdk/logs";
        public String crashReportUrl = "https://api.analytics.example/v2/internal/sdk/crash-logs";
        public String legacyClipUrl = "https://api.analytics.example/v2/internal/clips";
        public String newsFeedsApiUrl = "https://api.analytics.example/v1/newsfeeds";
        /**
         * Passed with the password to ApiClient.createAuthHeader for the config request; both are
         * empty unless the environment section of repro.config.json sets them.
         */
        public String user = "";
        public String password = "";
        public boolean shouldCrashOnSoftAssertionFailed = false;
        public boolean showVerboseLog = false;
        public boolean inAppArchivable = true;

        public synchronized String getEnvironment() {
            return environment;
        }

        public synchronized void setEnvironment(String environment) {
            this.environment = environment;
        }

        public synchronized void setInAppArchivable(boolean inAppArchivable) {
            this.inAppArchivable = inAppArchivable;
        }

        /**
         * @return asset path of a local config used instead of the server config. Empty when not set.
         */
        public synchronized String getLocalConfig() {
            return localConfig;
        }

        public synchronized void setLocalConfig(String localConfig) {
            this.localConfig = localConfig;
        }

        public synchronized void setShouldCrashOnSoftAssertionFailed(boolean shouldCrashOnSoftAssertionFailed) {
            this.shouldCrashOnSoftAssertionFailed = shouldCrashOnSoftAssertionFailed;
        }

        public synchronized String getInsightConfUrl() {
            return insightConfUrl;
        }

        public synchronized void setInsightConfUrl(String insightConfUrl) {
            this.insightConfUrl = insightConfUrl;
        }

        public synchronized void setShowVerboseLog(boolean showVerboseLog) {
            this.showVerboseLog = showVerboseLog;
        }

        public synchronized String getHtmlMessageApiUrl() {
            return htmlMessageApiUrl;
        }

        public synchronized void setHtmlMessageApiUrl(String htmlMessageApiUrl) {
            this.htmlMessageApiUrl = htmlMessageApiUrl;
        }

        public synchronized String getHtmlMessageForwarderApiUrl() {
            return htmlMessageForwarderApiUrl;
        }

        public synchronized void setHtmlMessageForwarderApiUrl(String htmlMessageForwarderApiUrl) {
            this.htmlMessageForwarderApiUrl = htmlMessageForwarderApiUrl;
        }

        public synchronized String getEventChunkUrl() {
            return eventChunkUrl;
        }

        public synchronized void setEventChunkUrl(String url) {
            eventChunkUrl = url;
        }

        public synchronized String getLogUrl() {
            return logUrl;
        }

        public synchronized void setLogUrl(String url) {
            logUrl = url;
        }

        public synchronized String getCrashReportUrl() {
            return crashReportUrl;
        }

        public synchronized void setCrashReportUrl(String url) {
            crashReportUrl = url;
        }

        public synchronized String getLegacyClipUrl() {
            return legacyClipUrl;
        }

        public synchronized void setLegacyClipUrl(String url) { legacyClipUrl = url; }

        public synchronized String getNewsFeedsApiUrl() {
            return newsFeedsApiUrl;
        }

        public synchronized void setNewsFeedsApiUrl(String newsFeedsApiUrl) {
            this.newsFeedsApiUrl = newsFeedsApiUrl;
        }

        public synchronized String getUser() {
            return user;
        }

        public synchronized void setUser(String user) {
            this.user = user;
        }

        public synchronized String getPassword() {
            return password;
        }

        public synchronized void setPassword(String password) {
            this.password = password;
        }

        public synchronized boolean isInAppArchivable() {
            return inAppArchivable;
        }

        public synchronized boolean isShouldCrashOnSoftAssertionFailed() {
            return shouldCrashOnSoftAssertionFailed;
        }

        public synchronized boolean isShowVerboseLog() {
            return showVerboseLog;
        }

        /**
         * Aliases that return the synchronized getters above under other names.
         */
        public boolean isAssertionEnabled() { return isShouldCrashOnSoftAssertionFailed(); }
        public boolean isVerboseLogForced() { return isShowVerboseLog(); }
        public String getCrashUrl() { return getCrashReportUrl(); }
        public String getServiceUrl() { return getHtmlMessageApiUrl(); }
    }

    /** Settings kept on the device for the in-app message display; none are configurable here. */
    public static final class LocalSettings {
        public final JSONObject inAppMessageSettings = new JSONObject();

        public JSONObject getInAppMessageSettings() {
            return inAppMessageSettings;
        }
    }

    public static final LocalSettings localSettings = new LocalSettings();
    /** Set by Repro.startWithToken; cleared on opt-out. */
    public static final java.util.concurrent.atomic.AtomicBoolean enabledFlag = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * Read-only sources of default values: applyConfig and loadConfigFile use them as the fallback
     * when a key is absent.
     */
    public final static ConfigState defaultConfigState = new ConfigState();
    public final static UrlConfig defaultUrlConfig = new UrlConfig();
    /**
     * Live settings that applyConfig and loadConfigFile write and the rest of the SDK reads.
     */
    public static ConfigState config = new ConfigState();
    public static UrlConfig urlConfig = new UrlConfig();
    public static RemoteConfig remoteConfig = new RemoteConfig();

    /**
     * Set in loadConfigFile's finally block, so the file is read at most once, even when reading
     * it failed.
     */
    public static boolean configLoaded = false;

    public static int getDataUploadInterval() {
        return config.getDataUploadInterval();
    }

    /**
     * Local-config mode runs synchronously on the calling thread and returns at once; otherwise
     * the request runs on the TaskExecutor and the callback is invoked from the ApiClient callback
     * or a scheduled retry.
     */
    public static void fetchConfig(final ConfigCallback callback) {
        Logger.info("Start configuration (retry: " + retryCount + ")");

        // A localConfig asset path from the flags section replaces the server round trip
        // completely.
        if (!urlConfig.getLocalConfig().isEmpty()) {
            try {
                JSONObject localConfig = ReproUtils.readJson(ReproUtils.getApplication().getAssets().open(urlConfig.getLocalConfig()));
                if (localConfig != null) {
                    Logger.debug("Config: " + localConfig.toString(4));
                }
                // The result is true only when applyConfig succeeds and the applied config is
                // trackable; a null object from readJson makes applyConfig return false.
                notifyResultAndReset(callback, applyConfig(localConfig) && config.isTrackable());
            } catch (Exception e) {
                Logger.error(e.getLocalizedMessage());
                notifyResultAndReset(callback, false);
            }
            // Keeps the local branch from also starting a network fetch.
            return;
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // True only when this is a new process and the app's first launch since install.
                final boolean firstAccess = ReproUtils.isNewProcess() && ReproUtils.isFirstLaunchSinceInstall();

                // Anonymous HashMap subclass filled in its initializer and copied into a
                // JSONObject; getUserId here may read SharedPreferences on this background thread.
                final JSONObject configRequestParams = new JSONObject(new HashMap<String, Object>() {{
                    put("token", getToken());
                    put("os", "android");
                    put("sdk_version", SdkInfo.VERSION);
                    put("idfv", DeviceId.getDeviceId());
                    put("device", deviceInfo);
                    put("os_version", osVersion);
                    put("locale", getLocale());
                    put("user_annotation", getUserId());
                    put("is_first_launch", firstAccess);
                }});
                // Pretty-printing only logs the parameters; if it throws, the run returns without
                // sending the request or calling the callback.
                try {
                    Logger.debug("Parameters: " + configRequestParams.toString(4));
                } catch (JSONException ignored) {
                    Logger.error("Invalid parameters");
                    return;
                }

                ApiClient.post(
                        ConfigManager.urlConfig.getInsightConfUrl(),
                        ApiClient.createAuthHeader(urlConfig.getUser(), urlConfig.getPassword()),
                        configRequestParams,
                        new ApiClient.ApiCallback() {
                            // Only a cause whose class is exactly IOException counts, not its
                            // subclasses.
                            private boolean isUnauthorized(Throwable cause) {
                                return cause != null && cause.getClass() == IOException.class;
                            }

                            @Override
                            public void onFailure(int statusCode, InputStream responseStream, Throwable cause) {
                                if (isUnauthorized(cause)) {
                                    Logger.error("Config failed: Unauthorized token (" + cause.getLocalizedMessage() + ")");
                                } else if (cause != null) {
                                    Logger.error("Config failed: " + cause.getLocalizedMessage(), cause);
                                } else {
                                    Logger.error("Config failed: status: " + statusCode + ", data: " + ReproUtils.readStream(responseStream));
                                }

                                // A failure with no response body and a cause that is not a plain
                                // IOException is retried; a failure with a body, or a plain
                                // IOException, ends at once with false.
                                if (responseStream == null && !isUnauthorized(cause)) {
                                    retryConfig(callback);
                                } else {
                                    notifyResult(callback, false);
                                }
                            }

                            @Override
                            public void onSuccess(InputStream responseStream) {
                                try {
                                    // A body that is not a JSON object throws JSONException and
                                    // leads to a retry, like a config that applyConfig rejects.
                                    JSONObject configResponse = new JSONObject(ReproUtils.readStream(responseStream));

                                    Logger.debug("Config response received.");
                                    if (ConfigManager.isConfigValid(configResponse)) {
                                        // A valid config still reports false when the server marks
                                        // the app untrackable, and that case is not retried.
                                        notifyResult(callback, config.isTrackable());
                                    } else {
                                        retryConfig(callback);
                                    }
                                } catch (JSONException e) {
                                    Logger.error("Config: couldn't parse response as json", e);
                                    retryConfig(callback);
                                }
                            }
                        });
            }
        });
    }

    public static void notifyResult(ConfigCallback callback, boolean result) {
        notifyResultAndReset(callback, result);
    }

    /**
     * Calls the callback before resetting retryCount, so a fetch started from inside the callback
     * still sees the old count.
     */
    public static void notifyResultAndReset(ConfigCallback callback, boolean result) {
        callback.onResult(result);
        retryCount = 0;
    }

    /**
     * Validation and application are the same step: config is already updated when this returns
     * true.
     */
    public static boolean isConfigValid(JSONObject response) {
        return applyConfig(response);
    }

    public static synchronized void setToken(String token) {
        ConfigManager.token = token;
    }

    /**
     * Returns "" when there is no application or the package info lookup fails; both cases are
     * reported to ErrorReporter.
     */
    public static String getVersionName() {
        if (ReproUtils.getApplication() != null) {
            try {
                return ReproUtils.getApplication().getPackageManager().getPackageInfo(ReproUtils.getApplication().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
                ErrorReporter.report("versionName was not found");
            }
        } else {
            ErrorReporter.report("Utils.getApplication() should not be null");
        }
        return "";
    }

    public static void retryConfig(final ConfigCallback callback) {
        scheduleRetry(callback);
    }

    /**
     * With retryCount 0, 1 and 2 the next fetch waits 3 s, 10 s and 30 s; the fourth failure in a
     * row finds retryCount at 3, logs, and ends with false, so there are at most four attempts.
     */
    public static void scheduleRetry(final ConfigCallback callback) {
        if (retryCount < 3) {
            TaskExecutor.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    fetchConfig(callback);
                }
            }, retryDelay(retryCount));
            // Raised after the delay is chosen, so retryDelay receives the count from before this
            // retry.
            retryCount++;
        } else {
            Logger.error("Failed to retry configuration 3 times");
            notifyResultAndReset(callback, false);
        }
    }

    /**
     * scheduleRetry passes only 0 to 2; any other count maps to 60000 ms.
     */
    public static long retryDelay(int retryCount) {
        switch (retryCount) {
            case 0:
                return 3000;
            case 1:
                return 10000;
            case 2:
                return 30000;
            default:
                return 60000;
        }
    }

    /**
     * Needs a top-level "insight" object: without it, or when any step throws, the method reports
     * and returns false, and settings written before the exception stay applied.
     */
    public static boolean applyConfig(JSONObject json) {
        Logger.logObject(json);
        try {
            JSONObject insightConfig = json.optJSONObject("insight");
            if (insightConfig == null) {
                ErrorReporter.report("Invalid configuration: insight is empty");
                return false;
            }

            // Stores the top-level "remote_config" object, or null when absent; the merchant
            // settings instead come from "silver_egg" inside "insight".
            config.setSilverEgg(json.optJSONObject("remote_config"));
            config.setAppId(insightConfig.optInt("app_id", defaultConfigState.getAppId()));
            config.setTrackable(insightConfig.optBoolean("trackable", defaultConfigState.isTrackable()));
            config.setIpAddress(insightConfig.optString("ip_address", defaultConfigState.getIpAddress()));
            // A missing or non-array "in_app_messages" clears the stored messages to an empty
            // array rather than keeping the old ones.
            config.setInAppMessages(json.optJSONArray("in_app_messages") != null ? json.optJSONArray("in_app_messages") : new JSONArray());
            config.setImageDownloadTimeout(insightConfig.optInt("image_download_timeout", defaultConfigState.getImageDownloadTimeout()));
            config.setDataUploadInterval(insightConfig.optInt("data_upload_interval", defaultConfigState.getDataUploadInterval()));
            config.setInsightId(insightConfig.optInt("id", defaultConfigState.getInsightId()));
            config.setMerchantConfig(insightConfig.optJSONObject("silver_egg") == null ? new JSONObject() : insightConfig.optJSONObject("silver_egg"));

            // "responded_at" is in seconds; the default of the current time in whole seconds makes
            // a missing value give an offset near zero.
            long respondedAtMills = json.optLong("responded_at", System.currentTimeMillis() / 1000) * 1000;
            // Example: responded_at 1000 with a local clock of 999500 ms gives 1000000 - 999500 =
            // +500 ms, so the server is 0.5 s ahead.
            config.setServerTimeOffset(respondedAtMills - System.currentTimeMillis());

            return true;
        } catch (Exception e) {
            ErrorReporter.report("Invalid configuration", e);
            return false;
        }
    }

    public static long getServerTimeOffset() {
        return config.getServerTimeOffset();
    }

    /**
     * True only when the package manager names a non-empty installer; no application or a null
     * name gives false.
     */
    public static boolean hasInstaller() {
        boolean result = false;
        if (ReproUtils.getApplication() != null) {
            String installerPackageName = ReproUtils.getApplication().getPackageManager().getInstallerPackageName(ReproUtils.getApplication().getApplicationInfo().packageName);
            if (installerPackageName != null) {
                result = !installerPackageName.isEmpty();
            }
        } else {
            ErrorReporter.report("Utils.getApplication() should not be null");
        }
        return result;
    }

    public static String getLocale() {
        if (ReproUtils.getApplication() == null) {
            ErrorReporter.report("Utils.getApplication() should not be null");
            return "";
        }

        // Configuration.locale.toString() has the form language_COUNTRY, for example "en_US".
        return ReproUtils.getApplication().getResources().getConfiguration().locale.toString();
    }

    public static String getSessionToken() {
        return sessionToken();
    }

    public static String sessionToken() {
        return config.getSessionToken();
    }

    public static synchronized String getToken() {
        return ConfigManager.token;
    }

    /**
     * Expects ReproUtils.getApplication() to be available when the in-memory ID is empty; with no
     * stored ID it returns "" and reads preferences again on the next call.
     */
    public static synchronized String getUserId() {
        if (ConfigManager.userId.equals("")) {
            ConfigManager.userId = ReproUtils.getApplication().getSharedPreferences(MAIN_PREF_NAME, Context.MODE_PRIVATE)
                .getString(MAIN_PREF_ID, "");
        }
        return ConfigManager.userId;
    }

    /**
     * Null or empty IDs are rejected with a warning and leave both the cache and the stored value
     * unchanged.
     */
    public static synchronized void setUserId(String userId) {
        if (userId != null && !userId.equals("")) {
            String trimmedId = UserProfile.trimUserId(userId);
            Logger.verbose("Set user ID: " + trimmedId);
            ConfigManager.userId = trimmedId;

            SharedPreferences preference = ReproUtils.getApplication().getSharedPreferences(MAIN_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.putString(MAIN_PREF_ID, ConfigManager.userId);
            // commit writes synchronously, so the stored ID is on disk before the method returns.
            editor.commit();
        } else {
            Logger.warn("User ID cannot be null or empty");
        }
    }

    public synchronized static String getPushRegistrationId() {
        return ConfigManager.pushRegistrationId;
    }

    /**
     * Changes only the in-memory value; savePushRegistrationId is the separate path that persists.
     */
    public static synchronized void setPushRegistrationId(String pushRegistrationId) {
        ConfigManager.pushRegistrationId = pushRegistrationId;
    }

    /**
     * Writes to SharedPreferences only; it does not update the in-memory pushRegistrationId.
     */
    public static synchronized void savePushRegistrationId(String pushRegistrationId) {
        Context contextn = ReproUtils.getApplication();
        if (contextn == null) {
            ErrorReporter.report("Failed to set push registration ID: can't get context.");
            return;
        }

        // A null ID is stored as "", which getStoredPushRegistrationId returns the same way it
        // returns the missing-key default.
        if (pushRegistrationId == null) {
            pushRegistrationId = "";
        }

        Logger.info("Push Registration ID: " + pushRegistrationId);

        SharedPreferences preference = contextn.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(PREF_NAME_ID, pushRegistrationId);
        // apply writes in the background, so a read right after goes through the preferences'
        // in-memory state.
        editor.apply();
    }

    /**
     * Returns "" when there is no application context or no ID has been saved.
     */
    public synchronized static String getStoredPushRegistrationId() {
        Context contextn = ReproUtils.getApplication();
        if (contextn == null) {
            ErrorReporter.report("Failed to get push registration ID: can't get context.");
            return "";
        }

        SharedPreferences preference = contextn.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preference.getString(PREF_NAME_ID, "");
    }

    /**
     * Determine the environment from the package name, otherwise use "env" in the config file (repro.config.json).
     */
    public static String getEnvironment(Context context, JSONObject config) {
        String packageName = context.getPackageName();

        // Checked in order, so a package name containing more than one marker resolves to the
        // first match, production first.
        if (packageName.contains("io.repro.android.dev.production")) {
            return "production";
        } else if (packageName.contains("io.repro.android.dev.staging")) {
            return "staging";
        } else if (packageName.contains("io.repro.android.dev.development")) {
            return "development";
        }

        // Falls back to "production" from defaultUrlConfig when "env" is absent.
        return config.optString("env", defaultUrlConfig.getEnvironment());
    }

    /**
     * Load urls to send and plugin configuration by using config file. (repro.config.json)
     */
    public static void loadConfigFile() {
        // Later calls return here without reading the asset again.
        if (configLoaded) {
            return;
        }

        try {
            // Only an IOException, such as a missing asset, is caught below; every field then
            // keeps its current value.
            JSONObject configInAssets = ReproUtils.readJson(ReproUtils.getApplication().getAssets().open("repro.config.json"));
            final String environment = getEnvironment(ReproUtils.getApplication(), configInAssets);

            // Absent sections become empty objects, so each optString and optBoolean below falls
            // back to its default.
            final JSONObject flags = configInAssets.optJSONObject("flags") != null ? configInAssets.optJSONObject("flags") : new JSONObject();

            // The section is chosen by the environment name, for example a "staging" object
            // holding a "server" object of URLs plus "user" and "password".
            final JSONObject env = configInAssets.optJSONObject(environment) != null ? configInAssets.optJSONObject(environment) : new JSONObject();
            final JSONObject server = env.optJSONObject("server") != null ? env.optJSONObject("server") : new JSONObject();
            final JSONObject aws = env.optJSONObject("aws") != null ? env.optJSONObject("aws") : new JSONObject();

            urlConfig.setEnvironment(environment);
            urlConfig.setInsightConfUrl(server.optString("insightConfURL", defaultUrlConfig.getInsightConfUrl()));
            urlConfig.setHtmlMessageApiUrl(server.optString("htmlMessageAPIURL", defaultUrlConfig.getHtmlMessageApiUrl()));
            urlConfig.setHtmlMessageForwarderApiUrl(server.optString("htmlMessageForwarderAPIURL", defaultUrlConfig.getHtmlMessageForwarderApiUrl()));
            urlConfig.setEventChunkUrl(server.optString("eventChunkURL", defaultUrlConfig.getEventChunkUrl()));
            urlConfig.setLogUrl(server.optString("logURL", defaultUrlConfig.getLogUrl()));
            urlConfig.setCrashReportUrl(server.optString("crashReportURL", defaultUrlConfig.getCrashReportUrl()));
            urlConfig.setLegacyClipUrl(server.optString("legacyClipURL", defaultUrlConfig.getLegacyClipUrl()));
            urlConfig.setNewsFeedsApiUrl(server.optString("newsFeedsAPIURL", defaultUrlConfig.getNewsFeedsApiUrl()));
            urlConfig.setUser(env.optString("user", defaultUrlConfig.getUser()));
            urlConfig.setPassword(env.optString("password", defaultUrlConfig.getPassword()));

            urlConfig.setLocalConfig(flags.optString("localConfig", defaultUrlConfig.getLocalConfig()));
            urlConfig.setInAppArchivable(flags.optBoolean("inAppArchivable", true));
            urlConfig.setShouldCrashOnSoftAssertionFailed(flags.optBoolean("shouldCrashOnSoftAssertionFailed", defaultUrlConfig.isShouldCrashOnSoftAssertionFailed()));
            urlConfig.setShowVerboseLog(flags.optBoolean("showVerboseLog", defaultUrlConfig.isShowVerboseLog()));
        } catch (IOException ignored) {
        } finally {
            // Runs after the file values are set, so a set repro.api.url system property wins over
            // the URLs in repro.config.json.
            applyBaseUrlOverride(System.getProperty(BASE_URL_PROPERTY));
            configLoaded = true;
        }
    }

    /**
     * System property naming another server for every SDK request, e.g. "http://127.0.0.1:8080"
     * for a local stand-in. Unset (as on a device), the URLs of repro.config.json apply.
     */
    public static final String BASE_URL_PROPERTY = "repro.api.url";

    /**
     * Puts baseUrl in place of the scheme, host and port of every server URL, keeping each path:
     * "http://127.0.0.1:8080" turns https://host/v1/insights/config into
     * http://127.0.0.1:8080/v1/insights/config. Null or empty changes nothing.
     */
    public static void applyBaseUrlOverride(String baseUrl) {
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            return;
        }
        // Trailing slashes are removed, so a base ending in "//" and the same base with no slash
        // both give the same URLs.
        String base = baseUrl.trim().replaceAll("/+$", "");
        urlConfig.setInsightConfUrl(rebase(base, urlConfig.getInsightConfUrl()));
        urlConfig.setHtmlMessageApiUrl(rebase(base, urlConfig.getHtmlMessageApiUrl()));
        urlConfig.setHtmlMessageForwarderApiUrl(rebase(base, urlConfig.getHtmlMessageForwarderApiUrl()));
        urlConfig.setEventChunkUrl(rebase(base, urlConfig.getEventChunkUrl()));
        urlConfig.setLogUrl(rebase(base, urlConfig.getLogUrl()));
        urlConfig.setCrashReportUrl(rebase(base, urlConfig.getCrashReportUrl()));
        urlConfig.setLegacyClipUrl(rebase(base, urlConfig.getLegacyClipUrl()));
        urlConfig.setNewsFeedsApiUrl(rebase(base, urlConfig.getNewsFeedsApiUrl()));
        Logger.logInfo("Repro server URLs point at " + base);
    }

    /**
     * getFile keeps both path and query; a URL with an empty path gets "/", giving base + "/".
     */
    private static String rebase(String base, String url) {
        try {
            java.net.URL parsed = new java.net.URL(url);
            String file = parsed.getFile();
            return base + (file.startsWith("/") ? file : "/" + file);
        } catch (java.net.MalformedURLException e) {
            // A URL that cannot be parsed is kept unchanged instead of failing the whole override.
            return url;
        }
    }
}
