/*
 * Shows the main menu as a carousel of four sections (comics, games, characters, videos) on a
 * ViewPager. The pager opens at FIRST_PAGE plus the chosen section, and its index is reduced
 * modulo the feed size to pick a feed entry. onCreate builds the feed, adapter and page indicator,
 * scales the page margin to the screen width and starts looping background music. onResume,
 * onPause and onStop pause, release and recreate the media players in step with the lifecycle. Two
 * buttons open overlays: an info popup sized from a 1280x800 reference, and a restore dialog that
 * asks for a small sum before querying in-app billing and saving owned bundles as flags in shared
 * preferences.
 */
package org.dordaren.duchu.junior.sw.maincarousel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadazo.junior.se.R;
import com.viewpagerindicator.CirclePageIndicatorSpecial;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.dordaren.duchu.junior.sw.Activities;
import org.dordaren.duchu.junior.sw.Carousable;
import org.dordaren.duchu.junior.sw.CarouselFeed;
import org.dordaren.duchu.junior.sw.utils.IabHelper;
import org.dordaren.duchu.junior.sw.utils.IabResult;
import org.dordaren.duchu.junior.sw.utils.Inventory;

public class CarouselActivity extends FragmentActivity implements Carousable {
	@Override
	public CarouselFeed getFeed(int position) {
		// position is a feed index in 0..size-1, such as the value getCurrentPosition returns; a
		// raw pager index must be reduced first.
		return (carouselFeed.get(position));
	}

	@Override
	public int getCurrentPosition() {
		// Maps the pager's large index back onto the feed: with four entries, page 2001 gives 2001
		// % 4 = 1, the games entry, and the starting page 2000 gives 0.
		return pager.getCurrentItem() % size;
	}

	@Override
	public ViewPager getPager() {
		return pager;
	}

	@Override
	public void updateFeed() {
		
	}

	@Override
	public void playSwipeSound() {
		// Plays the swipe sound; mp is null between onStop and the next onResume, which recreates
		// it.
		mp.start();
	}
	
	@Override
	public void initiateStoreConnection(int bundleId) {

	}

	private MediaPlayer mp;
	private MediaPlayer buttonSound;
	private MediaPlayer backgroundPlayer;

