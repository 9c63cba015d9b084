// Stand-in for BaseRecyclerViewAdapterHelper 3.x: asked for the next page when the list end is reached.
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
