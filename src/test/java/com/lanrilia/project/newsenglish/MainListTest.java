/*
 * Drives the main list against the test server: page 0's rows and the saved totals, pulling at the
 * end to load the next page until the last, loading again after the list is rebuilt, downloads
 * that succeed, fail or end after their row was rebound, and a row tap that opens the player. pull
 * and release send raw touch events to the list as a finger would.
 */
package com.lanrilia.project.newsenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

public class MainListTest extends AppTestBase {

	static ListView list() {
		return MainActivity.DummySectionFragment.listView;
	}

	static int resId(ImageView view) {
		// Some rows carry their picture as the drawable and others as the background; the shadow
		// gives the resource id it was made from.
		return shadowOf(view.getDrawable() != null ? view.getDrawable() : view.getBackground()).getCreatedFromResId();
	}

	static String footerText() {
		// MainActivity.header is the view at the list's end that holds the pull text.
		return ((TextView) MainActivity.header.findViewById(R.id.refresh_text)).getText().toString();
	}

	static void pull(float distance) {
		ListView list = list();
		// Selecting the last row puts the list at its end, where pulling loads more.
		list.setSelection(list.getCount() - 1);
		idle(100);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 300 and moves up in 10 px steps to 300 minus the distance: a
		// distance of 30 moves through 290, 280 and 270.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		// A row takes the touch until the list claims the drag, as on a device.
		for (float y = 290; y >= 300 - distance; y -= 10) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
	}

