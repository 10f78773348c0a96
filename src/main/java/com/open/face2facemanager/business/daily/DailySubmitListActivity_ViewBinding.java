/*
 * Connects three views of DailySubmitListActivity's layout to its fields and clears them again
 * through butterknife's Unbinder contract. The one-argument constructor searches the window's
 * decor view, so it has to run after the activity's content view is set, and unbind may be called
 * only once.
 */
package com.open.face2facemanager.business.daily;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class DailySubmitListActivity_ViewBinding implements Unbinder {
	private DailySubmitListActivity target;

	public DailySubmitListActivity_ViewBinding(DailySubmitListActivity target) {
		this(target,target.getWindow().getDecorView());
	}

	public DailySubmitListActivity_ViewBinding(DailySubmitListActivity target, View source) {
		this.target = target;
		// findRequiredView fails when the id is absent, so the layout must contain all three ids;
		// searchLayout stays a plain View while the other two are checked against their widget
		// types.
		target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
		target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_daily_cancel_tv,"field 'searchCancel'", TextView.class);
		target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_daily_edt,"field 'searchEditText'", EditText.class);
	}
	@Override
	public void unbind() {
		DailySubmitListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.searchLayout = null;
		target.searchCancel = null;
		target.searchEditText = null;
	}
}
