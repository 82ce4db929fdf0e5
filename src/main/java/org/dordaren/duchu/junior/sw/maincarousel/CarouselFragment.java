/*
 * Shows one carousel item's image, scales it up while pressed and opens the item when it is tapped
 * on the current page. Touch and click handlers share the flags scaled, finishedAnimating and
 * scaleDown, so a shrink asked for while the grow animation runs is held until onAnimationEnd. A
 * tap on a bundle item opens an addition quiz, and a correct answer leads to a purchase dialog.
 * Any other item starts its target activity after a 200 ms delay. setUserVisibleHint sets visible,
 * and touch handling runs only while it is true.
 */
package org.dordaren.duchu.junior.sw.maincarousel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadazo.junior.se.R;

import java.util.Random;

import org.dordaren.duchu.junior.sw.Activities;
import org.dordaren.duchu.junior.sw.Carousable;
import org.dordaren.duchu.junior.sw.CarouselFeed;

@SuppressLint("NewApi")
public class CarouselFragment extends Fragment implements Animation.AnimationListener
{
	private ImageView iv;
	private CarouselFeed feed;
	private Animation scale_up;
	private Animation scale_down;
	/**
	 * visible is set only by setUserVisibleHint; scaled is true from scaleUp until a shrink
	 * starts.
	 */
	private boolean visible, scaled;
	private float x1, y1;
	/**
	 * finishedAnimating becomes true when the grow animation ends; scaleDown records a shrink
	 * request made before that.
	 */
	private boolean finishedAnimating, scaleDown;
	private int pos;
	private Activities type;

	/**
	 * The position travels in the arguments Bundle, so onCreateView reads it back with
	 * getArguments.
	 */
	public static Fragment newInstance(FragmentActivity context, int pos) {
		final Bundle args = new Bundle();
		args.putInt("pos", pos);
		return Fragment.instantiate(context, CarouselFragment.class.getName(), args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (container == null) {
			return null;
		}

		final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.mf, container, false);

		// pos is the index passed to newInstance; CarouselPagerAdapter.getItem passes it already
		// wrapped into 0..size-1.
		pos = getArguments().getInt("pos");
		scaled = false;
		finishedAnimating = false;
		scaleDown = false;

		feed = ((Carousable) getActivity()).getFeed(pos);
		// The feed's enum is mapped onto Activities by ordinal, so both enums must list their
		// types in the same order.
		type = Activities.values()[feed.getType().ordinal()];

		float width;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			Point size = new Point();
			getActivity().getWindowManager().getDefaultDisplay().getSize(size);
			width = size.x;
		}
		else
			width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

		iv = (ImageView) layout.findViewById(R.id.imageView);

		// Screens narrower than 900 px get a shrunken copy, e.g. a 400x300 image becomes 300x225.
		if (width < 900)
		{
			Bitmap bm = BitmapFactory.decodeResource(this.getResources(), feed.getImageResourceId());
			bm = Bitmap.createScaledBitmap(bm, (int)(bm.getWidth() * 0.75), (int)(bm.getHeight() * 0.75), true);
			iv.setImageBitmap(bm);
		}
		else
			iv.setImageResource(feed.getImageResourceId());

		// The touch listener below returns false except for small moves, so the ImageView's own
		// handling and this click listener still run.
		iv.setOnClickListener(activityButtonListener);

		iv.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean retval = false;

				if (visible)
				{
					switch (event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						x1 = event.getX();
						scaleDown = false;
						y1 = event.getY();
						// Each press restarts the grow animation and clears any pending shrink.
						scaleUp();
						break;

					case MotionEvent.ACTION_MOVE:
						// Example: a press at (100,100) then a move to (103,102) stays under 4 px
						// on both axes and is consumed, while a move to (104,100) counts as a
						// drag.
						if (Math.abs(event.getX() - x1) >= 4.0f || Math.abs(event.getY() - y1) >= 4.0f)
						{
							// A finished grow animation is reversed at once; one still running is
							// marked, and onAnimationEnd shrinks it.
							if (scaled && finishedAnimating)
								scaleDown();
							else if (scaled && !finishedAnimating)
								scaleDown = true;
						}
						else
							retval = true;
						break;
					}
				} 

