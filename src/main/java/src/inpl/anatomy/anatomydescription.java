/*
 * Shows one organ's title, description and tip, received as intent extras, under a footer menu
 * with a text-size toggle, two share buttons, store links and ways back to the organ list.
 * onCreate reads the extras, binds the views, times the footer to slide in after one second and
 * out two seconds later, and wires every button. The fling detector, the back button and the back
 * key all end in back(), which starts the organ list and closes this screen. Two flags carry state
 * between handlers: click tracks whether the text is enlarged, and menuclick whether the next menu
 * key shows the footer.
 */
package src.inpl.anatomy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class anatomydescription extends Activity {
		TextView destitle,description,tip;
		/**
		 * Original description size in pixels, read once in onCreate, so the toggle always returns
		 * to this value instead of stacking +5 steps.
		 */
		float textsize;
		/**
		 * True while the text is at normal size, meaning the next tap enlarges it.
		 */
		boolean click=true;
		Button sharebtn,healthcalcbtn,healthissuebtn,backbtn,textsizebtn,shareartical;
		String titlestr,subtitlestr,descriptionstr,tipstr;
		/**
		 * Each store target is a pair: the market: URI tried first and the http page market()
		 * falls back to.
		 */
		String applinksht="market://details?id=src.inpl.anatomy";
		String applink="http://play.google.com/store/apps/details?id=src.inpl.anatomy";
		String healthlinksht="market://details?id=com.inoesis.healthcalculator";
		String healthlink="http://play.google.com/store/apps/details?id=com.inoesis.healthcalculator";
		LinearLayout menus;
		private GestureDetector gestureDetector;
		/**
		 * onFling thresholds: the finger must end more than 10 px left of where it started and
		 * move faster than 200 px per second horizontally.
		 */
		private static final int SWIPE_MIN_DISTANCE = 10;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;	
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// requestWindowFeature has to run before setContentView, or the platform throws, so
			// the order of these three calls matters.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.anatomydescription);
			
			// The extras are kept in fields because the share handler rebuilds its text from them
			// long after onCreate returns.
			Intent intent=getIntent();
			titlestr=intent.getStringExtra("title");
			subtitlestr=intent.getStringExtra("subtitle");
			descriptionstr=intent.getStringExtra("description");
			tipstr=intent.getStringExtra("tip");
			
			destitle=(TextView)findViewById(R.id.destitle);
			description=(TextView)findViewById(R.id.anatomydescription);
			tip=(TextView)findViewById(R.id.tip);
			destitle.setText(titlestr);
			description.setText(descriptionstr);
			tip.setText(tipstr);
			// getTextSize gives pixels, which is why the toggle passes COMPLEX_UNIT_PX; handing
			// the same number over as sp would scale it by density a second time.
			textsize=description.getTextSize();
			
			backbtn=(Button)findViewById(R.id.backbtn);
			textsizebtn=(Button)findViewById(R.id.textsize);
			shareartical=(Button)findViewById(R.id.shareartical);
			sharebtn=(Button)findViewById(R.id.sharebtn);
			healthissuebtn=(Button)findViewById(R.id.healthissuebtn);
			healthcalcbtn=(Button)findViewById(R.id.healthcalcbtn);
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
					market(applinksht,applink);
				}
			});
			
			// Touches on the description view go straight to the detector, and its result becomes
			// the touch listener's result.
			gestureDetector = new GestureDetector(new MyGestureDetector());
	        View sliderlist = findViewById(R.id.desview);
	        sliderlist.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                return gestureDetector.onTouchEvent(event);
	            }
	        });
			
	        backbtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					back();
				}
			});
	        
	        textsizebtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Worked case: with an original size of 30 px, the first tap sets description
					// and tip to 35 px and shows the small-font image; the second sets both back
					// to 30 px.
					if(click){
						textsizebtn.setBackgroundResource(R.drawable.smallfont);
						description.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize+5);
						tip.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize+5);
						click=false;
					}else{
						textsizebtn.setBackgroundResource(R.drawable.bigfont);
						description.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
						tip.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
						click=true;
					}
				}
			});
	        
	        shareartical.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
						Intent msg=new Intent(Intent.ACTION_SEND);
						msg.setType("text/plain");
						// The article share carries title, subtitle, description, tip and the web
						// store link; createChooser makes the system show the app picker on every
						// share.
						msg.putExtra(Intent.EXTRA_TEXT,"Anatomic health remedies,\n\n"+titlestr+" ("+subtitlestr+")\n\n"+descriptionstr+"\n\nTip: "+tipstr+"\n\nDownload this app from here : \n"+applink);
						msg.putExtra(Intent.EXTRA_SUBJECT,titlestr+" ("+subtitlestr+")");
						msg.putExtra(Intent.EXTRA_TITLE,"Anatomic health remedies,\n"+"Download this app from here : \n"+applink);
						startActivity(Intent.createChooser(msg,"Share it via"));
					}
				});
			
			sharebtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
						Intent msg=new Intent(Intent.ACTION_SEND);
						msg.setType("text/plain");
						// Unlike the article share, this one sends only an invitation with the
						// store link and none of the page's content.
						msg.putExtra(Intent.EXTRA_TEXT,"Anatomic health remedies,\n\n"+"Download this app from here : \n"+applink);
						msg.putExtra(Intent.EXTRA_SUBJECT, "Anatomic health remedies Free android Application");
						msg.putExtra(Intent.EXTRA_TITLE,"Anatomic health remedies,\n"+"Download this app from here : \n"+applink);
						startActivity(Intent.createChooser(msg,"Share it via"));
					}
				});
			
			healthissuebtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					// finish() removes this page from the back stack, and
					// overridePendingTransition, called after startActivity, gives the switch its
					// slide animation.
					Intent intent=new Intent(getBaseContext(),TestList.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
			
			healthcalcbtn.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					market(healthlinksht,healthlink);
				}
			});
		}
		//Opens a store page, on the web when there is no market app
		public void market(String linksht,String link)
		{
			// Any exception from the first launch, not only a missing market handler, leads to the
			// web page; an exception from the second launch propagates.
			try{
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(linksht)));
            }catch(Exception e){
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(link)));
            }
		}
		/*
		 * MY gesture detector
		*/
	    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        	// Example: a fling from x=400 to x=100 gives 300 > 10 and, if fast enough, goes
	        	// back; a fling from 100 to 400 gives -300 and does nothing.
	        	if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                //left swipe
	        		back();
	        	}
	            // Returning false reports the fling as unhandled, even after back() has run.
	            return false;
	        }
	        @Override
	        public boolean onDown(MotionEvent e) {
	            // GestureDetector delivers the later fling only if the down event is claimed, so
	            // this must stay true.
	            return true;
	        }
	    }
	    public void menushowing()
        {	        	
	        	Animation animation=AnimationUtils.loadAnimation(this, R.anim.menuanimup);
	        	// The animation is reset after loading so it starts from its first frame.
	        	animation.reset();
	        	menus.startAnimation(animation);
        }
        public void menuhiding()
        {
	        	Animation animation=AnimationUtils.loadAnimation(this, R.anim.menuanimdown);
	        	animation.reset();
	        	menus.startAnimation(animation);
        }
        /**
         * Every way back (button, back key, fling) opens a new list and finishes this page rather
         * than returning to an earlier list on the stack.
         */
        public void back()
        {
        	Intent intent = new Intent(getBaseContext(),anatomylist.class);
    		startActivity(intent);
			finish();
    		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        /**
         * Starts false, so a menu key pressed before the timed hide runs hides the footer; the
         * timed hide sets it true.
         */
        boolean menuclick=false;
        
        @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Each menu key press flips menuclick and the footer's visibility, setting visibility
			// before starting the matching animation.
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
				// After back() the method returns at once, so the back key never reaches
				// super.onKeyDown.
				back();
				return false;
			}
			// Keys other than menu and back get the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}
