/*
 * Binds each news item in a shared list to a row showing its title, a month calendar icon, the day
 * and a button whose action depends on whether the item's number is in MainActivity.saveNoList.
 * For an unsaved item, the button downloads its mp3 on a background thread, showing a notification
 * and an animated icon. A Handler then records the item in the save list and in the "news_English"
 * preferences, and swaps the icon. For a saved item, the button opens FolderActivity. Tapping the
 * row records the item as viewed, or stores its audio path, then opens MediaActivity with the item
 * number.
 */
package com.lanrilia.project.newsenglish;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class MainArrayAdapter extends BaseAdapter{
	/**
	 * Static, so the list passed to the most recently constructed adapter is the one every
	 * instance reads through getCount and getView.
	 */
	static ArrayList<Item> arrayItem;
	private Context context;
	static int checkCnt = 0;
	/**
	 * Adapter-wide rather than per row, so while any download runs, every row's button ignores
	 * clicks.
	 */
	private Boolean isEnable = true;
	SharedPreferences sp;
	/**
	 * Overwritten on each getView call, so it holds the last bound row index, not a selection.
	 */
	public int position = -1;
	
	/**
	 * The preferences file "news_English" is opened private; the click handlers
	 * below write to the same file under keys suffixed with item.no.
	 */
	public MainArrayAdapter(Context context, ArrayList<Item> objects) {
		arrayItem = objects;
		this.context = context;
		sp = context.getSharedPreferences("news_English", Context.MODE_PRIVATE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mainGetView(position,convertView,parent );
	}
	
	public View mainGetView(int pos, View convertView, ViewGroup parent) {
		position = pos;
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.main_cell, null);
			convertView.setId(position);
		} else if (convertView.getId() == R.id.header_view) {
			// A recycled view carrying the header's id cannot be reused as a cell, so a fresh cell
			// is inflated, as for a null convertView.
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.main_cell, null);
			convertView.setId(position);
		}
		

		final Item item = arrayItem.get(position);
		
		final ImageButton imgBtn = (ImageButton)convertView.findViewById(R.id.downBtn);
		TextView titleTv = (TextView)convertView.findViewById(R.id.table_tv);
		titleTv.setText(item.title);
		
		//리스트 날짜 가시화 
				int monthSrc = R.drawable.calendar_1;
				// Only months 1 to 12 change the icon; any other value, such as 0 or 13, keeps the
				// calendar_1 default.
				int month = item.month;
				
				if(month == 1){
					monthSrc = R.drawable.calendar_1;
				} 
				if(month == 2){
					monthSrc = R.drawable.calendar_2;
				} 
				if(month == 3){
					monthSrc = R.drawable.calendar_3;
				} 
				if(month == 4){
					monthSrc = R.drawable.calendar_4;
				} 
				if(month == 5){
					monthSrc = R.drawable.calendar_5;
				} 
				if(month == 6){
					monthSrc = R.drawable.calendar_6;
				} 
				if(month == 7){
					monthSrc = R.drawable.calendar_7;
				} 
				if(month == 8){
					monthSrc = R.drawable.calendar_8;
				} 
				if(month == 9){
					monthSrc = R.drawable.calendar_9;
				} 
				if(month == 10){
					monthSrc = R.drawable.calendar_10;
				} 
				if(month == 11){
					monthSrc = R.drawable.calendar_11;
				} 
				if(month == 12){
					monthSrc = R.drawable.calendar_12;
				} 
				
				ImageView calendar = (ImageView)convertView.findViewById(R.id.calendar);
				calendar.setImageResource(monthSrc);
				
				TextView dayTv = (TextView)convertView.findViewById(R.id.day);
				dayTv.setText(Integer.toString(item.day));
		
		
		
		// Membership of item.no in saveNoList is the only test of "downloaded" used for both the
		// icon here and the click branch below.
		if (MainActivity.saveNoList.contains(item.no)) {
			imgBtn.setBackgroundResource(R.drawable.download_polder);
		}
		else {
			imgBtn.setBackgroundResource(R.drawable.download);
		}

		imgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isEnable) {	
					if (MainActivity.saveNoList.contains(item.no)) {
						// isStartActivity is set before the launch so a second quick tap cannot
						// open a second FolderActivity.
						if(MainActivity.isStartActivity == false){
							MainActivity.isStartActivity = true; 
							Intent intent = new Intent(MainActivity.mainContext, FolderActivity.class);
							((MainActivity)(MainActivity.mainContext)).startActivityForResult(intent, 0);
						}
					}
					else {
						String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
						File saveDir = new File(sdPath + "/news_english");
						if (!saveDir.exists()) {
							saveDir.mkdir();
						}

						// For item.no 42 this gives <external storage>/news_english/music_42.mp3;
						// the handler rebuilds the same string after the download.
						final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/news_english/music_" + item.no +".mp3";

						imgBtn.setBackgroundResource(R.drawable.download_animation);
						final AnimationDrawable ani = (AnimationDrawable)imgBtn.getBackground(); 
						ani.start();

						Intent intent = new Intent();
						intent.setClass(MainActivity.mainContext, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.mainContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						Notification noty = new NotificationCompat.Builder(MainActivity.mainContext)
						.setSmallIcon(android.R.drawable.stat_sys_download)
						.setContentTitle("다운로드 시작")
						.setContentText(path)
						.setTicker(path)
						.setContentIntent(pendingIntent)
						.build();
								
								// Id 100 is shared with the completion notification, so the later
								// notify replaces this one instead of adding a second.
								MainActivity.notificationM.notify(100, noty);
						
						// The buttons stay disabled until the handler runs: message 0 when
						// download returns true, 1 when it fails.
						isEnable = false;
						// The network call runs off the UI thread; its only way back is the
						// handler message, so the UI work stays in handleMessage.
						new Thread() {
							public void run() {
								if (HTTPConnector.download(item.url, path)) {
									handler.sendEmptyMessage(0);
								} else {
									handler.sendEmptyMessage(1);
								}
							}
						}.start();
					}
				}
			}

			// Created when the listener is built during getView, so it is bound to that thread's
			// Looper and handleMessage runs there.
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					isEnable = true;
					MainActivity.notificationM.cancel(100);
					// A failed download leaves the item as it was; rebinding the rows ends the
					// animation.
					if (msg.what == 1) {
						notifyDataSetChanged();
						return;
					}

					String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/news_english/music_" + item.no +".mp3";
				
					Intent intent = new Intent();
					intent.setClass(MainActivity.mainContext, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.mainContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					Notification noty = new NotificationCompat.Builder(MainActivity.mainContext)
					.setSmallIcon(android.R.drawable.stat_sys_download_done)
					.setContentTitle("다운로드 완료")
					.setAutoCancel(true)
					.setContentIntent(pendingIntent)
					.setContentText(path).build();
	
					MainActivity.notificationM.notify(100,noty);

					// Adding to saveNoList makes the next bind of this item show the folder icon
					// and route its button to FolderActivity.
					MainActivity.addSaveList(item.no);

					// These keys, suffixed with item.no, are the same ones the row click writes,
					// so a later tap on the row finds title, script and date already stored.
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("down_"+item.no, true);
					editor.putString("item_title_"+item.no, item.title);
					editor.putString("item_script_"+item.no, item.script);
					editor.putString("item_path_"+item.no, path);
					editor.putString("item_date_"+item.no, item.date);

					editor.commit();

					Toast.makeText(context, "다운 완료", Toast.LENGTH_SHORT).show();
					
					// A button that was rebound since shows another item: rebinding the rows gives
					// each its icon.
					if (!(imgBtn.getBackground() instanceof AnimationDrawable)) {
						notifyDataSetChanged();
						return;
					}
					// Stopping before replacing the background ends the frame loop of the drawable
					// set when the download began.
					final AnimationDrawable ani2 = (AnimationDrawable)imgBtn.getBackground(); 
					ani2.stop(); 

					imgBtn.setBackgroundResource(R.drawable.download_polder);
				}
			};
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Same guard as the folder button: the row opens nothing while isStartActivity is
				// true.
				if(MainActivity.isStartActivity == false){
				MainActivity.isStartActivity = true; 
				
				String path = null;
				SharedPreferences sp = context.getSharedPreferences("news_English", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				
				Intent intent;
				
				// On first view, the title, script and url are stored under view_ keys; on a
				// repeat view only item_path_ is written, whether or not the mp3 exists.
				if (!MainActivity.viewNoList.contains(item.no)) {
					// 본 목록에 없으면 목록에 추가하고 항목 정보 저장
					MainActivity.addViewList(item.no);
					
					editor.putBoolean("view_"+item.no, true);
					editor.putString("item_title_"+item.no, item.title);
					editor.putString("item_script_"+item.no, item.script);
					editor.putString("item_url_" + item.no, item.url);
					
				} 
				else {
					// 이미 본 목록에 있으면 저장 경로만 갱신
					path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/news_english/music_" + item.no +".mp3";
					editor.putString("item_path_"+item.no, path);
				} 
				
				// Written on both branches and committed synchronously, so MediaActivity can read
				// it as soon as it starts.
				editor.putString("item_date_"+item.no, item.date);
				editor.commit();

				// The cast requires the adapter's context to be a FragmentActivity; any other
				// Context would throw ClassCastException on tap.
				intent = new Intent(context, MediaActivity.class);
				intent.putExtra("no", item.no);
				((FragmentActivity)context).startActivityForResult(intent,0);
				
				}
			}
		});

		return convertView;
	}

	@Override
	public int getCount() {
		// Reads the static list, so it reflects whichever list the latest constructor call stored.
		return arrayItem.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
