package com.z28j.mango.slidelistview;

/**
 * A drag calls onDragStart, then on release either onMenuOpening and onMenuOpened, or
 * onMenuClosing and onMenuClosed.
 */
public interface SlideMenuListener {
	/**
	 * called when an item starts being dragged
	 * @param index position in the list
	 */
	void onDragStart(int index);
	/**
	 * called when the menu starts opening
	 * @param index position in the list
	 */
	void onMenuOpening(int index);
	/**
	 * called when the open animation has ended
	 * @param index position in the list
	 */
	void onMenuOpened(int index);
	/**
	 * called when the menu starts closing
	 * @param index position in the list
	 */
	void onMenuClosing(int index);
	/**
	 * called when the menu has been closed
	 * @param index position in the list
	 */
	void onMenuClosed(int index);
}
