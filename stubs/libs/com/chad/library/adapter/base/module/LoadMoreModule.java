// Stand-in for BaseRecyclerViewAdapterHelper 3.x: marks an adapter that has a load-more module (getLoadMoreModule()).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
