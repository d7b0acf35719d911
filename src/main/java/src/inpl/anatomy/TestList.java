/*
 * Shows a list of health issues read from a raw XML resource, filters it as the user types, and
 * opens a description screen for the tapped row. A translator popup parses a second raw XML
 * resource: one spinner offers English words and one offers languages. Both spinner listeners
 * write the shared fields wordposition and langposition, and trans() uses them to index resword. A
 * footer menu appears after one second and hides two seconds later; after that the menu key
 * toggles it. The back key, the back button and a left-to-right fling all leave through back(),
 * which returns to the main screen.
 */
package src.inpl.anatomy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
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

public class TestList extends Activity {
	/**
	 * Scratch node list, reused for each step of every XML walk in this class, so its value only
	 * matters right after it is assigned.
	 */
	NodeList SidList;
	LazyAdapter adapter;
	Intent intent;
	ListView list;
	String nameValue;
	Button backbtn,translator,searchicon,sharebtn,anatomybtn,healthcalcbtn;
	InputStream iStream;
	TextView listtitle;
	Button popupexit;
	/**
	 * Each store target has two forms: the market URI is tried first and the web URL is the
	 * fallback if launching fails.
	 */
	String applinksht="market://details?id=src.inpl.anatomy";
	String applink="http://play.google.com/store/apps/details?id=src.inpl.anatomy";
	String healthlinksht="market://details?id=com.inoesis.healthcalculator";
	String healthlink="http://play.google.com/store/apps/details?id=com.inoesis.healthcalculator";
	/**
	 * Holds one map per issues element, keyed by KEY_title and KEY_thumburl; it is filled once in
	 * onCreate and then handed to LazyAdapter.
	 */
	ArrayList<HashMap<String, String>> healthissues=new ArrayList<HashMap<String, String>>();
	/**
	 * Replaced by a fresh map for every list entry, so entries already added are not overwritten.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	final static String KEY_title="title";
	final static String KEY_thumburl="thumb_url";
	final static String KEY_issues="issues";
	Spinner selectword,selectlang;
	EditText filterText =null;
	String[] resword;
	String[] selword;
	/**
	 * Index 0 is a prompt. The other names are lowercased in the language listener and used as XML
	 * tag names, so they must match the tags in the translation resource.
	 */
	String[] sellang={"Select language","Chinese","Japanese","Spanish","Hindi","Tamil"};
	/**
	 * Parser state shared by the translator popup; onCreate declares locals with the same names
	 * for the remedies resource, so these fields only hold the translation document.
	 */
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	DocumentBuilder db=null;
	Document doc=null;
	PopupWindow popupWindowtrans;
	View popupView;
	View popupViewhelp;
	PopupWindow popupWindowhelp;
	LayoutInflater layoutInflater;
	ArrayAdapter<String> adapterlang,adapterword;
	Element sidElement;
	TextView traslatedtext;
	/**
	 * True while the search field is hidden, so the next tap on the search icon shows it.
	 */
	boolean click=true;
	LinearLayout menus;
	/**
	 * Becomes true once the footer has been auto-hidden; until then the menu key treats the footer
	 * as showing and hides it.
	 */
	boolean menuclick=false;
	  float textsize;
	  /**
	   * Index chosen in the word spinner, where 0 is the prompt entry.
	   */
	  int wordposition=0;
	  /**
	   * After the first language selection this holds a lowercased name, so the prompt is only
	   * recognised through equalsIgnoreCase.
	   */
	  String langposition="Select language";
	  /**
	   * Latest search text, read when the delayed runnable runs rather than when it is posted, so
	   * every pending filter call uses the newest text.
	   */
	  CharSequence filterChars;
			    /**
			     * Minimum horizontal travel in pixels for a fling to count as a swipe.
			     */
			    private static final int SWIPE_MIN_DISTANCE = 10;
				/**
				 * Minimum horizontal speed in pixels per second for a swipe.
				 */
				private static final int SWIPE_THRESHOLD_VELOCITY = 200;
				private GestureDetector gestureDetector;
				
