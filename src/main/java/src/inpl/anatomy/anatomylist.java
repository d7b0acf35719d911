/*
 * Shows a list of body parts read from the raw XML resource `anatomy`, and opens a detail screen
 * for the part that is tapped. onCreate parses each `parts` element into a map, collects the maps
 * in `bodyparts` and hands that list to `LazyAdapteranatomy`. A footer menu slides in one second
 * after start and slides out two seconds later. After that the menu key toggles it, using the
 * shared `menuclick` flag. A left fling on the `backswipe` view or the back key goes to
 * `anatomyclock`, and the footer buttons open the store, a share chooser or other screens.
 */
package src.inpl.anatomy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class anatomylist extends Activity {
		TextView listtitle,listdeshead,listdessub;
		ListView list;
		/**
		 * Base text size in sp, found by dividing the title's pixel size by `scaledDensity`; the
		 * headings add fixed offsets to it. Example: a 28 px title at scaledDensity 2 gives 14, so
		 * the title becomes 29 sp, the heading 26 sp and the subheading 22 sp.
		 */
		float textsize;
		/**
		 * Each key names an XML tag read from a `parts` element and is also the map key that
		 * stores its text.
		 */
		static final String KEY_id = "id";
		static final String KEY_title = "title";
		static final String KEY_thumburl = "thumburl";
		static final String KEY_description = "description";
		static final String KEY_tip = "tip";
		static final String KEY_subtitle = "subtitle";
		static final String KEY_parts = "parts";
		Button sharebtn,healthcalcbtn,healthissuebtn,homebtn,help;
		LazyAdapteranatomy adapter;
		/**
		 * Each link pair has a `market:` URI, tried first, and an http URI used if starting the
		 * first one throws.
		 */
		String applinksht="market://details?id=src.inpl.anatomy";
		String applink="http://play.google.com/store/apps/details?id=src.inpl.anatomy";
		String healthlinksht="market://details?id=com.inoesis.healthcalculator";
		String healthlink="http://play.google.com/store/apps/details?id=com.inoesis.healthcalculator";
		LinearLayout menus;
		private GestureDetector gestureDetector;
		/**
		 * A fling counts as a left swipe only if it moves more than 10 px leftward and its
		 * horizontal speed is above 200 px/s.
		 */
		private static final int SWIPE_MIN_DISTANCE = 10;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;	
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// The window feature must be requested before setContentView, or the framework throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.anatomylist);
			
			list=(ListView)findViewById(R.id.list);
			
			homebtn=(Button)findViewById(R.id.backbtn);
			listtitle=(TextView)findViewById(R.id.listtitle);
			textsize=listtitle.getTextSize()/getResources().getDisplayMetrics().scaledDensity;
			listtitle.setTextSize(textsize+15);
			
			sharebtn=(Button)findViewById(R.id.sharebtn);
			healthissuebtn=(Button)findViewById(R.id.healthissuebtn);
			healthcalcbtn=(Button)findViewById(R.id.healthcalcbtn);
			
			list.setTextFilterEnabled(true);		
			list.requestFocus();
			menus=(LinearLayout)findViewById(R.id.footer);		
			 
			//Menu items pops up
		    final Handler handler = new Handler();
		    Runnable runnable = new Runnable() {
		           public void run() {
		        	   menus.setVisibility(View.VISIBLE);
		        	   menushowing();
		        	   
		        	   //Disappears Menu items
		        	   Runnable runnable = new Runnable() {
		                   public void run() {
		                	   menuhiding();
		                	   menus.setVisibility(View.GONE);
		                	   menuclick=true;
		                   }
		                };
		        		handler.postDelayed(runnable , 2000);
		           }
		    };
		    handler.postDelayed(runnable , 1000);
			
			
			Button rate=(Button)findViewById(R.id.ratebtn);
			rate.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					try{
		                Uri marketUri = Uri.parse(applinksht);
		                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
		                startActivity(marketIntent);
		                }catch(Exception e){
		                	Uri marketUri = Uri.parse(applink);
			                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
			                startActivity(marketIntent);
		                }
					}
			});
			listdeshead=(TextView)findViewById(R.id.listdeshead);
			listdessub=(TextView)findViewById(R.id.listdessub);
			
			listdeshead.setTextSize(textsize+12);
			listdessub.setTextSize(textsize+8);
			
			gestureDetector = new GestureDetector(new MyGestureDetector());
	        View sliderlist = findViewById(R.id.backswipe);
	        sliderlist.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                // This returns the detector's result, so onDown returning true keeps the view
	                // receiving the rest of the gesture, and onFling can fire.
	                return gestureDetector.onTouchEvent(event);
	            }
	        });
			
			//Click Event for Home button
	        homebtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getBaseContext(),MainActivity.class);
					startActivity(intent);
					finish();
					// The transition is set after startActivity and finish, so it applies to this
					// switch of screens.
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
	        ///////////////////parsing
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        dbf.setNamespaceAware(true);
	        DocumentBuilder db = null;
			try {
				db = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			}
			Document doc = null;
			
			try {
				// The stream is closed right after parsing, and the whole document is held in
				// `doc`.
				iStream = this.getApplicationContext().getResources().openRawResource(R.raw.anatomy);
				if(iStream!=null)
				{
					doc = db.parse(iStream);
					iStream.close();
				}
				else
				{
					///////////////intent list page
					Intent i=new Intent(this,TestList.class);
					startActivity(i);
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        
			// Normalizing merges adjacent text nodes, so the first child of each tag below holds
			// its whole text.
			doc.getDocumentElement().normalize();
			// Each `parts` element becomes one row. Every row needs all six tags, each with a text
			// child. If a tag is missing, item(0) gives null and the next call throws.
			NodeList nl = doc.getElementsByTagName(KEY_parts);
			for(int i=0;i<nl.getLength();i++){
			Element e=(Element)nl.item(i);
			
			// This takes the first descendant with this tag name and the value of its first child
			// node, and the same steps repeat for each key.
			SidList=e.getElementsByTagName(KEY_id);
			sidElement = (Element) SidList.item(0);
			SidList=sidElement.getChildNodes();
			nameValue = SidList.item(0).getNodeValue();
			map.put(KEY_id, nameValue);
			
			SidList = e.getElementsByTagName(KEY_title);
			sidElement = (Element) SidList.item(0);
			SidList = sidElement.getChildNodes();
			nameValue = SidList.item(0).getNodeValue();
			map.put(KEY_title, nameValue);
					
			SidList = e.getElementsByTagName(KEY_subtitle);
			sidElement = (Element) SidList.item(0);
			SidList = sidElement.getChildNodes();
			nameValue = SidList.item(0).getNodeValue();
			map.put(KEY_subtitle, nameValue);
				
			SidList = e.getElementsByTagName(KEY_description);
			sidElement = (Element) SidList.item(0);
			SidList = sidElement.getChildNodes();
			nameValue = SidList.item(0).getNodeValue();
			map.put(KEY_description, nameValue);
			
			SidList = e.getElementsByTagName(KEY_tip);
			sidElement = (Element) SidList.item(0);
			SidList = sidElement.getChildNodes();
			nameValue = SidList.item(0).getNodeValue();
			map.put(KEY_tip, nameValue);
							
			SidList = e.getElementsByTagName(KEY_thumburl);
			sidElement = (Element) SidList.item(0);
			SidList = sidElement.getChildNodes();
			nameValue = SidList.item(0).getNodeValue();
			map.put(KEY_thumburl, nameValue);
					
			// A fresh map replaces the stored one after each row. If one map were reused, every
			// row would show the last part's values.
			bodyparts.add(map);
			map=new HashMap<String, String>();
			}
			adapter=new LazyAdapteranatomy(this,bodyparts);
			list.setAdapter(adapter);
		        
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Intent i = new Intent(getBaseContext(),anatomydescription.class);
					// The clicked position indexes `bodyparts` directly. The thumbnail URL is not
					// passed on, only the five text fields.
					i.putExtra("id",(bodyparts.get(position).get(KEY_id)));
					i.putExtra("title",(bodyparts.get(position).get(KEY_title)));
					i.putExtra("subtitle",(bodyparts.get(position).get(KEY_subtitle)));
					i.putExtra("description",(bodyparts.get(position).get(KEY_description)));
					i.putExtra("tip",(bodyparts.get(position).get(KEY_tip)));
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			});
			sharebtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
						Intent msg=new Intent(android.content.Intent.ACTION_SEND);
						msg.setType("text/plain");
						// The shared text always uses the http link, since it must work for
						// whoever receives it.
						msg.putExtra(Intent.EXTRA_TEXT,"Anatomic health remedies,\n\n"+"Download this app from here : \n"+applink);
						msg.putExtra(Intent.EXTRA_SUBJECT, "Anatomic health remedies Free android Application");
						msg.putExtra(Intent.EXTRA_TITLE,"Anatomic health remedies,\n"+"Download this app from here : \n"+applink);
						startActivity(Intent.createChooser(msg,"Share it via"));
					}
				});
			
			healthissuebtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getBaseContext(),TestList.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
			
			healthcalcbtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
						try{
			                Uri marketUri = Uri.parse(healthlinksht);
			                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
			                startActivity(marketIntent);
			                }catch(Exception e){
			                	Uri marketUri = Uri.parse(healthlink);
				                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				                startActivity(marketIntent);
			                }
						}
				});
			}
		/**
		 * Holds the row being built during parsing, and the loop replaces it after each `parts`
		 * element.
		 */
		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> bodyparts = new ArrayList<HashMap<String, String>>();
		InputStream iStream;		
		/**
		 * Scratch variables that the parse loop overwrites for every tag.
		 */
		NodeList SidList;
		Element sidElement;
		String nameValue;		
		/*
		 * MY gesture detector
		*/
	    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        	// Example: a fling from x=300 to x=250 has a distance of 50, which is more than
	        	// 10, and a velocityX of -800 has an absolute value above 200, so back() runs.
	        	// Rightward flings never trigger it, and false is returned either way.
	        	if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                //left swipe
	        		back();
	        	}
	            return false;
	        }
	        @Override
	        public boolean onDown(MotionEvent e) {
	            return true;
	        }
	    }
	    public void menushowing()
        {	        	
	        	Animation animation=AnimationUtils.loadAnimation(this, R.anim.menuanimup);
	        	// Resetting makes the animation start from its first frame even if it played
	        	// before.
	        	animation.reset();
	        	menus.startAnimation(animation);
        }
        public void menuhiding()
        {
	        	Animation animation=AnimationUtils.loadAnimation(this, R.anim.menuanimdown);
	        	animation.reset();
	        	menus.startAnimation(animation);
        }
        public void back()
        {
        	// Leaves this list for `anatomyclock` and finishes it, so this activity does not stay
        	// on the stack.
        	Intent intent = new Intent(getBaseContext(),anatomyclock.class);
    		startActivity(intent);
			finish();
    		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        /**
         * True means the footer is hidden and the next menu press shows it. It stays false until
         * the timed hide in onCreate runs, so pressing menu before then hides the footer instead.
         */
        boolean menuclick=false;
        
        @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean canhandle = false;
			// The menu key flips the footer's visibility and `menuclick` together, so the two stay
			// in step.
			if(keyCode ==  KeyEvent.KEYCODE_MENU) {
				if(menuclick)
				{
					menus.setVisibility(View.VISIBLE);
	     	        menushowing();
					menuclick=false;
				}
				else
				{
					menus.setVisibility(View.GONE);
	        	   	menuhiding();
					menuclick=true;
				}
			}
			else if(keyCode == KeyEvent.KEYCODE_BACK) {
				back();
				// For the back key the superclass is never called and false is returned, because
				// back() has already switched screens and finished this one.
				return canhandle;
			}
			
			// Only keys other than back reach the superclass, and this includes the menu key after
			// it is toggled.
			canhandle = super.onKeyDown(keyCode, event);
			return canhandle;
		}
	}
