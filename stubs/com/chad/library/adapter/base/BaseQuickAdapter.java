package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): inflates one item layout, binds each
 * item through convert, reports item clicks, and asks for the next page when the list is scrolled
 * to its last item.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int LOAD_MORE_DEFAULT = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    private boolean mOnlyFullPage;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list is kept, so getItemCount throws; the library swaps null for an empty list.
        mData = data;
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Always a plain BaseViewHolder, whereas the library builds the subclass that K names.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Counts the data only; the library's count also includes header, footer, empty and
        // load-more views.
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        // More is asked for from scrolling here; the library asks when its load-more view at the
        // end is bound.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                boolean full = rv.canScrollVertically(1) || rv.canScrollVertically(-1);
                if (mLoadMoreStatus != LOAD_MORE_DEFAULT || getItemCount() == 0 || (mOnlyFullPage && !full)
                        || lm.findLastVisibleItemPosition() < getItemCount() - 1) {
                    return;
                }
                mLoadMoreStatus = LOAD_MORE_LOADING;
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMoreListener.onLoadMoreRequested();
                    }
                });
            }
        });
    }

    /**
     * No next page is asked for while the items don't fill the list.
     */
    public void disableLoadMoreIfNotFullPage() {
        mOnlyFullPage = true;
    }

    public void loadMoreComplete() {
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
    }

    public void loadMoreEnd() {
        mLoadMoreStatus = LOAD_MORE_END;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
