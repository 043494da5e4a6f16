// Stand-in for ActionBar-PullToRefresh's ActionBarPullToRefresh: sets up a PullToRefreshLayout's pullable views and listener.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

	public static SetupWizard from(Activity activity) {
		return new SetupWizard();
	}

	/** Collects the options; setup replaces any earlier setup of the layout. */
	public static class SetupWizard {
		private View[] mPullableViews = new View[0];
		private OnRefreshListener mListener;

		public SetupWizard theseChildrenArePullable(View... views) {
			mPullableViews = views;
			return this;
		}

		public SetupWizard listener(OnRefreshListener listener) {
			mListener = listener;
			return this;
		}

		public void setup(PullToRefreshLayout layout) {
			layout.setup(mPullableViews, mListener);
		}
	}
}
