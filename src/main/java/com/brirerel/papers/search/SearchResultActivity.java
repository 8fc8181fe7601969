/*
 * Lists the grid entries whose labels match a search query. onCreate takes the query from an
 * ACTION_SEARCH intent and, if it is non-empty, starts a SearchTask. When the task finishes, it
 * builds a SiteConfig adapter, fills it through fillResultArrays and installs it as the list
 * adapter. A row tap then opens ColumnActivity with the class name stored in that adapter's url
 * array. resultAdapter stays null until the task has finished.
 */
package com.brirerel.papers.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brirerel.papers.R;
import com.brirerel.papers.adapter.ResultAdapter;
import com.brirerel.papers.activity.BaseListActivity;
import com.brirerel.papers.activity.ColumnActivity;
import com.brirerel.papers.model.PageItem;

import java.util.List;

public class SearchResultActivity extends BaseListActivity {
   private TextView titleView = null;
   String query = "";
   private String appData="";
       
   ResultAdapter resultAdapter = null;
   
   /**
    * Splits the items into four parallel arrays that share the list position as index. The mapping
    * crosses over: pageCount goes to setTypes, pageTitle (a class name from SearchTask) goes to
    * setUrls, and pageContent (the label text) goes to setTitles.
    */
   final void fillResultArrays(List<PageItem> pageItems, ResultAdapter resultAdapter)
   {
	    int pageNumber[] = new int[pageItems.size()];
		int pageCount[] = new int[pageItems.size()];
	    String pageTitle[] = new String[pageItems.size()];
	   String pageContent[] = new String[pageItems.size()];
	   for(int i=0; i<pageItems.size();i++)
	   {
		   PageItem pageItem = pageItems.get(i);
		   pageNumber[i] = pageItem.getPageNumber();
		   pageCount[i] = pageItem.getPageCount();
		   pageTitle[i] = pageItem.getPageTitle();
		   pageContent[i] = pageItem.getPageContent();
			   
	   } 
	   resultAdapter.setNumbers(pageNumber);
       resultAdapter.setTypes(pageCount);
       resultAdapter.setUrls(pageTitle);
       resultAdapter.setTitles(pageContent);

   }
       
   private void searchPapers() {
      SearchTask searchTask = new SearchTask(this);
      searchTask.execute(new Void[] { });
      
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.searchpapers);
      ImageButton edit = (ImageButton) findViewById(R.id.edit_button);
      edit.setVisibility(View.INVISIBLE);
      ImageButton back = (ImageButton) findViewById(R.id.back_button);
      back.setOnClickListener(new BackClickListener(this)); 
      TextView title = (TextView) findViewById(R.id.myTitle);
   	  title.setText("搜索结果"); 
      Intent intent = getIntent();
      
      // Only a search intent sets query; any other launch leaves it "" so no search starts.
      if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
         query = intent.getStringExtra(SearchManager.QUERY);
         //可以传额外的数据

         Bundle appData = intent.getBundleExtra(SearchManager.APP_DATA);
         // Without an APP_DATA bundle the field keeps its initial "".
         if (appData != null) this.appData = appData.getString("data");
      }
      Log.v("SearchResultActivity", appData);
      // With an empty query no task runs, so the list never gets an adapter.
      if(!query.equals("")) {
         searchPapers();
      }
   }
   
   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   
   @Override
   protected void onListItemClick(ListView  listView, View  view, int  position, long  id) {
      
      // The row position indexes getUrls(), which holds the class names, so that array must follow the order of the
      // listed rows.
      Intent i = new Intent(this, ColumnActivity.class);
      i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Bundle bundle = new Bundle();
      //把classname传到目标Activity
      bundle.putString("className", resultAdapter.getUrls()[position]);
      i.putExtras(bundle);
      startActivity(i);
   }
}
