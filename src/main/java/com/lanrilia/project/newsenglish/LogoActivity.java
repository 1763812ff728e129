/*
 * Runs the splash screen: once storage-write permission is granted or not needed, the logo holds
 * for a second and fades out, then an intro sound plays over a full-screen picture. Leaving needs
 * both isTouchEnable, set when the fade ends, and isMusicEnd, set when playback completes. Once
 * both hold, a tap on the picture or the handler's polled message 10 calls goMain, which opens
 * MainActivity once and finishes. If MainActivity already exists in this process, the splash
 * closes at once.
 */
package com.lanrilia.project.newsenglish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;

public class LogoActivity extends Activity {

	MediaPlayer mediaPlayer;
	Boolean isTouchEnable = false;
	Boolean isPurchaseItem = false;
	Boolean isGo = false;
	Boolean isMusicEnd = false;
	
	final Handler handler = new Handler() {
		// Message 10 re-posts itself every 500 ms until both flags hold. Clearing isTouchEnable
		// first keeps a later tap from acting, and the isFinishing check drops messages that
		// arrive while the activity is closing.
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				Log.d("test", "msg===" + msg.what);

				try {
					switch (msg.what) {
					case 10:
						if (isTouchEnable && isMusicEnd) {
							Log.d("test", "handler");
							isTouchEnable = false;
							goMain();
						} else {
							handler.sendEmptyMessageDelayed(10, 500);
						}
						break;

					default:

						break;
					}

				} catch (Exception e) {
				}
			}
		}
	};

	private void goMain() {
		// isGo limits the launch to one even if a tap and the handler both get here; finish
		// removes the splash from the back stack.
		if (!isGo) {
			Log.d("test", "goMain");
			isGo = true;
			Intent intent = new Intent(LogoActivity.this, MainActivity.class);
			intent.putExtra("isPurchaseItem", isPurchaseItem);
			startActivity(intent);
			finish();		
		}
	}

	// 구매 영수증 확인
	private boolean isInAppReceipt(String receipt) {
		boolean result = true;

		RequestParams params = new RequestParams();
		params.put("receipt", receipt);
		// The reply counts as valid only when it is the single character 1; an empty or longer
		// reply such as 10 gives false without being parsed.
		String query = HTTPConnector.send("https://app-server.example/english_app/check_inapp_receipt.php", params);

		// 정상 결과값 : 1
		if (!(query.length() == 1 && Integer.parseInt(query) == 1)) {
			Log.d("test", "isInAppReceipt False");
			result = false;
		} else {
			Log.d("test", "isInAppReceipt true");
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MainActivity.createCount counts MainActivity creations in this process, so a value above zero
		// means the main screen already exists.
		if (MainActivity.createCount > 0) {
			finish();
			return;
		}
		setContentView(R.layout.activity_logo);
		
		showPermission();	
	}
	

	void showPermission() {
		// From API 23 the permission is requested with code 0 and init waits for
		// onRequestPermissionsResult; below that, or when it is already granted, init runs at
		// once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
		    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
		            0);
		} else {
			init();	
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only one permission was asked for, so only the first result is read; a denial or an
		// empty result closes the splash without opening the main screen.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {	
			init();			
		} else {
			finish();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);	
	}
	
	void init() {
		

		mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.intro);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// The completion listener frees the player and sets isMusicEnd, which both ways out wait
		// for.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
               @Override
               public void onCompletion(MediaPlayer mp) {
                     mp.release();
                     isMusicEnd = true;
               }
             });

		final ImageView logo = (ImageView) findViewById(R.id.kigle_logo);
		final ImageView picture = (ImageView) findViewById(R.id.picture);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		final int screenWidth = displaymetrics.widthPixels;
		final int screenHeight = displaymetrics.heightPixels;
		
		picture.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (isTouchEnable && isMusicEnd) {
					Log.d("test", "onClick");
					isTouchEnable = false;
					picture.setVisibility(View.INVISIBLE);
					goMain();
				}
			}
		});
		
		AlphaAnimation logoFadeOut = new AlphaAnimation(1, 0);
		logoFadeOut.setDuration(1000);
		// The 1000 ms start offset keeps the logo fully shown for a second before the 1000 ms
		// fade.
		logoFadeOut.setStartOffset(1000);
		logoFadeOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {	
				float scale_x = (float) screenWidth / picture.getWidth();
				float scale_y = (float) screenHeight / picture.getHeight();
				// The larger ratio makes the picture cover the whole screen, cropping one axis: a
				// 1080x1920 screen over a 540x800 view gives 2.0 and 2.4, so both axes scale by
				// 2.4.
				float max = Math.max(scale_x, scale_y);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					picture.setScaleX(max);
					picture.setScaleY(max);	
				}
				
				
				mediaPlayer.start();

				logo.setVisibility(View.INVISIBLE);
				picture.setVisibility(View.VISIBLE);
				
				// Taps are accepted from now on, but they still do nothing until the sound has
				// ended.
				isTouchEnable = true;
				
				// 2초뒤 메인으로
				handler.sendEmptyMessageDelayed(10, 2000);
			}
		});
		logo.startAnimation(logoFadeOut);
		
		
	}

	@Override
	protected void onDestroy() {
		// Leaving before the intro ends would keep its player; releasing it twice is harmless.
		// Without the sound's end, message 10 would repeat for good.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		handler.removeMessages(10);
		super.onDestroy();
	}


}
