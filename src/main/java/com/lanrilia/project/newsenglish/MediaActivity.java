/*
 * Plays one news item's audio with a scrollable script, a sliding on-screen controller and a
 * persistent notification with previous, play/pause and next buttons. Item data is read from the
 * "news_English" preferences under keys suffixed with the item number, and the item list order
 * comes from MainActivity.viewNoList. The player, views and notification state are kept in static
 * fields, so the notification's broadcast receiver and the static helpers can drive the same
 * player without holding the activity. The playback position is saved as a whole percent and
 * restored when the same item is reopened. If the item being opened is already loaded, the running
 * player is kept.
 */
package com.lanrilia.project.newsenglish;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Implements the controller's MediaPlayerControl, so the VideoControllerView reads the position
 * and drives the static player through the overrides below.
 */
public class MediaActivity extends Activity implements MediaPlayer.OnPreparedListener,
        VideoControllerView.MediaPlayerControl {

    /**
     * Static so that replay, createNoty and musicReceiver can reach the latest screen's views and
     * player; each onCreate overwrites them.
     */
    static LinearLayout media_margin_layout;
    static TextView dateTv;
    static MediaPlayer mediaPlayer;
    static VideoControllerView mediaController;
    static Context mediaContext;
    static TextView scriptTv;
    static LinearLayout title_margin_layout;
    static LinearLayout title_layout;
    static TextView title_title;
    static TextView title_path;
    static int pxToDp;
    /**
     * Number of the loaded item; it is the suffix of every item_* preference key and the starting
     * point for getNextNo.
     */
    static int curViewNo;
    /**
     * True while a tap has interrupted the controller animations; the end handler in
     * controllerAnimation2 consumes it and keeps the controls shown instead of hiding them.
     */
    static Boolean isControllerStop = false;
    /* ノティ */
    static NotificationManager notificationManager;
    static RemoteViews notiLayout;
    static Activity mediaActivity;
    /**
     * True while the controller is on screen or a hide is scheduled, false once
     * controllerAnimation2 has hidden it; the tap handler uses it to choose hide or show.
     */
    static Boolean isAnimation2;
    /**
     * These must match the "noty_action_" + i actions built in createNoty, where index 0, 1 and 2
     * map to the prev, pause and next buttons.
     */
    private static final String ACTION_MUSIC_PREV = "noty_action_0";
    private static final String ACTION_MUSIC_PAUSE = "noty_action_1";
    private static final String ACTION_MUSIC_NEXT = "noty_action_2";
    /**
     * Touch-down Y and a moved-far-enough flag, used by the scroll view's touch listener to tell a
     * tap from a scroll.
     */
    float scrollY;
    Boolean isScrolling;
    private Handler handler = new Handler();
    /* プレイヤー */
    private int mCurrentBufferPercentage;

    /**
     * Returns the neighbour of curNo in viewNoList: isNext true gives the entry before it, false
     * the entry after it. It returns -1 with no player, with curNo -1, or past either end. A curNo
     * missing from the list makes indexOf return -1, so isNext false then returns the first entry,
     * and isNext true returns -1.
     */
    static int getNextNo(int curNo, Boolean isNext) {
        if (mediaPlayer != null) {
            if (isNext == false) {
                if (curNo != -1) {
                    int idx = MainActivity.viewNoList.indexOf(curNo);
                    if (idx + 1 < MainActivity.viewNoList.size()) {
                        return MainActivity.viewNoList.get(idx + 1);

                    }
                }
            } else {
                if (curNo != -1) {
                    int idx = MainActivity.viewNoList.indexOf(curNo);
                    if (idx > 0) {
                        return MainActivity.viewNoList.get(idx - 1);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Loads item no into the shared player and starts it; an item that fails to load is not
     * started. -1, which getNextNo gives at the list ends, does nothing.
     */
    static void replay(int no) {
        if (no != -1) {

            SharedPreferences sp = mediaContext.getSharedPreferences("news_English", MODE_PRIVATE);
            String title = sp.getString("item_title_" + no, "");
            title_title.setText(title);

            curViewNo = no;
            // Saved so that onCreate sees this item as the one already loaded and keeps the
            // running player.
            sp.edit().putInt("last_view_no", no).commit();
            // reset is needed before setDataSource can be called on a player that already holds a
            // source.
            mediaPlayer.reset();
            String script = sp.getString("item_script_" + no, "");

            scriptTv.setText(script);
            dateTv.setText("<" + sp.getString("item_date_" + no, "") + ">");
            // Items in saveNoList play from their stored file path; any other item streams from
            // its URL.
            if (MainActivity.saveNoList.contains(no)) {
                String path = sp.getString("item_path_" + no, "");
                title_path.setText(path);
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

            } else {
                String url = sp.getString("item_url_" + no, "");
                title_path.setText(url);
                try {
                    mediaPlayer.setDataSource(mediaContext, Uri.parse(url));
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

            }
            // Resets the range bar to the whole track, so a range left from the previous item does
            // not carry over.
            mediaController.mRangeSeekBar.normalizedMinValue = 0.0;
            mediaController.mRangeSeekBar.normalizedMaxValue = 1.0;
            mediaPlayer.start();
        }
    }

    /**
     * Rebuilds and reposts the notification (id 100) to match the current title and play state;
     * start, pause and the receiver call it after each state change so the layout swaps.
     */
    static void createNoty() {

        notificationManager = (NotificationManager) mediaContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(mediaContext, MediaActivity.class);
        SharedPreferences sp = mediaContext.getSharedPreferences("news_English", MODE_PRIVATE);
        String title = sp.getString("item_title_" + curViewNo, "");
        if (mediaPlayer.isPlaying()) {

        }
        NotificationCompat.Builder builderSingle = new NotificationCompat.Builder(mediaContext);

        // music_noty is used while playing or with no player, and music_noty_2 while paused.
        int layout = R.layout.music_noty;
        if (mediaPlayer == null) {
            layout = R.layout.music_noty;
        } else if (mediaPlayer.isPlaying()) {
            layout = R.layout.music_noty;
        } else {
            layout = R.layout.music_noty_2;
        }
        notiLayout = new RemoteViews(mediaContext.getPackageName(),
                layout);
        notiLayout.setTextViewText(R.id.noty_title, title);
        int[] viewId = {R.id.noty_prev, R.id.noty_pause, R.id.noty_next};
        // Each button gets a broadcast with its own action. All use request code 0, but the
        // different actions keep the three PendingIntents distinct, and FLAG_UPDATE_CURRENT
        // refreshes them on each rebuild.
        for (int i = 0; i < 3; i++) {
            Intent clickIntent = new Intent();
            String actionName = "noty_action_" + i;
            clickIntent.setAction(actionName);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    mediaContext, 0, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notiLayout.setOnClickPendingIntent(viewId[i], pendingIntent);
        }
        Notification noty = builderSingle.setContent(notiLayout)
                .setSmallIcon(R.drawable.icon)
                .setTicker(title)
                .build();
        // FLAG_NO_CLEAR keeps the controls from being removed by a clear-all.
        noty.flags |= Notification.FLAG_NO_CLEAR;
        // Reusing id 100 replaces the earlier notification instead of adding another one.
        notificationManager.notify(100, noty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setTheme(android.R.style.Theme_Holo_NoActionBar);

        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mediaActivity = this;
        notiLayout = null;
        setContentView(R.layout.activity_media);
        mediaContext = this;
        // The slide distance, in the units PixelUtil returns, that the controller travels in both
        // controller animations.
        pxToDp = PixelUtil.pxToDp(this, 380);
        SharedPreferences sp = getSharedPreferences("news_English", MODE_PRIVATE);
        // The default -10 cannot equal curViewNo, even when the intent's default of -1 is used, so
        // a first run never counts as the same item.
        int lastViewNo = sp.getInt("last_view_no", -10);
        Boolean isSameMusic = false;
        Intent intent = getIntent();
        curViewNo = intent.getIntExtra("no", -1);
        mCurrentBufferPercentage = 0;
        // Resume is used only when the item is the last one opened and still listed; otherwise the
        // range start used by specialType 1 is reset to 0.
        if (curViewNo == lastViewNo && MainActivity.viewNoList.contains(curViewNo)) {
            mCurrentBufferPercentage = sp.getInt("last_view_per", 0);
        } else {
            VideoControllerView.specialLeft = 0;
        }
        // A different item gets a fresh player. The same item keeps playing, this screen takes
        // its later prepares (replay), and onPrepared is called directly to rebuild the controller
        // without reloading.
        if (mediaPlayer != null && curViewNo != lastViewNo) {
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(MediaActivity.this);
        } else if (mediaPlayer != null && curViewNo == lastViewNo) {
            isSameMusic = true;
            mediaPlayer.setOnPreparedListener(MediaActivity.this);
            onPrepared(mediaPlayer);

        } else {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(MediaActivity.this);
        }
        ScrollView scrollView = (ScrollView) findViewById(R.id.media_scroll);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollY = event.getY();
                    isScrolling = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Compares the squared vertical travel with 80, so a move of about 9 px marks
                    // a scroll; for example 10 px gives 100, which is over 80.
                    float len = (float) Math.pow(scrollY - event.getY(), 2);
                    if (len > 80) {
                        isScrolling = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // A tap with no scroll toggles the controller: hide now if it is shown,
                    // otherwise slide it in. There is none until an item has loaded. Returning
                    // false still lets the ScrollView scroll.
                    if (!isScrolling && mediaController != null) {
                        isControllerStop = false;
                        stopControllerAnimation(true);
                        if (isAnimation2) {
                            controllerAnimation2(0);
                        } else {
                            controllerAnimation1();
                        }
                    }

                }

                return false;
            }
        });

        // Registered on whichever player the branch above left in mediaPlayer; sp is the local
        // preferences captured by this listener.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                int specialType = sp.getInt("specialType", 0);
                // With specialType 1, start() after completion plays again from the beginning, and
                // getCurrentPosition keeps the position inside the special range.
                if (specialType == 1) {
                    mediaPlayer.start();
                } else {
                    int playType = sp.getInt("playType", 0);
                    switch (playType) {
                        // 順次再生
                        case 0:
                            // Moves to the entry before the current one in viewNoList; at the
                            // first entry it only refreshes the controller's play button, so
                            // playback stops.
                            int no = getNextNo(curViewNo, true);
                            if (no != -1) {
                                replay(no);
                            } else {
                                mediaController.updatePausePlay();
                            }
                            break;
                        // リスト再生
                        case 1:
                            int no2 = getNextNo(curViewNo, true);
                            if (no2 != -1) {
                                replay(no2);
                            } else {
                                // At the start of the list it wraps to the last entry, so the
                                // whole list loops.
                                replay(MainActivity.viewNoList.get((MainActivity.viewNoList.size() - 1)));
                            }

                            break;
                        // 1曲再生
                        case 2:
                            // Repeats the current item from 0.
                            mediaPlayer.seekTo(0);
                            mediaPlayer.start();

                            break;

                    }
                }
            }
        });
        // Records this item before loading it, so that reopening the same item takes the
        // keep-playing branch.
        sp.edit().putInt("last_view_no", curViewNo).commit();
        String script = sp.getString("item_script_" + curViewNo, "");
        String date = sp.getString("item_date_" + curViewNo, "");
        dateTv = (TextView) findViewById(R.id.script_date);
        dateTv.setText("<" + date + ">");
        scriptTv = (TextView) findViewById(R.id.script);
        scriptTv.setText(script);

        title_layout = (LinearLayout) findViewById(R.id.title_layout);
        title_margin_layout = (LinearLayout) findViewById(R.id.title_margin_layout);
        title_title = (TextView) findViewById(R.id.title_title);
        title_path = (TextView) findViewById(R.id.title_path);
        String title = sp.getString("item_title_" + curViewNo, "");
        title_title.setText(title);
        // Set only when a new source was prepared here, which marks that a resume seek and start
        // are needed.
        Boolean tempVal = false;
        if (MainActivity.saveNoList.contains(curViewNo)) {
            try {
                String path = sp.getString("item_path_" + curViewNo, "");
                title_path.setText(path);
                // When the same item is kept, only the labels are refreshed; the running player is
                // not reloaded.
                if (isSameMusic == false) {
                    Toast toast = Toast.makeText(getApplication(), "다운로드 재생", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 200);
                    toast.show();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    tempVal = true;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            try {
                String url = sp.getString("item_url_" + curViewNo, "");
                title_path.setText(url);
                if (isSameMusic == false) {
                    Toast toast = Toast.makeText(getApplication(), "스트리밍 재생", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 200);
                    toast.show();
                    mediaPlayer.setDataSource(getApplication(), Uri.parse(url));
                    mediaPlayer.prepare();
                    tempVal = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (tempVal == true) {
            // Turns the saved percent back into milliseconds: 40% of a 180000 ms track seeks to
            // 72000. With whole percents, the resume point can be up to 1% before the saved
            // position.
            int seek = ((mCurrentBufferPercentage * mediaPlayer.getDuration()) / 100);
            mediaPlayer.seekTo(seek);
            mediaPlayer.start();
        }
    }

    /**
     * Replaces the controller with a fresh one bound to this screen and refreshes the
     * notification. Showing is posted to the handler so it runs after onCreate has found the title
     * views, which onCreate reaches only after this call when the item is kept.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        if (mediaController != null) {
            mediaController.removeAllViews();
        }
        int height = PixelUtil.dpToPx(this, 55);

        createNoty();
        /* 音声 */
        mediaController = new VideoControllerView(this);
        mediaController.setMediaPlayer(this);

        mediaController.setAnchorView((LinearLayout) findViewById(R.id.media));

        handler.post(new Runnable() {
            public void run() {

                // The controller starts visible with its extra rows shown, then
                // controllerAnimation2(5000) hides it after 5 s.
                mediaController.show(0);
                isAnimation2 = true;
                mediaController.mRoot.findViewById(R.id.test222).setVisibility(View.VISIBLE);
                mediaController.mRoot.findViewById(R.id.rangeSeekBar).setVisibility(View.VISIBLE);
                LayoutParams paramsTitle = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The title margin is set to 55 dp, given in pixels.
                paramsTitle.height = height;
                title_margin_layout.setLayoutParams(paramsTitle);
                controllerAnimation2(5000);
            }
        });

    }

    /**
     * Slides the title down from above its own height and the controller up from pxToDp below over
     * 300 ms, then schedules an automatic hide 5 s later.
     */
    void controllerAnimation1() {
        isControllerStop = false;

        // animation1
        title_layout.setVisibility(View.VISIBLE);
        TranslateAnimation titleAnimation1 = new TranslateAnimation(0, 0, -title_layout.getHeight(), 0);
        titleAnimation1.setDuration(300);
        title_layout.startAnimation(titleAnimation1);
        mediaController.mRoot.findViewById(R.id.test222).setVisibility(View.VISIBLE);
        mediaController.mRoot.findViewById(R.id.rangeSeekBar).setVisibility(View.VISIBLE);

        TranslateAnimation animation1 = new TranslateAnimation(0, 0, pxToDp, 0);
        animation1.setDuration(300);
        mediaController.startAnimation(animation1);

        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimation2 = true;
                controllerAnimation2(5000);
            }
        });

    }

    /**
     * Marks an interruption and clears both running animations, only if none is marked yet; isStop
     * is not read.
     */
    static void stopControllerAnimation(Boolean isStop) {
        if (isControllerStop == false) {
            isControllerStop = true;
            mediaController.clearAnimation();
            title_layout.clearAnimation();
        }

    }

    /**
     * Slides the title up by its height and the controller down by pxToDp after delayTime ms.
     * These animations do not keep their end position, so the end handler has to set the views
     * GONE or INVISIBLE to keep them hidden.
     */
    static void controllerAnimation2(long delayTime) {
        TranslateAnimation titleAnimation2 = new TranslateAnimation(0, 0, 0, -title_layout.getHeight());
        titleAnimation2.setDuration(300);
        titleAnimation2.setStartOffset(delayTime);
        title_layout.startAnimation(titleAnimation2);
        mediaController.mRoot.findViewById(R.id.test222).setVisibility(View.VISIBLE);
        mediaController.mRoot.findViewById(R.id.rangeSeekBar).setVisibility(View.VISIBLE);
        TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, pxToDp);
        animation2.setDuration(300);
        animation2.setStartOffset(delayTime);
        mediaController.startAnimation(animation2);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isControllerStop == false) {
                    mediaController.mRoot.findViewById(R.id.test222).setVisibility(View.GONE);
                    mediaController.mRoot.findViewById(R.id.rangeSeekBar).setVisibility(View.GONE);
                    title_layout.setVisibility(View.INVISIBLE);
                    isAnimation2 = false;
                } else {
                    isControllerStop = false;
                    isAnimation2 = true;
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key acts on release only. When the screen was opened from FolderActivity, that
        // list is reopened at its saved page before this screen finishes.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            // 戻るキーが離されたら
            Boolean isFolderActivity = getIntent().getBooleanExtra("isFolderActivity", false);
            if (isFolderActivity) {
                int curPage = getIntent().getIntExtra("curPage", 0);
                Intent intent = new Intent(mediaContext, FolderActivity.class);
                intent.putExtra("curPage", curPage);
                mediaContext.startActivity(intent);
            }
            finish();
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys go through normally; every other key, including back on press, is
            // consumed by returning true.
            return super.dispatchKeyEvent(event);
        }
        return true;

    }

    /**
     * Each state change through the controller refreshes the notification so its layout matches.
     */
    @Override
    public void start() {
        mediaPlayer.start();
        createNoty();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
        createNoty();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * In specialType 1 mode, this keeps the position inside [specialLeft, specialRight] by seeking
     * to specialLeft whenever it falls outside. The range loop therefore depends on the controller
     * polling this method.
     */
    @Override
    public int getCurrentPosition() {
        SharedPreferences sp = getSharedPreferences("news_English", MODE_PRIVATE);
        if (sp.getInt("specialType", 0) == 1) {
            if (mediaPlayer.getCurrentPosition() > VideoControllerView.specialRight) {
                seekTo(VideoControllerView.specialLeft);
                return VideoControllerView.specialLeft;
            } else if (mediaPlayer.getCurrentPosition() < VideoControllerView.specialLeft) {
                seekTo(VideoControllerView.specialLeft);
                return VideoControllerView.specialLeft;
            }
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen() {

    }

    /**
     * Returns the playback position as a whole percent (72000 of 180000 ms gives 40). It stores it
     * as last_view_per on every call for onCreate to resume from; with no known duration it gives
     * 0 and stores nothing.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            // Whole-percent integer math: 72000 * 100 / 180000 = 40. The product position * 100
            // exceeds int range past 21474836 ms.
            mCurrentBufferPercentage = (mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration());
            // 現在の再生位置を保存
            SharedPreferences sp = getSharedPreferences("news_English", MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            et.putInt("last_view_per", mCurrentBufferPercentage);
            et.commit();
        } else {
            return 0;
        }
        return mCurrentBufferPercentage;
    }

    /**
     * Handles the notification buttons on the static player. Prev asks getNextNo with false, which
     * gives the later list entry, and next asks with true, which gives the earlier one; at a list
     * end, replay(-1) does nothing.
     */
    public static class musicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case ACTION_MUSIC_PREV:
                    int no = getNextNo(curViewNo, false);
                    replay(no);
                    break;
                case ACTION_MUSIC_PAUSE:
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                    if(mediaController != null) {
                        mediaController.updatePausePlay();
                        Log.d("test", "mediaController not null");
                    }else{
                        Log.d("test", "mediaController null");
                    }
                    // The notification is cancelled and rebuilt so its layout flips between the
                    // playing and paused versions.
                    notificationManager.cancel(100);
                    // While FolderActivity is still open, its second list is redrawn to reflect
                    // the new play state.
                    if(!FolderActivity.isEnd) {
                        Log.d("test", "111");
                        ((FolderArrayAdapter)FolderActivity.curListView[1].getAdapter()).notifyDataSetChanged();
                    }
                    createNoty();

                    break;
                case ACTION_MUSIC_NEXT:
                    int no2 = getNextNo(curViewNo, true);
                    replay(no2);
                    break;
            }
        }
    }

    protected void onResume() {
        super.onResume();

    }

    protected void onPause() {
        super.onPause();

    }

    /**
     * Nothing is released here, so the static player keeps playing after the screen closes, and a
     * later onCreate for the same item reuses it.
     */
    protected void onDestroy() {
        super.onDestroy();

    }
}
