/*
 * Base class for view parts that can be attached to and removed from a parent, and that can follow
 * an activity's lifecycle. Subclasses supply the layout, look up their views in init(), and
 * override onResume or onDestroy after calling subscribeActivityLifeCycle, which needs an mContext
 * that is a LifecycleOwner.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Inflates getLayoutId() and calls init() inside the constructor.
 */
public abstract class AbsViewHolder implements LifecycleEventObserver {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        // Inflated with attachToRoot false, so the parent's layout params apply but the view joins
        // the parent only through addToParent.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        // Runs from the base constructor, before a subclass's field initializers and constructor
        // body, so fields a subclass sets there are not yet assigned inside init().
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    protected <T extends View> T findViewById(int res) {
        return mContentView.findViewById(res);
    }

    public void addToParent() {
        // Adds nothing when there is no parent or when the view already has one, which avoids the
        // exception a second addView would throw.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mContentView);
        }
    }

    /**
     * The holder then gets the activity's resume and destroy.
     */
    public void subscribeActivityLifeCycle() {
        ((LifecycleOwner) mContext).getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Events other than resume and destroy are ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
