/*
 * Tests MediaActivity under Robolectric by clicking a row of MainActivity's list, taking the
 * intent that click started, and building MediaActivity from it. Assertions then read the screen,
 * the static MediaActivity.mediaPlayer and mediaController, notification id 100 and the
 * "news_English" preferences. Time passes only through idle, so playback position, auto-hiding and
 * track ends follow the milliseconds each test idles. The list rows must be laid out by startMain
 * before open can click them.
 */
package com.lanrilia.project.newsenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

public class MediaActivityTest extends AppTestBase {

	/**
	 * Each call takes one started intent from main's shadow, so opening twice builds two
	 * MediaActivity instances that share the same static player and controller.
	 */
	static MediaActivity open(MainActivity main, int row) {
		// Resets the static flag before every click, so a second open in one test clicks with the
		// same flag value as the first.
		MainActivity.isStartActivity = false;
		MainActivity.DummySectionFragment.listView.getChildAt(row).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Looks inside the static controller's root, so it only works once some MediaActivity has
	 * created mediaController.
	 */
	static View control(int id) {
		return MediaActivity.mediaController.mRoot.findViewById(id);
	}

	/**
	 * Reads the notification posted with id 100, the id every assertion on the playing item's
	 * notification uses.
	 */
	Notification noty() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences("news_English", Context.MODE_PRIVATE);
	}

	@Test
	public void streamsAnItemWithItsScreenAndNotification() throws Exception {
		// Item 0 has not been downloaded, so it plays from its server url and shows the streaming
		// toast.
		MediaActivity media = open(startMain(), 0);
		View root = media.getWindow().getDecorView();
		assertEquals("City opens new river park", text(root, R.id.title_title));
		assertEquals(MUSIC_URL + "0.mp3", text(root, R.id.title_path));
		assertEquals("<2026-1-1>", text(root, R.id.script_date));
		assertEquals("City opens new river park. This is the script of broadcast 1.", text(root, R.id.script));
		assertEquals("스트리밍 재생", ShadowToast.getTextOfLatestToast());
		assertTrue(MediaActivity.mediaPlayer.isPlaying());
		// Opening an item stores its number as last_view_no, which the play menu later resumes.
		assertEquals(0, prefs().getInt("last_view_no", -1));
		assertEquals("City opens new river park", noty().tickerText.toString());
		assertEquals(R.layout.music_noty, noty().contentView.getLayoutId());
	}

