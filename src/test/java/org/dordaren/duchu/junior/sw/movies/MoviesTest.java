/*
 * Tests the character and video carousels and their players. A character or video is opened from
 * its carousel, and its VideoView is checked for the raw resource it was given. playToEnd then
 * fakes the end of playback, so the end dialog can be used to replay, go back or open one of three
 * suggestions. The video carousel test also walks the bundle flow: an unpaid purchase changes
 * nothing, and a paid one sets BOUNDLE_VIDEOS_2 and lists that bundle's videos. Unlocking
 * BOUNDLE_VIDEOS_1 as well fills the list to eleven.
 */
package org.dordaren.duchu.junior.sw.movies;

import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.VideoView;

import com.quadazo.junior.se.R;

import java.util.ArrayList;
import java.util.List;

import org.dordaren.duchu.junior.sw.Activities;
import org.dordaren.duchu.junior.sw.CarouselFeed;
import org.dordaren.duchu.junior.sw.Jobs;
import org.dordaren.duchu.junior.sw.maincarousel.CarouselActivity;
import org.dordaren.duchu.junior.sw.utils.IabHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

public class MoviesTest extends Jobs {

	private static VideoView video(Activity player) {
		return player.findViewById(R.id.videoView);
	}

	private String rawUri(String name) {
		// The players are expected to pass the raw resource's numeric id in an android.resource
		// URI, so the name is turned into that id here.
		return "android.resource://" + app.getPackageName() + "/" + app.getResources().getIdentifier(name, "raw", app.getPackageName());
	}

	/** Lets the video play to its end; the end dialog comes up. */
	private static Dialog playToEnd(Activity player) {
		// Stopping first leaves the video in the STOP state a finished video is in. The completion
		// listener the activity set is then called directly and puts up the end dialog.
		video(player).stopPlayback();
		shadowOf(video(player)).getOnCompletionListener().onCompletion(null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void charactersCarouselOpensTheCentredCharacter() {
		CharacterCarouselActivity carousel = start(CharacterCarouselActivity.class, null);
		assertEquals(nCopies(8, Activities.Character), types(carousel));
		centre(carousel, 3);
		tapCentre(carousel);
		Intent character = started();
		assertEquals(CharacterActivity.class.getName(), character.getComponent().getClassName());
		// For a character, BUNDLE_ID holds the raw resource id of its video, here that of
		// boundle0_characters3, not the index 3.
		assertEquals(R.raw.boundle0_characters3, character.getIntExtra("BUNDLE_ID", -1));
		// Unlike the games carousel, this one finishes once a character is opened.
		assertTrue(carousel.isFinishing());
		carousel.onBackPressed();
		assertBackTo(CarouselActivity.class, 2);
	}

	@Test
	public void aCharacterPlaysAndItsEndDialogReplaysGoesBackOrSuggests() throws Exception {
		CharacterCarouselActivity carousel = start(CharacterCarouselActivity.class, null);
		centre(carousel, 3);
		tapCentre(carousel);
		Intent opened = started();
		CharacterActivity character = start(CharacterActivity.class, opened);
		assertEquals(rawUri("boundle0_characters3"), shadowOf(video(character)).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video(character)).getCurrentVideoState());

		Dialog end = playToEnd(character);
		assertEquals(ShadowVideoView.STOP, shadowOf(video(character)).getCurrentVideoState());
		end.findViewById(R.id.dialogRestartButton).performClick();
		assertFalse(end.isShowing());
		assertEquals(ShadowVideoView.START, shadowOf(video(character)).getCurrentVideoState());

		end = playToEnd(character);
		for (int button : new int[] { R.id.content1Button, R.id.content2Button, R.id.content3Button }) {
			assertNotNull(end.findViewById(button).getBackground());
		}
		end.findViewById(R.id.content1Button).performClick();
		assertEquals("org.dordaren.duchu.junior.sw.comics.ComicActivity", started().getComponent().getClassName());
		assertTrue(character.isFinishing());

		// Following a suggestion finished the player, so it is started again from the same intent
		// to test the back button.
		character = start(CharacterActivity.class, opened);
		playToEnd(character).findViewById(R.id.dialogBackButton).performClick();
		// Back from a character returns to its carousel at index 3, the character that was played.
		assertBackTo(CharacterCarouselActivity.class, 3);
	}

	@Test
	public void videosCarouselListsUnlockedVideosAndOffersAndBuysABundleWhenPaid() {
		VideoCarouselActivity carousel = start(VideoCarouselActivity.class, null);
		assertEquals(List.of(Activities.Video, Activities.Boundle_videos, Activities.Boundle_videos), types(carousel));
		// The third entry offers bundle 2, whose product is videos2.
		assertEquals(2, carousel.getFeed(2).getBundleId());
		centre(carousel, 2);
		buyCentre(carousel);
		assertEquals(3, entries(carousel).size());

		IabHelper.setPaid(app, "com.quadazo.junior.se.videos2");
		centre(carousel, 2);
		buyCentre(carousel);
		assertTrue(prefs().getBoolean("BOUNDLE_VIDEOS_2", false));
		// Bundle 2's five videos replace its offer, so one video and two bundles become six videos
		// and one bundle.
		assertEquals(List.of(Activities.Video, Activities.Video, Activities.Video, Activities.Video, Activities.Video,
				Activities.Video, Activities.Boundle_videos), types(carousel));

		unlock("BOUNDLE_VIDEOS_1");
		carousel = start(VideoCarouselActivity.class, null);
		List<String> videos = new ArrayList<String>();
		for (CarouselFeed feed : entries(carousel)) {
			videos.add(feed.getVideoId());
		}
		// With both bundles unlocked, 1 + 5 + 5 gives eleven videos, listed in order 0 to 10.
		assertEquals(List.of("boundle0_videos0", "boundle0_videos1", "boundle0_videos2", "boundle0_videos3",
				"boundle0_videos4", "boundle0_videos5", "boundle0_videos6", "boundle0_videos7", "boundle0_videos8",
				"boundle0_videos9", "boundle0_videos10"), videos);
		carousel.onBackPressed();
		// Back leaves for the main carousel at index 3, the videos section.
		assertBackTo(CarouselActivity.class, 3);
	}

	@Test
	public void aVideoFromTheCarouselOrASuggestionPlaysItsOwnVideo() throws Exception {
		unlock("BOUNDLE_VIDEOS_2");
		tapCentre(start(VideoCarouselActivity.class, null));
		VideoActivity player = (VideoActivity) follow();
		assertEquals(rawUri("boundle0_videos0"), shadowOf(video(player)).getVideoURIString());

		Dialog end = playToEnd(player);
		end.findViewById(R.id.content3Button).performClick();
		Intent suggested = started();
		int num = suggested.getIntExtra("NUM", -1);
		player = (VideoActivity) start(VideoActivity.class, suggested);
		assertEquals(rawUri("boundle0_videos" + num), shadowOf(video(player)).getVideoURIString());
		player.onBackPressed();
		// Back from a suggested video returns to the video carousel at that video's number.
		assertBackTo(VideoCarouselActivity.class, num);
	}
}
