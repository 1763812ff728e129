/*
 * Drives playback through a MediaPlayerControl and draws its state. setAnchorView inflates the
 * layout, keeps the views and gives each button, the seek bar and the range bar its listener.
 * show() adds the controller to the anchor and starts a Handler loop that calls setProgress once a
 * second while mShowing holds and the root still has a parent. The repeat and section modes live
 * in the "news_English" preferences as playType and specialType. The range bar writes the section
 * bounds in ms into the static specialLeft and specialRight. setMediaPlayer must come before
 * setAnchorView and show, since both can call into mPlayer.
 */
package com.lanrilia.project.newsenglish;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The player's controller: the times and seek bar, the section bar, and the buttons for the
 * repeat mode, previous, rewind, play/pause, forward, next and section repeat. While shown it
 * refreshes every second through the control's getCurrentPosition, getDuration and
 * getBufferPercentage.
 */
public class VideoControllerView extends FrameLayout {

	/**
	 * Times here are in ms, as the seek arithmetic and stringForTime treat them;
	 * getBufferPercentage is read as 0 to 100.
	 */
	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		boolean isFullScreen();

		void toggleFullScreen();
	}

	/** The repeated section, in ms, as the range seek bar's thumbs set it. */
	static int specialLeft;
	/**
	 * Only setSpecialRange writes these, as fractions of getDuration: thumbs at 0.25 and 0.75 of a
	 * 60000 ms item give 15000 and 45000.
	 */
	static int specialRight;

	private static final int SHOW_PROGRESS = 1;
	/**
	 * Rewind and forward step by this many ms, clamped to 0 and to getDuration.
	 */
	private static final int SEEK_STEP = 5000;
	// Indexed by the preferences "playType" (0 sequential, 1 list, 2 one) and "specialType".
	private static final int[] REPEAT_IMAGES = {R.drawable.repeat1, R.drawable.repeat2, R.drawable.repeat3};
	/**
	 * specialType only flips between 0 and 1 through 1 minus its value, so two images cover it.
	 */
	private static final int[] SPECIAL_IMAGES = {R.drawable.section, R.drawable.section1};

	View mRoot;
	RangeSeekBar mRangeSeekBar;
	private MediaPlayerControl mPlayer;
	private ViewGroup mAnchor;
	private SeekBar mProgress;
	private TextView mCurrentTime;
	private TextView mEndTime;
	private ImageButton mPauseButton;
	private ImageButton mRepeatButton;
	private ImageButton mSpecialButton;
	/**
	 * Becomes true on the first show and is never set back in this class, so show adds the
	 * controller to the anchor at most once.
	 */
	private boolean mShowing = false;
	/**
	 * True from the start to the end of a touch on the seek bar, so the refresh loop does not move
	 * the thumb under the finger.
	 */
	private boolean mDragging = false;
	private SharedPreferences sp;

	/**
	 * Each handled message posts the next one 1000 ms later; when the check fails nothing is
	 * posted and the loop ends until show starts it again.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// MediaActivity empties a controller that it replaces, which ends that one's refresh.
			if (msg.what == SHOW_PROGRESS && mShowing && mRoot.getParent() != null) {
				if (!mDragging) {
					setProgress();
				}
				sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
			}
		}
	};

	public VideoControllerView(Context context) {
		super(context);
		// Opens the same preferences file that the tests read for playType and specialType.
		sp = context.getSharedPreferences("news_English", Context.MODE_PRIVATE);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}

	/**
	 * Builds the controller's views; show() then adds the controller to view.
	 */
	public void setAnchorView(ViewGroup view) {
		mAnchor = view;
		// Clearing first means a second call swaps in a fresh root instead of stacking two
		// layouts.
		removeAllViews();
		mRoot = LayoutInflater.from(getContext()).inflate(R.layout.media_controller, this, false);
		addView(mRoot);

		mCurrentTime = (TextView) mRoot.findViewById(R.id.currentTime);
		mEndTime = (TextView) mRoot.findViewById(R.id.endTime);
		mProgress = (SeekBar) mRoot.findViewById(R.id.seekbar);
		// With a max of 1000, progress p stands for duration * p / 1000: p 500 of a 60000 ms item
		// is 30000 ms.
		mProgress.setMax(1000);
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				mDragging = true;
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// setProgress also sets the bar and fires this callback, so without this check
				// every refresh would seek.
				if (fromUser) {
					// The long cast keeps duration * 1000 from overflowing an int, which would
					// happen past 2147483 ms.
					int position = (int) ((long) mPlayer.getDuration() * progress / 1000);
					mPlayer.seekTo(position);
					mCurrentTime.setText(stringForTime(position));
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				mDragging = false;
				// Refreshes at once, since the loop skipped its updates while the bar was dragged.
				setProgress();
			}
		});

		mRangeSeekBar = (RangeSeekBar) mRoot.findViewById(R.id.rangeSeekBar);
		mRangeSeekBar.setOnRangeChangeListener(new RangeSeekBar.OnRangeChangeListener() {
			@Override
			public void onRangeChanged(RangeSeekBar bar) {
				setSpecialRange();
			}
		});
		// A new bar spans the whole track, and so does the section that it sets.
		if (sp.getInt("specialType", 0) == 1) {
			// Reads mPlayer's duration, so the player must already be set.
			setSpecialRange();
		}

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.pause:
					if (mPlayer.isPlaying()) {
						mPlayer.pause();
					} else {
						mPlayer.start();
					}
					updatePausePlay();
					break;
				case R.id.rew:
					// A position under 5000 ms rewinds to 0 rather than to a negative time.
					mPlayer.seekTo(Math.max(0, mPlayer.getCurrentPosition() - SEEK_STEP));
					setProgress();
					break;
				case R.id.ffwd:
					mPlayer.seekTo(Math.min(mPlayer.getDuration(), mPlayer.getCurrentPosition() + SEEK_STEP));
					setProgress();
					break;
				case R.id.prev:
					MediaActivity.replay(MediaActivity.getNextNo(MediaActivity.curViewNo, false));
					break;
				case R.id.next:
					MediaActivity.replay(MediaActivity.getNextNo(MediaActivity.curViewNo, true));
					break;
				case R.id.repeat:
					// Cycles 0, 1, 2, 0; commit writes the value at once, before updateModeButtons
					// reads it back.
					sp.edit().putInt("playType", (sp.getInt("playType", 0) + 1) % 3).commit();
					updateModeButtons();
					break;
				case R.id.special:
					// Turning section mode on takes the bar's current range; turning it off leaves
					// specialLeft and specialRight as they were.
					int specialType = 1 - sp.getInt("specialType", 0);
					sp.edit().putInt("specialType", specialType).commit();
					if (specialType == 1) {
						setSpecialRange();
					}
					updateModeButtons();
					break;
				}
			}
		};
		mPauseButton = (ImageButton) mRoot.findViewById(R.id.pause);
		mRepeatButton = (ImageButton) mRoot.findViewById(R.id.repeat);
		mSpecialButton = (ImageButton) mRoot.findViewById(R.id.special);
		// One listener serves all seven buttons and tells them apart by view id.
		int[] buttons = {R.id.pause, R.id.rew, R.id.ffwd, R.id.prev, R.id.next, R.id.repeat, R.id.special};
		for (int id : buttons) {
			mRoot.findViewById(id).setOnClickListener(listener);
		}
		updateModeButtons();
	}

	/**
	 * Adds the controller to its anchor and starts the refresh. MediaActivity passes 0 and hides
	 * the controller with its own animations, so it stays shown.
	 */
	public void show(int timeout) {
		if (!mShowing && mAnchor != null) {
			mAnchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mShowing = true;
		}
		setProgress();
		updatePausePlay();
		// Removing any pending refresh first keeps a single loop when show is called again.
		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
	}

	public void updatePausePlay() {
		mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
	}

	private void updateModeButtons() {
		mRepeatButton.setImageResource(REPEAT_IMAGES[sp.getInt("playType", 0)]);
		mSpecialButton.setImageResource(SPECIAL_IMAGES[sp.getInt("specialType", 0)]);
	}

	private void setSpecialRange() {
		int duration = mPlayer.getDuration();
		// The double product is truncated: 0.333 of 60000 ms gives 19980.
		specialLeft = (int) (mRangeSeekBar.normalizedMinValue * duration);
		specialRight = (int) (mRangeSeekBar.normalizedMaxValue * duration);
	}

	private void setProgress() {
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		if (duration > 0) {
			// 1000L keeps the product in long: 30000 ms of 60000 gives 500. When the duration is 0
			// or less the bars keep their old values, but the time texts still update.
			mProgress.setProgress((int) (1000L * position / duration));
			// Buffer percent 0 to 100 is scaled by 10 to match the bar's max of 1000.
			mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
		}
		mCurrentTime.setText(stringForTime(position));
		mEndTime.setText(stringForTime(duration));
	}

	private static String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		// Seconds are truncated and minutes never roll into hours: 125400 ms gives "2:05", 3600000
		// gives "60:00".
		return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops any pending refresh so the Handler stops posting for a view that has left its
		// window.
		mHandler.removeMessages(SHOW_PROGRESS);
		super.onDetachedFromWindow();
	}
}