	@Test
	public void downloadedItemPlaysItsFile() throws Exception {
		MainActivity main = startMain();
		// The download button stores the file; waitFor blocks until saveNoList records item 1,
		// after which the player's data source is the local path, not the url.
		MainActivity.DummySectionFragment.listView.getChildAt(1).findViewById(R.id.downBtn).performClick();
		waitFor(() -> MainActivity.saveNoList.contains(1));
		MediaActivity media = open(main, 1);
		assertEquals("다운로드 재생", ShadowToast.getTextOfLatestToast());
		assertEquals(musicPath(1), text(media.getWindow().getDecorView(), R.id.title_path));
		assertEquals(DataSource.toDataSource(musicPath(1)), shadowOf(MediaActivity.mediaPlayer).getDataSource());
		assertTrue(MediaActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void playMenuResumesTheLastViewedItem() throws Exception {
		MainActivity main = startMain();
		// With nothing viewed yet, the play menu only shows the empty-playlist toast and starts no
		// activity.
		shadowOf(main).clickMenuItem(R.id.title_menu_play);
		assertEquals("재생목록이 비어있습니다.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		MediaActivity media = open(main, 2);
		// After 30500 ms of a 60000 ms track, 30000 / 60000 is saved as 50 percent in
		// last_view_per.
		idle(30500);
		assertEquals(50, prefs().getInt("last_view_per", 0));
		media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(media.isFinishing());

		// A new process: no player is left, and the last view is resumed from its percent.
		MediaActivity.mediaPlayer.release();
		// Releasing and nulling the static player makes the next MediaActivity build a fresh one;
		// it seeks to 50 percent of 60000, about 30000 ms.
		MediaActivity.mediaPlayer = null;
		shadowOf(main).clickMenuItem(R.id.title_menu_play);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("no", -1));
		Robolectric.buildActivity(MediaActivity.class, intent).setup();
		assertEquals(30000, MediaActivity.mediaPlayer.getCurrentPosition(), 100);
	}

	@Test
	public void reopenedItemKeepsTheControllerOnAnotherItem() throws Exception {
		MainActivity main = startMain();
		open(main, 0);
		// Item 1 is opened and left with back, so the play menu below reopens item 1 rather than
		// item 0.
		open(main, 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(main).clickMenuItem(R.id.title_menu_play);
		MediaActivity media = Robolectric.buildActivity(MediaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idle(10);
		// Prev switches to item 0 inside the reopened activity; the controller must then hang
		// under that activity's media view, not the earlier one.
		control(R.id.prev).performClick();
		idle(10);
		assertSame(media.findViewById(R.id.media), MediaActivity.mediaController.getParent());
		View root = media.getWindow().getDecorView();
		assertEquals("City opens new river park", text(root, R.id.title_title));
		assertEquals("<2026-1-1>", text(root, R.id.script_date));
	}

	@Test
	public void itemThatCannotLoadIsNotStarted() throws Exception {
		// As on a device, a call in a state that doesn't allow it is an error, then a completion.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		// Item 0's url throws on load, so its player never starts.
		ShadowMediaPlayer.addException(DataSource.toDataSource(MUSIC_URL + "0.mp3"), new IOException("unreachable"));
		MainActivity main = startMain();
		MediaActivity media = open(main, 0);
		idle(10);
		assertFalse(MediaActivity.mediaPlayer.isPlaying());
		View scroll = media.findViewById(R.id.media_scroll);
		long t = SystemClock.uptimeMillis();
		// This tap has no assertion: the test only needs it not to throw while the player failed
		// to load.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));

		// viewNoList is [1, 0]: prev from item 1 is item 0, which can't load.
		open(main, 1);
		idle(10);
		control(R.id.prev).performClick();
		idle(10);
		assertEquals(0, MediaActivity.curViewNo);
		assertFalse(MediaActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void tapShowsAndHidesTheControllerAndTitle() throws Exception {
		MediaActivity media = open(startMain(), 0);
		View title = media.findViewById(R.id.title_layout);
		// After 6000 ms idle the controller panel is gone and the title hidden; a tap shows both
		// within 400 ms, and 6000 more ms hides the panel again.
		idle(6000);
		assertEquals(View.GONE, control(R.id.test222).getVisibility());
		assertEquals(View.INVISIBLE, title.getVisibility());

		View scroll = media.findViewById(R.id.media_scroll);
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		idle(400);
		assertEquals(View.VISIBLE, control(R.id.test222).getVisibility());
		assertEquals(View.VISIBLE, title.getVisibility());
		idle(6000);
		assertEquals(View.GONE, control(R.id.test222).getVisibility());
	}

	@Test
	public void controllerPlaysSeeksStepsAndRepeats() throws Exception {
		MainActivity main = startMain();
		open(main, 0);
		open(main, 1);
		// Plays item 1 for 10500 ms before pausing, giving fixed numbers for the seeks below.
		idle(10500);
		control(R.id.pause).performClick();
		assertFalse(MediaActivity.mediaPlayer.isPlaying());
		assertEquals(android.R.drawable.ic_media_play, shadowOf(((ImageView) control(R.id.pause)).getDrawable()).getCreatedFromResId());
		assertEquals(R.layout.music_noty_2, noty().contentView.getLayoutId());
		// Rew moves 10500 back to 5500 ms, 5000 ms earlier.
		control(R.id.rew).performClick();
		idle(10);
		assertEquals(5500, MediaActivity.mediaPlayer.getCurrentPosition(), 100);
		// Ffwd moves 5500 to about 10500 ms, shown as 0:10 of 1:00; 10500 / 60000 is 0.175, so the
		// seek bar's progress is about 175.
		control(R.id.ffwd).performClick();
		idle(1000);
		assertEquals("0:10", text(MediaActivity.mediaController.mRoot, R.id.currentTime));
		assertEquals("1:00", text(MediaActivity.mediaController.mRoot, R.id.endTime));
		assertEquals(175, ((SeekBar) control(R.id.seekbar)).getProgress(), 2);
		control(R.id.pause).performClick();
		assertTrue(MediaActivity.mediaPlayer.isPlaying());
		SeekBar seekBar = (SeekBar) control(R.id.seekbar);
		long t = SystemClock.uptimeMillis();
		// A tap at half the seek bar's width seeks to about half of 60000, 30000 ms.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, 5, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, seekBar.getWidth() / 2f, 5, 0));
		idle(10);
		assertEquals(30000, MediaActivity.mediaPlayer.getCurrentPosition(), 1000);

		control(R.id.prev).performClick();
		assertEquals(0, MediaActivity.curViewNo);
		assertEquals("City opens new river park", MediaActivity.title_title.getText().toString());
		control(R.id.next).performClick();
		assertEquals(1, MediaActivity.curViewNo);
		assertEquals(1, prefs().getInt("last_view_no", -1));

		// Each repeat click advances playType 1, 2, 0 with icons repeat2, repeat3, repeat1, so
		// three clicks return to type 0.
		int[] images = {R.drawable.repeat2, R.drawable.repeat3, R.drawable.repeat1};
		for (int type = 1; type <= 3; type++) {
			control(R.id.repeat).performClick();
			assertEquals(type % 3, prefs().getInt("playType", -1));
			assertEquals(images[type - 1], shadowOf(((ImageView) control(R.id.repeat)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void sectionRepeatLoopsBetweenTheThumbs() throws Exception {
		open(startMain(), 0);
		// The special button turns section repeat on as specialType 1.
		control(R.id.special).performClick();
		assertEquals(1, prefs().getInt("specialType", 0));
		RangeSeekBar bar = MediaActivity.mediaController.mRangeSeekBar;
		long t = SystemClock.uptimeMillis();
		float width = bar.getWidth();
		// First drags the left thumb from 0 to a quarter, then the right thumb from the end to
		// half of the bar's width.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, width / 4, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, width / 2, 10, 0));
		int left = VideoControllerView.specialLeft;
		int right = VideoControllerView.specialRight;
		assertEquals(0.25, bar.normalizedMinValue, 0.03);
		assertEquals(0.5, bar.normalizedMaxValue, 0.03);
		// The section ends are the thumb fractions times the 60000 ms length, about 15000 and
		// 30000 ms.
		assertEquals((int) (bar.normalizedMinValue * 60000), left);
		assertEquals((int) (bar.normalizedMaxValue * 60000), right);

		// After 4000 ms playback is inside the section; seeking 500 ms past its right end sends it
		// back near the left end.
		idle(4000);
		assertTrue(MediaActivity.mediaPlayer.getCurrentPosition() >= left);
		MediaActivity.mediaPlayer.seekTo(right + 500);
		idle(1000);
		assertTrue(MediaActivity.mediaPlayer.getCurrentPosition() < left + 1500);
	}

	@Test
	public void trackEndFollowsSpecialAndPlayType() throws Exception {
		MainActivity main = startMain();
		open(main, 0);
		open(main, 1);
		// viewNoList is [1, 0]: the next item after 0 is 1, and 1 is the list's end.
		int[][] cases = {
				// specialType, playType, item playing, item after the end, still playing
				{1, 0, 1, 1, 1}, {0, 2, 1, 1, 1}, {0, 1, 1, 0, 1}, {0, 0, 0, 1, 1}, {0, 0, 1, 1, 0}};
		// Each case sets both preferences, replays the needed item, seeks to 59000 ms and idles
		// 1500 ms past the track's 60000 ms end. For example {0, 1, 1, 0, 1}: playType 1 on item 1
		// moves to item 0 and keeps playing from its start, while {0, 0, 1, 1, 0} stops at the
		// list's end.
		for (int[] c : cases) {
			prefs().edit().putInt("specialType", c[0]).putInt("playType", c[1]).commit();
			if (MediaActivity.curViewNo != c[2]) {
				MediaActivity.replay(c[2]);
			}
			MediaActivity.mediaPlayer.seekTo(59000);
			idle(1500);
			assertEquals(c[3], MediaActivity.curViewNo);
			assertEquals(c[4] == 1, MediaActivity.mediaPlayer.isPlaying());
			// A position under 2000 ms shows the track restarted rather than stopping at its end.
			assertEquals(c[4] == 1, MediaActivity.mediaPlayer.getCurrentPosition() < 2000);
		}
	}

	@Test
	public void notificationButtonsPauseAndChangeTheItem() throws Exception {
		MainActivity main = startMain();
		open(main, 0);
		open(main, 1);
		// FLAG_NO_CREATE returns the broadcast the notification already registered;
		// "noty_action_1" toggles pause, and the notification layout follows the play state.
		PendingIntent pause = PendingIntent.getBroadcast(app, 0, new Intent("noty_action_1"), PendingIntent.FLAG_NO_CREATE);
		pause.send();
		idle(10);
		assertFalse(MediaActivity.mediaPlayer.isPlaying());
		assertEquals(R.layout.music_noty_2, noty().contentView.getLayoutId());
		pause.send();
		idle(10);
		assertTrue(MediaActivity.mediaPlayer.isPlaying());
		assertEquals(R.layout.music_noty, noty().contentView.getLayoutId());

		// "noty_action_0" steps to the previous item and "noty_action_2" to the next, updating the
		// notification's ticker.
		PendingIntent.getBroadcast(app, 0, new Intent("noty_action_0"), PendingIntent.FLAG_NO_CREATE).send();
		idle(10);
		assertEquals(0, MediaActivity.curViewNo);
		assertEquals("City opens new river park", noty().tickerText.toString());
		PendingIntent.getBroadcast(app, 0, new Intent("noty_action_2"), PendingIntent.FLAG_NO_CREATE).send();
		idle(10);
		assertEquals(1, MediaActivity.curViewNo);
	}
}
