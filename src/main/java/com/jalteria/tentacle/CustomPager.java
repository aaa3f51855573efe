package com.jalteria.tentacle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of content_activity; it keeps ViewPager's behaviour.
 */
public class CustomPager extends ViewPager {
    public CustomPager(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this constructor when the pager is inflated from XML.
     */
    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
