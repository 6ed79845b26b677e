package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.topup.model.remote.Vas;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The VAS list of VasListFragment: one group per category name, its services as children (title
 * and subtitle as VasItemViewModel gives them, the logo when the service has one).
 */
public class VasExpandableAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public List<String> categoryNames = new ArrayList<>();
    public HashMap<String, ArrayList<Vas>> vasByCategory = new HashMap<>();

    public VasExpandableAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> categoryNames, HashMap<String, ArrayList<Vas>> vasByCategory) {
        this.categoryNames = categoryNames != null ? categoryNames : new ArrayList<>();
        this.vasByCategory = vasByCategory != null ? vasByCategory : new HashMap<>();
        notifyDataSetChanged();
    }

    private List<Vas> children(int groupPosition) {
        List<Vas> list = vasByCategory.get(categoryNames.get(groupPosition));
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return categoryNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return categoryNames.get(groupPosition);
    }

    @Override
    public Vas getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.vas_group_row, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.vas_child_row, parent, false);
        Vas vas = getChild(groupPosition, childPosition);
        VasItemViewModel model = new VasItemViewModel(parent.getContext(), vas);
        ((TextView) view.findViewById(R.id.title)).setText(model.getVasTitle());
        TextView subtitle = view.findViewById(R.id.subtitle);
        String subtitleText = model.getVasSubtitle();
        subtitle.setText(subtitleText);
        subtitle.setVisibility(TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE);
        ImageView logo = view.findViewById(R.id.logo);
        if (vas != null && !TextUtils.isEmpty(vas.getLogoUrl())) {
            logo.setVisibility(View.VISIBLE);
            Picasso.with(parent.getContext()).load(vas.getLogoUrl()).into(logo);
        } else {
            logo.setImageDrawable(null);
            logo.setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.separator).setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
