/*
 * Shows the comics section as a looping, horizontally swiped carousel and lets the user buy locked
 * comic bundles from it. The list of tiles is built from two ownership flags in shared
 * preferences, and the pager is started deep inside a large virtual page range so that swiping
 * seems endless in both directions. A purchase writes the matching flag and then rebuilds the
 * feed, so bought comics replace their bundle tile at once. Two media players give looping
 * background music and a swipe sound; they are released in onStop and rebuilt in onResume.
 */
package org.dordaren.duchu.junior.sw.comics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quadazo.junior.se.R;
import com.viewpagerindicator.CirclePageIndicatorSpecial;

import java.util.ArrayList;
import java.util.List;

import org.dordaren.duchu.junior.sw.Activities;
import org.dordaren.duchu.junior.sw.Carousable;
import org.dordaren.duchu.junior.sw.CarouselFeed;
import org.dordaren.duchu.junior.sw.maincarousel.CarouselActivity;
import org.dordaren.duchu.junior.sw.maincarousel.CarouselPagerAdapter;
import org.dordaren.duchu.junior.sw.utils.IabHelper;
import org.dordaren.duchu.junior.sw.utils.IabResult;
import org.dordaren.duchu.junior.sw.utils.Purchase;

public class ComicCarouselActivity extends FragmentActivity implements Carousable {

	/**
	 * Multiplier for the virtual page count; being even, size * LOOPS / 2 is always a multiple of
	 * size, so the starting page maps back to feed index 0.
	 */
	public static final int LOOPS = 1000;

	public CarouselPagerAdapter adapter;

	public ViewPager pager;

	private List<CarouselFeed> carouselFeed;

	/**
	 * Cached feed length; getCurrentPosition divides by it, so it must be refreshed whenever
	 * carouselFeed is rebuilt.
	 */
	private int size;

	private CirclePageIndicatorSpecial titleIndicator;

	private MediaPlayer mp;
	private MediaPlayer backgroundPlayer;

	IabHelper mHelper;

