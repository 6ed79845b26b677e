/*
 * Plain dialog that shows the app name in a padded, centred column and closes on any tap.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The balance tab's tutorial popup; any tap closes it. */
public class TutorialDialog extends Dialog {

    public TutorialDialog(Context context) {
        super(context);
        // Together with the root's click listener, this covers taps both outside and inside the
        // dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels by screen density, for example 72 px at density 3.
        int pad = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText(com.lanretix.topup.R.string.app_name);
        title.setTextSize(20f);
        root.addView(title);
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
    }
}
