package com.priririx.logitalk.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose fading edges are drawn in a fixed translucent grey.
 */
public class ListViewEx extends ListView {
	
	public ListViewEx(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // This should be the default anyway, but lets make sure 
        setVerticalFadingEdgeEnabled(true);
        // This is how much of the top/bottom will fade in/out
        setFadingEdgeLength(15);
    }    
     
    /**
     * A non-zero solid colour makes the fading edges paint this grey at alpha 64 of 255.
     */
    @Override
    public int getSolidColor()
    {
        return Color.argb(64, 100, 100, 100);
    }
}
