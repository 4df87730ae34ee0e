package framework.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行侧滑出来的菜单，条目按加入顺序编号
 */
public class SwipeMenu {
	List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
