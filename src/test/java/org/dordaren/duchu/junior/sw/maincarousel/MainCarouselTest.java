/*
 * Tests the main carousel that AppStart.launch opens. It covers the four sections in order, the
 * background music, the swipe sound that starts with a drag, and the dot indicator, which follows
 * the page and wraps from the last section to the first. It also covers opening each section's
 * carousel, the info popup and restoring purchases. Dot positions are read back from what the
 * indicator draws onto a Robolectric-shadowed canvas, and swipes are faked with ViewPager's
 * fake-drag calls.
 */
package org.dordaren.duchu.junior.sw.maincarousel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadazo.junior.se.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dordaren.duchu.junior.sw.AppStart;
import org.dordaren.duchu.junior.sw.CarouselFeed;
import org.dordaren.duchu.junior.sw.Jobs;
import org.dordaren.duchu.junior.sw.utils.IabHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

public class MainCarouselTest extends Jobs {

	private static final String SW = "org.dordaren.duchu.junior.sw.";

	/** The index of the filled dot that the indicator draws. */
	private static int filledDot(CarouselActivity main) {
		// The bitmap is only a draw target; the canvas shadow records each drawn circle with its
		// paint, which is all the dot check needs.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888));
		main.findViewById(R.id.titles).draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		int filled = -1;
		// Keeps the index of the last circle drawn with FILL style; it stays -1 when no dot is
		// filled.
		for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
			if (drawn.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL) {
				filled = i;
			}
		}
		return filled;
	}

	private static void swipeLeft(ViewPager pager) {
		// A drag of -150 pixels pulls the page left, so endFakeDrag settles on the next section.
		pager.beginFakeDrag();
		pager.fakeDragBy(-150);
		pager.endFakeDrag();
		// the next frame after the settling scroll
		idle(1000);
		// Nothing draws the pager in the test, so computeScroll is called by hand to finish the
		// settled scroll and move the current item.
		pager.computeScroll();
	}

	@Test
	public void startShowsTheFourSectionsWithMusicDotsAndSwipeSound() throws Exception {
		CarouselActivity main = (CarouselActivity) AppStart.launch();
		List<String> classes = new ArrayList<String>();
		for (CarouselFeed feed : entries(main)) {
			classes.add(feed.getClassName());
		}
		assertEquals(asList(SW + "comics.ComicCarouselActivity", SW + "games.GamesCarouselActivity",
				SW + "movies.CharacterCarouselActivity", SW + "movies.VideoCarouselActivity"), classes);
		assertTrue(playing(main, "backgroundPlayer"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.restoreImage).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.infoImage).getVisibility());
		assertEquals(0, filledDot(main));
		assertFalse(playing(main, "mp"));
		// The swipe sound player mp starts on the drag itself, before any page change.
		main.getPager().beginFakeDrag();
		assertTrue(playing(main, "mp"));
	}

	@Test
	public void swipingMovesTheFilledDotAndWrapsRound() throws Exception {
		CarouselActivity main = (CarouselActivity) AppStart.launch();
		// Four swipes from section 0 visit 1, 2 and 3 and then wrap round to 0.
		for (int dot : new int[] { 1, 2, 3, 0 }) {
			swipeLeft(main.getPager());
			assertEquals(dot, main.getCurrentPosition());
			assertEquals(dot, filledDot(main));
		}
	}

	@Test
	public void eachCentredSectionOpensItsCarouselAndBackLeaves() throws Exception {
		for (int i = 0; i < 4; i++) {
			// Launched afresh on each pass, since tapping a section finishes the main carousel.
			CarouselActivity main = (CarouselActivity) AppStart.launch();
			centre(main, i);
			tapCentre(main);
			assertTrue(main.isFinishing());
			assertEquals(main.getFeed(i).getClassName(), follow().getClass().getName());
		}
		CarouselActivity main = (CarouselActivity) AppStart.launch();
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void infoPopupShowsTheTextInItsFontAndCloses() throws Exception {
		CarouselActivity main = (CarouselActivity) AppStart.launch();
		main.findViewById(R.id.infoImage).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		TextView text = popup.getContentView().findViewById(R.id.mainText);
		assertEquals(app.getString(R.string.info_text), text.getText().toString());
		assertEquals("fonts/CCZoinks.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		popup.getContentView().findViewById(R.id.mainDialogCloseButton).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void restoreSetsTheFlagsOfWhatTheStoreHoldsAfterTheRightSum() throws Exception {
		CarouselActivity main = (CarouselActivity) AppStart.launch();
		IabHelper.setPaid(app, "com.quadazo.junior.se.comics2");
		IabHelper.setPaid(app, "com.quadazo.junior.se.videos1");
		main.findViewById(R.id.restoreImage).performClick();
		// A wrong answer leaves the dialog up and writes no flag; only the right one restores.
		Dialog dialog = answer(false);
		assertTrue(dialog.isShowing());
		assertTrue(prefs().getAll().isEmpty());
		answer(true);
		assertFalse(dialog.isShowing());
		// Paid product comics2 becomes flag BOUNDLE_COMICS_2 and videos1 becomes BOUNDLE_VIDEOS_1;
		// no other flag is written.
		assertEquals(Map.of("BOUNDLE_COMICS_2", true, "BOUNDLE_VIDEOS_1", true), prefs().getAll());
		assertEquals("Purchases restored", ShadowToast.getTextOfLatestToast());
	}
}
