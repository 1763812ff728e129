/*
 * Hosts the main screen: a two-page ViewPager whose first page lists broadcast items fetched page
 * by page from a server and whose second page is a WebView, plus an options menu. Most shared
 * state is static (context, list view, adapter, item list, paging flags) so that the static
 * fragment and helpers can reach it. onCreate must run first, because they read mainContext and
 * header. onCreate also rebuilds two number lists from SharedPreferences, which addSaveList,
 * addViewList and getLastPlayNo then maintain. Dragging upward past the list's end arms a refresh
 * that calls getInfo for the next page.
 */
package com.lanrilia.project.newsenglish;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

	SectionsPagerAdapter mSectionsPagerAdapter;
	static ViewPager mViewPager;
	static Boolean isStartActivity = false;
	static Context mainContext;
	static NotificationManager notificationM;
	static MainArrayAdapter adapter;
	/**
	 * Numbers of downloaded items, kept in ascending order without duplicates.
	 */
	static ArrayList<Integer> saveNoList = new ArrayList<Integer>();
	/**
	 * Numbers of viewed items, kept in descending order without duplicates.
	 */
	static ArrayList<Integer> viewNoList = new ArrayList<Integer>();
	static Boolean isFaceBook;
	static WebView mWebView;
	static View header;
	
	/**
	 * Incremented in each onCreate; LogoActivity closes itself without showing the splash while
	 * this is above zero.
	 */
	static int createCount = 0;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	

	@Override
	protected void onDestroy() {
		// Clears the app's posted notifications when the main screen is destroyed.
		notificationM.cancelAll();
		MediaActivity.notificationManager.cancelAll();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		createCount++;
		
		setContentView(R.layout.activity_main);

		// Below API 11 there is no action bar, so the old title bar's parent view is colored
		// instead; both branches use the same color.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) { // 안드로이드 SDK 버전이 3.0 이전이라면
		    View title = getWindow().findViewById(android.R.id.title);
		    ViewParent titlebar = title.getParent();
		    ((View) titlebar).setBackgroundColor(0xFF6A3B3B);
		} else {
			ActionBar ab = this.getActionBar(); 
			ab.setBackgroundDrawable(new ColorDrawable(0xFF6A3B3B)); 
		}

		// The refresh footer is inflated once and kept static; the list fragment attaches it to
		// the list and looks up its image, text and check layout.
		header = getLayoutInflater().inflate(R.layout.refresh_cell, null, false);

		
		mainContext = this;
		
		notificationM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mSectionsPagerAdapter);


		PagerTabStrip tab = (PagerTabStrip) findViewById(R.id.pager_header);
		tab.setTabIndicatorColor(Color.RED);
		tab.setDrawFullUnderline(false); 
		mViewPager.setCurrentItem(0);
        mViewPager.postDelayed(new Runnable() {      
            public void run() {
                mViewPager.setCurrentItem(0);
            }
        }, 100);

		// 전체 듣기목록 초기화
		SharedPreferences sp = getSharedPreferences("news_English", Activity.MODE_PRIVATE);
		// Clearing comes first because these lists are static and outlive a recreated activity in
		// the same process.
		saveNoList.clear();
		viewNoList.clear();
		
		// total_item bounds the scan of down_ flags; because i increases and each hit is appended,
		// saveNoList comes out ascending.
		int totalCnt = sp.getInt("total_item", 0);
		for (int i=0; i<totalCnt; i++) {
			Boolean isDown =  sp.getBoolean("down_"+i, false);
			if (isDown) {
				saveNoList.add(i);
			}
		}
		
		// 전체 방송목록 초기화
		for (int i=0; i<totalCnt; i++) {
			Boolean isView =  sp.getBoolean("view_"+i, false);
			if (isView) {
				// Inserting each hit at the front makes viewNoList descending: view flags at 2, 5
				// and 7 give [7, 5, 2].
				viewNoList.add(0, i);
			}
		}
        
	}

	/**
	 * Inserts before the first smaller number, stops on an equal one and appends when every entry
	 * is larger, so the list stays descending with no repeats: [9, 5, 2] plus 6 gives [9, 6, 5,
	 * 2], and plus 1 gives [9, 5, 2, 1].
	 */
	static void addViewList(int addNo) {
		if (!viewNoList.isEmpty()) {
			for (int i=0; i<viewNoList.size(); i++) {
				int curNo = viewNoList.get(i);
				if (curNo < addNo) {
					viewNoList.add(i, addNo);
					return;
				} else if (curNo == addNo) {
					return;
				}
			}
			viewNoList.add(addNo);
		} else {
			viewNoList.add(addNo);
		}
	}

	
	/**
	 * Mirror of addViewList for ascending order: inserts before the first larger number, so [2, 5,
	 * 9] plus 6 gives [2, 5, 6, 9], and a repeat of 5 changes nothing.
	 */
	static void addSaveList(int addNo) {
		if (!saveNoList.isEmpty()) {
			for (int i=0; i<saveNoList.size(); i++) {
				int curNo = saveNoList.get(i);
				if (curNo > addNo) {
					saveNoList.add(i, addNo);
					return;
				} else if (curNo == addNo) {
					return;
				}
			}
			saveNoList.add(addNo);
		} else {
			saveNoList.add(addNo);
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.titlemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Gives -1 when nothing has been viewed. Otherwise it gives the stored last_view_no if the
	 * list still holds it, else the list's last entry, which is its smallest number because the
	 * list is descending; e.g. last_view_no 4 with [7, 5, 2] gives 2.
	 */
	static int getLastPlayNo() {
		int no = -1;
		if (viewNoList.size() != 0) {
			no = mainContext.getSharedPreferences("news_English", Activity.MODE_PRIVATE).getInt("last_view_no", -1);

			// 리스트에 해당 항목이 누락된 경우
			if (!viewNoList.contains(no)) {
				no = viewNoList.get(viewNoList.size()-1);
			}
		}
		return no;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        // Every item returns true, handled or not; the play item sends the last played number to
        // MediaActivity, or shows a toast when getLastPlayNo gives -1.
        switch (item.getItemId()) {
		case R.id.title_menu_play:
	        int no = getLastPlayNo();

			if (no == -1) {
    			Toast.makeText(this, "재생목록이 비어있습니다.", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, MediaActivity.class);
				intent.putExtra("no", no);
				startActivityForResult(intent, 0);
			}
			break;
			
		case R.id.title_menu1_folder:
			Intent intent = new Intent(this, FolderActivity.class);
			startActivityForResult(intent, 0);
			break;

		case R.id.title_menu1_setting:
			mail();
			break;
			
		case R.id.title_menu1_star:
			moveGoogleStore();
			break;
			
		case R.id.title_menu1_info:
			Log.d("test", "222");
			// This reuses the intent variable declared in the folder case, since all cases of a
			// switch share one scope; it is assigned here before use.
			intent = new Intent(mainContext, InfoActivity.class);
			startActivityForResult(intent, 0);
			break;
			
		case R.id.title_menu1_kakao:
			Log.d("test", "111");
			kakao();
			break;
			
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		isStartActivity = false;
		Log.d("test", "onResume");
		super.onResume();
	}

	// 백버튼을 누를경우
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// On the second page, back steps through the WebView's history. Anywhere else it asks for
		// confirmation, and yes cancels all notifications and kills the whole process rather than
		// finishing the activity. False is returned for every key.
		if(keyCode==KeyEvent.KEYCODE_BACK) 
		{
			// 웹뷰 화면에서 뒤로 가기
			if (mViewPager.getCurrentItem() == 1 && mWebView.canGoBack()) {
				mWebView.goBack();
				
			// 앱 종료 확인창 띄움
			} else {
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setMessage("정말 종료하시겠습니까?");
				ab.setPositiveButton("네", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						NotificationManager nm= (NotificationManager) mainContext.getSystemService(Context.NOTIFICATION_SERVICE);
						nm.cancelAll();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				ab.setNegativeButton("아니오", null);
				AlertDialog ad = ab.create();
				ad.show();
			}
		} 
		return false;
	}
	
	
	public void moveGoogleStore() {
		
		// market: links open the store's page for this package; with no app able to handle them,
		// startActivity throws ActivityNotFoundException.
		Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(marketIntent);

	}
	
	private void kakao() {
		// Builds a KakaoTalk link message with a text line and a button back into the app; any
		// exception is printed and otherwise ignored.
		try {
			final KakaoLink mkakaoLink = KakaoLink.getKakaoLink(this.getApplicationContext());
			final KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder =
					mkakaoLink.createKakaoTalkLinkMessageBuilder();
			kakaoTalkLinkMessageBuilder.addText("[뉴스잉글리쉬]");
			kakaoTalkLinkMessageBuilder.addAppButton("앱으로 연결",
					new AppActionBuilder().addActionInfo(
							AppActionInfoBuilder.createAndroidActionInfoBuilder().build())
							.build());
			mkakaoLink.sendMessage(kakaoTalkLinkMessageBuilder, this.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void mail() {
		// ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject is
		// prefilled and the chooser title is empty.
		Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "help@mail.example", null));

		mailIntent.putExtra(Intent.EXTRA_SUBJECT, "뉴스잉글리쉬 문의");
		startActivity(Intent.createChooser(mailIntent, ""));
	}
	
	
	// 구매 영수증 확인
	private boolean isInAppReceipt(String receipt) {

		RequestParams params = new RequestParams();
		params.put("receipt", receipt);
		String query = HTTPConnector.send("https://app-server.example/english_app/check_inapp_receipt.php", params);

		// Same rule as the splash screen's check: only the one-character reply 1 means valid.
		if (query.length() == 1 && Integer.parseInt(query) == 1) { 
			return true;
		} else {
			return false;
		}
	}
	
	
    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
    	Context mContext;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        } 

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a DummySectionFragment (defined as a static inner class
            // below) with the page number as its lone argument.
            Fragment fragment = new DummySectionFragment();
            // Sections are numbered from 1, so position 0 builds the list page and position 1 the
            // WebView page; FragmentPagerAdapter calls getItem only when it has no fragment for
            // that position yet.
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
        	Log.d("test", "getPageTitle === "+position);
        	 String title = null;
             switch (position) {
                 case 0:
                	 // isFaceBook holds whichever title was requested last, not the page shown.
                	 isFaceBook = false;
                     title = "방송목록";
                     break;
                     
                 case 1:
                	 isFaceBook = true;
                     title = "페이스북";
                     break;
             }
             return title;
        }
    }

    /**
     * Builds either page from its section number, and shares the list state through static fields
     * so the static getInfo and its handler can update them.
     */
    public static class DummySectionFragment extends Fragment {
        public static final String ARG_SECTION_NUMBER = "section_number";
        static ListView category_listView;
        static ListView listView;
        static ArrayList<Item> arrayItem; 
        
		static Boolean isLastCell;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        	
        	View view = null;
        	// Section 1 is the news list; the shared header is added as a footer, so it sits after
        	// the last item and serves as the pull-up refresh area.
        	if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
        		listView = new ListView(getActivity());
        		header.setId(R.id.header_view);
        		listView.addFooterView(header);
        		view = listView;
        	
        		isLastCell = false;
        		final ImageView image = (ImageView) header.findViewById(R.id.refresh_image);
        		final TextView text = (TextView) header.findViewById(R.id.refresh_text);
        		final LinearLayout checkLayout = (LinearLayout) header.findViewById(R.id.refresh_check_layout);
        		listView.setOnTouchListener(new View.OnTouchListener() {

        			@Override
        			public boolean onTouch(View v, MotionEvent event) {
        				// Move events count only while the list's end is visible and no page is
        				// loading; the first such move records the start position.
        				if (event.getAction() == MotionEvent.ACTION_MOVE) {
        					if (isLastCell && !isLoadingInfo) {
        						// 드래그 시작 위치 초기화
        						if (isFirstIn) {
        							isFirstIn = false;
        							sumMoveVal = 0;
									prevY = event.getY();
        						}
        						
        			    		// 화면을 아래 -> 위로 올릴 경우
        						sumMoveVal = (sumMoveVal + prevY - event.getY() >= header.getHeight()) ? header.getHeight() : sumMoveVal + prevY - event.getY();
        						// The sum above grows with upward motion and is capped at the
        						// footer's height, while downward motion lowers it: with a 100 px
        						// footer, moving from y 500 to 430 gives 70, and moving on to 400
        						// gives 100, the cap.
        						prevY = event.getY();
        			    		
        			    		
        			    		// sdk 11 이상 체크
                				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                					// The refresh image turns one degree per pixel pulled.
                					image.setRotation(sumMoveVal);
                				}
                				
                				// The pull arms a load once it reaches 80% of the check layout's
                				// height, e.g. 80 px for a 100 px layout.
                				if (sumMoveVal >= checkLayout.getHeight()*0.8) {
                					isGetInfo = true;
                					text.setText("손을 놓으면 자료를 가져옵니다.");
                				} else {	
                					text.setText("당겨서 새로고침");
                					isGetInfo = false;
                				}
        			    		
        					}
        				} else if (event.getAction() == MotionEvent.ACTION_UP) {
        					// 드래그 상태 초기화
        					isFirstIn = true;
        					
        					// 자료 요청
        					if (isGetInfo && !isLoadingInfo) {
                				// On release, an armed pull advances curPage and compares it with
                				// the stored page total, 100 if none has been saved yet. At or
                				// past that total, only the last-page message shows and the pull
                				// is disarmed. Otherwise the page is requested, and isLoadingInfo
                				// blocks further pulls until it arrives.
                				SharedPreferences sp = mainContext.getSharedPreferences("news_English", Activity.MODE_PRIVATE);
                				int t = sp.getInt("total", 100);
                				curPage++;

                				
                				if (curPage >= t) {
                                	text.setText("마지막 페이지 입니다.");
                                	isGetInfo = false;
                				} else {
                                	text.setText("잠시만 기다려주세요.");
                					isLoadingInfo = true;
                					getInfo(curPage);
                				}
                				
        					}
        				}
        				
        				// Returning false leaves the event to the list, so it still scrolls
        				// normally.
        				return false;
        			}
        		}
        		);
        		

        		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

        			@Override
        			public void onScrollStateChanged(AbsListView view, int scrollState) {
        				
        	    		// When scrolling stops at the end without an armed pull, position cnt is
        	    		// the footer, just past the adapter's items. Placing its top at the list's
        	    		// bottom edge pushes it out of view.
        	    		switch(scrollState){
        	    		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:	
        	    			if (isLastCell && !isGetInfo){
        	    				int cnt = adapter.getCount();
        	    				listView.setSelectionFromTop(cnt, listView.getHeight());
        	    			}
        	    			break;
        	    		}
        	    		
        			}
        				

        			@Override
        			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        				// The end counts as reached when the last visible row is the last row,
        				// footer included: 5 visible rows starting at 15 out of 20 rows gives
        				// true.
        				if (visibleItemCount+firstVisibleItem == totalItemCount) {
        					isLastCell = true;
        				} else {
        					isLastCell = false;
        				}
        			}
        		});
        		

        		// 첫 페이지 얻어오기
        		arrayItem = new ArrayList<Item>();
        		// Page 0 creates the adapter in getInfo's handler; later pages append to this same
        		// list.
        		curPage = 0;
        		getInfo(0);
        		
        	} else if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
        		// Section 2 is a WebView with JavaScript on; the plain WebViewClient keeps
        		// followed links inside the view, which the back-key handling in onKeyDown relies
        		// on.
        		mWebView = new WebView(getActivity());
        		mWebView.setWebViewClient(new WebViewClient());
        		WebSettings webSet = mWebView.getSettings();
        		webSet.setJavaScriptEnabled(true);
        		mWebView.loadUrl("http://facebook.com/example.page");
        		view = mWebView;
        	}
            return view;
        }
        
        
		/**
		 * Pull-to-refresh state shared by the touch listener and getInfo: isFirstIn marks the next
		 * move as a drag start, isGetInfo means the pull is past the threshold, prevY and
		 * sumMoveVal track the drag, and curPage is the last page requested.
		 */
		static Boolean isFirstIn = true;
		static Boolean isGetInfo = false;
		// True from a release that requests a page until that page arrives.
		static Boolean isLoadingInfo = false;
		static float prevY;
		static int curPage = 0;
    	static float sumMoveVal = 0;
        
        /**
         * Loads one page on a worker thread; the handler appends it to arrayItem. The handler
         * belongs to the calling thread, and its message code is the page: page 0 builds the
         * adapter, and any later page refreshes it and clears isGetInfo and isLoadingInfo.
         */
        static void getInfo(final int pageIdx) {
            final Handler handler = new Handler() {

                public void handleMessage(Message msg) {
                	// Items are appended before branching, so each page adds to the same list;
                	// page 0 builds the adapter and binds it to the list view, and later pages
                	// only tell the adapter the data changed.
                	arrayItem.addAll((ArrayList<Item>) msg.obj);
                	if (msg.what == 0) {
                		adapter = new MainArrayAdapter(mainContext, arrayItem);
                		
                        listView.setAdapter(adapter);
                    	
                	} else {
                		MainArrayAdapter.arrayItem = arrayItem;
                    	adapter.notifyDataSetChanged();
                    	
                    	isGetInfo = false;
                    	isLoadingInfo = false;
                	}
                }
            };
            
            
            final SharedPreferences sp = mainContext.getSharedPreferences("news_English", Activity.MODE_PRIVATE);

            Thread t = new Thread() {
                public void run() {
     
                	RequestParams params = new RequestParams();
                	params.put("page", Integer.toString(pageIdx));
                	String query = HTTPConnector.send("https://app-server.example/english_app/get_english_data.php", params);
                	ArrayList<Item> pageItems = new ArrayList<Item>();

                	try {
						JSONObject jsonObject = new JSONObject(query);

						// The reply is an object with total, the value the touch listener compares
						// with curPage, and list, an array of rows of four strings and an int.
						// total_item is later stored as total times 20, e.g. 5 gives 100, which is
						// the bound onCreate scans for down_ and view_ flags.
						int total = jsonObject.getInt("total");
						// 전체 수량 저장
						SharedPreferences.Editor editor = sp.edit();
						editor.putInt("total", total);
						editor.commit();
						
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						for (int i=0; i<jsonArray.length(); i++) {		

							if (jsonArray.getJSONArray(i).getString(0) != null) {

								Item item = new Item(
										jsonArray.getJSONArray(i).getString(0),
										jsonArray.getJSONArray(i).getString(1),
										jsonArray.getJSONArray(i).getString(2),
										jsonArray.getJSONArray(i).getString(3),
										jsonArray.getJSONArray(i).getInt(4));
								pageItems.add(item);
							}
						}
						
						// 마지막 번호 저장 (위 계산이 종료되야함)
						editor.putInt("total_item", total*20);
						editor.commit();

					} catch (JSONException e) {
						e.printStackTrace();
					}
                	
                    // The result comes back 500 ms later with the page as the message code. If
                    // parsing failed, the items gathered so far, possibly none, are sent anyway,
                    // so for a later page the handler still clears the loading flags.
                    handler.sendMessageDelayed(handler.obtainMessage(pageIdx, pageItems), 500);
                }
            };
            t.start();
        }
    }
}
