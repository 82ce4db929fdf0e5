/*
 * Supplies CarouselFragment pages to a ViewPager, wrapping each page position onto the item list.
 * It also listens for page changes to play the host's swipe sound.
 */
package org.dordaren.duchu.junior.sw.maincarousel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.dordaren.duchu.junior.sw.Carousable;

public class CarouselPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	private FragmentManager fm;
	private FragmentActivity context;
	private int size;

	public CarouselPagerAdapter(FragmentActivity context, FragmentManager fm, int size) {
		super(fm);

		this.fm = fm;
		this.context = context;
		this.size = size;
	}
	
	public void updateSize(int size)
	{
		this.size = size;
	}

	@Override
	public Fragment getItem(int position) {
		// Example: with size 5, page 12 shows item 2; size must be nonzero.
		final int pos = position % size;
		return CarouselFragment.newInstance(context, pos);
	}

	@Override
	public int getCount() {
		// Reports LOOPS pages per item, so the items repeat over a long run of pages.
		return size*CarouselActivity.LOOPS;
	}

	/**
	 * The sound plays once, when dragging begins a swipe.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
		//SWIPE SOUND
		if (state == ViewPager.SCROLL_STATE_DRAGGING)
			((Carousable) context).playSwipeSound();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
