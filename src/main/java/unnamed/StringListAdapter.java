/*
 * Adapter that shows a list of strings in a list view, one row per string built from the
 * item_string_list layout, with positions used as item IDs.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    public Context context;
    public List<String> items;

    public StringListAdapter(@NonNull Context context, @NonNull List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // IDs are just positions, so an item's ID changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflate only when no recycled row is passed in; a recycled row is reused and only gets
        // new text.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing the parent with attachToRoot false applies its layout parameters without
            // adding the row yet.
            view = inflater.inflate(R.layout.item_string_list, viewGroup, false);
        }

        AppCompatTextView label = view.findViewById(R.id.text_list_item);
        label.setText(items.get(i));

        return view;
    }
}
