/*
 * Stand-in for the Facebook share SDK's link content (com.facebook.share.model.ShareLinkContent,
 * renamed ShareContent in the recovered code), which the Maven registry does not serve. It holds
 * the text and link that ShareDialog (also a stand-in) sends with a plain Android share intent.
 */
package unnamed;

import android.net.Uri;

public class ShareContent {
    public final String text;
    public final Uri contentUrl;

    private ShareContent(Builder builder) {
        this.text = builder.text.toString().trim();
        this.contentUrl = builder.contentUrl;
    }

    public String getText() { return text; }

    public Uri getContentUrl() { return contentUrl; }

    public static class Builder {
        private final StringBuilder text = new StringBuilder();
        private Uri contentUrl;

        /** Adds a line of text (the quote / hashtag parts of the link content). */
        public Builder appendText(String line) {
            // Joins non-empty lines with single spaces into one text; Facebook's link content
            // keeps quote and hashtag as separate fields.
            if (line != null && !line.isEmpty()) {
                if (text.length() > 0) text.append(' ');
                text.append(line);
            }
            return this;
        }

        public Builder setContentUrl(Uri url) {
            this.contentUrl = url;
            return this;
        }

        public ShareContent build() {
            return new ShareContent(this);
        }
    }
}
