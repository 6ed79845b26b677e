/*
 * Panel for the CONTROL_GROUP kind that adds nothing to the base parsing, so every color getter
 * returns the base default of 0.
 */
package io.repro.android.message.model;

import org.json.JSONObject;

public class ControlGroupPanel extends Panel {

    public ControlGroupPanel(JSONObject json, boolean shouldDownloadOriginalImage) {
        super(json, shouldDownloadOriginalImage);
    }
}
