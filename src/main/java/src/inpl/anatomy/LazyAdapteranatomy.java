/*
 * Shows an unfiltered list in the listrowanatomy layout, where each row is a map with a "title"
 * and a "thumburl" drawable name. getView reads rows from the list given to the constructor and
 * resolves each thumbnail name to a drawable id through getResourceId.
 */
package src.inpl.anatomy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapteranatomy extends BaseAdapter {

	
	public ArrayList<HashMap<String, String>> allData;
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    
    private LayoutInflater inflater = null;

    
    public LazyAdapteranatomy(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        // data is the caller's own list rather than a copy, so any change the caller makes to it
        // shows at the next getCount or getView. allData is a shallow clone of the list as it was
        // at construction.
        data=d;
        allData=((ArrayList<HashMap<String, String>>)data.clone());
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
  
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Only a missing convertView is inflated and a recycled one is reused, but no holder is
        // kept, so its child views are looked up again on every call.
        if(convertView==null)
            vi = inflater.inflate(R.layout.listrowanatomy, null);
        
        TextView title = (TextView)vi.findViewById(R.id.title); // title
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.list_image); // thumb image
        
        HashMap<String, String> bodypart = data.get(position);
        
        // The key here is "thumburl", not the "thumb_url" read by LazyAdapter, so rows for this
        // adapter must use this spelling.
        String imgname= bodypart.get("thumburl");
       
         int iconId = getResourceId(activity, imgname, "drawable");
         thumb_image.setImageResource(iconId);
        
        
        // Setting all values in listview
        title.setText(bodypart.get("title"));
        return vi;
    }
    
    public static int getResourceId( Context mcontext,String pVariableName, String pResourcename
			) {
		return mcontext.getResources().getIdentifier(pVariableName, pResourcename,
				mcontext.getPackageName());
	}    
}
