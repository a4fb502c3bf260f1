/*
 * A ListView with a footer that asks for the next page when the end of the list is reached.
 * hasLoadMore is set by the caller, and isLoading is set here and cleared by onLoadMoreComplete.
 * Together they choose the footer's look and whether scrolling may start a load. The list is its
 * own scroll listener. When the last item is visible, more data exists and nothing is loading, it
 * marks loading and, in a posted task, refreshes the footer and calls loadMore.
 */
package in.srain.cube.views.ptr.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridezo.R;

/**
 * 带底部加载更多的 ListView：滑到底部、还有更多且不在加载中时回调 loadMore()，
 * 加载结束后由调用方 onLoadMoreComplete()。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private View llLoadMore;
    private ProgressBar pbLoadMore;
    private TextView tvLoadMore;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasLoadMore = false;
    private boolean isLoading = false;
    /** 没有更多时是否隐藏底部（false 则显示“没有更多了”） */
    private boolean noLoadMoreHideView = true;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The footer is inflated against this list so its layout params fit, but it is attached
        // separately.
        View footer = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, false);
        llLoadMore = footer.findViewById(R.id.llLoadMore);
        pbLoadMore = footer.findViewById(R.id.pbLoadMore);
        tvLoadMore = footer.findViewById(R.id.tvLoadMore);
        // Added as a footer with no data that cannot be selected.
        addFooterView(footer, null, false);
        // ListView keeps a single scroll listener, so a later setOnScrollListener from outside
        // replaces this one and stops load-more.
        setOnScrollListener(this);
        // With hasLoadMore false and noLoadMoreHideView true, the footer starts hidden.
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        updateFooter();
    }

    public void setNoLoadMoreHideView(boolean noLoadMoreHideView) {
        this.noLoadMoreHideView = noLoadMoreHideView;
        updateFooter();
    }

    public void onLoadMoreComplete() {
        // Must be called after each loadMore, whatever its outcome; until then isLoading blocks
        // any further trigger.
        isLoading = false;
        updateFooter();
    }

    private void updateFooter() {
        // Loading is checked first, so the loading text wins even if hasLoadMore changed during
        // the load.
        if (isLoading) {
            llLoadMore.setVisibility(View.VISIBLE);
            pbLoadMore.setVisibility(View.VISIBLE);
            tvLoadMore.setText("正在加载...");
        } else if (hasLoadMore) {
            llLoadMore.setVisibility(View.VISIBLE);
            pbLoadMore.setVisibility(View.GONE);
            tvLoadMore.setText("上拉加载更多");
        } else {
            llLoadMore.setVisibility(noLoadMoreHideView ? View.GONE : View.VISIBLE);
            pbLoadMore.setVisibility(View.GONE);
            tvLoadMore.setText("没有更多了");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 底部（footer）已露出
        if (onLoadMoreListener != null && hasLoadMore && !isLoading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The flag is set now rather than in the posted task, so more onScroll calls before
            // that task runs cannot queue a second load. With 20 rows plus the footer,
            // totalItemCount is 21, and first visible 15 with 6 visible reaches it.
            isLoading = true;
            // 可能在布局过程中回调，放到下一帧处理
            post(() -> {
                // The footer is updated before the listener runs, so a listener that calls
                // onLoadMoreComplete synchronously leaves the footer in its final state.
                updateFooter();
                onLoadMoreListener.loadMore();
            });
        }
    }
}
