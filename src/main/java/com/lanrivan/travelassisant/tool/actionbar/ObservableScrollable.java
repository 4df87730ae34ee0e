package com.lanrivan.travelassisant.tool.actionbar;

/**
 * Implemented by scrollable views that report scroll position changes to a registered callback.
 */
public interface ObservableScrollable {

	/**
	 * Sets an <code>OnScrollChangedCallback</code> to be invoked whenever the
	 * scrollable view is scrolled.
	 * 
	 * @param callback
	 *            <code>OnScrollChangedCallback</code> to be invoked when the
	 *            scrollable view is scrolled.
	 */
	public void setOnScrollChangedCallback(
			final OnScrollChangedCallback callback);
}
