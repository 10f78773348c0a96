package com.face2facelibrary.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/** The 60-second wait before another SMS code may be asked for. */
public final class CountDownTimeUtil {
    public static final int SECONDS = 60;

    private CountDownTimeUtil() {
    }

    /** Calls onTick on the main thread with 60, 59, ... 0, one a second. */
    public static Subscription start(rx.functions.Action1<Integer> onTick) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(SECONDS + 1)
                .map(i -> SECONDS - i.intValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick);
    }
}
