// Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout: a downward pull on a pullable child at its top starts a refresh.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
	private final int mTouchSlop;
	private View[] mPullableViews = new View[0];
	private OnRefreshListener mListener;
	private boolean mRefreshing;
	/** The pullable child under the current gesture, or null. */
	private View mPullTarget;
	private float mDownY;
	private boolean mPulled;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setup(View[] pullableViews, OnRefreshListener listener) {
		mPullableViews = pullableViews;
		mListener = listener;
	}

	/**
	 * This stub only keeps the flag, unlike the library's layout, which also shows or hides its
	 * header with the refresh progress.
	 */
	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return handlePull(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handlePull(event) || mPullTarget != null;
	}

	/** Tracks the gesture; true once it has become a pull that started a refresh. */
	private boolean handlePull(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPullTarget = findPullableAt(event.getX(), event.getY());
			mDownY = event.getY();
			mPulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Here a pull just past the touch slop starts the refresh at once, where the library
			// waits for the pull to cover a set distance.
			if (!mPulled && mPullTarget != null && mListener != null && !mRefreshing
					&& event.getY() - mDownY > mTouchSlop && !mPullTarget.canScrollVertically(-1)) {
				mPulled = true;
				setRefreshing(true);
				mListener.onRefreshStarted(mPullTarget);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean pulled = mPulled;
			mPullTarget = null;
			mPulled = false;
			return pulled;
		}
		return mPulled;
	}

	private View findPullableAt(float x, float y) {
		Rect rect = new Rect();
		for (View view : mPullableViews) {
			if (view.isShown()) {
				view.getDrawingRect(rect);
				offsetDescendantRectToMyCoords(view, rect);
				if (rect.contains((int) x, (int) y)) {
					return view;
				}
			}
		}
		return null;
	}
}
