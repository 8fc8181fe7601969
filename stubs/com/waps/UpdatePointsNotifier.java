/* Stand-in for the points wall SDK's callback (com.waps): the answer to AppConnect.getPoints. */
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
