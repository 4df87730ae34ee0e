/*
 * Declares one callback, create, which is handed a SwipeMenu instance.
 */
package framework.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