	static void release() {
		long t = SystemClock.uptimeMillis();
		// Lifting at y 100 ends the drag, wherever it reached.
		list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	@Test
	public void listShowsPageZeroFromTheServer() throws Exception {
		startMain();
		assertEquals(20, MainActivity.adapter.getCount());
		View row = list().getChildAt(2);
		assertEquals("Rail line to reach the coast", ((TextView) row.findViewById(R.id.table_tv)).getText().toString());
		// Row 2 shows day 3, and its calendar image matches that day.
		assertEquals("3", ((TextView) row.findViewById(R.id.day)).getText().toString());
		assertEquals(R.drawable.calendar_3, resId((ImageView) row.findViewById(R.id.calendar)));
		assertEquals(R.drawable.download, resId((ImageView) row.findViewById(R.id.downBtn)));
		SharedPreferences sp = app.getSharedPreferences("news_English", Context.MODE_PRIVATE);
		// The server's totals are saved under total and total_item.
		assertEquals(2, sp.getInt("total", 0));
		assertEquals(40, sp.getInt("total_item", 0));
	}

	@Test
	public void pullAtTheEndLoadsTheNextPageUntilTheLast() throws Exception {
		startMain();
		// A 30 px pull only shows the pull hint; the 200 px pull below shows the release hint.
		pull(30);
		assertEquals("당겨서 새로고침", footerText());
		release();
		pull(200);
		assertEquals("손을 놓으면 자료를 가져옵니다.", footerText());
		release();
		// A second release while the page loads asks for nothing more.
		release();
		assertEquals("잠시만 기다려주세요.", footerText());
		// Scrolled while the page loads, the list shows the rows that it was told of and its footer.
		for (int i = 0; i < 50 && MainArrayAdapter.arrayItem.size() < 22; i++) {
			Thread.sleep(20);
		}
		list().scrollListBy(-300);
		list().scrollListBy(300);
		// The footer is still the last child after the scroll.
		assertSame(MainActivity.header, list().getChildAt(list().getChildCount() - 1));
		// isGetInfo clears once the page has been added.
		waitFor(() -> MainActivity.adapter.getCount() == 22 && !MainActivity.DummySectionFragment.isGetInfo);
		assertEquals("Firefighters train with drones", MainArrayAdapter.arrayItem.get(21).title);
		assertEquals(21, (int) MainArrayAdapter.arrayItem.get(21).no);

		pull(200);
		release();
		// At the last page a pull shows the last-page text and the count stays 22.
		assertEquals("마지막 페이지 입니다.", footerText());
		idle(1000);
		assertEquals(22, MainActivity.adapter.getCount());
	}

	@Test
	public void recreatedListPullsItsNextPageAgain() throws Exception {
		startMain();
		pull(200);
		release();
		waitFor(() -> MainActivity.adapter.getCount() == 22 && !MainActivity.DummySectionFragment.isGetInfo);
		// Clearing the adapter makes startMain build the list again from page 0; a pull must then
		// still fetch the next page.
		MainActivity.adapter = null;
		startMain();
		assertEquals(20, MainActivity.adapter.getCount());
		pull(200);
		release();
		waitFor(() -> MainActivity.adapter.getCount() == 22);
	}

	@Test
	public void downloadSavesTheFileThenOpensTheFolder() throws Exception {
		MainActivity main = startMain();
		ImageView button = (ImageView) list().getChildAt(1).findViewById(R.id.downBtn);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		button.performClick();
		// The download shows its progress in notification id 100.
		assertEquals("다운로드 시작", shadowOf(nm).getNotification(100).extras.getString(Notification.EXTRA_TITLE));
		waitFor(() -> "다운 완료".equals(ShadowToast.getTextOfLatestToast()));

		// The saved file holds the same bytes as the server's audio file.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/audio.mp3")), Files.readAllBytes(Paths.get(musicPath(1))));
		assertEquals("다운로드 완료", shadowOf(nm).getNotification(100).extras.getString(Notification.EXTRA_TITLE));
		SharedPreferences sp = app.getSharedPreferences("news_English", Context.MODE_PRIVATE);
		assertTrue(sp.getBoolean("down_1", false));
		assertEquals(musicPath(1), sp.getString("item_path_1", ""));
		assertEquals("Schools add coding classes", sp.getString("item_title_1", ""));
		assertTrue(MainActivity.saveNoList.contains(1));
		// A downloaded row's button turns into the folder button, and a second tap opens the
		// folder.
		assertEquals(R.drawable.download_polder, resId(button));

		button.performClick();
		assertEquals(FolderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedDownloadGivesTheButtonsBack() throws Exception {
		startMain();
		// The server serves no item 99, so this download fails.
		MainArrayAdapter.arrayItem.get(1).url = "https://app-server.example/english_app/music_99.mp3";
		ImageView button = (ImageView) list().getChildAt(1).findViewById(R.id.downBtn);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		button.performClick();
		// The failed download removes its notification.
		waitFor(() -> shadowOf(nm).getNotification(100) == null);
		idle(100);
		assertEquals(R.drawable.download, resId(button));
		assertFalse(MainActivity.saveNoList.contains(1));

		// After a failure another row's download still completes.
		list().getChildAt(2).findViewById(R.id.downBtn).performClick();
		waitFor(() -> MainActivity.saveNoList.contains(2));
	}

	@Test
	public void downloadEndingAfterItsRowWasReusedMarksItsItem() throws Exception {
		startMain();
		View row = list().getChildAt(1);
		row.findViewById(R.id.downBtn).performClick();
		// The row scrolls away, and the list binds its view to another item before the download ends.
		MainActivity.adapter.getView(15, row, list());
		waitFor(() -> MainActivity.saveNoList.contains(1));
		idle(100);
		// The finished mark goes to item 1's row, not to the view's new item.
		assertEquals(R.drawable.download_polder, resId((ImageView) list().getChildAt(1).findViewById(R.id.downBtn)));
	}

	@Test
	public void rowTapRecordsTheViewAndOpensThePlayer() throws Exception {
		MainActivity main = startMain();
		list().getChildAt(3).performClick();
		assertEquals(3, (int) MainActivity.viewNoList.get(0));
		SharedPreferences sp = app.getSharedPreferences("news_English", Context.MODE_PRIVATE);
		assertTrue(sp.getBoolean("view_3", false));
		assertEquals(MUSIC_URL + "3.mp3", sp.getString("item_url_3", ""));
		// The date is stored as year-month-day without zero padding.
		assertEquals("2026-4-4", sp.getString("item_date_3", ""));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("no", -1));
	}
}
