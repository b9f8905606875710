/*
 * Replacement for the HTextView library's EvaporateTextView, which no registry here serves: a
 * TextView that fades each new word in.
 */
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EvaporateTextView extends TextView {

    public EvaporateTextView(Context context) {
        super(context);
    }

    public EvaporateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        // A single whole-text fade here, not the library's per-letter evaporation.
        setText(text);
        setAlpha(0f);
        animate().alpha(1f).setDuration(300);
    }
}
