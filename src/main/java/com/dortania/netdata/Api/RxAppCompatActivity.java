package com.dortania.netdata.Api;

import androidx.appcompat.app.AppCompatActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity that requests are bound to: every request started for it is unsubscribed when it is
 * destroyed, so no result is delivered to a dead screen.
 */
public class RxAppCompatActivity extends AppCompatActivity {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void bindSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void unbindSubscription(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }
}
