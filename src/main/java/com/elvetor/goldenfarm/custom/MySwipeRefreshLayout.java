/*
 * A SwipeRefreshLayout whose spinner uses the app accent colour, applied in both constructors so
 * code-created and XML-inflated layouts match.
 */
package com.elvetor.goldenfarm.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.elvetor.goldenfarm.R;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public MySwipeRefreshLayout(Context context) {
        super(context);
        applyColorScheme();
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }

    private void applyColorScheme(){
        // A single colour is passed, so the spinner does not cycle through colours.
        setColorSchemeColors(ContextCompat.getColor(getContext(),R.color
            .colorAccent));
    }
}
