/*
 * Each attach looks up the headless ResultFragment by its tag and adds one only when none is
 * found, so repeated attaches share one fragment and its callback map. launchForResult stores the
 * callback under its request code and then starts the activity from the fragment. The fragment's
 * onActivityResult takes that callback out and reports success for RESULT_OK.
 */
package com.quanevan.cheese.result;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts a screen for a result and hands the result to a callback instead of the caller's
 * onActivityResult. A headless fragment added to the calling activity receives the result.
 */
public final class ActivityResultManager {

    private static final String TAG = "ActivityResultManager";

    private final ResultFragment fragment;

    private ActivityResultManager(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment found = (ResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new ResultFragment();
            // commitNow adds the fragment at once, so it is attached before launchForResult calls
            // requireContext or startActivityForResult on it.
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        fragment = found;
    }

    public static ActivityResultManager attach(FragmentActivity activity) {
        return new ActivityResultManager(activity);
    }

    public void launchForResult(Class<? extends Activity> target, int requestCode, ResultCallback callback) {
        launchForResult(new Intent(fragment.requireContext(), target), requestCode, callback);
    }

    public void launchForResult(Intent intent, int requestCode, ResultCallback callback) {
        // A second launch with the same request code replaces the earlier callback.
        fragment.callbacks.put(requestCode, callback);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ResultCallback callback = callbacks.get(requestCode);
            // The callback is removed before it is called, so each one fires at most once; a
            // result for an unknown code is dropped.
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(new ResultInfo(resultCode == Activity.RESULT_OK, data));
            }
        }
    }
}