				return retval;
			}});

		return layout;
	}

	/**
	 * Shrinks back to 1x around the centre in 120 ms, without fill-after, so the view ends at its
	 * normal size.
	 */
	private void scaleDown()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			scale_down = new ScaleAnimation(iv.getScaleX(), 1f, iv.getScaleY(), 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		else
			scale_down = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

		scale_down.setDuration(120);
		iv.startAnimation(scale_down);
		scaled = false;
	}

	/**
	 * Grows to 1.2x around the centre in 120 ms and keeps that size through fill-after; the
	 * listener calls onAnimationEnd when it ends.
	 */
	private void scaleUp()
	{
		scaleDown = false;
		finishedAnimating = false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			scale_up = new ScaleAnimation(iv.getScaleX(), 1.2f, iv.getScaleY(), 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		else
			scale_up = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

		scale_up.setDuration(120);
		scale_up.setFillAfter(true);
		scale_up.setAnimationListener(this);
		iv.startAnimation(scale_up);
		scaled = true;

	}

	View.OnClickListener activityButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (scaled && finishedAnimating)
				scaleDown();
			else if (scaled && !finishedAnimating)
				scaleDown = true;

			// The touch listener stays removed after a click, so this view no longer scales on
			// touch.
			v.setOnTouchListener(null);

			final int currId = ((Carousable) getActivity()).getCurrentPosition();
			// Taps on a page other than the one the activity reports as current do nothing more.
			if (pos == currId)
			{
				final MediaPlayer buttonSound = MediaPlayer.create(getActivity(), R.raw.go_back_button);
				// The player releases itself when the sound completes, since no other reference to
				// it is kept.
				buttonSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				buttonSound.start();

				// The three bundle types open the quiz; every other type starts its activity.
				if (type == Activities.Boundle_comics || type == Activities.Boundle_games || type == Activities.Boundle_videos)
				{					
					buyBoundleDialog();
				}
				else
				{
					// The 200 ms delay lets the click sound and shrink begin before the activity
					// changes.
					Handler timerHandler = new Handler();
					timerHandler.postDelayed(goToOtherActivityRunnable, 200);
				}
			}
		}};

		final Runnable goToOtherActivityRunnable = new Runnable() {
			public void run() 
			{
				goToOtherActivity();
			}
		};

		/**
		 * Each operand is 1 to 9, so the sum is 2 to 18. For 3 and 7 the dialog shows "3+7=".
		 * afterTextChanged checks the field on every edit, so "1" does not match and "10" closes
		 * the quiz and opens the bundle content dialog. The close button hides the keyboard and
		 * dismisses.
		 */
		void buyBoundleDialog()
		{
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.popup_purchase);

			final Random random = new Random();
			final int firstOperand = random.nextInt(9)+1;
			final int secondOperand = random.nextInt(9)+1;

			final int suma = firstOperand + secondOperand;

			final TextView mainText = (TextView) dialog.findViewById(R.id.valueText);
			final Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/badaboom.ttf");
			mainText.setTypeface(tf);
			String text = new StringBuilder().append(String.valueOf(firstOperand)).append("+").append(String.valueOf(secondOperand)).append("=").toString(); 
			mainText.setText(text);

			final EditText editText = (EditText) dialog.findViewById(R.id.popupEditText);

			final ImageButton backButton = (ImageButton) dialog.findViewById(R.id.mainDialogCloseButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					final Context context = getActivity().getApplicationContext();
					final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

					dialog.dismiss();
				}
			});

			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {	
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					final String tmp = s.toString();
					// An emptied field is skipped, so deleting all digits does nothing.
					if (tmp.length() > 0)
					{
						final int typed = Integer.parseInt(tmp);

						if (typed == suma)
						{
							final Context context = getActivity().getApplicationContext();
							final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

							dialog.dismiss();
							showBoundleContentDialog();
						}
					}
				}
			});

			// The keyboard is forced open after the dialog is shown, with focus already on the
			// answer field.
			editText.requestFocus();

			dialog.show();

			final Context context = getActivity().getApplicationContext();
			final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}

		/**
		 * Shows the feed's two bundle images. The shop button closes the dialog and passes the
		 * bundle id to the host activity's initiateStoreConnection.
		 */
		private void showBoundleContentDialog()
		{
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.popup_inapp);

			//image description
			final ImageView shopImage = (ImageView) dialog.findViewById(R.id.shopImage);
			shopImage.setImageResource(feed.getBundleImage());

			final ImageView shopImage2 = (ImageView) dialog.findViewById(R.id.shopContentImage);
			shopImage2.setImageResource(feed.getBundleImage2());

			final ImageButton backButton = (ImageButton) dialog.findViewById(R.id.shopPopupCloseButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			final ImageButton shopButton = (ImageButton) dialog.findViewById(R.id.shopButton);
			shopButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) 
				{
					dialog.dismiss();
					((Carousable) getActivity()).initiateStoreConnection(feed.getBundleId());
				}
			});

			dialog.show();	
		}

		/**
		 * Loads the target activity class by the name the feed gives and adds extras chosen by
		 * type. Comic, Character and Video send BUNDLE_ID, ITEM_ID and the page number; Game sends
		 * only its game id as NUM. If the class is not found, the stack trace is printed and
		 * nothing starts.
		 */
		private void goToOtherActivity()
		{
			try
			{
				final Intent intent = new Intent(getActivity(), Class.forName(feed.getClassName()));

				if (type == Activities.Comic)
				{
					intent.putExtra("BUNDLE_ID", feed.getBundleId());
					intent.putExtra("ITEM_ID", feed.getItemId());
					intent.putExtra("NUM", pos);
				}
				else if (type == Activities.Game)
				{
					intent.putExtra("NUM", feed.getGameId());
				}
				else if (type == Activities.Character)
				{
					intent.putExtra("BUNDLE_ID", feed.getCharacterId());
					intent.putExtra("ITEM_ID", feed.getThumbnailId());
					intent.putExtra("NUM", pos);
				}
				else if (type == Activities.Video)
				{
					intent.putExtra("BUNDLE_ID", feed.getVideoId());
					intent.putExtra("ITEM_ID", feed.getThumbnailId());
					intent.putExtra("NUM", pos);
				}

				// Every type except Game finishes the carousel activity, so only games return to
				// it on back.
				if (type != Activities.Game)
					getActivity().finish();

				System.gc();

				startActivity(intent);
			} 
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Hiding the page shrinks a scaled image at once, without the deferral used by touches.
		 */
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {	

			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser)
				visible = true;
			else
			{
				visible = false;
				if (scaled)
				{
					ScaleAnimation scale_down;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						scale_down = new ScaleAnimation(iv.getScaleX(), 1f, iv.getScaleY(), 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					else
						scale_down = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

					scale_down.setDuration(120);
					iv.startAnimation(scale_down);
					scaled = false;
				}
			}
		}

		/**
		 * Only scale_up registers this listener, so this marks the end of a grow and runs any
		 * shrink deferred during it.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {

			finishedAnimating = true;
			if (scaleDown)
				scaleDown();				
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

}
