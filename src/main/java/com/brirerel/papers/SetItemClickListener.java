/*
 * Writes the clicked row's setting: it first stores "0" for that row, then overwrites it with "1"
 * if the list reports the row checked.
 */
package com.brirerel.papers;

import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

class SetItemClickListener implements AdapterView.OnItemClickListener{
	
	final SetActivity activity;
	
	SetItemClickListener(SetActivity a)
	{
		activity=a;
	}
	
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
			SharedPreferences.Editor editor;
	    	editor=activity.prefs.edit();
	    	if(pos==0)	editor.putString("isLoadPic", "0");
	    	if(pos==1) editor.putString("isTipUpdate", "0");
	    	if(pos==2) editor.putString("isNight", "0");
	    	// Only a true entry whose adapter id equals pos sets "1"; ArrayAdapter ids equal
	    	// positions, so checking row 1 saves isTipUpdate as "1".
	    	SparseBooleanArray sparseBooleanArray = activity.listView.getCheckedItemPositions();  
	    	for (int i = 0; i < activity.settingNames.length; i++) {  
	            if (sparseBooleanArray.valueAt(i)) {  
                    if(Long.valueOf(activity.listView.getAdapter().getItemId(sparseBooleanArray.keyAt(i)))==pos)
                    {
                    	if(pos==0) editor.putString("isLoadPic", "1");
                    	if(pos==1) editor.putString("isTipUpdate", "1");
                    	if(pos==2) editor.putString("isNight", "1");
                    }  
	            }
	    	}
	    	editor.commit();
	}
	
}
