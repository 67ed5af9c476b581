// Stand-in for SuperSLiM's sectioned layout manager (not served by any registry): hands on to
// RecyclerView's LinearLayoutManager.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }
}
