/*
 * Shows a swipeable carousel of game entries whose contents depend on a stored purchase flag, and
 * lets the user buy the game bundle from it. getFeed builds the entry list from shared
 * preferences, and onCreate hands its size to the pager adapter and page indicator. The pager
 * starts at size*LOOPS/2 plus the requested index, and getCurrentPosition maps pager items back to
 * list indices with a modulo. The store flow runs as setup, then purchase, then the listener,
 * which sets the flag and calls updateFeed to rebuild the list and reset the pager. Looping
 * background music and a swipe sound follow the lifecycle: onStop releases both players and
 * onResume recreates them.
 */
package org.dordaren.duchu.junior.sw.games;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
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

public class GamesCarouselActivity extends FragmentActivity implements Carousable {

	public CarouselPagerAdapter adapter;
	public ViewPager pager;
	/**
	 * Multiplier for the starting item: the pager starts at size*LOOPS/2 so there are many pages
	 * to swipe through in either direction before reaching an end.
	 */
	public static final int LOOPS = 1000;

	private CirclePageIndicatorSpecial titleIndicator;
	private MediaPlayer mp;
	private MediaPlayer backgroundPlayer;
	private List<CarouselFeed> carouselFeed;
	/**
	 * Entry count of the current feed, used as the modulo in getCurrentPosition; getFeed and
	 * updateFeed both reset it.
	 */
	private int size;
	/**
	 * Assigned only by initiateStoreConnection; onActivityResult passes billing results through
	 * it.
	 */
	IabHelper mHelper;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carousel_main);

		int id = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Starting entry index, for example 1 when CarouselActivity launches this screen;
			// defaults to 0 without extras.
			id = extras.getInt("VALUE");

		}
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.carousel_container);
		rl.setBackgroundResource(R.drawable.games_background);
		ImageView im = (ImageView) findViewById(R.id.titleImage);
		im.setImageResource(R.drawable.games_banner);
		pager = (ViewPager) findViewById(R.id.myviewpager);

		carouselFeed = getFeed();
		size = carouselFeed.size();
		adapter = new CarouselPagerAdapter(this, getSupportFragmentManager(), size);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);
		titleIndicator = (CirclePageIndicatorSpecial) findViewById(R.id.titles);
		titleIndicator.setOnPageChangeListener(adapter);
		titleIndicator.setViewPager(pager, id);
		// With the bundle owned, size is 5, so id 2 gives 5*1000/2+2 = 2502, and 2502 % 5 = 2
		// brings getCurrentPosition back to entry 2.
		titleIndicator.setPrvPage(carouselFeed.size() * LOOPS / 2 + id);
		pager.setCurrentItem(carouselFeed.size() * LOOPS / 2 + id);
		pager.setOffscreenPageLimit(4);
		float width;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// This local Point shadows the size field inside this block only.
			Point size = new Point();
			this.getWindowManager().getDefaultDisplay().getSize(size);
			width = size.x;
		} else {
			width = this.getWindowManager().getDefaultDisplay().getWidth();
		}
		// Scales the margin from a 1280-pixel design width: at 720 pixels, scale 0.5625 gives
		// 303.75, cast to 303, so the margin is -303. The negative margin overlaps neighbouring
		// pages so they show beside the current one.
		float scale = width / 1280;
		pager.setPageMargin(-(int) (scale * 540));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		// Turning clipping off lets the overlapping neighbour pages draw outside the pager's page
		// bounds.
		pager.setClipChildren(false);
		mp = MediaPlayer.create(this, R.raw.interface_swipe_paging);
		backgroundPlayer = MediaPlayer.create(this, R.raw.ddj_interface_background_music_loop);
		backgroundPlayer.setLooping(true);
		backgroundPlayer.start();
	}

	@Override
	public CarouselFeed getFeed(int position) {
		return carouselFeed.get(position);

	}

	@Override
	public int getCurrentPosition() {
		// Reduces the unbounded pager item to an index into carouselFeed, for example item 1001
		// with size 2 gives entry 1.
		return pager.getCurrentItem() % size;
	}

	@Override
	public ViewPager getPager() {
		return pager;
	}

	@Override
	public void playSwipeSound() {
		mp.start();
	}

	@Override
	public void updateFeed() {
		carouselFeed = getFeed();
		size = carouselFeed.size();
		// The adapter gets the new size before notifyDataSetChanged so the refresh uses the new
		// entry count.
		adapter.updateSize(size);
		adapter.notifyDataSetChanged();
		// Returns to the middle with offset 0, and the indicator is moved to 0 and given the same
		// previous page so both agree.
		pager.setCurrentItem(carouselFeed.size() * LOOPS / 2);
		pager.invalidate();
		titleIndicator.notifyDataSetChanged();
		titleIndicator.setCurrentItem(0);
		titleIndicator.invalidate();
		titleIndicator.setPrvPage(carouselFeed.size() * LOOPS / 2);

	}

	private List<CarouselFeed> getFeed() {
		List<CarouselFeed> fList = new ArrayList<CarouselFeed>();
		// Both this read and the purchase listener's writes use the "junior.preferences" file and
		// the "BOUNDLE_GAMES_1" key, which ties a purchase to what this list shows.
		SharedPreferences sharedPrefs = getSharedPreferences("junior.preferences", 0);
		final boolean boundle_comics_1 = sharedPrefs.getBoolean("BOUNDLE_GAMES_1", false);
		// The first game entry (id 1) is always present.
		CarouselFeed feed = new CarouselFeed();
		feed.setImageResourceId(R.drawable.thumbnail_boundle0_game0_normal);
		feed.setClassName("org.dordaren.duchu.junior.sw.GamesActivity");
		feed.setGameId(1);
		feed.setType(Activities.Game);
		fList.add(feed);
		// Owned: four more game entries with ids 2 to 5, for a size of 5. Not owned: one bundle
		// tile with an empty class name and two bundle images, for a size of 2.
		if (boundle_comics_1) {
			CarouselFeed feed1 = new CarouselFeed();
			feed1.setImageResourceId(R.drawable.thumbnail_boundle1_game0_normal);
			feed1.setClassName("org.dordaren.duchu.junior.sw.GamesActivity");
			feed1.setGameId(2);
			feed1.setType(Activities.Game);
			fList.add(feed1);
			CarouselFeed feed2 = new CarouselFeed();
			feed2.setImageResourceId(R.drawable.thumbnail_boundle1_game1_normal);
			feed2.setClassName("org.dordaren.duchu.junior.sw.GamesActivity");
			feed2.setGameId(3);
			feed2.setType(Activities.Game);
			fList.add(feed2);
			CarouselFeed feed3 = new CarouselFeed();
			feed3.setImageResourceId(R.drawable.thumbnail_boundle1_game2_normal);
			feed3.setClassName("org.dordaren.duchu.junior.sw.GamesActivity");
			feed3.setGameId(4);
			feed3.setType(Activities.Game);
			fList.add(feed3);
			CarouselFeed feed4 = new CarouselFeed();
			feed4.setImageResourceId(R.drawable.thumbnail_boundle1_game3_normal);
			feed4.setClassName("org.dordaren.duchu.junior.sw.GamesActivity");
			feed4.setGameId(5);
			feed4.setType(Activities.Game);
			fList.add(feed4);
		} else {
			CarouselFeed feed1 = new CarouselFeed();
			feed1.setImageResourceId(R.drawable.boundle1_game_normal);
			feed1.setIsBoundle(true);
			feed1.setClassName("");
			feed1.setType(Activities.Boundle_games);
			feed1.setBundleImage2(R.drawable.games_price);
			feed1.setBundleImage(R.drawable.boundle_games_1);
			fList.add(feed1);
		}
		return fList;
	}

	@Override
	public void onResume() {
		// The player is null after onStop released it, so it is created again with looping on;
		// otherwise the paused player simply restarts.
		if (backgroundPlayer != null) {
			backgroundPlayer.start();
		} else {
			backgroundPlayer = MediaPlayer.create(this, R.raw.ddj_interface_background_music_loop);
			backgroundPlayer.setLooping(true);
			backgroundPlayer.start();
		}
		if (mp == null) {
			mp = MediaPlayer.create(this, R.raw.interface_swipe_paging);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		backgroundPlayer.pause();
		super.onPause();
	}

	@Override
	public void onStop() {
		// Releasing and nulling both players here is what makes onResume rebuild them when the
		// activity comes back.
		mp.release();
		mp = null;
		backgroundPlayer.release();
		backgroundPlayer = null;
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// The swipe player is swapped for the back-button sound, and onStop releases that sound.
		mp.release();
		mp = MediaPlayer.create(this, R.raw.go_back_button);
		mp.start();
		System.gc();
		Intent intent = new Intent();
		intent.setClass(this, CarouselActivity.class);
		// Opens the main carousel at index 1, read there as the "VALUE" extra just as onCreate
		// reads it here.
		intent.putExtra("VALUE", 1);
		finish();
		startActivity(intent);
	}

	@Override
	public void initiateStoreConnection(int bundleId) {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(GamesCarouselActivity.this, base64EncodedPublicKey);

		// The purchase flow starts only once setup succeeds; a failed setup only shows a toast.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {
					Toast.makeText(getApplicationContext(), "Problem with in-app billing service", Toast.LENGTH_SHORT).show();
				} else {
					// Request code 10001 links this flow to onActivityResult, and the result
					// reaches mPurchaseFinishedListener.
					mHelper.launchPurchaseFlow(GamesCarouselActivity.this, "com.quadazo.junior.se.games1", 10001, mPurchaseFinishedListener, "");

				}
			}
		});
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Only success and the already-owned response set the flag and refresh the feed; any
			// other failure leaves the feed as it is.
			if (result.isFailure()) {
				// response 7: item already owned, so unlock it anyway
				if (result.getResponse() == 7) {
					Toast.makeText(getApplicationContext(), "Already purchased, restoring", Toast.LENGTH_SHORT).show();
					SharedPreferences sharedPrefs = getSharedPreferences("junior.preferences", 0);
					SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
					prefsEditor.putBoolean("BOUNDLE_GAMES_1", true);
					prefsEditor.commit();
					updateFeed();
				}
			} else {
				SharedPreferences sharedPrefs = getSharedPreferences("junior.preferences", 0);
				SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
				prefsEditor.putBoolean("BOUNDLE_GAMES_1", true);
				prefsEditor.commit();
				updateFeed();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets mHelper handle the purchase result returned for request code 10001.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
