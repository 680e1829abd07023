/*
 * A text field that loads the Lato Regular font file from the app's assets in each of its three
 * constructors, so the font applies whether the field is built in code or inflated from a layout.
 */
package com.valvotra.subtropical.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText in the Lato Regular face (assets/fonts/Lato-Regular.ttf).
 */
public class EditTextLatoRegular extends EditText {
    public EditTextLatoRegular(Context context) {
        super(context);
        init();
    }

    public EditTextLatoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextLatoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each instance loads its own Typeface from the assets.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato-Regular.ttf"));
    }
}
