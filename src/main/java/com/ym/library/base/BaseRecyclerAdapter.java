package com.ym.library.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list adapter base of the game screens: com.ym.modulecommon.base.BaseRecyclerAdapter
 * (mList, clear(), appendToList(...)).
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends com.ym.modulecommon.base.BaseRecyclerAdapter<T, VH> {
}
