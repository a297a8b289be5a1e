package com.mibevia.activity.mediator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibevia.activity.mediator.Mediator;

/**
 * Mediator of an adapter item: the view is made once, then onUpdate shows each item in it.
 */
public abstract class AdapterMediator<T> extends Mediator {

    /**
     * The item's view, for an adapter's getView.
     */
    public View getView(T item, int position, ViewGroup parent) {
        if (getRootView() == null) {
            create(LayoutInflater.from(parent.getContext()), parent);
        }
        onUpdate(item, position);
        return getRootView();
    }

    protected abstract void onUpdate(T item, int position);
}