				@Override
			    public void onCreate(Bundle savedInstanceState) {
			        super.onCreate(savedInstanceState);
					// The window feature and fullscreen flags are set before setContentView,
					// because Android rejects feature requests once content has been added.
					requestWindowFeature(Window.FEATURE_NO_TITLE);
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setContentView(R.layout.health);
					backbtn=(Button)findViewById(R.id.backbtn);
					translator=(Button)findViewById(R.id.listtrans);
					searchicon=(Button)findViewById(R.id.listsearchsml);
					list=(ListView)findViewById(R.id.list);
					list.setTextFilterEnabled(true);  
					filterText=(EditText)findViewById(R.id.search);
					filterText.setInputType(InputType.TYPE_CLASS_TEXT);
					filterText.addTextChangedListener(filterTextWatcher);
					                 
					searchicon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each tap flips both the field's visibility and the flag, so the two
							// stay in step.
							if(click==true)
							{
								filterText.setVisibility(View.VISIBLE);
								click=false;
							}else
							{
								filterText.setVisibility(View.GONE);
								click=true;
							}
							
						}
					});
					
					backbtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
								back();
						}
					});
					
					translator.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
							// The popup is rebuilt on every tap, and the field is pointed at the
							// newest window, which the back key later dismisses.
							layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
							popupView = layoutInflater.inflate(R.layout.translatorpopup, null);
							popupWindowtrans = new PopupWindow(
							popupView,
							  ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
							
							popupWindowtrans.showAtLocation(popupView, Gravity.CENTER, 0, 0);
							popupWindowtrans.setFocusable(true);
							traslatedtext=(TextView)popupView.findViewById(R.id.traslatedtext);
							popupexit=(Button) popupView.findViewById(R.id.popupexit);
							  dbf.setNamespaceAware(true);
								try {
									db=dbf.newDocumentBuilder();
								} catch (ParserConfigurationException e1) {
									e1.printStackTrace();
								}
									try {								
										// The translation resource is parsed again on each opening
										// of the popup, replacing doc.
										iStream=getApplicationContext().getResources().openRawResource(R.raw.trans);
										if(iStream!=null)
										{
										doc=db.parse(iStream);
										iStream.close();
										}
										else
										{
											Intent intent=new Intent(TestList.this,description.class);
											startActivity(intent);
										}
									} catch (NotFoundException e) {
										e.printStackTrace();										
									} catch (SAXException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}								
								doc.getDocumentElement().normalize();						
								// Takes the first innerlist element, its first english child and
								// that child's first text node, then splits the text on "//". For
								// example, a text "A//B//C" gives three spinner entries, with
								// index 0 acting as the prompt.
								NodeList nl = doc.getElementsByTagName("innerlist");
								
								Element e=(Element)nl.item(0);				
									SidList  = e.getElementsByTagName("english");
									sidElement = (Element)SidList.item(0);
									SidList  = sidElement.getChildNodes();
									nameValue = SidList.item(0).getNodeValue();
									selword=nameValue.split("//");					
									selectword=(Spinner)popupView.findViewById(R.id.selectword);
								   	adapterword=new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, selword);            
									adapterword.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									selectword.setAdapter(adapterword);            
									selectword.setOnItemSelectedListener(new OnItemSelectedListener()
											{      							
												@Override
												public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
												{
										    		// Picks one of four outcomes: a prompt for both, a
										    		// prompt for the language, a prompt for the word, or
										    		// a translation through trans() once both a word and
										    		// a language are chosen.
										    		wordposition=position;									    			
									    			if(wordposition==0 && langposition.equalsIgnoreCase("Select language"))
									    			{
														traslatedtext.setText("Select word and language");
									    			}else if(wordposition>0 && langposition.equalsIgnoreCase("Select language"))
									    			{traslatedtext.setText("Select language");
									    			}else if(wordposition==0 && langposition!="Select language"){
									    				traslatedtext.setText("Select word");
									    			}else if(wordposition>0 && langposition!="Select language"){
									    				trans();
									    			}
												}
												@Override
												public void onNothingSelected(AdapterView<?> parentView) {										
												}
											});
															    									    								    	
									selectlang=(Spinner)popupView.findViewById(R.id.selectlang);
									adapterlang=new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, sellang);            
									adapterlang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									selectlang.setAdapter(adapterlang);            
									selectlang.setOnItemSelectedListener(new OnItemSelectedListener()
									{      							
										@Override
										public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
										{
											 // Every language selection parses the translation
											 // resource again before reading the chosen language's
											 // tag.
											 dbf.setNamespaceAware(true);
												try {
													db=dbf.newDocumentBuilder();
												} catch (ParserConfigurationException e1) {
													e1.printStackTrace();
												}
													try {								
														iStream=getApplicationContext().getResources().openRawResource(R.raw.trans);
														if(iStream!=null)
														{
														doc=db.parse(iStream);
														iStream.close();
														}
														else
														{
															Intent intent=new Intent(TestList.this,description.class);
															startActivity(intent);
														}
													}catch (NotFoundException e) {
														e.printStackTrace();
													} catch (SAXException e) {
														e.printStackTrace();
													} catch (IOException e) {
														e.printStackTrace();
													}								
												doc.getDocumentElement().normalize();
												// Lowercasing turns the spinner label into the tag
												// name, so "Spanish" looks up a spanish element. The
												// prompt becomes "select language", which the
												// equalsIgnoreCase checks below still match.
												langposition=sellang[position].toLowerCase();
												if(wordposition==0 && langposition.equalsIgnoreCase("Select language"))
								    			{
													traslatedtext.setText("Select word and language");
								    			}else if(wordposition>0 && langposition.equalsIgnoreCase("Select language"))
								    			{traslatedtext.setText("Select language");
								    			}else if(wordposition==0 && langposition!="Select language")
								    			{
								    				// With no word chosen yet, only a prompt is shown,
								    				// but resword is still loaded so a later word
								    				// selection can translate at once.
								    				traslatedtext.setText("Select word");
													NodeList nl = doc.getElementsByTagName("innerlist");
													Element e=(Element)nl.item(0);				
														SidList  = e.getElementsByTagName(langposition);
														sidElement = (Element)SidList.item(0);
														SidList  = sidElement.getChildNodes();
														nameValue = SidList.item(0).getNodeValue();
														resword=nameValue.split("//");
								    			}else if(wordposition>0 && langposition!="Select language"){
								    				// Loads the chosen language's "//"-separated list
								    				// into resword, whose entries line up with the
								    				// English list shifted by one.
								    				NodeList nl = doc.getElementsByTagName("innerlist");
													Element e=(Element)nl.item(0);				
														SidList  = e.getElementsByTagName(langposition);
														sidElement = (Element)SidList.item(0);
														SidList  = sidElement.getChildNodes();
														nameValue = SidList.item(0).getNodeValue();
														resword=nameValue.split("//");
														if(wordposition!=0){
															trans();
														}
								    			}
										}
										@Override
										public void onNothingSelected(AdapterView<?> parentView) {
										}
									});
									
									popupexit.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											popupWindowtrans.dismiss();
										}
									});
					 	 }
					});
					// Footer timing: at 1000 ms it is shown with the up animation, and 2000 ms
					// after that it is hidden and menuclick is set, so the footer is gone three
					// seconds after creation.
					menus=(LinearLayout)findViewById(R.id.footer);
					Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						public void run() {
							menus.setVisibility(View.VISIBLE);
							menushowing(); 
							Runnable runnable = new Runnable() {
								public void run() {
									menuhiding();
									menus.setVisibility(View.GONE);
									menuclick=true;									
								}
							};
							handler.postDelayed(runnable, 2000);
						}
					};
					handler.postDelayed(runnable, 1000);
					Button rate=(Button)findViewById(R.id.ratebtn);
					rate.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								try
								{
									 // Any exception from launching the market URI, such as no app
									 // handling it, falls through to the web URL.
									 Uri marketUri = Uri.parse(applinksht);
							         Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
							         startActivity(marketIntent);
								}catch(Exception e)
								{
									 Uri marketUri = Uri.parse(applink);
							         Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
							         startActivity(marketIntent);
								}					
						}
					});
					listtitle=(TextView)findViewById(R.id.listtitle);
					// getTextSize returns pixels, so dividing by scaledDensity gives sp for
					// setTextSize. For example, 27 px at a scaled density of 1.5 is 18 sp, which
					// becomes 23 sp.
					textsize=listtitle.getTextSize()/getResources().getDisplayMetrics().scaledDensity;
					listtitle.setTextSize(textsize+5);
					sharebtn=(Button)findViewById(R.id.sharebtn);
					anatomybtn=(Button)findViewById(R.id.anotomybtn);
					healthcalcbtn=(Button)findViewById(R.id.healthcalcbtn);
					// Touches on the backswipe view go to MyGestureDetector, which turns a
					// left-to-right fling into back().
					gestureDetector = new GestureDetector(new MyGestureDetector());
					View sliderlist = findViewById(R.id.backswipe);
					sliderlist.setOnTouchListener(new OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
						     return gestureDetector.onTouchEvent(event);
						}});
					// These locals shadow the fields of the same names, so the remedies document
					// never replaces the translation document held in the field doc.
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				 	dbf.setNamespaceAware(true);
				 	DocumentBuilder db=null;
				 	Document doc=null;
				 	try {
						db=dbf.newDocumentBuilder();
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					}
						try {								
							iStream=getApplicationContext().getResources().openRawResource(R.raw.remedies);
							if(iStream!=null)
							{
							doc=db.parse(iStream);
							iStream.close();
							}
							else
							{
								Intent intent=new Intent(TestList.this,TestList.class);
								startActivity(intent);
							}
						} catch (NotFoundException e) {
							e.printStackTrace();										
						} catch (SAXException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
				 	doc.getDocumentElement().normalize();						
					// For each issues element, the first title and first thumb_url text nodes
					// become one map, and the maps keep document order in healthissues.
					NodeList nl = doc.getElementsByTagName(KEY_issues);						      
						for (int i = 0; i < nl.getLength(); i++) 
						{
						Element e=(Element)nl.item(i);				
						map = new HashMap<String, String>();
						SidList  = e.getElementsByTagName(KEY_title);
						sidElement = (Element)SidList.item(0);
						SidList  = sidElement.getChildNodes();
						nameValue = SidList.item(0).getNodeValue();
						map.put(KEY_title, nameValue);									
						SidList  = e.getElementsByTagName(KEY_thumburl);
						    sidElement = (Element)SidList.item(0);
							SidList  = sidElement.getChildNodes();
							nameValue = SidList.item(0).getNodeValue();
							map.put(KEY_thumburl, nameValue);							
						healthissues.add(map);
						}
					adapter=new LazyAdapter(this, healthissues);        
					list.setAdapter(adapter);
					list.setOnItemClickListener(new OnItemClickListener() {
	    				
	    				@Override
	    				public void onItemClick(AdapterView<?> parent, View view,
	    						int position, long id) {
	    					// The row's displayed title, not its position, is sent as the "pos"
	    					// extra, so the right item is still opened after filtering reorders or
	    					// hides rows.
	    					Intent intent=new Intent(getBaseContext(),description.class);
	    					TextView title=(TextView)view.findViewById(R.id.title);
	    					intent.putExtra("pos", title.getText());
	    					startActivity(intent);
	    					// finish() removes this screen from the back stack, and the slide
	    					// transition is applied after the new activity starts.
	    					finish();
	    					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	    					
	    				}
	    			});
					sharebtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
    							// A plain-text share intent is wrapped in a chooser, so the user
    							// picks the target app each time.
    							Intent msg=new Intent(android.content.Intent.ACTION_SEND);
 							    msg.setType("text/plain");
 							    msg.putExtra(android.content.Intent.EXTRA_TEXT,"Anatomic health remedies,"+"\n\n"+"Download this app from here : " +"\n"+applink);
 							    msg.putExtra(android.content.Intent.EXTRA_SUBJECT,"Anatomic health remedies Free android Application");
 							    msg.putExtra(android.content.Intent.EXTRA_TITLE,"Anatomic health remedies,"+"\n"+"Download this app from here : " +"\n"+applink);								   
 							    startActivity(Intent.createChooser(msg,"Share it via"));
					}});
					anatomybtn.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// Replaces this screen with anatomyclock and slides in the opposite
							// direction to the list-item transition.
							Intent intent=new Intent(getBaseContext(),anatomyclock.class);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						}
					});
					healthcalcbtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								try
								{
									 Uri marketUri = Uri.parse(healthlinksht);
							         Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
							         startActivity(marketIntent);
								}catch(Exception e)
								{
									 Uri marketUri = Uri.parse(healthlink);
							         Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
							         startActivity(marketIntent);
								}					
						}
					});
				}//oncreate
				
			    /**
			     * Only animates the footer; callers set its visibility themselves. reset() makes
			     * the loaded animation start from its beginning.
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
			    
			    // The first word entry is the prompt, so translations are shifted by one
			    public void trans()
			    {
			    	// For example, wordposition 2 shows resword[1]. resword must already be loaded
			    	// by the language listener.
			    	traslatedtext.setText(resword[wordposition-1]);
			    }
			    
			    private TextWatcher filterTextWatcher = new TextWatcher() {
				    public void afterTextChanged(Editable s) {                       
				    }
				    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				    }
	               
				    // Each keystroke posts a new runnable 500 ms later, and earlier ones are not
				    // cancelled, so quick typing can run several filter passes, all with the
				    // latest text.
				    public void onTextChanged(CharSequence s, int start, int before, int count) {
				        filterChars = s;
				        Handler handler = new Handler();
	    				Runnable runnable = new Runnable() {
	    					public void run() {
	    						adapter.getFilter().filter(filterChars.toString());
	    						}
	    					};
	    					handler.postDelayed(runnable, 500);
				    }
	};
				
				/**
				 * The menu key toggles the footer and then also reaches super.onKeyDown through
				 * the else branch. The back key returns false without calling super, so the
				 * default finish never runs for it.
				 */
				public boolean onKeyDown(int keyCode, KeyEvent event) 
				{	
				    boolean result = false;
				
					if (keyCode == KeyEvent.KEYCODE_MENU)
					{
						if(menuclick==true){
							menus.setVisibility(View.VISIBLE);
							menushowing();
							menuclick=false;
						}else if(menuclick==false){
							menus.setVisibility(View.GONE);
							menuhiding();
							menuclick=true;
						}
					}
					if (keyCode == KeyEvent.KEYCODE_BACK) 
					{
						// If the translator popup is open, back only closes it; otherwise it
						// leaves the screen.
						if(popupWindowtrans!=null && popupWindowtrans.isShowing())
						{
			  				popupWindowtrans.dismiss();
						}
						else
						{
							back();
						}
					}
					else
					{
						result = super.onKeyDown(keyCode, event);
					}
				
					return result;
				}

			    /**
			     * Starts the main screen and finishes this one, so returning to the list builds it
			     * again from scratch.
			     */
			    public void back()
			    {
			    	Intent intent=new Intent(getBaseContext(),MainActivity.class);
 				   startActivity(intent);
 				   finish();
 				   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			    }

					/**
					 * Only horizontal flings are acted on; vertical movement and other gestures
					 * are ignored.
					 */
					class MyGestureDetector extends SimpleOnGestureListener 
					{
						 @Override
						 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
						 {
									// A fling counts only when it travels more than 10 px sideways
									// at above 200 px/s. For example, a fling from x=100 to x=150
									// at 800 px/s goes left to right and calls back(), while the
									// same fling in the other direction does nothing.
									if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
									{//right to left
									}  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
									{//left to right
									back();
									}
								return false;
						 }

						 @Override
						 public boolean onDown(MotionEvent event) {
						    // Returning true on down tells the touch listener the gesture is
						    // consumed, so the view keeps receiving the later events that onFling
						    // needs.
						    return true;
						 }

					}							
				
}
