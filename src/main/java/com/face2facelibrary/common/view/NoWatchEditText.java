package com.face2facelibrary.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText that refuses paste and text-selection actions (answers are typed, not copied). */
public class NoWatchEditText extends AppCompatEditText {
    public NoWatchEditText(Context context) {
        super(context);
    }

    public NoWatchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return id != android.R.id.paste && super.onTextContextMenuItem(id);
    }
}
