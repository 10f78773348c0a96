/*
 * Wires SelectTemplateActivity's bound views and click handler. The constructor looks up the
 * recycler view and the select_template view, assigns them to the activity's fields and routes
 * debounced clicks on select_template to onClickEvent. unbind clears those fields and the
 * listener, and can run only once.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class SelectTemplateActivity_ViewBinding implements Unbinder {
	private SelectTemplateActivity target;

	private View selectTemplateView;

	public SelectTemplateActivity_ViewBinding(SelectTemplateActivity target) {
		// When no root is given, views are looked up from the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public SelectTemplateActivity_ViewBinding(final SelectTemplateActivity target, View source) {
		this.target = target;

		View view;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.preview_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.select_template, "field 'selectTemplate' and method 'onClickEvent'");
		target.selectTemplate = Utils.castView(view, R.id.select_template, "field 'selectTemplate'", TextView.class);
		selectTemplateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickEvent();
			}
		});
	}

	@Override
	public void unbind() {
		SelectTemplateActivity target = this.target;
		// A second unbind throws, because the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.selectTemplate = null;

		selectTemplateView.setOnClickListener(null);
		selectTemplateView = null;
	}
}
