/*
 * Covers the main screen's menu items and the intents they start, the share message link, the exit
 * question asked on back, and how back acts on the web tab.
 */
package com.lanrilia.project.newsenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

public class MainScreenTest extends AppTestBase {

	@Test
	public void menusStartTheirScreens() throws Exception {
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(R.id.title_menu1_folder);
		assertEquals(FolderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		shadowOf(main).clickMenuItem(R.id.title_menu1_setting);
		// Mail goes through a chooser wrapping a SENDTO intent with a mailto address.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("뉴스잉글리쉬 문의", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		shadowOf(main).clickMenuItem(R.id.title_menu1_star);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lanrilia.project.newsenglish", store.getDataString());

		shadowOf(main).clickMenuItem(R.id.title_menu1_info);
		Intent info = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
		InfoActivity screen = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
		// The info screen's first child shows the app's name.
		TextView name = (TextView) ((ViewGroup) shadowOf(screen).getContentView()).getChildAt(0);
		assertEquals("뉴스잉글리쉬", name.getText().toString());
	}

	@Test
	public void kakaoMenuSendsTheShareMessage() throws Exception {
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(R.id.title_menu1_kakao);
		// The share intent is started from the application, so it is read from the application's
		// shadow.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		Uri uri = intent.getData();
		assertEquals("kakaolink", uri.getScheme());
		assertEquals("[뉴스잉글리쉬]", uri.getQueryParameter("text"));
		assertEquals("앱으로 연결", uri.getQueryParameter("appbutton"));
		assertEquals("android", uri.getQueryParameter("appaction"));
	}

	@Test
	public void backAsksBeforeEndingTheProcess() throws Exception {
		MainActivity main = startMain();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A posted notification shows that confirming the exit clears all of them.
		nm.notify(1, new Notification());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("정말 종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
		// The negative button closes the question and leaves the process and activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		// The positive button kills the process and cancels every notification.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void facebookTabLoadsItsPageAndBackStepsThroughHistory() throws Exception {
		MainActivity main = startMain();
		MainActivity.mViewPager.setCurrentItem(1);
		idle(100);
		ShadowWebView web = shadowOf(MainActivity.mWebView);
		// Selecting the web tab loads its page.
		assertEquals("http://facebook.com/example.page", web.getLastLoadedUrl());
		// Two history entries give the web view a page to go back to.
		web.pushEntryToHistory("http://facebook.com/example.page");
		web.pushEntryToHistory("http://facebook.com/example.page/posts");
		// Back on the list tab asks before exiting, whatever the web tab holds.
		MainActivity.mViewPager.setCurrentItem(0);
		idle(100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, web.getGoBackInvocations());
		AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(asked.isShowing());
		asked.dismiss();
		MainActivity.mViewPager.setCurrentItem(1);
		idle(100);
		// On the web tab, back goes back in the page's history and asks nothing, so the latest
		// dialog is still the earlier one.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertSame(asked, ShadowAlertDialog.getLatestDialog());
	}
}
