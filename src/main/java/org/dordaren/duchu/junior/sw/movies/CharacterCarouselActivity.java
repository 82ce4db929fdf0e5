/*
 * Shows an endless-looking horizontal carousel of eight character entries, each pointing to
 * CharacterActivity with a raw video id and a thumbnail. onCreate builds the feed and hands its
 * size to CarouselPagerAdapter. It then starts the pager near the middle of size times LOOPS
 * virtual pages, offset by the VALUE extra, and getCurrentPosition maps a virtual page back to a
 * feed index. The Carousable methods expose the feed, pager, position and swipe sound. Two
 * MediaPlayers, a swipe sound and looping background music, are created in onCreate, paused in
 * onPause, released in onStop and rebuilt in onResume. Back opens CarouselActivity.
 */
package org.dordaren.duchu.junior.sw.movies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadazo.junior.se.R;
import com.viewpagerindicator.CirclePageIndicatorSpecial;

import java.util.ArrayList;
import java.util.List;

import org.dordaren.duchu.junior.sw.Activities;
import org.dordaren.duchu.junior.sw.Carousable;
import org.dordaren.duchu.junior.sw.CarouselFeed;
import org.dordaren.duchu.junior.sw.maincarousel.CarouselActivity;
import org.dordaren.duchu.junior.sw.maincarousel.CarouselPagerAdapter;

public class CharacterCarouselActivity extends FragmentActivity implements Carousable {

	/**
	 * The virtual page count is the feed size times LOOPS; with 8 entries that is 8000 pages, and
	 * the start page sits near 4000 so either direction has thousands of swipes.
	 */
	public static final int LOOPS = 1000;
	
