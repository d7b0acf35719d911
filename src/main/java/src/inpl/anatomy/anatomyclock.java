/*
 * A full-screen clock screen rotates a second-hand image once per second and shows AM or PM, while
 * swipes, a button and the back key lead to other screens. The ticking runnable reposts itself on
 * the handler. onResume starts that loop and onPause removes pending posts, so it runs only while
 * the screen is visible. Touches on the main view pass through a gesture detector whose listener
 * picks a screen by fling direction. list() and home() start the target activity, finish this one
 * and set slide animations.
 */
package src.inpl.anatomy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class anatomyclock extends Activity {
		ImageView sechand;
		TextView ampmbar;
		Button btntolist;
		final Handler handler = new Handler();
		private GestureDetector gestureDetector;
		private static final int SWIPE_MIN_DISTANCE = 10;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		
		//Turns the second needle every second
		Runnable ticking = new Runnable() {
			public void run() {
				Calendar now = Calendar.getInstance();
				// Each second adds 6 degrees, so 15 seconds gives 90 degrees and 59 gives 354.
				sechand.setRotation(now.get(Calendar.SECOND) * 6);
				ampmbar.setText(now.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
				// Reposting itself keeps the loop alive until onPause removes the callback.
				handler.postDelayed(ticking, 1000);
			}
		};
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// The title feature must be requested before setContentView below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.anatomy);
			
			sechand=(ImageView)findViewById(R.id.sechand);
			ampmbar=(TextView)findViewById(R.id.ampmbar);
			btntolist=(Button)findViewById(R.id.btntolist);
			
			gestureDetector = new GestureDetector(new MyGestureDetector());
	        View mainview = findViewById(R.id.mainview);
	        mainview.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                return gestureDetector.onTouchEvent(event);
	            }
	        });
	        
	        btntolist.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					list();
				}
			});
		}
		@Override
		protected void onResume() {
			super.onResume();
			// A direct call draws the current time at once and schedules the next tick.
			ticking.run();
		}
		@Override
		protected void onPause() {
			// Without this removal the runnable would keep reposting after the screen is hidden.
			handler.removeCallbacks(ticking);
			super.onPause();
		}
		/*
		 * MY gesture detector
		*/
	    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        	// A fling ending more than 10 pixels left of its start, moving faster than 200 per
	        	// second, goes home. For example, X from 300 to 250 at velocity -800 goes home,
	        	// and the mirror case opens the list.
	        	if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                //left swipe
	        		home();
	        	}else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	        		//right swipe
	        		list();
	        	}
	            return false;
	        }
	        @Override
	        public boolean onDown(MotionEvent e) {
	            // Claiming the down event lets the touch listener receive the rest of the gesture,
	            // so a fling can be detected.
	            return true;
	        }
	    }
        public void list()
        {
        	Intent intent = new Intent(getBaseContext(),anatomylist.class);
    		startActivity(intent);
			finish();
    		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        public void home()
        {
        	Intent intent = new Intent(getBaseContext(),MainActivity.class);
    		startActivity(intent);
			finish();
    		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        
        @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				home();
				// The back key always leads to home() and is not passed to the superclass.
				return false;
			}
			return super.onKeyDown(keyCode, event);
		}
	}
