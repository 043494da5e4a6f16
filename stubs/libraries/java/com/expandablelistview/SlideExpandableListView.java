// Stand-in for the slide-expandable list library's SlideExpandableListView: a ListView that wraps every adapter in a SlideExpandableListAdapter.
package com.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SlideExpandableListView extends ListView {

	public SlideExpandableListView(Context context) {
		super(context);
	}

	public SlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null || adapter instanceof SlideExpandableListAdapter ? adapter
				: new SlideExpandableListAdapter(adapter));
	}
}
