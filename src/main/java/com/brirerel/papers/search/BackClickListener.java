package com.brirerel.papers.search;

import android.view.View;

/**
 * Sends back-button clicks to the owning activity's exit().
 */
class BackClickListener implements View.OnClickListener {
   final SearchResultActivity activity;

   BackClickListener(SearchResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.exit();
   }
}
