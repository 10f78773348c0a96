/*
 * Butter Knife binding for CoursesMessageActivity. The constructor looks up the list, input box
 * and subtitle by id and stores them in the activity's fields. It wires the send button to
 * clickEvent through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching the listener.
 */
package com.open.face2facemanager.business.coursemessage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class CoursesMessageActivity_ViewBinding implements Unbinder {
    private CoursesMessageActivity target;

    /**
     * Keeps the send button so unbind can remove its click listener.
     */
    private View view7f0900fc;

    public CoursesMessageActivity_ViewBinding(CoursesMessageActivity target) {
        // Binds against the window's decor view, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public CoursesMessageActivity_ViewBinding(final CoursesMessageActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'clickEvent'");
        view7f0900fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CoursesMessageActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.etInput = null;
        target.tvSubTitle = null;

        view7f0900fc.setOnClickListener(null);
        view7f0900fc = null;
    }
}
