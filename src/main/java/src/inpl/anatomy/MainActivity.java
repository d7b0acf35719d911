/*
 * Runs the full-screen home screen, which leads to TestList and anatomyclock by buttons or by
 * horizontal swipes on the main view. A GestureDetector receives every touch on the main view, and
 * its listener starts one of those activities on a fast enough fling. The help button and the back
 * key open full-screen popup windows. Their views and windows are kept in fields, so onKeyDown can
 * check whether one is showing and dismiss it before it offers the quit popup.
 */
package src.inpl.anatomy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

public class MainActivity extends Activity {
	
	Button help;
	PopupWindow popupWindowhelp;
	PopupWindow popupWindowquit;
	LayoutInflater layoutInflater;
	View popupViewhelp;
	View popupViewquit;
	
	private GestureDetector gestureDetector;
	/**
	 * A fling counts as a swipe only if it moves more than this many pixels horizontally and its
	 * horizontal speed is over SWIPE_THRESHOLD_VELOCITY pixels per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 10;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/* Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*set no title for this screen*/
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*set full screen*/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The no-title feature and the full-screen flag are set before setContentView, because
		// requestWindowFeature must be called before content is added.
		this.setContentView(R.layout.main);
		  // Gesture detection
	      gestureDetector = new GestureDetector(new MyGestureDetector());
	      
	      View mainview = findViewById(R.id.mainView);
	      help = (Button) findViewById(R.id.help);
	       
	      // Every touch on the main view is passed to the detector so it sees the whole gesture
	      // from down to fling.
	      mainview.setOnTouchListener(new OnTouchListener() {
		         public boolean onTouch(View v, MotionEvent event) {
		        	 return gestureDetector.onTouchEvent(event);
		         }
		     });
		
	    /*set health link button*/
		Button health = (Button) findViewById(R.id.healthlink);
		health.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// This activity finishes before TestList starts, so back from TestList does not
				// return here. The new screen slides in from the right.
				Intent intent = new Intent(getBaseContext(), TestList.class);
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}
		});
		
		/*set anatomical clock button*/
		Button anatomy = (Button) findViewById(R.id.anatomiclink);
		anatomy.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Works like the health link but opens the anatomy clock sliding in from the left.
				// Here startActivity comes before finish, and this screen still leaves the back
				// stack.
				Intent intent = new Intent(getBaseContext(), anatomyclock.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

				
			}
		});
		
		help.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				layoutInflater = (LayoutInflater) getBaseContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				popupViewhelp = layoutInflater.inflate(R.layout.helppopup, null);
				// A new view and popup are made on every press and kept in the fields, so
				// onKeyDown finds the one shown most recently.
				popupWindowhelp = new PopupWindow(
						popupViewhelp,
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);

				popupWindowhelp.showAtLocation(popupViewhelp, Gravity.CENTER,
						0, 0);
				popupWindowhelp.setFocusable(true);
				
				Button helpcls = (Button) popupViewhelp
						.findViewById(R.id.helppopupexit);
				helpcls.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						popupWindowhelp.dismiss();
					}
				});
			}
		});
    
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back closes the help popup first, then the quit popup, and opens the quit popup only
		// when neither is showing; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindowhelp != null && popupWindowhelp.isShowing()) {
				popupWindowhelp.dismiss();
				
			} else if (popupWindowquit != null && popupWindowquit.isShowing()) {
				popupWindowquit.dismiss();
			} else {
				layoutInflater = (LayoutInflater) getBaseContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				popupViewquit = layoutInflater.inflate(R.layout.quitpopup, null);
				popupWindowquit = new PopupWindow(
						popupViewquit,
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);

				// Focusable is set before showAtLocation, so it applies when the quit popup is
				// displayed.
				popupWindowquit.setFocusable(true);
				popupWindowquit.showAtLocation(popupViewquit, Gravity.CENTER,
						0, 0);

				// Yes dismisses the popup and finishes the activity, while no and the exit button
				// only dismiss it.
				Button quityes = (Button) popupViewquit
						.findViewById(R.id.quityes);
				quityes.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {				
						popupWindowquit.dismiss();
						finish();
					}
				});
				Button quitno = (Button) popupViewquit.findViewById(R.id.quitno);
				quitno.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						popupWindowquit.dismiss();

					}
				});
				Button popupexit = (Button) popupViewquit
						.findViewById(R.id.popupexit);
				popupexit.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						popupWindowquit.dismiss();
					}
				});

			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	
	
	class MyGestureDetector extends SimpleOnGestureListener {
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	       
	    	
	    	// Example: a fling from x 300 to x 100 with velocityX -800 covers 200 pixels at a
	    	// speed of 800. Both are above the limits, so it counts as a leftward swipe and opens
	    	// TestList; the mirror case opens anatomyclock.
	    	if((e1.getX()- e2.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX)>SWIPE_THRESHOLD_VELOCITY){
	    		  	
				Intent intent = new Intent(getBaseContext(),TestList.class);
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
	    	}
	    	else if((e2.getX()- e1.getX())> SWIPE_MIN_DISTANCE&& Math.abs(velocityX)>SWIPE_THRESHOLD_VELOCITY){
	    		Intent intent = new Intent(getBaseContext(),anatomyclock.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				
	    	}
	    	
	    	// Returns false whether or not a screen was started, so the fling is never reported as
	    	// consumed.
	    	return false;
	    }

	    @Override
	    public boolean onDown(MotionEvent e) {
	        // Returning true from onDown lets GestureDetector go on and report the fling for this
	        // gesture.
	        return true;
	    }

	}
}
