/*
 * Feeds a filterable list into a list view, where each row is a map holding a "title" and a
 * "thumb_url" drawable name. The constructor copies the input into two lists: allData keeps the
 * full set and data holds what is shown, and getCount and getView read only data. ItemsFilter
 * matches titles by prefix against allData. When its results are published, data is swapped for
 * the list of matches and the view is told to refresh. Row views are recycled through a ViewHolder
 * stored as each view's tag.
 */
package src.inpl.anatomy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter implements Filterable {

    String imgname;


    HashMap<String, String> issue;

    private ItemsFilter mFilter;

    public ArrayList<HashMap<String, String>> allData;

    private LayoutInflater inflater = null;
    public Activity activity;

    public ArrayList<HashMap<String, String>> data;

    /**
     * Both lists are fresh copies, so later changes to the caller's list d do not alter what the
     * adapter shows or filters, though the row maps themselves are shared.
     */
    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = new ArrayList<HashMap<String, String>>();
        data.addAll(d);
        allData = new ArrayList<HashMap<String, String>>();
        allData.addAll(data);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        return data.size();
    }

    /**
     * Returns the position itself rather than the row map, so code that needs the row reads it
     * from data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; a recycled view already carries
        // its ViewHolder as its tag, which saves repeated findViewById lookups.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listrowhlthissues, null);

            holder = new ViewHolder();
            holder.title = (TextView) vi.findViewById(R.id.title);
            holder.thumb_image = (ImageView) vi.findViewById(R.id.list_image);
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        issue = new HashMap<String, String>();
        // The bounds check covers positions outside data, which can shrink after filtering; for
        // such a position the row is returned with whatever title and image it last held.
        if (data.size() > 0 && position >= 0 && position < data.size()) {
            issue = data.get(position);

            imgname = issue.get("thumb_url");

            // Resolves the stored name to a drawable id, so a "thumb_url" of "heart" gives the id
            // of R.drawable.heart.
            int iconId = getResourceId(activity, imgname, "drawable");
            holder.thumb_image.setImageResource(iconId);

            // Setting all values in listview
            holder.title.setText(issue.get("title"));

        }
        return vi;
    }

    public Filter getFilter() {
        // One filter instance is created on first use and reused for every later call.
        if (mFilter == null) {
            mFilter = new ItemsFilter();
        }
        return mFilter;
    }

    static class ViewHolder {
        protected TextView title;

        protected ImageView thumb_image;
    }

    public class ItemsFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            return ((HashMap<String, String>) resultValue).get("title");
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults result = new FilterResults();
            // Matching is a case-insensitive prefix test: the constraint "He" keeps "heart" and
            // "Head" but not "The head". A null constraint returns allData unfiltered.
            if (constraint != null) {
                ArrayList<HashMap<String, String>> tmpDataShown = new ArrayList<HashMap<String, String>>();

                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).get("title").toLowerCase()
                            .startsWith(constraint.toString().toLowerCase())) {
                        tmpDataShown.add(allData.get(i));
                    }
                }

                result.values = tmpDataShown;
                result.count = tmpDataShown.size();
            } else {
                result.values = allData;
                result.count = allData.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence prefix,
                FilterResults results) {
            // data now refers to the result list, and getCount and getView use it after the notify
            // call below.
            data = (ArrayList<HashMap<String, String>>) results.values;

            Log.e("publish", String.valueOf(data.size()));

            // An empty result invalidates the data set instead of reporting a change.
            if (data.size() > 0) {
                LazyAdapter.this.notifyDataSetChanged();
            } else {
                LazyAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * getIdentifier looks the name up among resources of the given type in this app's package and
     * returns 0 when no such resource exists.
     */
    public static int getResourceId(Context mcontext, String pVariableName,
            String pResourcename) {
        return mcontext.getResources().getIdentifier(pVariableName,
                pResourcename, mcontext.getPackageName());
    }

}
