/*
 * Records recent search queries for suggestions, under an authority equal to this class's fully
 * qualified name.
 */
package com.brirerel.papers.search;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionSampleProvider extends SearchRecentSuggestionsProvider {
   public final static String authority =
      SearchSuggestionSampleProvider.class.getName();

   public SearchSuggestionSampleProvider() {
      setupSuggestions(authority, DATABASE_MODE_QUERIES);
   }
}