	public ViewPager pager;
	public CarouselPagerAdapter adapter;
	private List<CarouselFeed> carouselFeed;
	/**
	 * getFeed sets this to 0, and onCreate then overwrites it with the real count;
	 * getCurrentPosition divides by it, so it must be set before any paging.
	 */
	private int size ;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.carousel_main);

		// find the initial position
		int startFocus = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// VALUE is the feed index to focus, as CharacterActivity sends its NUM on Back.
			startFocus = extras.getInt("VALUE");
		}

		// tweak background
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.carousel_container);
		rl.setBackgroundResource(R.drawable.characters_background);
		((ImageView) findViewById(R.id.titleImage)).setImageResource(R.drawable.characters_banner);
		pager = (ViewPager) findViewById(R.id.myviewpager);
		carouselFeed = getFeed();
		size = carouselFeed.size();
		adapter = new CarouselPagerAdapter(this, getSupportFragmentManager(), size);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);

		CirclePageIndicatorSpecial titleIndicator = (CirclePageIndicatorSpecial) findViewById(R.id.titles);
		titleIndicator.setOnPageChangeListener(adapter);
		titleIndicator.setViewPager(pager, startFocus);
		titleIndicator.setPrvPage((carouselFeed.size() * LOOPS / 2) + startFocus);
		// With 8 entries and VALUE 3 the pager starts at 8 * 1000 / 2 + 3 = 4003, and 4003 % 8 =
		// 3, so getCurrentPosition reports entry 3.
		pager.setCurrentItem((carouselFeed.size() * LOOPS / 2) + startFocus);
		pager.setOffscreenPageLimit(4);
		// tweak PageMargin relative to a 1280px wide screen
		float width1280 = 1280f;
		float width = 0;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			Point p = new Point();
			getWindowManager().getDefaultDisplay().getSize(p);
			width = p.x;
		}else{
			// Display.getSize only exists from API 13, so older devices use getWidth.
			width = getWindowManager().getDefaultDisplay().getWidth();
		}
		float ratio = width  / width1280;
		// The margin scales with the screen width against a 1280-pixel reference: at 1280 it is
		// -540, and at 720 the ratio is 0.5625, giving -303.75, which the cast truncates to -303.
		// A negative margin makes neighbouring pages overlap the current one, and
		// setClipChildren(false) lets them draw outside the pager's bounds.
		pager.setPageMargin((int) (-540 * ratio));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		pager.setClipChildren(false);
		mp = MediaPlayer.create(CharacterCarouselActivity.this, R.raw.interface_swipe_paging);
		backgroundPlayer = MediaPlayer.create(CharacterCarouselActivity.this, R.raw.ddj_interface_background_music_loop);
		backgroundPlayer.setLooping(true);
		backgroundPlayer.start();
	}

	@Override
	public void initiateStoreConnection(int bundleId) {
	}

	@Override
	public CarouselFeed getFeed(int position) {
		// position must be a feed index from 0 to size - 1; a raw virtual page index would throw.
		return carouselFeed.get(position);
	}

	@Override
	public int getCurrentPosition() {
		// The modulo turns a virtual page into a feed index, so page 4011 with 8 entries gives 3.
		return pager.getCurrentItem() % size;
	}

	@Override
	public void updateFeed() {
	}

	@Override
	public ViewPager getPager() {
		return pager;
	}

	private MediaPlayer mp;
	@Override
	public void playSwipeSound(){
		mp.start();
	}

	private List<CarouselFeed> getFeed() {

		List<CarouselFeed> fList = new ArrayList<CarouselFeed>();
		// fList is still empty here, so this stores 0 until onCreate sets the real size.
		size = fList.size();

		// List order is the feed index used by VALUE and getCurrentPosition. The same drawable
		// serves as both image and thumbnail, and setCharacterId holds the raw video.
		CarouselFeed temp0 =new CarouselFeed();
		temp0.setImageResourceId(R.drawable.thumbnail_boundle0_characters0_normal);
		temp0.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
		temp0.setCharacterId(R.raw.boundle0_characters0);
		temp0.setType(Activities.Character);
		temp0.setThumbnailId(R.drawable.thumbnail_boundle0_characters0_normal);
		fList.add(temp0);

		CarouselFeed temp1 =new CarouselFeed();
		temp1.setImageResourceId(R.drawable.thumbnail_boundle0_characters1_normal);
		temp1.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
		temp1.setCharacterId(R.raw.boundle0_characters1);
		temp1.setType(Activities.Character);
		temp1.setThumbnailId(R.drawable.thumbnail_boundle0_characters1_normal);
		fList.add(temp1);

		CarouselFeed temp2 =new CarouselFeed();
		temp2.setImageResourceId(R.drawable.thumbnail_boundle0_characters2_normal);
		temp2.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
		temp2.setCharacterId(R.raw.boundle0_characters2);
		temp2.setType(Activities.Character);
		temp2.setThumbnailId(R.drawable.thumbnail_boundle0_characters2_normal);
		fList.add(temp2);

		CarouselFeed temp3 =new CarouselFeed();
		temp3.setImageResourceId(R.drawable.thumbnail_boundle0_characters3_normal);
		temp3.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
		temp3.setCharacterId(R.raw.boundle0_characters3);
		temp3.setType(Activities.Character);
		temp3.setThumbnailId(R.drawable.thumbnail_boundle0_characters3_normal);
		fList.add(temp3);
		
		CarouselFeed temp4 =new CarouselFeed();
		temp4.setImageResourceId(R.drawable.thumbnail_boundle0_characters4_normal);
		temp4.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
		temp4.setCharacterId(R.raw.boundle0_characters4);
		temp4.setType(Activities.Character);
		temp4.setThumbnailId(R.drawable.thumbnail_boundle0_characters4_normal);
		fList.add(temp4);
		
		CarouselFeed temp5 =new CarouselFeed();
		temp5.setImageResourceId(R.drawable.thumbnail_boundle0_characters5_normal);
		temp5.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
		temp5.setCharacterId(R.raw.boundle0_characters5);
		temp5.setType(Activities.Character);
		temp5.setThumbnailId(R.drawable.thumbnail_boundle0_characters5_normal);
		fList.add(temp5);
		
		CarouselFeed temp6 =new CarouselFeed();
		temp6.setImageResourceId(R.drawable.thumbnail_boundle0_characters6_normal);
		temp6.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
		temp6.setCharacterId(R.raw.boundle0_characters6);
		temp6.setType(Activities.Character);
		temp6.setThumbnailId(R.drawable.thumbnail_boundle0_characters6_normal);
		fList.add(temp6);
		
		CarouselFeed temp7 =new CarouselFeed();
		temp7.setImageResourceId(R.drawable.thumbnail_boundle0_characters7_normal);
		temp7.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
		temp7.setCharacterId(R.raw.boundle0_characters7);
		temp7.setType(Activities.Character);
		temp7.setThumbnailId(R.drawable.thumbnail_boundle0_characters7_normal);
		fList.add(temp7);
		
		return fList;
	}

	private MediaPlayer backgroundPlayer;

	@Override
	public void onResume() {
		// After onPause only the music resumes; after onStop released and cleared both players,
		// they are created again here.
		if (backgroundPlayer != null) {
			backgroundPlayer.start();
		} else {
			backgroundPlayer = MediaPlayer.create(CharacterCarouselActivity.this, R.raw.ddj_interface_background_music_loop);
			backgroundPlayer.setLooping(true);
			backgroundPlayer.start();
		}
		if (mp == null) {
			mp = MediaPlayer.create(this, R.raw.interface_swipe_paging);
		}
		super.onResume();
	};

	@Override
	public void onPause() {
		// onResume always runs before this and leaves backgroundPlayer non-null.
		backgroundPlayer.pause();
		super.onPause();
	};

	@Override
	public void onStop() {
		// Nulling the fields is what makes onResume rebuild the players.
		mp.release();
		mp = null;
		backgroundPlayer.release();
		backgroundPlayer = null;
		super.onStop();
	};

	@Override
	public void onBackPressed() {

		// The swipe player is released before the field is reused for the go-back sound, and
		// onStop later releases that go-back player through mp.
		mp.release();
		mp = MediaPlayer.create(CharacterCarouselActivity.this, R.raw.go_back_button);
		mp.start();
		System.gc();
		Intent intent = new Intent();
		intent.setClass(CharacterCarouselActivity.this, CarouselActivity.class);
		intent.putExtra("VALUE", 2);
		CharacterCarouselActivity.this.finish();
		startActivity(intent);
	}
}
