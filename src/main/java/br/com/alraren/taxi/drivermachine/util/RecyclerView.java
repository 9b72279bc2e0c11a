/*
 * Subclass of the androidx RecyclerView that adds no behaviour; its three constructors pass their
 * arguments straight to the parent, so it can be built in code or inflated from XML.
 */
package br.com.alraren.taxi.drivermachine.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The list of the app's layouts: an androidx RecyclerView.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(@NonNull Context context) {
        super(context);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
