package com.face2facelibrary.base;

/** Marker for objects registered with MethodProvider. */
public interface IProvider {
}
