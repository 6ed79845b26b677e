/*
 * Parses the markup API's JSON reply into a success flag and the HTML found at
 * results.message.rendered_html. The HTML is left null when any part of that path is missing or
 * has the wrong type.
 */
package io.repro.android.message.markup;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkupResponse implements Serializable {

    public boolean success;
    public MarkupResponseBody body = new MarkupResponseBody();

    public static MarkupResponse parse(JSONObject jsonObject) {
        MarkupResponse response = new MarkupResponse();
        // Falls back to false when the key is missing or its value is not a boolean.
        response.success = jsonObject.optBoolean("success", false);
        try {
            response.body.message.renderedHtml = jsonObject.getJSONObject("results").getJSONObject("message").getString("rendered_html");
        } catch (JSONException e) {
            response.body.message.renderedHtml = null;
        }
        return response;
    }

    public static class MarkupResponseBody implements Serializable {

        public RenderedMarkup message = new RenderedMarkup();

        public static class RenderedMarkup implements Serializable {
            public String renderedHtml;

            /**
             * Null, empty and whitespace-only HTML all count as blank.
             */
            public boolean isBlank() {
                return renderedHtml == null || renderedHtml.trim().length() == 0;
            }
        }
    }
}
