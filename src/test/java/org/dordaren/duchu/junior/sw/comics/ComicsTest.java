package org.dordaren.duchu.junior.sw.comics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.quadazo.junior.se.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.dordaren.duchu.junior.sw.Activities;
import org.dordaren.duchu.junior.sw.Jobs;
import org.dordaren.duchu.junior.sw.maincarousel.CarouselActivity;
import org.dordaren.duchu.junior.sw.utils.IabHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

public class ComicsTest extends Jobs {

	/** Writes an expansion file of the app, its entries stored uncompressed, by name and content. */
	public static void writeExpansionFile(String name, Object... entries) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.quadazo.junior.se/" + name);
		file.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < entries.length; i += 2) {
				byte[] data = (byte[]) entries[i + 1];
				ZipEntry entry = new ZipEntry((String) entries[i]);
				CRC32 crc = new CRC32();
				crc.update(data);
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(data.length);
				entry.setCrc(crc.getValue());
				zip.putNextEntry(entry);
				zip.write(data);
			}
		}
	}

	/** A PNG whose width tells the images apart. */
	private static byte[] png(int width) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, 1, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static int shownWidth(ComicFragment page, int view) {
		return ((ImageView) page.getView().findViewById(view)).getDrawable().getIntrinsicWidth();
	}

	private ComicFragment page(ComicActivity comic, int index) {
		return (ComicFragment) comic.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.comicpager + ":" + index);
	}

	@Test
	public void comicsCarouselListsTheFreeComicUnlockedBundlesAndOffers() {
		ComicCarouselActivity carousel = start(ComicCarouselActivity.class, null);
		assertEquals(asList(Activities.Comic, Activities.Boundle_comics, Activities.Boundle_comics), types(carousel));
		unlock("BOUNDLE_COMICS_1");
		carousel = start(ComicCarouselActivity.class, null);
		assertEquals(asList(Activities.Comic, Activities.Comic, Activities.Comic, Activities.Comic, Activities.Comic,
				Activities.Boundle_comics), types(carousel));
		assertEquals(2, carousel.getFeed(5).getBundleId());
		carousel.onBackPressed();
		assertBackTo(CarouselActivity.class, 0);
	}

	@Test
	public void buyingABundleUnlocksItAndRefreshesTheCarouselOnlyWhenPaid() {
		ComicCarouselActivity carousel = start(ComicCarouselActivity.class, null);
		centre(carousel, 1);
		buyCentre(carousel);
		assertFalse(prefs().getBoolean("BOUNDLE_COMICS_1", false));
		assertEquals(3, entries(carousel).size());

		IabHelper.setPaid(app, "com.quadazo.junior.se.comics1");
		centre(carousel, 1);
		buyCentre(carousel);
		assertTrue(prefs().getBoolean("BOUNDLE_COMICS_1", false));
		assertEquals(6, entries(carousel).size());

		prefs().edit().clear().commit();
		carousel.initiateStoreConnection(1);
		assertEquals("Already purchased, restoring", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("BOUNDLE_COMICS_1", false));
	}

	@Test
	public void aComicPlaysItsPagesAndEndsWithSuggestions() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		String low = "comics_low/comic_1/bundle0_comic_0_page_";
		String sounds = "comics/comic_1/sounds/bundle0_comic_0_page_";
		writeExpansionFile("main.2.com.quadazo.junior.se.obb",
				low + "1-ipad.png", png(9), low + "1_d_1-ipad.png", png(1), low + "1_d_2-ipad.png", png(2),
				sounds + "1_loop.mp3", new byte[100], sounds + "1_narration.mp3", new byte[100],
				sounds + "6_narration.mp3", new byte[100]);
		tapCentre(start(ComicCarouselActivity.class, null));
		ComicActivity comic = (ComicActivity) follow();
		ComicFragment first = page(comic, 0);
		assertEquals(9, shownWidth(first, R.id.imageView));

		idle(1100);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shownWidth(first, R.id.imageView2));
		Thread.sleep(2300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shownWidth(first, R.id.imageView2));

		ViewPager pager = comic.findViewById(R.id.comicpager);
		MediaPlayer narration = first.mNarrationPlayer, music = first.mBackgroundPlayer;
		pager.setCurrentItem(5);
		assertEquals(asList(State.END, State.END), asList(shadowOf(narration).getState(), shadowOf(music).getState()));
		idle(1100 + 10000 + 400);
		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		for (int button : new int[] { R.id.content1Button, R.id.content2Button, R.id.content3Button }) {
			assertNotNull(end.findViewById(button).getBackground());
		}
		end.findViewById(R.id.dialogRestartButton).performClick();
		assertEquals(0, pager.getCurrentItem());

		comic.onBackPressed();
		assertBackTo(ComicCarouselActivity.class, 0);
	}

	@Test
	public void comicFeedGivesEachBundleAndSlotItsComicAndNullOutside() {
		for (int bundle = 1; bundle <= 4; bundle++) {
			for (int slot = 0; slot < 4; slot++) {
				PageSettings settings = ComicFeed.getFeed(bundle, slot, 1);
				assertEquals("bundle" + bundle + "_comic_" + slot + "_page_", settings.getComicName());
				assertEquals(app.getResources().getIdentifier("thumbnail_boundle" + bundle + "_comic" + slot + "_normal",
						"drawable", app.getPackageName()), settings.getThumbnailId());
				assertTrue(settings.getCurrentStagesCount() > 0);
			}
			assertNull(ComicFeed.getFeed(bundle, 4, 1));
			assertNull(ComicFeed.getFeed(bundle, -1, 1));
		}
		assertEquals("bundle0_comic_0_page_", ComicFeed.getFeed(0, 7, 1).getComicName());
		assertEquals(R.drawable.thumbnail_boundle0_comic0_normal, ComicFeed.getFeed(0, 7, 1).getThumbnailId());
		assertNull(ComicFeed.getFeed(5, 0, 1));
		assertNull(ComicFeed.getFeed(-1, 0, 1));
		PageSettings beyond = ComicFeed.getFeed(0, 0, 7);
		assertEquals(0, beyond.getCurrentStagesCount());
		assertEquals("", beyond.getBackgroundMusic(7));
	}

	@Test
	public void pageSettingsBuildThePathsInsideTheExpansionFile() {
		PageSettings settings = ComicFeed.getFeed(1, 0, 2);
		assertEquals("comics/comic_5/bundle1_comic_0_page_2-ipad.png", settings.getBaseBackground(2, false));
		assertEquals("comics_low/comic_5/bundle1_comic_0_page_2-ipad.png", settings.getBaseBackground(2, true));
		assertEquals("comics/comic_5/bundle1_comic_0_page_2_d_3-ipad.png", settings.getCurrentPageName(2, 3, false));
		assertEquals("comics_low/comic_5/bundle1_comic_0_page_2_d_3-ipad.png", settings.getCurrentPageName(2, 3, true));
		assertEquals("comics/comic_5/sounds/bundle1_comic_0_page_2_narration.mp3", settings.getNarrationMusic(2));
		PageSettings withMusic = ComicFeed.getFeed(0, 0, 1);
		assertTrue(withMusic.getIsBackgroundMusic());
		assertEquals("comics/comic_1/sounds/bundle0_comic_0_page_1_loop.mp3", withMusic.getBackgroundMusic(1));
		assertEquals(asList(100L, 2200L, 3900L, 5400L), asList(withMusic.getSoundPositionByID(0),
				withMusic.getSoundPositionByID(1), withMusic.getSoundPositionByID(2), withMusic.getSoundPositionByID(3)));
	}
}
