/*
 * Backs one tab of FolderActivity with a list that grows in steps of 20 rows as the user scrolls
 * to the end. Each row shows an item's title, its mp3 file name or a streaming label, and on the
 * played tab a progress bar for the last played item. Tapping a row records it as played, opens
 * MediaActivity and closes FolderActivity. Ticking check boxes fills checkNoList and checkCnt,
 * which FolderActivity.deleteList reads and which toggle the delete menu item and title button.
 */
package com.lanrilia.project.newsenglish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class FolderArrayAdapter extends BaseAdapter {

    /**
     * Number of 20-row pages exposed; starts at one page.
     */
    public int pageCnt = 1;
    int checkCnt = 0;
    ArrayList<Item> arrayItem;
	private Context context;
    SharedPreferences sp;
    /**
     * Item numbers the user has ticked on this tab; checkCnt tracks its size.
     */
    ArrayList<Integer> checkNoList = new ArrayList<>();
    /**
     * True for the played tab; enables the progress bar.
     */
    Boolean isViewList;

	public FolderArrayAdapter(Context context, ArrayList<Item> objects) {
		this.arrayItem = objects;
		this.context = context;
        sp = context.getSharedPreferences("news_English", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
        // Returns min(pageCnt*20, size): with 45 items it is 20, then 40 once row 19 is built,
        // then 45 once row 39 is built and pageCnt reaches 3.
        return pageCnt*20 > arrayItem.size() ? arrayItem.size() : pageCnt*20;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        return folderGetView(position, convertView, parent);
	}

    public View folderGetView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.folder_cell, null);
        }

        // show the next 20 items once the last visible one is reached
        if(pageCnt*20 - 1 == position){
            pageCnt++;
            notifyDataSetChanged();
        }
        final Item item = arrayItem.get(position);

        TextView titleTv = (TextView)view.findViewById(R.id.folder_title);
        titleTv.setText(item.title);

        TextView pathTv = (TextView)view.findViewById(R.id.folder_path);
        String str;
        // Downloaded items show their mp3 file name; others a streaming label.
        if(MainActivity.saveNoList.contains(item.no)) {
            str = "music_" + item.no + ".mp3";
        }else{
            str = "스트리밍 재생";
        }
        pathTv.setText(str);

        ProgressBar bar = (ProgressBar)view.findViewById(R.id.progressBar);
        // Only the last played item on the played tab shows progress; the stored percentage fits
        // the maximum of 100.
        if(item.no == sp.getInt("last_view_no", -10) && isViewList){
            bar.setVisibility(View.VISIBLE);
            bar.setMax(100);
            bar.setProgress(sp.getInt("last_view_per", 0));
        }else{
            bar.setVisibility(View.INVISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sp.edit();
                // The local path is saved before playback so MediaActivity can play the downloaded
                // file.
                if(MainActivity.saveNoList.contains(item.no)) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/news_english/" + "music_" + item.no + ".mp3";
                    editor.putString("item_path_" + item.no, path);
                }
                // Items not yet played are added to the played list and flagged "view_" in
                // preferences.
                if(!MainActivity.viewNoList.contains(item.no)){
                    MainActivity.addViewList(item.no);
                    editor.putBoolean("view_" + item.no, true);
                }
                editor.commit();

                Intent intent = new Intent(context, MediaActivity.class);
                intent.putExtra("no", item.no);
                intent.putExtra("isFolderActivity", true);
                // Passes the tab so the folder screen can reopen on it.
                intent.putExtra("curPage", FolderActivity.curPage);

                context.startActivity(intent);
                // Closed here, so musicReceiver no longer refreshes its lists.
                FolderActivity.isEnd = true;
                FolderActivity.folderActivity.finish();
            }
        });

        CheckBox cb = (CheckBox)view.findViewById(R.id.checkBox);
        // A reused row's listener belongs to its previous item, so it is dropped before the row
        // shows whether this item is in checkNoList.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(checkNoList.contains(item.no));

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkCnt++;
                    checkNoList.add(item.no);
                }else if(checkCnt > 0){
                    checkCnt--;
                    checkNoList.remove(item.no);
                }

                // Either delete control exists depending on the device; whichever is present is
                // shown while anything is checked.
                if(FolderActivity.titleDeleteBtn != null){
                    if(checkCnt > 0) {
                        FolderActivity.titleDeleteBtn.setVisibility(View.VISIBLE);
                    }else{
                        FolderActivity.titleDeleteBtn.setVisibility(View.INVISIBLE);
                    }
                }

                if (FolderActivity.deleteItem != null) {
                    if(checkCnt > 0) {
                        FolderActivity.deleteItem.setVisible(true);
                    }else{
                        FolderActivity.deleteItem.setVisible(false);
                    }
                }
            }
        });


        return view;
    }

}
