/*
 * Stand-in for the Facebook share SDK's dialog (com.facebook.share.widget.ShareDialog, renamed in
 * the recovered code), which the Maven registry does not serve. show() opens the Android share
 * chooser with the content's text and link as plain text instead of the Facebook composer.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class ShareDialog {
    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Link content can always be shared through the chooser. */
    public static boolean canShow(Class<?> contentType) {
        return ShareContent.class.equals(contentType);
    }

    public void show(ShareContent content, Mode mode) {
        // The mode is ignored: every mode opens the same system chooser rather than Facebook's app
        // or web dialog.
        if (activity == null || content == null) return;
        String text = content.getText();
        if (content.getContentUrl() != null) {
            text = (text.isEmpty() ? "" : text + "\n") + content.getContentUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException ignored) {
            // no app can share text
        }
    }
}