	/**
	 * Set together by initiateStoreConnection: key is the store product id, and key_save is the
	 * preference flag that getFeed reads for the same bundle.
	 */
	String key;
	String key_save;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.carousel_main);
		// Index of the tile to show first; stays 0 when the launching intent has no extras.
		int value = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			value = extras.getInt("VALUE");
		}

		((RelativeLayout) findViewById(R.id.carousel_container))
				.setBackgroundResource(R.drawable.comics_background);
		((ImageView) findViewById(R.id.titleImage))
				.setImageResource(R.drawable.comics_banner);

		pager = (ViewPager) findViewById(R.id.myviewpager);

		// The adapter takes the feed length rather than the list and reads tiles back through
		// getFeed(int).
		carouselFeed = getFeed();
		size = carouselFeed.size();
		adapter = new CarouselPagerAdapter(this, getSupportFragmentManager(),
				size);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);

		titleIndicator = (CirclePageIndicatorSpecial) findViewById(R.id.titles);
		titleIndicator.setOnPageChangeListener(adapter);
		titleIndicator.setViewPager(pager, value);
		titleIndicator.setPrvPage(carouselFeed.size() * LOOPS / 2 + value);

		// Starts in the middle of the virtual range: with 3 tiles and value 1 this is 3 * 1000 / 2
		// + 1 = 1501, and 1501 % 3 = 1 selects tile 1. The indicator's previous page is set to the
		// same number first so its first page change starts from the right place.
		pager.setCurrentItem(carouselFeed.size() * LOOPS / 2 + value);
		pager.setOffscreenPageLimit(4);

		float width;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size2 = new Point();
			getWindowManager().getDefaultDisplay().getSize(size2);
			width = size2.x;
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
		}

		// Scales a margin meant for a 1280-pixel-wide screen: at 1280 px the margin is -540; at
		// 720 px it is -540 * 0.5625 = -303.75, which the cast truncates to -303. The negative
		// margin pulls neighbouring pages into view.
		float scale = width / 1280;
		pager.setPageMargin((int) (-540f * scale));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		// Lets pages draw beyond the pager's own bounds, which the overlapping negative margin
		// relies on.
		pager.setClipChildren(false);

		// The swipe sound is only started on demand; the background loop begins at once and
		// repeats until paused.
		mp = MediaPlayer.create(this, R.raw.interface_swipe_paging);
		backgroundPlayer = MediaPlayer.create(this,
				R.raw.ddj_interface_background_music_loop);
		backgroundPlayer.setLooping(true);
		backgroundPlayer.start();

	}

	@Override
	public CarouselFeed getFeed(int position) {
		return carouselFeed.get(position);
	}

	@Override
	public int getCurrentPosition() {
		// Maps the virtual page back to a feed index, e.g. page 1502 with 3 tiles gives 2.
		return pager.getCurrentItem() % size;
	}

	@Override
	public ViewPager getPager() {
		return pager;
	}

	@Override
	public void updateFeed() {

		// Rebuilds the feed after a purchase; size must change before the adapter is told, or the
		// modulo and page count would use the old length.
		carouselFeed = getFeed();
		size = carouselFeed.size();
		adapter.updateSize(size);
		adapter.notifyDataSetChanged();

		// Resets both the pager and the indicator to feed index 0, so the user's previous position
		// is dropped.
		pager.setCurrentItem(carouselFeed.size() * LOOPS / 2);
		pager.invalidate();
		titleIndicator.notifyDataSetChanged();
		titleIndicator.setCurrentItem(0);
		titleIndicator.invalidate();
		titleIndicator.setPrvPage(carouselFeed.size() * LOOPS / 2);

	}

	@Override
	public void playSwipeSound() {
		mp.start();
	}

	/**
	 * Tile order is fixed: the free comic, then the four comics of bundle 1 and bundle 2 if owned,
	 * then a buy tile for each bundle not owned. No bundles gives 3 tiles, one bundle gives 6, and
	 * both give 9.
	 */
	private List<CarouselFeed> getFeed() {

		List<CarouselFeed> fList = new ArrayList<CarouselFeed>();
		
		SharedPreferences sharedPrefs = getSharedPreferences("junior.preferences", 0);
		boolean boundle_comics_1 = sharedPrefs.getBoolean("BOUNDLE_COMICS_1", false);
		boolean boundle_comics_2 = sharedPrefs.getBoolean("BOUNDLE_COMICS_2", false);
		
		// Always present, so the feed is never empty and the modulo in getCurrentPosition never
		// divides by zero.
		CarouselFeed feed = new CarouselFeed();
		feed.setImageResourceId(R.drawable.thumbnail_boundle0_comic0_normal);
		feed.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
		feed.setBundleId(0);
		feed.setItemId(0);
		feed.setType(Activities.Comic);
		fList.add(feed);

		if (boundle_comics_1) {
			
			CarouselFeed feed1 = new CarouselFeed();
			feed1.setImageResourceId(R.drawable.thumbnail_boundle1_comic0_normal);
			feed1.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			feed1.setBundleId(1);
			feed1.setItemId(0);
			feed1.setType(Activities.Comic);
			fList.add(feed1);

			CarouselFeed feed2 = new CarouselFeed();
			feed2.setImageResourceId(R.drawable.thumbnail_boundle1_comic1_normal);
			feed2.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			feed2.setBundleId(1);
			feed2.setItemId(1);
			feed2.setType(Activities.Comic);
			fList.add(feed2);

			CarouselFeed feed3 = new CarouselFeed();
			feed3.setImageResourceId(R.drawable.thumbnail_boundle1_comic2_normal);
			feed3.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			feed3.setBundleId(1);
			feed3.setItemId(2);
			feed3.setType(Activities.Comic);
			fList.add(feed3);

			CarouselFeed feed4 = new CarouselFeed();
			feed4.setImageResourceId(R.drawable.thumbnail_boundle1_comic3_normal);
			feed4.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			feed4.setBundleId(1);
			feed4.setItemId(3);
			feed4.setType(Activities.Comic);
			fList.add(feed4);

			
		} 
		if(boundle_comics_2){
			CarouselFeed feed1 = new CarouselFeed();
			feed1.setImageResourceId(R.drawable.thumbnail_boundle2_comic0_normal);
			feed1.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			feed1.setBundleId(2);
			feed1.setItemId(0);
			feed1.setType(Activities.Comic);
			fList.add(feed1);

			CarouselFeed feed2 = new CarouselFeed();
			feed2.setImageResourceId(R.drawable.thumbnail_boundle2_comic1_normal);
			feed2.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			feed2.setBundleId(2);
			feed2.setItemId(1);
			feed2.setType(Activities.Comic);
			fList.add(feed2);

			CarouselFeed feed3 = new CarouselFeed();
			feed3.setImageResourceId(R.drawable.thumbnail_boundle2_comic2_normal);
			feed3.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			feed3.setBundleId(2);
			feed3.setItemId(2);
			feed3.setType(Activities.Comic);
			fList.add(feed3);

			CarouselFeed feed4 = new CarouselFeed();
			feed4.setImageResourceId(R.drawable.thumbnail_boundle2_comic3_normal);
			feed4.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			feed4.setBundleId(2);
			feed4.setItemId(3);
			feed4.setType(Activities.Comic);
			fList.add(feed4);
		}
		
		// A bundle tile has an empty class name and carries the bundle id that
		// initiateStoreConnection turns into product and preference keys.
		if(!boundle_comics_1){
			CarouselFeed feed1 = new CarouselFeed();
			feed1.setImageResourceId(R.drawable.boundle2_comic_normal);
			feed1.setIsBoundle(true);
			feed1.setClassName("");
			feed1.setBundleId(1);
			feed1.setType(Activities.Boundle_comics);
			feed1.setBundleImage2(R.drawable.comics_price);
			feed1.setBundleImage(R.drawable.boundle_comic_1);
			fList.add(feed1);
		}
		
		if(!boundle_comics_2){
			CarouselFeed feed1 = new CarouselFeed();
			feed1.setImageResourceId(R.drawable.boundle3_comic_normal);
			feed1.setIsBoundle(true);
			feed1.setClassName("");
			feed1.setBundleId(2);
			feed1.setType(Activities.Boundle_comics);
			feed1.setBundleImage2(R.drawable.comics_price);
			feed1.setBundleImage(R.drawable.boundle_comic_2);
			fList.add(feed1);
		}
		
		return fList;
	}

	@Override
	public void onResume() {

		// The players may have been released and nulled in onStop, so each is rebuilt here before
		// use.
		if (backgroundPlayer != null)
			backgroundPlayer.start();
		else {
			backgroundPlayer = MediaPlayer.create(this,
					R.raw.ddj_interface_background_music_loop);
			backgroundPlayer.setLooping(true);
			backgroundPlayer.start();
		}

		if (mp == null)
			mp = MediaPlayer.create(this, R.raw.interface_swipe_paging);

		super.onResume();

	}

	@Override
	public void onPause() {

		// Only pauses; the player is kept so onResume can continue the loop.
		backgroundPlayer.pause();

		super.onPause();

	}

	@Override
	public void onStop() {

		// Releases both players and nulls them, which is what makes onResume rebuild them.
		mp.release();
		mp = null;

		backgroundPlayer.release();
		backgroundPlayer = null;

		super.onStop();
	}

	@Override
	public void onBackPressed() {

		// Reuses the mp field for the back sound, releasing the swipe player first.
		mp.release();
		mp = MediaPlayer.create(this, R.raw.go_back_button);
		mp.start();

		System.gc();

		// Returns to the main carousel at index 0, finishing this activity before starting it.
		Intent intent = new Intent();
		intent.setClass(this, CarouselActivity.class);
		intent.putExtra("VALUE", 0);
		finish();
		startActivity(intent);

	}
	
	 /**
	  * Handles the end of a purchase. A failure is ignored except when the item is already owned,
	  * which is treated like success so the bundle is restored.
	  */
	 IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
         public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                 
                         
                 if (result.isFailure()) {
                	 // 7: item already owned
                	 if ( result.getResponse() == 7 )
                	 {
                		 
                		 Toast.makeText(getApplicationContext(), "Already purchased, restoring", Toast.LENGTH_SHORT).show();
                		 
			         	// Persists the bundle flag synchronously with commit, so the getFeed call
			         	// inside updateFeed already sees it.
			         	SharedPreferences sharedPrefs = getSharedPreferences("junior.preferences", 0);
						SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
						prefsEditor.putBoolean(key_save , true); 
						prefsEditor.commit();
						
						updateFeed();
                	 }
                         return;
                 }       
                 else{
                	 // Same save and refresh as the restore branch, so owned and newly bought
                	 // bundles end in the same state.
                	 SharedPreferences sharedPrefs = getSharedPreferences("junior.preferences", 0);
					SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
					prefsEditor.putBoolean(key_save , true); 
					prefsEditor.commit();
     			
                 	updateFeed();
                 }
         }

 };

	
	@Override
	public void initiateStoreConnection(int book_Id){
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		// Book id 1 yields the preference key BOUNDLE_COMICS_1, matching the flag getFeed reads
		// for bundle 1.
		key = "com.quadazo.junior.se.comics" + String.valueOf(book_Id);
		key_save = "BOUNDLE_COMICS_" + String.valueOf(book_Id);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		   public void onIabSetupFinished(IabResult result) 
		   {
		      if (!result.isSuccess()) {
		    	  Toast.makeText(getApplicationContext(), "Problem with in-app billing service", Toast.LENGTH_SHORT).show();
		      }
		      else{
		    	  // Request code 10001 comes back through onActivityResult, where mHelper reads
		    	  // the purchase result and then calls mPurchaseFinishedListener.
		    	  mHelper.launchPurchaseFlow(ComicCarouselActivity.this, key, 10001,   
		      			   mPurchaseFinishedListener, "");
		      }
		   }
		});
	}
     
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     
             super.onActivityResult(requestCode,resultCode, data);

             // Pass on the activity result to the helper for handling
             if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
     
                     super.onActivityResult(requestCode, resultCode, data);
             }
     }
}
