package org.dordaren.duchu.junior.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SuggestionsTest extends Jobs {

	private static final String SW = "org.dordaren.duchu.junior.sw.";
	private static final String COMIC = "comics.ComicActivity", GAME = "GamesActivity",
			CHARACTER = "movies.CharacterActivity", VIDEO = "movies.VideoActivity";

	/** Asks often enough to see each random choice, and checks each slot's kind. */
	private void assertKinds(int contentId, String left, String middle, String... right) {
		for (int i = 0; i < 40; i++) {
			ContentThumb[] content = RandomizeContent.getContent(contentId, -1, app);
			assertEquals(3, content.length);
			assertEquals(SW + left, content[0].getClassName());
			assertEquals(SW + middle, content[1].getClassName());
			assertTrue(content[2].getClassName(), List.of(SW + right[0], SW + right[right.length - 1]).contains(content[2].getClassName()));
			assertEquals(content[1].getClassName().equals(SW + GAME), content[1].isGame());
		}
	}

	@Test
	public void suggestionsFollowTheContentKindAndTheLockedBundles() {
		assertKinds(1, VIDEO, GAME, CHARACTER);
		assertKinds(2, COMIC, VIDEO, CHARACTER);
		assertKinds(3, COMIC, GAME, CHARACTER);
		assertKinds(4, COMIC, GAME, VIDEO);
		unlock("BOUNDLE_COMICS_1", "BOUNDLE_GAMES_1", "BOUNDLE_VIDEOS_1");
		assertKinds(1, COMIC, GAME, CHARACTER, VIDEO);
		assertKinds(2, COMIC, GAME, CHARACTER, VIDEO);
		assertKinds(3, COMIC, GAME, VIDEO);
		assertKinds(4, COMIC, GAME, VIDEO);
	}

	@Test
	public void theCurrentItemIsNotSuggestedWhenAnotherExists() {
		assertEquals(0, RandomizeContent.getComicItem(0, app).getNum());
		unlock("BOUNDLE_COMICS_1", "BOUNDLE_COMICS_2", "BOUNDLE_COMICS_3", "BOUNDLE_COMICS_4", "BOUNDLE_GAMES_1");
		for (int i = 0; i < 100; i++) {
			assertNotEquals(3, RandomizeContent.getContent(1, 3, app)[0].getNum());
			assertNotEquals(3, RandomizeContent.getContent(2, 2, app)[1].getNum());
			assertNotEquals(5, RandomizeContent.getCharacterItem(5, app).getNum());
		}
	}

	@Test
	public void listsHoldTheUnlockedBundlesItemsUnderTheirOwnNames() {
		unlock("BOUNDLE_COMICS_2", "BOUNDLE_VIDEOS_2");
		List<String> comics = new ArrayList<String>();
		for (ContentThumb comic : RandomizeContent.getComicList(app)) {
			comics.add(comic.getNum() + " " + comic.getBundleId() + "/" + comic.getItemId() + " " + comic.getThumbnailName());
		}
		assertEquals(List.of("0 0/0 small_thumbnail_boundle0_comic0_normal.png", "5 2/0 small_thumbnail_boundle2_comic0_normal.png",
				"6 2/1 small_thumbnail_boundle2_comic1_normal.png", "7 2/2 small_thumbnail_boundle2_comic2_normal.png",
				"8 2/3 small_thumbnail_boundle2_comic3_normal.png"), comics);
		List<Integer> nums = new ArrayList<Integer>();
		for (ContentThumb video : RandomizeContent.getVideosList(app)) {
			nums.add(video.getNum());
			String name = "boundle0_videos" + video.getNum();
			assertEquals("small_thumbnail_" + name + "_normal.png", video.getThumbnailName());
			assertEquals(app.getResources().getIdentifier(name, "raw", app.getPackageName()), video.getBundleId());
			assertEquals(app.getResources().getIdentifier("thumbnail_" + name + "_normal", "drawable", app.getPackageName()), video.getItemId());
		}
		assertEquals(List.of(0, 6, 7, 8, 9, 10), nums);
		unlock("BOUNDLE_VIDEOS_1");
		assertEquals(11, RandomizeContent.getVideosList(app).length);
		assertEquals(8, RandomizeContent.getCharactersList(app).length);
	}
}
