/*
 * Fills QAResultActivity's recycler view, empty-state layout and empty-message text fields from a
 * root view, which is the activity's decor view unless another is given. Each lookup fails if the
 * id is absent or the view is of another class. unbind nulls the three fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class QAResultActivity_ViewBinding implements Unbinder {
    private QAResultActivity target;

    public QAResultActivity_ViewBinding(QAResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QAResultActivity_ViewBinding(QAResultActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.qa_result_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // The empty-state layout id comes from the library module's R class, not from the app's.
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataLayout'", LinearLayout.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        QAResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNoDataLayout = null;
        target.mEmptyTv = null;
    }
}
