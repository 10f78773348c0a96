package com.face2facelibrary.base;

/** Response-cache policies of MPresenter.restartableFirst. */
public interface CacheAble {
    enum CacheType {
        /** Hand the stored response to the cache callback before the network answers. */
        Before,
        /** Only store responses; never hand back a stored one. */
        None
    }
}
