/*
 * Prepares each Robolectric test in the same way. Before every test it starts appserver.AppServer
 * once, resets the static fields that the app's activities keep between instances, grants the
 * storage permission, and registers 60000 ms media info for the remote and local paths of items 0
 * to 21. The app loads data on its own threads and posts results to the main looper, so waitFor
 * alternates real sleeps with looper idling. startMain builds MainActivity and returns once its
 * first page is in the adapter.
 */
package com.lanrilia.project.newsenglish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up: the server stand-in, a clean start for the app's static state, media info for
 * the shadow player, and waits that let the app's worker threads finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String MUSIC_URL = "https://app-server.example/english_app/music_";
	Application app;

	@Before
	public void resetApp() throws Exception {
		appserver.AppServer.startOnce();
		app = RuntimeEnvironment.getApplication();
		// Static fields outlive a test in the same JVM, so any not reset here would carry one
		// test's state into the next.
		MainActivity.createCount = 0;
		MainActivity.isStartActivity = false;
		MainActivity.adapter = null;
		MainActivity.saveNoList.clear();
		MainActivity.viewNoList.clear();
		MainActivity.DummySectionFragment.curPage = 0;
		MainActivity.DummySectionFragment.isGetInfo = false;
		MainActivity.DummySectionFragment.isLoadingInfo = false;
		MainActivity.DummySectionFragment.isFirstIn = true;
		MediaActivity.mediaPlayer = null;
		MediaActivity.mediaController = null;
		VideoControllerView.specialLeft = 0;
		VideoControllerView.specialRight = 0;
		FolderActivity.isEnd = true;
		FolderActivity.curListView = new ListView[2];
		FolderActivity.deleteItem = null;
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Each item gets info for its download URL and for its saved file path, so playback can
		// prepare from either; the 0 is no preparation delay.
		for (int no = 0; no < 22; no++) {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MUSIC_URL + no + ".mp3"), info);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(musicPath(no)), info);
		}
	}

	static String musicPath(int no) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/news_english/music_" + no + ".mp3";
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Idles the main looper until the condition holds, while the app's threads do their work. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of a 20 ms sleep and 100 ms of looper time, about 4 s real and 20 s
		// simulated; the final assert makes a timeout fail rather than pass.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	static MainActivity startMain() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The adapter is set once page 0 has arrived from the server.
		waitFor(() -> MainActivity.adapter != null);
		idle(100);
		return main;
	}
}
