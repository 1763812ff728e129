/*
 * Shows a two-tab screen for the saved items: tab 0 lists downloaded broadcasts from
 * MainActivity.saveNoList and tab 1 lists played ones from MainActivity.viewNoList, each rebuilt
 * from "news_English" preferences. Static fields hold the current page, each tab's ListView, the
 * delete menu item and the pre-Honeycomb title-bar delete button, so FolderArrayAdapter rows can
 * reach them. Ticking rows fills the adapter's checkNoList and reveals a delete control, and
 * deleteList then removes those numbers from the MainActivity lists, the preferences and, on tab
 * 0, the mp3 files. Leaving the screen by back, home or a row click sets isEnd and finishes.
 */
package com.lanrilia.project.newsenglish;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class FolderActivity extends FragmentActivity {
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Slot 0 is the download tab's list and slot 1 the played tab's; a slot is null when that tab
     * showed its empty-message layout instead.
     */
    static ListView[] curListView = new ListView[2];
    static ViewPager mViewPager;
    /**
     * Index of the visible tab, taken from the launching intent and updated on each page change;
     * FolderArrayAdapter passes it on to MediaActivity.
     */
    static int curPage;
    static Boolean isDownList = true;
    /**
     * False while this screen is open; set true on every exit path just before finish().
     */
    static Boolean isEnd = true;
    /**
     * Lets FolderArrayAdapter finish this screen after it starts MediaActivity.
     */
    static Activity folderActivity;
    /**
     * Action-bar delete entry; FolderArrayAdapter shows it while any row is checked.
     */
    static MenuItem deleteItem;
    static SharedPreferences sp;
    /**
     * Only assigned on devices below Honeycomb, where the layout's own title bar is used instead
     * of the ActionBar.
     */
    static ImageButton titleDeleteBtn;
    /**
     * Becomes true only after the delete item has first been hidden, so getPageTitle does not
     * touch deleteItem before that.
     */
    Boolean isCreateOptionMenu = false;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.folder_titlemenu, menu);
        deleteItem = menu.findItem(R.id.delete);
        // Marks the screen as open once the menu exists.
        isEnd = false;
        // A zero-distance, 1 ms animation on the pager defers hiding the delete item until the
        // animation ends; the listener is attached in this same call, before the animation can
        // run.
        Animation hideDeleteItemAnimation = new TranslateAnimation(0, 0, 0, 0);
        hideDeleteItemAnimation.setDuration(1);
        mViewPager.startAnimation(hideDeleteItemAnimation);

        hideDeleteItemAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                deleteItem.setVisible(false);
                isCreateOptionMenu = true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Acts only on key release, so one back press closes the screen once; the main list is
        // refreshed first because deletions here change MainActivity's lists.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            MainActivity.adapter.notifyDataSetChanged();
            isEnd = true;
            finish();
        }
        // The event is still passed on after finish() was requested.
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The home arrow closes the screen the same way the back key does.
        if (item.getItemId() == android.R.id.home) {
            MainActivity.adapter.notifyDataSetChanged();
            isEnd = true;
            finish();
        }else{
            // The item is hidden first because deleteList clears every check on the current tab.
            if (item.getItemId() == R.id.delete) {
                deleteItem.setVisible(false);
                deleteList();
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    void deleteList(){
        // A local handle to the same "news_English" file shadows the static sp; one editor
        // collects every change and is committed once at the end.
        SharedPreferences sp = getApplication().getSharedPreferences("news_English", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String msg;
        if(curPage == 0){
            // removeIdx is an int, so the remove call below drops that position from saveNoList,
            // not the value.
            ArrayList<Integer> checkNoList = ((FolderArrayAdapter)curListView[curPage].getAdapter()).checkNoList;
            for(int i = 0; i < checkNoList.size(); i++) {
                int no = checkNoList.get(i);
                int removeIdx = MainActivity.saveNoList.indexOf(no);
                MainActivity.saveNoList.remove(removeIdx);
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/news_english/" + "music_" + no + ".mp3";
                File file = new File(path);
                if(file != null){
                    file.delete();
                    ArrayList<Item> arrayItem = ((FolderArrayAdapter)curListView[curPage].getAdapter()).arrayItem;
                    for(int j = 0; j < arrayItem.size(); j++){
                        if(arrayItem.get(j).no == no) {
                            arrayItem.remove(j);
                            // The "down_" flag is cleared only when the number is also found in
                            // the shown list.
                            editor.putBoolean("down_" + no, false);
                            break;
                        }
                    }
                }
            }
            msg = "파일을 삭제하였습니다.";

        }else{
            ArrayList<Integer> checkNoList = ((FolderArrayAdapter)curListView[curPage].getAdapter()).checkNoList;
            for(int i = 0; i < checkNoList.size(); i++) {
                int no = checkNoList.get(i);
                int removeIdx = MainActivity.viewNoList.indexOf(no);
                MainActivity.viewNoList.remove(removeIdx);
                ArrayList<Item> arrayItem = ((FolderArrayAdapter)curListView[curPage].getAdapter()).arrayItem;
                for(int j = 0; j < arrayItem.size(); j++){
                    if(arrayItem.get(j).no == no) {
                        arrayItem.remove(j);
                        editor.putBoolean("view_" + no, false);
                        break;
                    }
                }
                // The default -10 differs from the reset value -1, so with no saved last play
                // nothing matches; deleting the last played item clears its progress bar data.
                if (sp.getInt("last_view_no", -10) == no) {
                    editor.putInt("last_view_no", -1);
                    editor.putInt("last_view_per", 0);
                }
            }
            msg = "목록을 삭제하였습니다.";
        }
        editor.commit();
        // After the toast, the tab's checks and count are reset and the list redrawn, which also
        // drops rows removed from arrayItem.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        ((FolderArrayAdapter) curListView[curPage].getAdapter()).checkNoList.clear();
        ((FolderArrayAdapter) curListView[curPage].getAdapter()).checkCnt = 0;
        ((FolderArrayAdapter)curListView[curPage].getAdapter()).notifyDataSetChanged();
    }



    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Stored statically so FolderArrayAdapter's click handler can close this screen.
        folderActivity = this;

        // Older devices drop the window title and use the layout's title bar, which carries its
        // own delete button; newer ones colour the ActionBar and hide that bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_folder);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(new ColorDrawable(0xFF8F5C5C));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            LinearLayout titleBar_9 = (LinearLayout) findViewById(R.id.title_bar_9);
            titleBar_9.setVisibility(View.GONE);
        }else{
            titleDeleteBtn = (ImageButton)findViewById(R.id.title_bar_delete);
            titleDeleteBtn.setVisibility(View.INVISIBLE);
            titleDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    titleDeleteBtn.setVisibility(View.INVISIBLE);
                    deleteList();
                }
            });
        }
        sp = getSharedPreferences("news_English", Context.MODE_PRIVATE);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
        // With no "curPage" extra the played tab (1) opens.
        curPage = getIntent().getIntExtra("curPage", 1);
        mViewPager.setCurrentItem(curPage);



        PagerTabStrip tab = (PagerTabStrip)findViewById(R.id.pager_title_strip_header);
        tab.setTabIndicatorColor(Color.RED);
        tab.setDrawFullUnderline(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Checks are per tab, so leaving a tab clears its selection; the other index is 1
                // when curPage is 0 and 0 otherwise.
                curPage = i;
                // clear the checks on the page that was left
                int pageIdx;
                if(curPage == 0){
                    pageIdx = 1;
                }else{
                    pageIdx = 0;
                }
                // Null when the left tab showed the empty message, so there is nothing to clear.
                if(curListView[pageIdx] != null) {
                    ArrayList<Integer> checkNoList = ((FolderArrayAdapter) curListView[pageIdx].getAdapter()).checkNoList;
                    checkNoList.clear();
                    ((FolderArrayAdapter) curListView[pageIdx].getAdapter()).checkCnt = 0;
                    ((FolderArrayAdapter) curListView[pageIdx].getAdapter()).notifyDataSetChanged();
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}


	public class SectionsPagerAdapter extends FragmentPagerAdapter {
        Context mContext;
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each tab gets a fresh fragment whose section number is position + 1, so 1 is the
			// download tab and 2 the played tab.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
            // Drawing tab titles hides both delete controls, since the pager asks for titles as
            // tabs change.
            if(isCreateOptionMenu)
                deleteItem.setVisible(false);
            if(titleDeleteBtn != null)
                titleDeleteBtn.setVisibility(View.INVISIBLE);

            switch (position) {
            case 0:
                // isDownList records which title was requested last; position 0 is the download
                // tab and 1 the played tab.
                isDownList = true;
                return "다운로드";
            case 1:
                isDownList = false;
                return "재생목록";
            }
            return null;
        }

    }


    public static class DummySectionFragment extends Fragment {
        public static final String ARG_SECTION_NUMBER = "section_number";
        static ArrayList<Item> arrayItem;

        @Override
        public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

            int cnt = 0;
            ArrayList<Item> itemList = new ArrayList<>();
            String msg;
            Boolean isViewList;

            // Section 1 reads downloaded numbers and sets each item's path; section 2 reads played
            // numbers and sets the url instead.
            int curSectionNumber = getArguments().getInt(DummySectionFragment.ARG_SECTION_NUMBER);
            if (curSectionNumber == 1) {
                for (int i = 0; i < MainActivity.saveNoList.size(); i++) {
                    int no = MainActivity.saveNoList.get(i);
                    // Missing keys yield empty strings, so a number without saved details still
                    // produces a row.
                    String title = sp.getString("item_title_" + no, "");
                    String script = sp.getString("item_script_" + no, "");
                    String path = sp.getString("item_path_" + no, "");
                    String date = sp.getString("item_date_" + no, "");

                    Item item = new Item();
                    item.title = title;
                    item.script = script;
                    item.path = path;
                    item.no = no;
                    item.date = date;
                    itemList.add(item);
                    cnt++;
                }
                // isViewList is false for downloads; the adapter shows play progress only when it
                // is true.
                isViewList = false;
                msg = "다운로드된 방송 파일이 없습니다..";
            }else {
                for (int i = 0; i < MainActivity.viewNoList.size(); i++) {
                    int no = MainActivity.viewNoList.get(i);
                    String title = sp.getString("item_title_" + no, "");
                    String script = sp.getString("item_script_" + no, "");
                    String url = sp.getString("item_url_" + no, "");
                    String date = sp.getString("item_date_" + no, "");

                    Item item = new Item();
                    item.title = title;
                    item.script = script;
                    item.url = url;
                    item.no = no;
                    item.date = date;
                    itemList.add(item);
                    cnt++;
                }
                msg = "재생된 방송 파일이 없습니다.";
                isViewList = true;
            }

            View view;
            // cnt equals the number of items built, so zero means the source list was empty.
            if(cnt != 0) {
                ListView listView = new ListView(getActivity());
                FolderArrayAdapter adapter = new FolderArrayAdapter(getActivity(), itemList);
                adapter.isViewList = isViewList;
                listView.setAdapter(adapter);

                int idx = getArguments().getInt(ARG_SECTION_NUMBER) - 1;
                curListView[idx] = listView;
                view = listView;
            }else{
                // The slot is nulled so code reading curListView sees no list for this tab.
                curListView[getArguments().getInt(ARG_SECTION_NUMBER)-1] = null;
                LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = li.inflate(R.layout.empty_file, null);
                TextView tv = (TextView) v.findViewById(R.id.empty_tv);
                tv.setText(msg);
                view = v;
            }
            return view;
        }

    }


}
