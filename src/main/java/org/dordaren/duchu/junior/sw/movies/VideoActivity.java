package org.dordaren.duchu.junior.sw.movies;

import android.os.Bundle;

/**
 * Plays one video as CharacterActivity plays a character, with the videos' suggestions, and goes
 * back to the videos carousel.
 */
public class VideoActivity extends CharacterActivity {

	/**
	 * From the videos carousel BUNDLE_ID is the raw video's name; from a suggestion, its id.
	 */
	@Override
	protected int getVideoId(Bundle extras) {
		String name = extras.getString("BUNDLE_ID");
		return (name != null) ? getResources().getIdentifier(name, "raw", getPackageName()) : super.getVideoId(extras);
	}

	@Override
	protected int getContentId() {
		return 3;
	}

	@Override
	protected Class<?> getCarouselClass() {
		return VideoCarouselActivity.class;
	}
}
