/*
 * Plain ListView subclass with only the Context constructor, adding no behavior.
 */
package com.z28j.mango.slidelistview;

import android.content.Context;
import android.widget.ListView;

/**
 * SweetSlideListView 内部的 List 实现
 */
class ContentListView extends ListView {

	public ContentListView(Context context) {
		super(context);
	}
}
