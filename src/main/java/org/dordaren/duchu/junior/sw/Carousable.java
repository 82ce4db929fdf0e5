/*
 * Contract for a screen that pages CarouselFeed entries in a ViewPager and reports its current
 * position.
 */
package org.dordaren.duchu.junior.sw;

import android.support.v4.view.ViewPager;

public interface Carousable {
	
	public CarouselFeed getFeed(int position);
	public ViewPager getPager();
	public void initiateStoreConnection(int pos);
	public int getCurrentPosition();
	public void updateFeed();
	public void playSwipeSound();
	
}
