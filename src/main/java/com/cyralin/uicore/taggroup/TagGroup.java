/*
 * Exposes the library's tag group under this module's package and adds nothing: each constructor
 * passes its arguments straight to the matching parent constructor.
 */
package com.cyralin.uicore.taggroup;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A group of tags that reports the tapped tag: the served me.gujun TagGroup under the module's name.
 */
public class TagGroup extends me.gujun.android.taggroup.TagGroup {

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