    public ViewPager pager;
    public CarouselPagerAdapter adapter;
    /**
     * Pager index the carousel opens on; 2000 is a multiple of the four-entry feed, so 2000 +
     * value lands on feed entry value.
     */
    public static final int FIRST_PAGE = 2000;
    public static final int PAGES = 4;
    public static final int LOOPS = 1000;
    /**
     * Filled once in onCreate by getFeed; size caches its length for the modulo in
     * getCurrentPosition.
     */
    private List<CarouselFeed> carouselFeed;
    private int size;
    
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.carousel_main);
	// Index of the section to show first, read from the "VALUE" extra; it stays 0 when the intent
	// has no extras.
	int value = 0;
	Bundle extras = getIntent().getExtras();
	if (extras != null) {
	    value = extras.getInt("VALUE");
	}
	RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.carousel_container);
	relLayout.setBackgroundResource(R.drawable.comicsview_background);
	ImageView image = (ImageView) findViewById(R.id.titleImage);
	image.setImageResource(R.drawable.logo);
	ImageButton restoreButton = (ImageButton) findViewById(R.id.restoreImage);
	restoreButton.setVisibility(View.VISIBLE);
	restoreButton.setOnClickListener(restoreButtonListener);
	restoreButton.bringToFront();
	ImageButton infoButton = (ImageButton) findViewById(R.id.infoImage);
	infoButton.setVisibility(View.VISIBLE);
	infoButton.setOnClickListener(infoButtonClickListener);
	infoButton.bringToFront();
	pager = (ViewPager) findViewById(R.id.myviewpager);
	// The feed must exist before the adapter is built, because the adapter is given its size.
	carouselFeed = getFeed();
	size = carouselFeed.size();
	adapter = new CarouselPagerAdapter(this, getSupportFragmentManager(), size);
	pager.setAdapter(adapter);
	// The adapter is registered as the page-change listener of both the pager and the indicator.
	pager.setOnPageChangeListener(adapter);
	CirclePageIndicatorSpecial titleIndicator = (CirclePageIndicatorSpecial) findViewById(R.id.titles);
	titleIndicator.setOnPageChangeListener(adapter);
	// The indicator gets the plain feed index while the pager gets FIRST_PAGE + value, so both
	// start on the same section.
	titleIndicator.setViewPager(pager, (value));
	titleIndicator.setPrvPage(value+FIRST_PAGE);
	pager.setCurrentItem(FIRST_PAGE + value);
	pager.setOffscreenPageLimit(4);
	float screenWidth = 1;
	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
	    Point size = new Point();
	    getWindowManager().getDefaultDisplay().getSize(size);
	    screenWidth = size.x;
	} else {
	    screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	}
	// Overlapping margin scaled from a 1280-pixel reference: at 1280 wide it is -540; at 800 wide
	// the ratio is 0.625 and the margin is (int) -337.5 = -337.
	float  ratio = screenWidth / 1280.0f;
	int margin = (int) (-540 * ratio);
	pager.setPageMargin(margin);


    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
    {
    	getWindow().setFlags(
    			WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
    			WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
	// With a negative margin the pages overlap; turning off clipping lets the pager draw its
	// children beyond its bounds so neighbouring pages stay visible.
	pager.setClipChildren(false);
	pager.setClipToPadding(false);
	mp = MediaPlayer.create(this, R.raw.interface_swipe_paging);
	buttonSound = MediaPlayer.create(this, R.raw.go_back_button);

	// The music loops until onPause pauses it or onStop releases it.
	backgroundPlayer = MediaPlayer.create(this, R.raw.ddj_interface_background_music_loop);
	backgroundPlayer.setLooping(true);        	
	backgroundPlayer.start();
	
    }
  


    /**
     * Builds the four entries in this fixed order, so the "VALUE" extra and getCurrentPosition
     * index into it directly; the characters entry is typed Activities.Comics.
     */
    private List<CarouselFeed> getFeed() {
		List<CarouselFeed> fList = new ArrayList<CarouselFeed>();
		CarouselFeed feed = new CarouselFeed();
		feed.setImageResourceId(R.drawable.boundle0_main_comics0_normal);
		feed.setClassName("org.dordaren.duchu.junior.sw.comics.ComicCarouselActivity");
		feed.setType(Activities.Comics);
		fList.add(feed);
		feed = new CarouselFeed();
		feed.setImageResourceId(R.drawable.boundle0_main_games0_normal);
		feed.setClassName("org.dordaren.duchu.junior.sw.games.GamesCarouselActivity");
		feed.setType(Activities.Games);		
		fList.add(feed);
		feed = new CarouselFeed();
		feed.setImageResourceId(R.drawable.boundle0_main_characters0_normal);
		feed.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterCarouselActivity");
		feed.setType(Activities.Comics);			
		fList.add(feed);
		feed = new CarouselFeed();
		feed.setImageResourceId(R.drawable.boundle0_main_videos0_normal);
		feed.setClassName("org.dordaren.duchu.junior.sw.movies.VideoCarouselActivity");
		feed.setType(Activities.Videos);			
		fList.add(feed);
		return fList;
	}
    
	@Override
	public void onResume() {
		// After onStop the players are released and nulled, so the music is either resumed from
		// its paused position or created anew; the swipe player is recreated the same way.
		if(backgroundPlayer != null){
			backgroundPlayer.start();
		}else{
			backgroundPlayer = MediaPlayer.create(this, R.raw.ddj_interface_background_music_loop);
			backgroundPlayer.setLooping(true);        	
			backgroundPlayer.start();
		}

		if(mp == null)
			mp = MediaPlayer.create(this, R.raw.interface_swipe_paging);
		super.onResume();
	}
	
    @Override
    public void onPause() {
    	// Pausing keeps the playback position so onResume can continue the loop.
    	backgroundPlayer.pause();
        super.onPause();
    } 

    @Override
    public void onStop() {
    	// Releases and nulls the looping and swipe players so onResume knows to recreate them;
    	// buttonSound is kept until onDestroy because the click listeners still play it.
    	mp.release();
    	mp = null;
    	backgroundPlayer.release();
    	backgroundPlayer = null;
    	System.gc();
    	super.onStop();
	}
    @Override
    public void onDestroy() {    	  
	buttonSound.release();
	super.onDestroy();
	}
	
    @Override 
    public void onBackPressed () { 
	finish(); 
   }

    OnClickListener infoButtonClickListener = new OnClickListener() {
    	@SuppressLint("NewApi")
    	@Override
    	public void onClick(View view) {
		float relWidth, relHeight;
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
    			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			relWidth = size.x;
			relHeight = size.y;
    		} else {
    			relWidth = getWindowManager().getDefaultDisplay().getWidth();
    			relHeight = getWindowManager().getDefaultDisplay().getHeight();
    		}
    		// Scales a 769x688 popup from a 1280x800 reference: a 1920x1200 screen gives 1.5 on
    		// both axes and a 1153x1032 popup.
    		float  scaleH = relWidth / 1280.0f;
    		float  scaleV = relHeight / 800.0f;
		int mainWidth =  (int) (769 * scaleH);
		int mainHeight  = (int) (688 * scaleV);
    		LayoutInflater inflater = (LayoutInflater) getBaseContext()
	                .getSystemService(LAYOUT_INFLATER_SERVICE);
    		View popupView = inflater.inflate(R.layout.main_popup, null);
    		// Created focusable, so the popup takes touches and focus until it is dismissed.
    		final PopupWindow popup = new PopupWindow(popupView,
	                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popup.setWidth(mainWidth);
		popup.setHeight(mainHeight);
    		popup.showAtLocation(popupView, Gravity.CENTER, 0, 0); 
        ScrollView sv = (ScrollView) popupView.findViewById(R.id.scrollview);
        LayoutParams layoutParams = (LayoutParams) sv.getLayoutParams();
        // ScrollView margins scale with the same factors, giving 95, 185, 77 and 65 pixels on a
        // 1280x800 screen.
        layoutParams.setMargins((int)(95 * scaleH),(int)(185 * scaleV),(int)(77 * scaleH),(int)(65 * scaleV));
        sv.setLayoutParams(layoutParams); 
        sv.setScrollbarFadingEnabled(false);
	    TextView mainText = (TextView) popupView.findViewById(R.id.mainText);
	    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/CCZoinks.ttf");
	    mainText.setTypeface(myTypeface);
	    ImageButton backButton = (ImageButton) popupView.findViewById(R.id.mainDialogCloseButton);
	        // Plays the button sound and closes the popup; popup is final so this inner listener
	        // can reach it.
	        backButton.setOnClickListener(new View.OnClickListener() {
	        	 public void onClick(View v) { 
	        		   buttonSound.start();
	        		 popup.dismiss();
	        	 }
	         });
	         
	    // Sound for opening the popup.
	    buttonSound.start();
	    }
    };

    OnClickListener restoreButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {		
			buttonSound.start();
	       	final Dialog dialog = new Dialog(CarouselActivity.this);
            	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
       	 	dialog.setContentView(R.layout.popup_purchase);
       	 	// Restoring is gated behind a simple sum the user has to type in
       	 	Random rand = new Random();
       	 	// Each addend is drawn from 1..9, so the expected sum lies in 2..18.
       	 	final int value1 = rand.nextInt((9)) + 1;
	    	final int value2 = rand.nextInt((9)) + 1;
	    	final int suma = value1 + value2;
		    TextView mainText = (TextView) dialog.findViewById(R.id.valueText);
		    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/badaboom.ttf");
		    mainText.setTypeface(myTypeface);
		    String text = String.valueOf(value1)+"+"+String.valueOf(value2)+"=";
		    mainText.setText(text); 
		    final EditText editText = (EditText) dialog.findViewById(R.id.popupEditText);
	        ImageButton backButton = (ImageButton) dialog.findViewById(R.id.mainDialogCloseButton);
	        backButton.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) { 
	        	  InputMethodManager imm = (InputMethodManager)getSystemService(
	        		      Context.INPUT_METHOD_SERVICE);
	        	  	imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	        	  	dialog.dismiss();
	           }
	         });
	        // Checks the whole text after every edit: for 3+9=12, typing "1" does not match and
	        // nothing happens, then "12" matches, hiding the keyboard and closing the dialog
	        // before the restore starts; wrong answers simply leave the dialog open.
	        editText.addTextChangedListener(new TextWatcher(){
			    public void afterTextChanged(Editable s) {
			    	String tmp = s.toString();
			    	// Skips parsing while the field is empty, such as after the user deletes every
			    	// digit.
			    	if(tmp.length() > 0){
			    		int val = Integer.parseInt(s.toString());
			    		if(val == suma){
			    			InputMethodManager imm = (InputMethodManager)getSystemService(
			        		      Context.INPUT_METHOD_SERVICE);
			        	  	imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			        	  	dialog.dismiss();
			        	  	restorePurchasedContent();
			    		}
			    	}
			    }
			    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			    public void onTextChanged(CharSequence s, int start, int before, int count){}
			});
	        // Focus goes to the answer field before the dialog is shown.
	        editText.requestFocus();
        	dialog.show();
        	
        	InputMethodManager imm = (InputMethodManager)getSystemService(
      		      Context.INPUT_METHOD_SERVICE);
      		// Forces the keyboard open; both the close button and a correct answer hide it again
      		// through the edit field's window token.
      		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
    	
    };
    
    private void restorePurchasedContent(){
        // A new helper is made for each restore; the inventory listener is defined before setup
        // because the setup callback hands it to queryInventoryAsync.
        final IabHelper mHelper = new IabHelper(this, 
                "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // A failed query is reported to the user and no preferences are written.
                if (result.isFailure()) {
                	Toast.makeText(getApplicationContext(), "No products to restore", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPrefs;
                    SharedPreferences.Editor prefsEditor;
            		sharedPrefs = getSharedPreferences("junior.preferences",Context.MODE_PRIVATE);
            		prefsEditor = sharedPrefs.edit();
                    // Sets a flag only for each product found in the inventory; flags already true
                    // are never cleared, and commit writes them synchronously before the success
                    // toast.
                    if(inventory.hasPurchase("com.quadazo.junior.se.games1")){
                		prefsEditor.putBoolean("BOUNDLE_GAMES_1", true);
                    }
                   
                    if(inventory.hasPurchase("com.quadazo.junior.se.comics1")){
                		prefsEditor.putBoolean("BOUNDLE_COMICS_1", true);
                    } 
                    if(inventory.hasPurchase("com.quadazo.junior.se.comics2")){
                		prefsEditor.putBoolean("BOUNDLE_COMICS_2", true);
                    } 
                    if(inventory.hasPurchase("com.quadazo.junior.se.comics3")){
                		prefsEditor.putBoolean("BOUNDLE_COMICS_3", true);
                    } 
                    if(inventory.hasPurchase("com.quadazo.junior.se.comics4")){
                		prefsEditor.putBoolean("BOUNDLE_COMICS_4", true);
                    } 
                    if(inventory.hasPurchase("com.quadazo.junior.se.videos1")){
                		prefsEditor.putBoolean("BOUNDLE_VIDEOS_1", true);
                    } 
                    if(inventory.hasPurchase("com.quadazo.junior.se.videos2")){
                		prefsEditor.putBoolean("BOUNDLE_VIDEOS_2", true);
                    } 
                    prefsEditor.commit(); 
                	Toast.makeText(getApplicationContext(), "Purchases restored", Toast.LENGTH_SHORT).show();
                    
                }
            }
        };
        // Setup runs first and the inventory query starts only from its success callback; a failed
        // setup shows a toast and stops there.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
    		public void onIabSetupFinished(IabResult result) {
    			if (!result.isSuccess()) {
    				Toast.makeText(getApplicationContext(), "Problem with in-app billing service", Toast.LENGTH_SHORT).show();      
    			}else{
                    mHelper.queryInventoryAsync(mGotInventoryListener);
    		    }
    		}  
    	});	
		}

    
}
