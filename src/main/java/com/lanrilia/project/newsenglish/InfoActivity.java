package com.lanrilia.project.newsenglish;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's info screen, opened from MainActivity's info menu.
 */
public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
	}
}
