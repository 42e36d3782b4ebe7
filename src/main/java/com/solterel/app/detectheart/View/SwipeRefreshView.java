package com.solterel.app.detectheart.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solterel.app.detectheart.R;

/**
 * SwipeRefreshLayout that also loads more: when its ListView is scrolled to the last row while
 * it holds at least one full page (setItemCount rows), it shows the view_footer row and calls
 * OnLoadMoreListener.onLoadMore() once.
 */
public class SwipeRefreshView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView mListView = null;
    private View mFooterView;
    private int mItemCount = 0;
    private boolean mIsLoading = false;
    // Set when the end was reached and more was asked for; cleared once the last row is not shown,
    // so staying at the end does not ask again.
    private boolean mIsAtEnd = false;
    private OnLoadMoreListener mOnLoadMoreListener = null;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = LayoutInflater.from(context).inflate(R.layout.view_footer, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    mListView = (ListView) getChildAt(i);
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    /** Rows of one page: fewer rows than this means there is nothing more to load. */
    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** Shows (true) or removes (false) the loading row at the end of the list. */
    public void setLoading(boolean loading) {
        mIsLoading = loading;
        if (loading) {
            mListView.addFooterView(mFooterView, null, false);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mIsLoading || mListView.getAdapter() == null) {
            return;
        }
        int count = mListView.getAdapter().getCount();
        if (count == 0 || mListView.getLastVisiblePosition() != count - 1) {
            mIsAtEnd = false;
            return;
        }
        if (!mIsAtEnd && count >= mItemCount && !isRefreshing() && mOnLoadMoreListener != null) {
            mIsAtEnd = true;
            setLoading(true);
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
