/*
 * Tests the folder screen's two tabs, for downloads and for played items. openFolder sets up one
 * row in each tab: it downloads item 1 and plays item 0 for half its length before opening the
 * folder from the main menu. Other tests drive FolderArrayAdapter's paging and check state
 * directly, delete from both tabs, and follow a row into the player and back.
 */
package com.lanrilia.project.newsenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FolderActivityTest extends AppTestBase {

	/** Downloads row 1, plays row 0 for half its length, then opens the folder from the menu. */
	static FolderActivity openFolder() throws Exception {
		MainActivity main = startMain();
		MainActivity.DummySectionFragment.listView.getChildAt(1).findViewById(R.id.downBtn).performClick();
		waitFor(() -> MainActivity.saveNoList.contains(1));
		MediaActivityTest.open(main, 0);
		// Item 0's media lasts 60000 ms, so 30500 ms of looper time plays about half of it; the
		// playlist row's progress is expected at 50.
		idle(30500);
		shadowOf(main).clickMenuItem(R.id.title_menu1_folder);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Built from the menu's own intent, so its extras reach the folder.
		FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
		idle(100);
		return folder;
	}

	static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void tabsListDownloadsAndThePlayList() throws Exception {
		FolderActivity folder = openFolder();
		assertEquals("다운로드", folder.mSectionsPagerAdapter.getPageTitle(0));
		assertEquals("재생목록", folder.mSectionsPagerAdapter.getPageTitle(1));
		// Opened from the menu, the folder starts on the playlist tab, index 1.
		assertEquals(1, FolderActivity.curPage);
		ListView downloads = FolderActivity.curListView[0];
		assertEquals("Schools add coding classes", text(downloads, 0, R.id.folder_title));
		assertEquals("music_1.mp3", text(downloads, 0, R.id.folder_path));
		assertEquals(View.INVISIBLE, downloads.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
		ListView playList = FolderActivity.curListView[1];
		assertEquals("City opens new river park", text(playList, 0, R.id.folder_title));
		// A streamed item has no file path, so the row shows the streaming label in its place.
		assertEquals("스트리밍 재생", text(playList, 0, R.id.folder_path));
		ProgressBar bar = (ProgressBar) playList.getChildAt(0).findViewById(R.id.progressBar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(50, bar.getProgress());
	}

	@Test
	public void emptyTabsShowTheirMessage() throws Exception {
		// After the reset nothing is downloaded or viewed, so both tabs show their empty text and
		// no list is built for the downloads tab.
		FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
		ArrayList<String> messages = new ArrayList<>();
		ViewGroup pager = (ViewGroup) folder.findViewById(R.id.pager);
		// Only the pages the pager has built are its children, so the messages are collected from
		// whichever exist.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView empty = (TextView) pager.getChildAt(i).findViewById(R.id.empty_tv);
			if (empty != null) {
				messages.add(empty.getText().toString());
			}
		}
		assertTrue(messages.contains("다운로드된 방송 파일이 없습니다.."));
		assertTrue(messages.contains("재생된 방송 파일이 없습니다."));
		assertNull(FolderActivity.curListView[0]);
	}

	FolderArrayAdapter adapterOf(int count) {
		ArrayList<Item> items = new ArrayList<>();
		for (int no = 0; no < count; no++) {
			Item item = new Item();
			item.no = no;
			items.add(item);
		}
		return new FolderArrayAdapter(app, items);
	}

	@Test
	public void rowsGrowTwentyAtATime() {
		// With 45 items the adapter shows 20; binding the last shown row, position 19, raises it
		// to 40, and binding 39 adds the last 5.
		FolderArrayAdapter adapter = adapterOf(45);
		ListView list = new ListView(app);
		assertEquals(20, adapter.getCount());
		adapter.getView(19, null, list);
		assertEquals(40, adapter.getCount());
		adapter.getView(39, null, list);
		assertEquals(45, adapter.getCount());
	}

	@Test
	public void checkStaysWithItsItemWhenTheRowIsReused() {
		FolderArrayAdapter adapter = adapterOf(3);
		ListView list = new ListView(app);
		View row = adapter.getView(0, null, list);
		CheckBox box = (CheckBox) row.findViewById(R.id.checkBox);
		box.performClick();
		// Rebinding the row to item 2 clears the box, while the count and list still hold item 0's
		// check.
		adapter.getView(2, row, list);
		assertFalse(box.isChecked());
		assertEquals(1, adapter.checkCnt);
		assertEquals(Arrays.asList(0), adapter.checkNoList);
		adapter.getView(0, row, list);
		assertTrue(box.isChecked());
		assertEquals(Arrays.asList(0), adapter.checkNoList);
	}

	@Test
	public void deleteRemovesCheckedViewsAndDownloads() throws Exception {
		FolderActivity folder = openFolder();
		SharedPreferences sp = app.getSharedPreferences("news_English", Context.MODE_PRIVATE);
		FolderActivity.curListView[1].getChildAt(0).findViewById(R.id.checkBox).performClick();
		// The delete menu item shows only while a row is checked.
		assertTrue(FolderActivity.deleteItem.isVisible());
		shadowOf(folder).clickMenuItem(R.id.delete);
		assertEquals("목록을 삭제하였습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(MainActivity.viewNoList.isEmpty());
		assertFalse(sp.getBoolean("view_0", true));
		// Deleting the last viewed item sets last_view_no to -1.
		assertEquals(-1, sp.getInt("last_view_no", 0));
		assertFalse(FolderActivity.deleteItem.isVisible());

		// Changing tabs updates curPage, which tells delete to act on the downloads list.
		folder.mViewPager.setCurrentItem(0);
		assertEquals(0, FolderActivity.curPage);
		FolderActivity.curListView[0].getChildAt(0).findViewById(R.id.checkBox).performClick();
		shadowOf(folder).clickMenuItem(R.id.delete);
		assertEquals("파일을 삭제하였습니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(musicPath(1)).exists());
		assertFalse(sp.getBoolean("down_1", true));
		assertTrue(MainActivity.saveNoList.isEmpty());
		// The check list empties once its items are deleted.
		assertTrue(((FolderArrayAdapter) FolderActivity.curListView[0].getAdapter()).checkNoList.isEmpty());

		// Back closes the folder and refreshes the main list, whose row can be downloaded again.
		folder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(folder.isFinishing());
		idle(100);
		// Back on the main list, row 1 has its download button again.
		ImageView button = (ImageView) MainActivity.DummySectionFragment.listView.getChildAt(1).findViewById(R.id.downBtn);
		assertEquals(R.drawable.download, MainListTest.resId(button));
	}

	@Test
	public void rowOpensThePlayerWhoseBackReturnsToTheTab() throws Exception {
		FolderActivity folder = openFolder();
		// Tapping a playlist row closes the folder and starts the player with the item number, a
		// folder flag and the tab.
		FolderActivity.curListView[1].getChildAt(0).performClick();
		assertTrue(folder.isFinishing());
		assertTrue(FolderActivity.isEnd);
		Intent intent = shadowOf(folder).getNextStartedActivity();
		assertEquals(0, intent.getIntExtra("no", -1));
		assertTrue(intent.getBooleanExtra("isFolderActivity", false));
		assertEquals(1, intent.getIntExtra("curPage", 0));

		MediaActivity media = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
		// Back in the player reopens the folder on the tab it came from.
		media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(media.isFinishing());
		intent = shadowOf(media).getNextStartedActivity();
		assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("curPage", 0));

	}
}
