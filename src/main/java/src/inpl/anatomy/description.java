/*
 * Shows the causes and remedies for one health issue and offers a word translator for it. onCreate
 * reads the issue title from the launching intent's "pos" extra and finds the matching "issues"
 * entry in the remedies XML resource. It splits that entry's causes and remedies on "//" and has
 * showissue build one table row per item. The text-size button clears both tables and rebuilds
 * them at the other size. The translator popup fills a word spinner from the translate XML
 * resource and shows the matching word from the chosen language's list. The back button, the back
 * key and a right swipe all return to TestList.
 */
package src.inpl.anatomy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class description extends Activity{
	InputStream iStream;
	String nameValue;
	NodeList SidList;
	Element sidElement;
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	DocumentBuilder db = null;
	Document doc = null; 
	/**
	 * A fling counts as a back swipe only if it moves right by more than this many pixels and
	 * SWIPE_THRESHOLD_VELOCITY is also exceeded.
	 */
	private static final int SWIPE_MIN_DISTANCE = 10;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	/**
	 * Each pair is a market URI and a web URL for the same listing. The click handlers try the
	 * market URI first and fall back to the web URL if starting it throws.
	 */
	String titlestr, applinksht = "market://details?id=src.inpl.anatomy", applink = "http://play.google.com/store/apps/details?id=src.inpl.anatomy", healthlinksht = "market://details?id=com.inoesis.healthcalculator", healthlink = "http://play.google.com/store/apps/details?id=com.inoesis.healthcalculator", watistitlestr, watisdescriptionstr, cmncauseshare = "", remediesshare = "";
	String causes[];
	TextView title, watistitle, watisdescription, remedies, cmntexts, remediestexts, remediesbulletno, cmncause, traslatedtext;
	LinearLayout remediesbullet;
	ImageView cmnbullet;
	TableLayout cmntable, remediestable;
	TableRow cmnrow, remediesrow;
	Button backbtn, textsizebtn, help, sharebtn, healthcalcbtn, shareartical, anatomybtn, destranslator, popupexit;
	Intent intent;
	String remediesstr[];
	PopupWindow popupWindow, popupWindowhelp;
	LayoutInflater layoutInflater;
	View popupView, popupViewhelp;
	/**
	 * textsizedef is the base size in sp from which every text size is offset. textsizebig is not
	 * assigned in this class.
	 */
	float textsizedef, textsizebig;
	/**
	 * True means the next press of the text-size button switches to the larger size.
	 */
	boolean click = true;
	Spinner selectword, selectlang;
	ArrayAdapter<String> adapter;
	String[] selword, resword;
	String[] sellang = {"Select language","Chinese","Japanese","Spanish","Hindi","Tamil"};
	/**
	 * Index of the chosen item in the word spinner. Zero is treated as no word chosen, and trans
	 * reads resword at this index minus one.
	 */
	int wordposition = 0;
	/**
	 * Holds the lowercased language name once one is picked, so it can be used directly as an XML
	 * tag name such as "tamil".
	 */
	String langposition = "Select language";
	LinearLayout menus;
	/**
	 * True while the footer menu is hidden, so the next menu key press shows it.
	 */
	boolean menuclick = false;

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.description);
		gestureDetector = new GestureDetector(new MyGestureDetector());
		View sliderlist = findViewById(R.id.desview);
		//menu load
		menus = (LinearLayout)findViewById(R.id.footer);
		// The footer slides up one second after creation and slides away two seconds later.
		// menuclick becomes true at that point, so the menu key can bring it back.
		final Handler handler = new Handler();
		final Runnable r = new Runnable()
		{
			public void run() 
			{
				menus.setVisibility(View.VISIBLE);
				menushowing();
				Runnable r = new Runnable()
				{
					public void run() 
					{
						menuhiding();
						menus.setVisibility(View.GONE);
						menuclick = true;
					}
				};
				handler.postDelayed(r, 2000);
			}
		};
		handler.postDelayed(r, 1000);
		sliderlist.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent event) {
				// Hands every touch to the gesture detector. Its onDown returns true, so the
				// detector keeps receiving the rest of the gesture and can report a fling.
				return gestureDetector.onTouchEvent(event); 
			}
		});
		//rate us
		Button rate = (Button)findViewById(R.id.ratebtn);
		rate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try{
					Uri market = Uri.parse(applinksht);
					Intent i = new Intent(Intent.ACTION_VIEW,market);
					startActivity(i);
				}catch (Exception e) {
					Uri market = Uri.parse(applink);
					Intent i = new Intent(Intent.ACTION_VIEW,market);
					startActivity(i);
				}	
			}
		});
		backbtn = (Button)findViewById(R.id.backbtn);
		textsizebtn = (Button)findViewById(R.id.textsize);
		help = (Button)findViewById(R.id.help);
		destranslator = (Button)findViewById(R.id.destranslator);
		title = (TextView)findViewById(R.id.destitle);
		// Converts the title's pixel size to sp. For example, 36 px at a scaledDensity of 2.0
		// gives 18 sp, so the next headers get 21 sp.
		textsizedef = title.getTextSize()/getResources().getDisplayMetrics().scaledDensity;
		watistitle = (TextView)findViewById(R.id.watistitle);
		watisdescription = (TextView)findViewById(R.id.watisdescription);
		cmncause = (TextView)findViewById(R.id.cmncause);
		cmncause.setTextSize(textsizedef+3);
		cmntable = (TableLayout)findViewById(R.id.cmntable);
		remedies = (TextView)findViewById(R.id.remedies);
		remedies.setTextSize(textsizedef+3);
		remediestable = (TableLayout)findViewById(R.id.remediestable);
		sharebtn = (Button)findViewById(R.id.sharebtn);
		shareartical = (Button)findViewById(R.id.shareartical);
		anatomybtn = (Button)findViewById(R.id.anotomybtn);
		healthcalcbtn = (Button)findViewById(R.id.healthcalcbtn);
		// Recomputes the base with 5 sp added, giving 23 sp in the example above. showissue later
		// resizes the headers from this value.
		textsizedef = title.getTextSize()/getResources().getDisplayMetrics().scaledDensity+5;
		intent = getIntent();    
		DocumentBuilderFactory dbf1 = DocumentBuilderFactory.newInstance();
		dbf1.setNamespaceAware(true);
		DocumentBuilder db1 = null;
		Document doc1 = null; 
		try{
			db1 = dbf1.newDocumentBuilder();
		}catch(ParserConfigurationException e){
			e.printStackTrace();
		}
		// Parse failures are only printed, which leaves doc1 null. The issue lookup below depends
		// on doc1 holding the parsed document.
		try{
			iStream = getApplicationContext().getResources().openRawResource(R.raw.remedies);
			if (iStream != null){
				doc1 = db1.parse(iStream);
				iStream.close();
			} else {
				Intent i=new Intent(description.this, TestList.class);
				startActivity(i);
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		doc1.getDocumentElement().normalize();
		NodeList nl = doc1.getElementsByTagName("issues");
		titlestr = intent.getExtras().getString("pos");
		// Every "issues" element whose first "title" text equals the passed title, ignoring case,
		// overwrites the description, causes and remedies. If several match, the last one wins. If
		// none match, the fields stay unset.
		for(int i=0;i<nl.getLength();i++) {
			Element e = (Element) nl.item(i);
			SidList = e.getElementsByTagName("title");
			sidElement = (Element) SidList.item(0);
			SidList = sidElement.getChildNodes();
			nameValue = SidList.item(0).getNodeValue();
			if(nameValue.equalsIgnoreCase(titlestr)){
				SidList = e.getElementsByTagName("description");
				sidElement = (Element) SidList.item(0);
				SidList = sidElement.getChildNodes();
				watisdescriptionstr = SidList.item(0).getNodeValue();
				SidList = e.getElementsByTagName("causes");
				sidElement = (Element) SidList.item(0);
				SidList = sidElement.getChildNodes();
				// Items in the XML text are separated by "//". For example, "Stress//Poor sleep"
				// becomes two causes.
				causes = SidList.item(0).getNodeValue().split("//");
				SidList = e.getElementsByTagName("remedies");
				sidElement = (Element) SidList.item(0);
				SidList = sidElement.getChildNodes();
				remediesstr = SidList.item(0).getNodeValue().split("//");
			}
		}

		// Opens a full-screen help popup with a close button. The back key also dismisses it
		// through onKeyDown.
		help.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
				popupViewhelp = layoutInflater.inflate(R.layout.helppopup, null);	 
				popupWindowhelp = new PopupWindow(popupViewhelp, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				popupWindowhelp.showAtLocation(popupViewhelp, Gravity.CENTER, 0, 0);
				popupWindowhelp.setFocusable(true);
				Button helpcls = (Button)popupViewhelp.findViewById(R.id.helppopupexit);
				helpcls.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						popupWindowhelp.dismiss();
					}
				});
			}
		});
		
		textsizebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both tables are emptied before showissue runs, because showissue only appends
				// rows. With the 23 sp base the big size is 28 sp and its headers 31 sp.
				if(click){
					textsizebtn.setBackgroundResource(R.drawable.smallfont);
					cmntable.removeAllViews();
					remediestable.removeAllViews();
					showissue(textsizedef+5);
					click = false;
				}else{
					textsizebtn.setBackgroundResource(R.drawable.bigfont);
					cmntable.removeAllViews();
					remediestable.removeAllViews();
					showissue(textsizedef);
					click = true;
				}
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		// Each opening re-parses the translate resource and builds a new full-screen popup with
		// new spinner listeners.
		destranslator.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
				popupView = layoutInflater.inflate(R.layout.translatorpopup, null);	 
				popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
				popupWindow.setFocusable(true);
				traslatedtext = (TextView)popupView.findViewById(R.id.traslatedtext);
				popupexit = (Button)popupView.findViewById(R.id.popupexit);
				dbf.setNamespaceAware(true);
				try{
					db = dbf.newDocumentBuilder();
				}catch(ParserConfigurationException e){
					e.printStackTrace();
				}
				try{
					iStream = getApplicationContext().getResources().openRawResource(R.raw.translate);
					if (iStream != null){
						doc = db.parse(iStream);
						iStream.close();
					} else {
						Intent i=new Intent(description.this, description.class);
						startActivity(i);
					}
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				doc.getDocumentElement().normalize();	
				// The tag name is the title without spaces and lowercased. For example, "Back
				// Pain" looks up elements named "backpain".
				final String transtitle = intent.getExtras().getString("pos").replace(" ","").toLowerCase();
				Log.e("safd",titlestr);
				NodeList nl = doc.getElementsByTagName(transtitle);
				Log.e("",String.valueOf(nl.getLength()));
				Element e = (Element) nl.item(0);
				SidList = e.getElementsByTagName("english");
				sidElement = (Element) SidList.item(0);
				SidList = sidElement.getChildNodes();
				nameValue = SidList.item(0).getNodeValue();
				// The "english" child of the first element with that tag supplies the word list,
				// split on "//". Item zero of this list is the position treated as no word chosen.
				selword = nameValue.split("//");
				selectword = (Spinner)popupView.findViewById(R.id.selectword);
				adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, selword);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				selectword.setAdapter(adapter);
				selectword.setOnItemSelectedListener(new OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
						wordposition = position;
						// Chooses a prompt from the pair of word and language selections. Only
						// when both are chosen does trans show a translation from the language
						// list loaded earlier.
						if (wordposition==0 && langposition.equalsIgnoreCase("Select language")){
						traslatedtext.setText("Select word and language");}
						else if(wordposition>0&&langposition.equalsIgnoreCase("Select language")) {
							traslatedtext.setText("Select language"); }
						else if(wordposition==0&&langposition!="Select language") {
							traslatedtext.setText("Select word"); }
						else if(wordposition>0&&langposition!="Select language") {
							trans(); }
					}

					public void onNothingSelected(AdapterView<?> parentView) {		
					}

				});
				selectlang = (Spinner)popupView.findViewById(R.id.selectlang);
				adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, sellang);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				selectlang.setAdapter(adapter);
				// Picking a language re-parses the translate resource and, once a real language is
				// chosen, loads that language's "//"-separated list into resword.
				selectlang.setOnItemSelectedListener(new OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
						dbf.setNamespaceAware(true);
						try{
							db = dbf.newDocumentBuilder();
						}catch(ParserConfigurationException e){
							e.printStackTrace();
						}
						try{
							iStream = getApplicationContext().getResources().openRawResource(R.raw.translate);
							if (iStream != null){
								doc = db.parse(iStream);
								iStream.close();
							} else {
								Intent i=new Intent(description.this, description.class);
								startActivity(i);
							}
						} catch (NotFoundException e) {
							e.printStackTrace();
						} catch (SAXException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						doc.getDocumentElement().normalize();			
						// Lowercasing "Tamil" gives "tamil", the tag read below. The
						// equalsIgnoreCase checks still recognise the placeholder after
						// lowercasing.
						langposition = sellang[position].toLowerCase();
						if (wordposition==0 && langposition.equalsIgnoreCase("Select language")){
							traslatedtext.setText("Select word and language");}
						else if (wordposition>0 && langposition.equalsIgnoreCase("Select language")) {
							traslatedtext.setText("Select language"); }
						else if(wordposition==0&&langposition!="Select language") {
							// With no word chosen yet, the prompt is shown but resword is still
							// loaded, so a later word pick can translate straight away through the
							// word spinner's listener.
							traslatedtext.setText("Select word");
							NodeList nl = doc.getElementsByTagName(transtitle);
							Log.e("",String.valueOf(nl.getLength()));
							Element e = (Element) nl.item(0);
							SidList = e.getElementsByTagName(langposition);
							sidElement = (Element) SidList.item(0);
							SidList = sidElement.getChildNodes();
							nameValue = SidList.item(0).getNodeValue();
							resword = nameValue.split("//");	
						}else if(wordposition>0&&langposition!="Select language") {
							NodeList nl = doc.getElementsByTagName(transtitle);
							Log.e("",String.valueOf(nl.getLength()));
							Element e = (Element) nl.item(0);
							SidList = e.getElementsByTagName(langposition);
							sidElement = (Element) SidList.item(0);
							SidList = sidElement.getChildNodes();
							nameValue = SidList.item(0).getNodeValue();
							resword = nameValue.split("//");		
							Log.e("",String.valueOf(nameValue));
							if(wordposition!=0) {
								trans();
							} 
						}
					}
					public void onNothingSelected(AdapterView<?> parentView) {		
					}
				});
				popupexit.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
			}
		});
		// Shares only the app's web link and a fixed subject through the system chooser.
		sharebtn.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.setType("text/plain");  
				msg.putExtra(Intent.EXTRA_TEXT,"Anatomic health remedies,\n\nDownload this app from here : \n"+applink);
				msg.putExtra(Intent.EXTRA_SUBJECT,"Anatomic health remedies Free android Application");
				msg.putExtra(Intent.EXTRA_TITLE,"Anatomic health remedies,\nDownload this app from here : \n"+applink);
				startActivity(Intent.createChooser(msg,"Share it via"));
			}
		});
		// Opens anatomyclock and finishes this screen, using the same slide transition as back.
		anatomybtn.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent(getBaseContext(), anatomyclock.class);   
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		healthcalcbtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try{
					Uri market = Uri.parse(healthlinksht);
					Intent i = new Intent(Intent.ACTION_VIEW,market);
					startActivity(i);
				}catch (Exception e) {
					Uri market = Uri.parse(healthlink);
					Intent i = new Intent(Intent.ACTION_VIEW,market);
					startActivity(i);
				}	
			}
		});
		// Rebuilds the share text from the parsed issue on each press. Both strings are reset
		// first so repeated shares do not pile up text.
		shareartical.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{	
				cmncauseshare = "";
				remediesshare = "";
				for(int i = 0; i < causes.length; i++)
				{
					// Numbers each cause from one with a blank line after it. For example,
					// ["A","B"] gives "1. A\n\n2. B\n\n".
					cmncauseshare= cmncauseshare+ String.valueOf(i+1)+". "+causes[i] +"\n"+"\n";
				}
				for(int i = 0; i < remediesstr.length; i++)
				{
					remediesshare = remediesshare +String.valueOf(i+1)+". "+remediesstr[i] +"\n"+"\n";  
				}
				Intent msg = new Intent(Intent.ACTION_SEND);
				msg.setType("text/plain");  
				msg.putExtra(Intent.EXTRA_TEXT,"Anatomic health remedies,\n\n"+"What is "+ titlestr+"?"+"\n\n" + watisdescriptionstr+"\n\n"+"Common Causes"+"\n\n"+cmncauseshare+"\n"+"Remedies for "+titlestr+"\n\n"+remediesshare+"\n"+"Download this app from here : \n"+applink);
				msg.putExtra(Intent.EXTRA_SUBJECT,"Remedies for "+titlestr);
				msg.putExtra(Intent.EXTRA_TITLE,"Anatomic health remedies,\nDownload this app from here : \n"+applink);
				startActivity(Intent.createChooser(msg,"Share it via"));
			}
		});
		// Renders the issue once at the base size. The title then gets 10 sp more than that base
		// and is not resized by the toggle.
		showissue(textsizedef);
		title.setTextSize(textsizedef+10);
	}
	/**
	 * Maps the word spinner position to the language list, which has no placeholder entry. For
	 * example, word position 3 shows resword[2]. It needs wordposition of at least 1 and a loaded
	 * resword.
	 */
	public void trans(){
		traslatedtext.setText(resword[wordposition-1]);
	}
	/**
	 * Only plays the slide-up animation. Callers set the footer's visibility themselves.
	 */
	public void menushowing(){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.menuanimup);
		animation.reset();
		menus.startAnimation(animation);
	}
	public void menuhiding(){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.menuanimdown);
		animation.reset();
		menus.startAnimation(animation);
	}
	/**
	 * Sets the title and header texts and sizes, then appends one row per cause and per remedy. It
	 * never clears the tables, so a caller that redraws must remove the old rows first. Headers
	 * are textsize plus 3 and item text is textsize.
	 */
	public void showissue(float textsize){
		title.setText(titlestr);
		cmncause.setTextSize(textsize+3);
		remedies.setTextSize(textsize+3);
		watistitle.setText("What is "+titlestr+"?");
		watistitle.setTextSize(textsize+3);
		watisdescription.setText(watisdescriptionstr);
		watisdescription.setTextSize(textsize);
		// Each cause row holds a bullet image in a wrapper with 5 px top padding and a text view
		// with weight 1. The text view takes the rest of the row, so long causes wrap beside the
		// bullet.
		for(int i = 0; i < causes.length; i++){
			cmnrow = new TableRow(this);
			cmnrow.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			cmnrow.setGravity(Gravity.LEFT);
			cmnrow.setPadding(0, 0, 0, 10);
			LinearLayout cmnbulletlay = new LinearLayout(this);
			cmnbulletlay.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			cmnbulletlay.setPadding(0, 5, 0, 0);
			cmnbullet = new ImageView(this);
			cmnbullet.setBackgroundResource(R.drawable.bullat);
			cmntexts= new TextView(this);
			cmntexts.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT,
					1));
			cmntexts.setTextColor(Color.parseColor("#ffffff"));
			cmntexts.setText(causes[i]);
			cmntexts.setTextSize(textsize);
			cmntexts.setPadding(10,0,0,0);
			cmnbulletlay.addView(cmnbullet);
			cmnrow.addView(cmnbulletlay);
			cmnrow.addView(cmntexts);
			cmntable.addView(cmnrow);
		}
		// Remedy rows have the same layout, except the bullet is a drawable background with the
		// remedy's number, i+1, centred on it.
		for(int i = 0; i < remediesstr.length; i++){
			remediesrow = new TableRow(this);
			remediesrow.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			remediesrow.setGravity(2);
			remediesrow.setPadding(0, 0, 0, 10);
			LinearLayout remediesbulletlay = new LinearLayout(this);
			remediesbulletlay.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			remediesbulletlay.setPadding(0, 3, 0, 0);
			remediesbullet = new LinearLayout(this);
			remediesbullet.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			remediesbullet.setGravity(Gravity.CENTER);
			remediesbullet.setBackgroundResource(R.drawable.bullat1);
			remediesbulletno = new TextView(this);
			remediesbulletno.setTextColor(Color.parseColor("#000000"));
			remediesbulletno.setText(String.valueOf(i+1));
			remediestexts = new TextView(this);
			remediestexts.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT,
					1));
			remediestexts.setTextColor(Color.parseColor("#ffffff"));
			remediestexts.setText(remediesstr[i]);
			remediestexts.setTextSize(textsize);
			remediestexts.setPadding(10,0,0,0);
			remediesbulletlay.addView(remediesbullet);
			remediesbullet.addView(remediesbulletno);
			remediesrow.addView(remediesbulletlay);
			remediesrow.addView(remediestexts);
			remediestable.addView(remediesrow);
		}
	}
	/**
	 * Opens TestList and finishes this activity, so this screen is not left on the back stack
	 * behind the list.
	 */
	public void back()
	{
		Intent intent = new Intent(getBaseContext(), TestList.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	/**
	 * The menu key toggles the footer. The back key closes the translator popup first, then the
	 * help popup, and only then leaves the screen. The back key returns false, and every other
	 * key, including menu, is passed to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			if(menuclick){
				menus.setVisibility(View.VISIBLE);
					menushowing();
				menuclick = false;
			}else{
				menus.setVisibility(View.GONE);
					menuhiding();
				menuclick = true;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (popupWindow != null && popupWindow.isShowing()) 
			{
				popupWindow.dismiss();
			}
			else if(popupWindowhelp != null && popupWindowhelp.isShowing()) 
			{
				popupWindowhelp.dismiss();
			}
			else
			{	
				back();
			}	
		}
		else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	/**
	 * Detects right swipes anywhere on the description view and sends them to back.
	 */
	class MyGestureDetector extends SimpleOnGestureListener
	{
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
			// The fling must move right in x by more than 10 px, so a left swipe never triggers
			// it. Its horizontal speed must also exceed 200 px/s in either sign.
			if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				back();
			}  
			return false;
		}
		/**
		 * Claiming the down event is what lets the detector go on to report onFling for this
		 * gesture.
		 */
		public boolean onDown(MotionEvent e) {
			return true;
		}}
}
