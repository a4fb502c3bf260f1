/*
 * Callback that LoadMoreListView runs, through a posted task, for each page load it starts.
 */
package in.srain.cube.views.ptr.loadingview;

/**
 * 列表滑到底部、还有更多数据时回调。
 */
public interface OnLoadMoreListener {
    void loadMore();
}
