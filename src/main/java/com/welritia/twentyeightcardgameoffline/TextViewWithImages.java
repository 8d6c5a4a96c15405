/*
 * A TextView whose setText always scans the text for image tokens. Each token naming an existing
 * drawable is covered with an ImageSpan of that drawable, so the picture shows in its place. A
 * token naming no drawable stays as plain text.
 */
package com.welritia.twentyeightcardgameoffline;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows a drawable in place of each "[img src=name/]" token in its text (the
 * LosWin_Screen video line puts a chip icon next to the amount).
 */
public class TextViewWithImages extends TextView {

    /**
     * The name takes only letters, digits and underscores; for "Win 500 [img src=chip/]" group 1
     * is "chip".
     */
    private static final Pattern IMAGE_TAG = Pattern.compile("\\[img src=([a-zA-Z0-9_]+?)/\\]");

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text becomes an empty spannable, so the matcher never gets null.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        Matcher matcher = IMAGE_TAG.matcher(spannable);
        while (matcher.find()) {
            // A return of 0 means no drawable has that name, and the token is left as text.
            int id = getContext().getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            if (id != 0) {
                spannable.setSpan(new ImageSpan(getContext(), id), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Always passes SPANNABLE whatever type was asked for, so the spans survive.
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
