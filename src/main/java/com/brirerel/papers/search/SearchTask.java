/*
 * Runs a search as an AsyncTask. onPreExecute shows the activity's loading indicator, and
 * doInBackground delegates to runSearch, which returns false only if it catches an exception.
 * onPostExecute delegates to showResults on the UI thread, which hides the indicator. On success
 * it matches the query against MainGridAdapter labels, builds PageItems and hands them to the
 * activity's adapter; otherwise it shows a failure toast.
 */
package com.brirerel.papers.search;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brirerel.papers.adapter.MainGridAdapter;
import com.brirerel.papers.adapter.SiteConfig;
import com.brirerel.papers.model.PageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class SearchTask extends AsyncTask<Void, Void, Boolean> {
   final SearchResultActivity activity;

   SearchTask(SearchResultActivity activity) {
      this.activity = activity;
   }
   
   protected Boolean runSearch(Void... params) {
	   try
	   {
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
		   return false;
	   }
	   
      return true;
   }

   protected void showResults(Boolean result) {
      // Calls AsyncTask's own onPostExecute, not this class's override, so there is no recursion
      // back into showResults.
      super.onPostExecute(result);
      activity.hideLoading();
      if(result) {
         try
         {
        	 List<PageItem> pageItems = null;
        	 MainGridAdapter mainGridAdapter = new MainGridAdapter(activity);
        	 // Each run replaces the activity's adapter, so earlier results are discarded.
        	 activity.resultAdapter = new SiteConfig(activity); 
        	 pageItems = new ArrayList<PageItem>();
        	 // Index i is read from both labels and dataNames, so dataNames must be at least as long as
        	 // labels.
        	 for(int i=0;i<mainGridAdapter.labels.length;i++)
        	 {
        		 String label = mainGridAdapter.labels[i];
        		 // matches() must cover the whole label, hence the leading and trailing ".*".
        		 // Query "ab" yields ".*\Qa\E.*\Qb\E.*", which matches "xaYb" but not "ba".
        		 String regex = ".*";
        		for(int charIndex=0;charIndex<activity.query.length(); charIndex++)
        		{
        			// each query character is matched literally, in order, with anything in between
        			regex += Pattern.quote(String.valueOf(activity.query.charAt(charIndex))) + ".*"; 
        		}
				 if(label.matches(regex)) 
        		 {
        			 //填入搜索信息item  pageNumber ,PageCount  pageTitle  pageContent
        			 PageItem pageItem = new PageItem();
        			 pageItem.setPageNumber(1);
        			 pageItem.setPageCount(1);
        			 // This dataNames entry reaches setUrls through fillResultArrays, which is
        			 // where onListItemClick reads the className from.
        			 pageItem.setPageTitle(mainGridAdapter.dataNames[i]);//TODO CLASSNAME
        			 // Shown text is the label plus its 1-based grid position, so index 0 gives
        			 // "(第1个)".
        			 pageItem.setPageContent(label+"(第"+(i+1)+"个)");
        			 pageItems.add(pageItem);
        		 }
        	 }
        	//填充结果PageItem到 resultArrays
        	activity.fillResultArrays(pageItems, activity.resultAdapter);

        	activity.setListAdapter(activity.resultAdapter);
         } catch(Exception e) { }
      } else {
    	  Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   protected Boolean doInBackground(Void... params) {
      return runSearch(params);
   }

   @Override
   protected void onPostExecute(Boolean result) {
      showResults(result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      activity.showLoading();
   }
}
