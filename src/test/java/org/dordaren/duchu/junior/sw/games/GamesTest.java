/*
 * Drives the games carousel and the game host through helpers inherited from Jobs. A carousel
 * first lists one game and a locked bundle. Tapping the centred entry starts GamesActivity with a
 * NUM extra, and the carousel stays open. After BOUNDLE_GAMES_1 is unlocked, a newly started
 * carousel lists five entries. The second test opens the host from the carousel and calls its
 * static methods as the game's native code would: a preference value, suggestion thumbnail names,
 * then moving to a comic, back and out.
 */
package org.dordaren.duchu.junior.sw.games;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.dordaren.duchu.junior.sw.Activities;
import org.dordaren.duchu.junior.sw.GamesActivity;
import org.dordaren.duchu.junior.sw.Jobs;
import org.dordaren.duchu.junior.sw.comics.ComicActivity;
import org.dordaren.duchu.junior.sw.maincarousel.CarouselActivity;
import org.junit.Test;

public class GamesTest extends Jobs {

	@Test
	public void gamesCarouselOpensTheCentredGameAndListsTheBundleOnceUnlocked() {
		GamesCarouselActivity carousel = start(GamesCarouselActivity.class, null);
		assertEquals(asList(Activities.Game, Activities.Boundle_games), types(carousel));
		tapCentre(carousel);
		Intent game = started();
		assertEquals(GamesActivity.class.getName(), game.getComponent().getClassName());
		// The first entry gives NUM 1, and below, centred index 4 gives NUM 5, so NUM is the entry
		// index plus one.
		assertEquals(1, game.getIntExtra("NUM", -1));
		assertFalse(carousel.isFinishing());

		unlock("BOUNDLE_GAMES_1");
		carousel = start(GamesCarouselActivity.class, null);
		centre(carousel, 4);
		tapCentre(carousel);
		assertEquals(5, entries(carousel).size());
		assertEquals(5, started().getIntExtra("NUM", -1));
		carousel.onBackPressed();
		// Back returns to the main carousel at index 1, the games section.
		assertBackTo(CarouselActivity.class, 1);
	}

	@Test
	public void gameHostAnswersTheNativeGamesCalls() throws Exception {
		tapCentre(start(GamesCarouselActivity.class, null));
		GamesActivity game = (GamesActivity) follow();
		assertEquals(1, GamesActivity.getSelectedGame());
		assertSame(game, GamesActivity.cppGetContext());
		GamesActivity.setInt("level", 3);
		assertEquals(3, GamesActivity.getInt("level", 0));

		assertEquals("small_thumbnail_boundle0_comic0_normal.png", GamesActivity.getLeftItem());
		assertEquals("small_thumbnail_boundle0_videos0_normal.png", GamesActivity.getMiddleItem(0));
		assertFalse(GamesActivity.isGame());
		// The pattern accepts any of the eight character thumbnails, characters0 to characters7,
		// so the test fixes none of them.
		assertTrue(GamesActivity.getRightItem().matches("small_thumbnail_boundle0_characters[0-7]_normal.png"));

		game.goToOtherActivity(0);
		Intent comic = started();
		assertEquals(ComicActivity.class.getName(), comic.getComponent().getClassName());
		assertEquals(0, comic.getIntExtra("BUNDLE_ID", -1));
		game.goBack(1);
		assertBackTo(GamesCarouselActivity.class, 1);
		GamesActivity.terminateProcess();
		assertTrue(game.isFinishing());
	}
}
