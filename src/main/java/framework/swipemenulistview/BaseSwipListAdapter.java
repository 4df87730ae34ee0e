/*
 * Abstract list adapter whose getSwipEnableByPosition lets every row swipe unless a subclass
 * overrides it.
 */
package framework.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
	/**
	 * 默认可以侧滑
	 */
	public boolean getSwipEnableByPosition(int mPosition) {
		return true;
	}
}
