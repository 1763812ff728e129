/*
 * Carries one broadcast's title, url, script, local path, number and date; FolderActivity fills it
 * field by field through the empty constructor, leaving year, month and day null.
 */
package com.lanrilia.project.newsenglish;

public class Item {
	String title;
	String url;
	String script;
    String path;
	Integer no;
    String date;
    Integer year, month, day;
	public Item() {
		super();
	}
	public Item(String title, String url, String date, String script,
                Integer no) {
		super();
		this.title = title;
		this.url = url;
		this.script = script;
		this.no = no;
        this.date = date;

        // date is expected as year-month-day
        int firstHyphen = 0, secondHyphen = 0;
        for(int i = 0; i < date.length(); i++){
            if(date.charAt(i) == '-') {
                firstHyphen = i;
                break;
            }
        }

        for(int i = firstHyphen+1; i < date.length(); i++){
            if(date.charAt(i) == '-') {
                secondHyphen = i;
                break;
            }
        }

        this.year = Integer.parseInt(date.substring(0, firstHyphen));
        this.month = Integer.parseInt(date.substring(firstHyphen+1, secondHyphen));
        this.day = Integer.parseInt(date.substring(secondHyphen+1, date.length()));
	}
}
