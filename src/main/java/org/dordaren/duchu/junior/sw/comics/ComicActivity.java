package org.dordaren.duchu.junior.sw.comics;

import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.quadazo.junior.se.R;

/**
 * Comic reader: one ComicFragment per page of the comic that BUNDLE_ID and ITEM_ID pick. NUM is
 * the comic's entry in the comics carousel, which Back returns to.
 */
public class ComicActivity extends FragmentActivity {

	private ViewPager pager;
	private int num;
	private MediaPlayer mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comic_activity);
		Bundle extras = getIntent().getExtras();
		final int bundleId = extras.getInt("BUNDLE_ID");
		final int itemId = extras.getInt("ITEM_ID");
		num = extras.getInt("NUM");
		final int pagesCount = ComicFeed.getFeed(bundleId, itemId, 1).getPagesCount();

		// Screens narrower than 900 px get the low-resolution pages, as the carousels shrink their
		// images there.
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		final boolean low = size.x < 900;

		pager = (ViewPager) findViewById(R.id.comicpager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return ComicFragment.newInstance(bundleId, itemId, position + 1, low);
			}

			@Override
			public int getCount() {
				return pagesCount;
			}
		});
	}

	public int getNum() {
		return num;
	}

	public void returnToFirstItem() {
		pager.setCurrentItem(0);
	}

	@Override
	public void onBackPressed() {
		mp = MediaPlayer.create(this, R.raw.go_back_button);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mp.start();
		System.gc();
		Intent intent = new Intent();
		intent.setClass(this, ComicCarouselActivity.class);
		intent.putExtra("VALUE", num);
		finish();
		startActivity(intent);
	}
}
