package org.dordaren.duchu.junior.sw.movies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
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

/**
 * Carousel of the videos: video 0 always, videos 1 to 5 with BOUNDLE_VIDEOS_1 and 6 to 10 with
 * BOUNDLE_VIDEOS_2, as RandomizeContent lists them, and an offer for each locked bundle.
 */
public class VideoCarouselActivity extends FragmentActivity implements Carousable {

	public static final int LOOPS = 1000;

	public CarouselPagerAdapter adapter;
	public ViewPager pager;
	private CirclePageIndicatorSpecial titleIndicator;
	private MediaPlayer mp;
	private MediaPlayer backgroundPlayer;
	private List<CarouselFeed> carouselFeed;
	private int size;
	IabHelper mHelper;
	String key_save;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carousel_main);
		int id = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id = extras.getInt("VALUE");
		}
		((RelativeLayout) findViewById(R.id.carousel_container)).setBackgroundResource(R.drawable.videos_background);
		((ImageView) findViewById(R.id.titleImage)).setImageResource(R.drawable.videos_banner);
		pager = (ViewPager) findViewById(R.id.myviewpager);
		carouselFeed = getFeed();
		size = carouselFeed.size();
		adapter = new CarouselPagerAdapter(this, getSupportFragmentManager(), size);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);
		titleIndicator = (CirclePageIndicatorSpecial) findViewById(R.id.titles);
		titleIndicator.setOnPageChangeListener(adapter);
		titleIndicator.setViewPager(pager, id);
		titleIndicator.setPrvPage(size * LOOPS / 2 + id);
		pager.setCurrentItem(size * LOOPS / 2 + id);
		pager.setOffscreenPageLimit(4);
		Point p = new Point();
		getWindowManager().getDefaultDisplay().getSize(p);
		pager.setPageMargin((int) (-540 * (p.x / 1280f)));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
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
		adapter.updateSize(size);
		adapter.notifyDataSetChanged();
		pager.setCurrentItem(size * LOOPS / 2);
		pager.invalidate();
		titleIndicator.notifyDataSetChanged();
		titleIndicator.setCurrentItem(0);
		titleIndicator.invalidate();
		titleIndicator.setPrvPage(size * LOOPS / 2);
	}

	private List<CarouselFeed> getFeed() {
		List<CarouselFeed> fList = new ArrayList<CarouselFeed>();
		SharedPreferences sharedPrefs = getSharedPreferences("junior.preferences", 0);
		boolean boundle_videos_1 = sharedPrefs.getBoolean("BOUNDLE_VIDEOS_1", false);
		boolean boundle_videos_2 = sharedPrefs.getBoolean("BOUNDLE_VIDEOS_2", false);
		addVideos(fList, 0, 0);
		if (boundle_videos_1) {
			addVideos(fList, 1, 5);
		}
		if (boundle_videos_2) {
			addVideos(fList, 6, 10);
		}
		if (!boundle_videos_1) {
			addOffer(fList, 1, R.drawable.boundle1_video_normal, R.drawable.boundle_videos_1);
		}
		if (!boundle_videos_2) {
			addOffer(fList, 2, R.drawable.boundle2_video_normal, R.drawable.boundle_videos_2);
		}
		return fList;
	}

	/**
	 * Videos first to last, each with the raw video's name as its id and its thumbnail.
	 */
	private void addVideos(List<CarouselFeed> fList, int first, int last) {
		for (int i = first; i <= last; i++) {
			int thumbnail = getResources().getIdentifier("thumbnail_boundle0_videos" + i + "_normal", "drawable", getPackageName());
			CarouselFeed feed = new CarouselFeed();
			feed.setImageResourceId(thumbnail);
			feed.setClassName("org.dordaren.duchu.junior.sw.movies.VideoActivity");
			feed.setVideoId("boundle0_videos" + i);
			feed.setThumbnailId(thumbnail);
			feed.setType(Activities.Video);
			fList.add(feed);
		}
	}

	private void addOffer(List<CarouselFeed> fList, int bundleId, int image, int bundleImage) {
		CarouselFeed feed = new CarouselFeed();
		feed.setImageResourceId(image);
		feed.setIsBoundle(true);
		feed.setClassName("");
		feed.setBundleId(bundleId);
		feed.setType(Activities.Boundle_videos);
		feed.setBundleImage2(R.drawable.videos_price);
		feed.setBundleImage(bundleImage);
		fList.add(feed);
	}

	@Override
	public void onResume() {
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
		mp.release();
		mp = null;
		backgroundPlayer.release();
		backgroundPlayer = null;
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		mp.release();
		mp = MediaPlayer.create(this, R.raw.go_back_button);
		mp.start();
		System.gc();
		Intent intent = new Intent();
		intent.setClass(this, CarouselActivity.class);
		intent.putExtra("VALUE", 3);
		finish();
		startActivity(intent);
	}

	@Override
	public void initiateStoreConnection(final int bundleId) {
		mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		key_save = "BOUNDLE_VIDEOS_" + bundleId;
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Toast.makeText(getApplicationContext(), "Problem with in-app billing service", Toast.LENGTH_SHORT).show();
				} else {
					mHelper.launchPurchaseFlow(VideoCarouselActivity.this, "com.quadazo.junior.se.videos" + bundleId, 10001, mPurchaseFinishedListener, "");
				}
			}
		});
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// 7: already owned, so it unlocks as a new purchase does
			if (result.isFailure() && result.getResponse() != 7) {
				return;
			}
			if (result.isFailure()) {
				Toast.makeText(getApplicationContext(), "Already purchased, restoring", Toast.LENGTH_SHORT).show();
			}
			getSharedPreferences("junior.preferences", 0).edit().putBoolean(key_save, true).commit();
			updateFeed();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
