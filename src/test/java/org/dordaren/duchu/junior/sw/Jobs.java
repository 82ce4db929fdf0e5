package org.dordaren.duchu.junior.sw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.quadazo.junior.se.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the job tests share: media that plays, activities started as the app starts them, taps on
 * a carousel's centred entry and answers to the sum question.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jobs {

	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void registerMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("junior.preferences", 0);
	}

	protected void unlock(String... flags) {
		for (String flag : flags) {
			prefs().edit().putBoolean(flag, true).commit();
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The intent of the activity that the app started last. */
	protected Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Creates and resumes the activity that the app started last. */
	protected Activity follow() throws Exception {
		Intent intent = started();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Checks that the app went back to this carousel, to its entry VALUE. */
	protected void assertBackTo(Class<?> carousel, int value) {
		Intent back = started();
		org.junit.Assert.assertEquals(carousel.getName(), back.getComponent().getClassName());
		org.junit.Assert.assertEquals(value, back.getIntExtra("VALUE", -1));
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static List<CarouselFeed> entries(Carousable carousel) {
		List<CarouselFeed> feed = new ArrayList<CarouselFeed>();
		for (int i = 0; i < carousel.getPager().getAdapter().getCount() / 1000; i++) {
			feed.add(carousel.getFeed(i));
		}
		return feed;
	}

	protected static List<Activities> types(Carousable carousel) {
		List<Activities> types = new ArrayList<Activities>();
		for (CarouselFeed feed : entries(carousel)) {
			types.add(feed.getType());
		}
		return types;
	}

	protected static void centre(Carousable carousel, int entry) {
		ViewPager pager = carousel.getPager();
		pager.setCurrentItem(pager.getCurrentItem() - carousel.getCurrentPosition() + entry);
	}

	/** Taps the centred entry of a carousel and waits for what it opens. */
	protected static void tapCentre(FragmentActivity carousel) {
		ViewPager pager = ((Carousable) carousel).getPager();
		carousel.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem())
				.getView().findViewById(R.id.imageView).performClick();
		idle(200);
	}

	/** Answers the sum question of the latest dialog, rightly or not. */
	protected static Dialog answer(boolean right) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		String[] sum = ((TextView) dialog.findViewById(R.id.valueText)).getText().toString().split("[+=]");
		int value = Integer.parseInt(sum[0]) + Integer.parseInt(sum[1]);
		((EditText) dialog.findViewById(R.id.popupEditText)).setText(String.valueOf(right ? value : value + 1));
		return dialog;
	}

	/** Taps the centred offer, answers the sum and presses the shop button. */
	protected static void buyCentre(FragmentActivity carousel) {
		tapCentre(carousel);
		answer(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.shopButton).performClick();
	}

	protected static boolean playing(Object owner, String player) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(player);
		field.setAccessible(true);
		return ((android.media.MediaPlayer) field.get(owner)).isPlaying();
	}
}
