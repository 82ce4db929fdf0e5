package org.dordaren.duchu.junior.sw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start in its host, Robolectric: the launcher activity that the manifest names,
 * created and resumed, and what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	public static Activity launch() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	static void print(View view, String indent) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		Drawable image = (view instanceof ImageView) ? ((ImageView) view).getDrawable() : null;
		if (image instanceof BitmapDrawable) {
			line.append(" image ").append(Shadows.shadowOf(((BitmapDrawable) image).getBitmap()).getDescription());
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println(activity.getClass().getName() + " shows:");
		print(activity.getWindow().getDecorView(), "  ");
		Carousable carousel = (Carousable) activity;
		System.out.println("carousel entries (the dots):");
		for (int i = 0; i < carousel.getPager().getAdapter().getCount() / 1000; i++) {
			CarouselFeed feed = carousel.getFeed(i);
			System.out.println("  " + i + (i == carousel.getCurrentPosition() ? " centred " : " ")
					+ activity.getResources().getResourceEntryName(feed.getImageResourceId()) + " opens " + feed.getClassName());
		}
	}
}
