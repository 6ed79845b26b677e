/*
 * Builds a plain screen in code. The constructor makes a scroll view holding a vertical column
 * with 16 dp padding. text, button and add append views to that column in call order and return
 * them, so callers can keep a reference. Callers use root as the screen's view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** Builds the plain screens of the balance and top-up area (no layout of their own): a column of texts and buttons. */
final class SimpleScreen {
    final LinearLayout column;
    final ScrollView root;

    SimpleScreen(Context context) {
        root = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Example: density 1.5 gives a padding of 24 pixels; the cast truncates any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        root.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    TextView text(CharSequence value) {
        TextView text = new TextView(column.getContext());
        text.setText(value);
        column.addView(text);
        return text;
    }

    Button button(CharSequence label, View.OnClickListener onClick) {
        Button button = new Button(column.getContext());
        button.setText(label);
        button.setOnClickListener(onClick);
        column.addView(button);
        return button;
    }

    View add(View view) {
        column.addView(view);
        return view;
    }
}
