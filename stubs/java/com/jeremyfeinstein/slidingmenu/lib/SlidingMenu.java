// Stand-in for the SlidingMenu library (not served by any registry): hands on to the support
// library's DrawerLayout; the menu opens by a swipe from the left edge.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu extends DrawerLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private int behindOffset;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    /**
     * Moves the activity's content into this drawer and puts the drawer in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this);
    }

    public void setMenu(int layoutResId) {
        View menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.START));
    }
}
