/*
 * Builds an in-app message from its JSON: identity fields, the kind, a trigger, and one Panel for
 * each entry of "panels", each made by Panel.createPanel for the message's kind. After
 * construction, only triggerResult and the panels' load states change. triggerResult holds the
 * event that fired the message and is read by SilverEggIntegration.getProdId. The query methods
 * summarize the panels' images and load states, and getHtmlUrl exposes the URL of an HTML
 * message's first panel.
 */
package io.repro.android.message.model;

import androidx.annotation.Nullable;

import io.repro.android.Logger;
import io.repro.android.message.event.Event;
import io.repro.android.message.event.Trigger;
import io.repro.android.message.event.TriggerFactory;
import io.repro.android.message.url.UrlProvider;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppMessage implements Serializable {

    public enum MessageKind {
        BANNER,
        OVERLAY,
        DIALOG,
        DIALOG_IMAGE_ONLY,
        CONTROL_GROUP,
        HTML,
    }

    public final String id;
    /**
     * Transient, like metadata, so neither survives Java serialization; a deserialized message has
     * both null.
     */
    public transient Event triggerResult;
    public final String variantGroupId;
    public final MessageKind kind;
    public final Trigger trigger;
    public final List<Panel> panels = new ArrayList<>();
    public final String updatedAt;
    public final transient JSONObject metadata;

    /**
     * id, variant_group_id, kind and trigger are required, and a missing one throws JSONException.
     * An unknown kind string throws IllegalArgumentException from valueOf instead. Locale.US keeps
     * the upper-casing independent of the device locale, so "dialog_image_only" always becomes
     * DIALOG_IMAGE_ONLY.
     */
    public InAppMessage(JSONObject jsonMessage, boolean shouldDownloadOriginalImage) throws JSONException {
        id = jsonMessage.getString("id");
        variantGroupId = jsonMessage.getString("variant_group_id");
        kind = MessageKind.valueOf(jsonMessage.getString("kind").toUpperCase(Locale.US));
        updatedAt = jsonMessage.optString("updated_at");
        trigger = TriggerFactory.createInAppMessageTrigger(id, jsonMessage.getJSONObject("trigger"));
        // A missing "panels" array leaves the list empty; an entry that is not an object makes
        // getJSONObject throw, which aborts the whole message.
        JSONArray panelsArray = jsonMessage.optJSONArray("panels");
        if (panelsArray != null) {
            for (int i = 0; i < panelsArray.length(); i++) {
                JSONObject panelJson = panelsArray.getJSONObject(i);
                panels.add(Panel.createPanel(panelJson, kind, shouldDownloadOriginalImage, id));
            }
        }
        metadata = jsonMessage.optJSONObject("metadata");
    }

    public String getId() {
        return id;
    }

    /**
     * Sets the result which triggered this in app message.
     */
    public void setTriggerResult(Event triggerResult) {
        this.triggerResult = triggerResult;
    }

    public String getVariantGroupId() {
        return variantGroupId;
    }

    public MessageKind getKind() {
        return kind;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    public List<Panel> getPanels() {
        return panels;
    }

    public Event getTriggerResult() {
        return triggerResult;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter state is shared between
     * threads.
     */
    public Date getUpdatedDate() {
        // The trailing 'Z' is matched as a literal, so the formatter's time zone is set to UTC.
        // Returns null when updatedAt does not match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        // A missing updated_at is stored as an empty string by optString, which fails to parse and
        // so also gives null.
        try {
            d = sdf.parse(updatedAt);
        } catch (ParseException e) {
            // an unparsable date gives null
        }
        return d;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    /**
     * True as soon as one panel has a non-empty image URL; an empty panel list gives false.
     */
    public boolean hasAnyImage() {
        for (Panel panel : panels) {
            if (panel.getImageUrl() != null && panel.getImageUrl().length() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLoadedPanel() {
        for (Panel panel : getPanels()) {
            if (panel.getLoadState() == Panel.LoadState.LOADED_OK) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty panel list gives true, since no panel fails the check; states {LOADED_FAILED,
     * NOT_LOADED} give false.
     */
    public boolean allPanelsFailed() {
        for (Panel panel : getPanels()) {
            if (panel.getLoadState() != Panel.LoadState.LOADED_FAILED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasNoPanels() {
        return getPanels() == null || getPanels().isEmpty();
    }

    public boolean isHtml() {
        return MessageKind.HTML == getKind();
    }

    /**
     * Returns the URL only when the kind is HTML and the first panel implements UrlProvider. Every
     * other case logs its reason verbosely and returns null. The empty-list check comes before
     * get(0).
     */
    @Nullable
    public String getHtmlUrl() {
        String errorMessage = null;
        if (hasNoPanels()) {
            errorMessage = "InAppMessage: this in app message has no panels.";
        } else if (isHtml() && getPanels().get(0) instanceof UrlProvider) {
            return ((UrlProvider) (getPanels().get(0))).getUrl();
        } else {
            errorMessage = "InAppMessage: this in app message is not HTML Message.";
        }

        Logger.logVerbose(errorMessage);
        return null;
    }
}
