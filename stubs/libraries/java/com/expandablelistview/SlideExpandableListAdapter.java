// Stand-in for the slide-expandable list library's SlideExpandableListAdapter: rows toggle by the ids expandable_toggle_button and expandable.
package com.expandablelistview;

import android.view.View;
import android.widget.ListAdapter;

import com.zalnonor.R;

public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

	public SlideExpandableListAdapter(ListAdapter wrapped) {
		super(wrapped);
	}

	@Override
	protected View getExpandToggleButton(View parent) {
		return parent.findViewById(R.id.expandable_toggle_button);
	}

	@Override
	protected View getExpandableView(View parent) {
		return parent.findViewById(R.id.expandable);
	}
}
