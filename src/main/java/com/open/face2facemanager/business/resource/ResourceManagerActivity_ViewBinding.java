/*
 * Binds ResourceManagerActivity's mRecyclerView to the required contact_list view, searching the
 * window's decor view when no source view is given. unbind clears both that field and the target,
 * and a second unbind throws IllegalStateException.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class ResourceManagerActivity_ViewBinding implements Unbinder {
  private ResourceManagerActivity target;

  public ResourceManagerActivity_ViewBinding(ResourceManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResourceManagerActivity_ViewBinding(ResourceManagerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResourceManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
