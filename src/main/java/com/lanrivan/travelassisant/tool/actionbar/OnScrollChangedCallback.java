package com.lanrivan.travelassisant.tool.actionbar;

/**
 * Listener for scroll changes of an ObservableScrollable, given the new scroll origins.
 */
public interface OnScrollChangedCallback {
	/**
	 * This method will be invoked when the scrollable view is scrolled.
	 * 
	 * @param l
	 *            Current horizontal scroll origin.
	 * @param t
	 *            Current vertical scroll origin.
	 */
	void onScroll(int l, int t);
}
