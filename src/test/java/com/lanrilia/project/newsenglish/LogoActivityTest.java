/*
 * Launches the splash with the launcher intent. With the storage permission granted by the base
 * class, the logo shows first; after about 2 s the picture replaces it and the intro plays. Taps
 * are ignored until the 3000 ms intro ends, then one tap opens MainActivity once, whose first row
 * matches the server's data file. With the permission denied, the splash asks for it and finishes
 * without starting anything.
 */
package com.lanrilia.project.newsenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The app's start: the launcher's activity, as a user's launch runs it, then the list. */
public class LogoActivityTest extends AppTestBase {

	LogoActivity launch() {
		// The intro is played from its raw resource URI, so the shadow player needs a 3000 ms
		// entry for that exact URI.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.intro),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
	}

	@Test
	public void grantedSplashPlaysTheIntroThenOpensTheListOnce() throws Exception {
		LogoActivity logo = launch();
		View picture = logo.findViewById(R.id.picture);
		assertEquals(View.VISIBLE, logo.findViewById(R.id.kigle_logo).getVisibility());
		idle(2100);
		assertEquals(View.INVISIBLE, logo.findViewById(R.id.kigle_logo).getVisibility());
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertTrue(logo.mediaPlayer.isPlaying());
		picture.performClick();
		// A tap while the intro plays starts nothing.
		assertNull(shadowOf(logo).getNextStartedActivity());

		idle(3500);
		picture.performClick();
		Intent intent = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// Two more seconds of looper time must not start a second activity.
		idle(2000);
		assertNull(shadowOf(logo).getNextStartedActivity());
		assertTrue(logo.isFinishing());

		Robolectric.buildActivity(MainActivity.class, intent).setup();
		waitFor(() -> MainActivity.adapter != null);
		idle(100);
		TextView title = (TextView) MainActivity.DummySectionFragment.listView.getChildAt(0).findViewById(R.id.table_tv);
		// The app.server.data property names the server's data file; the first field of its first
		// tab-separated line is expected as the first row's title.
		String data = Files.readAllLines(Paths.get(System.getProperty("app.server.data"))).get(0);
		assertEquals(data.split("\t")[0], title.getText().toString());
	}

	@Test
	public void refusedPermissionClosesTheSplash() {
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LogoActivity logo = launch();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(logo).getLastRequestedPermission().requestedPermissions[0]);
		// Robolectric records the permission request as a started activity with this action.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(logo).getNextStartedActivity().getAction());
		logo.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertTrue(logo.isFinishing());
		// Six seconds of looper time after a refusal must start nothing.
		idle(6000);
		assertNull(shadowOf(logo).getNextStartedActivity());
	}
}
