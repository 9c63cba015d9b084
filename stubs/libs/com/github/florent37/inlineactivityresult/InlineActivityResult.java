// Stand-in for InlineActivityResult: starts an intent for a result through a headless fragment and hands the result to the listener.
package com.github.florent37.inlineactivityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

public class InlineActivityResult {
    private static final int REQUEST_CODE = 24000;

    private final FragmentActivity activity;

    public InlineActivityResult(FragmentActivity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, ActivityResultListener listener) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.listener = listener;
        fm.beginTransaction().add(fragment, "InlineActivityResult#" + System.identityHashCode(fragment)).commitNowAllowingStateLoss();
    }

    /** Headless fragment: launches the intent once it is added, and removes itself when the result is back. */
    public static class ResultFragment extends Fragment {
        Intent intent;
        ActivityResultListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null && intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            ActivityResultListener l = listener;
            listener = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (l == null) {
                return;
            }
            Result result = new Result(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                l.onSuccess(result);
            } else {
                l.onFailed(result);
            }
        }
    }
}
