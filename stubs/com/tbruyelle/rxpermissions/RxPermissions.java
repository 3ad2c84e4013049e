// Small replacement for RxPermissions (rxjava 1 flavour): only the members this app calls
// (getInstance, request).
//
// request(...) emits one Boolean, true when every permission is granted, and completes. When some
// are missing and the context is an Activity, they are asked for with
// ActivityCompat.requestPermissions. The answer reaches the activity's own
// onRequestPermissionsResult, which the callers don't forward, so the grant state is read again
// when the activity comes back to the front after the system dialog (first resume after a pause),
// or when it is destroyed first.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final int REQUEST_CODE = 0x5250; // any 16-bit value the app doesn't use

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (allGranted(permissions)) {
                    emit(subscriber, true);
                } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    askAndWait((Activity) context, permissions, subscriber);
                } else {
                    emit(subscriber, false);
                }
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    private void askAndWait(final Activity activity, final String[] permissions,
                            final Subscriber<? super Boolean> subscriber) {
        final Application app = activity.getApplication();
        Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
            private boolean paused;
            private boolean done;

            private void finish() {
                if (!done) {
                    done = true;
                    app.unregisterActivityLifecycleCallbacks(this);
                    emit(subscriber, allGranted(permissions));
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && paused) {
                    finish();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    finish();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        if (app != null) {
            app.registerActivityLifecycleCallbacks(watcher);
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        if (app == null) {
            // No way to hear back: report the state as it is now.
            emit(subscriber, allGranted(permissions));
        }
    }
}
