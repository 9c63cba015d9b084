// Stand-in for BaseRecyclerViewAdapterHelper 3.x: marks an adapter that has a drag module (getDraggableModule()).
package com.chad.library.adapter.base.module;

public interface DraggableModule {
}
