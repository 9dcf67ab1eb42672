/*
 * Switches a fixed set of fragments inside one container, keeping the chosen one visible and
 * hiding the others rather than removing them. Each slot is a FragmentItem holding either a ready
 * fragment or a class that is instantiated lazily the first time that slot is shown. The host
 * forwards onSaveInstanceState, which stores added fragments under index-based keys. On recreation
 * the host passes that Bundle and the items in the same order to create, which puts the restored
 * fragments back into their slots by index.
 */
package com.quanevan.cheese.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentHelper {
    /**
     * The slot index is appended to this prefix, so slot 2 saves under TAG_PREFIX + 2, and the
     * item order must match between save and restore.
     */
    private static final String TAG_PREFIX = "FragmentHelper_";
    // fields
    private FragmentItem[] holders = null;
    private androidx.fragment.app.FragmentManager fragmentManager = null;
    @androidx.annotation.IdRes private int containerId;

    private FragmentHelper(@androidx.annotation.NonNull androidx.fragment.app.FragmentManager fm, @androidx.annotation.IdRes int id,
            @androidx.annotation.Nullable Bundle savedInstanceState, @androidx.annotation.NonNull FragmentItem... holders) {
        this.fragmentManager = fm;
        this.containerId = id;
        this.holders = holders;
        // Restored instances replace whatever each item held, so later show and hide calls act on
        // the fragments the manager already has rather than on fresh ones.
        if (savedInstanceState != null) {
            for (int i = 0; i < holders.length; i++) {
                Fragment f = fragmentManager.getFragment(savedInstanceState, TAG_PREFIX + i);
                if (f != null) {
                    try {
                        holders[i].fragment = f;
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public static FragmentHelper create(@androidx.annotation.NonNull androidx.fragment.app.FragmentManager fm, @androidx.annotation.IdRes int id,
            @androidx.annotation.Nullable Bundle savedInstanceState, @androidx.annotation.NonNull FragmentItem... holders) {
        return new FragmentHelper(fm, id, savedInstanceState, holders);
    }

    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        for (int i = 0; i < holders.length; i++) {
            // Only added fragments are saved. A lazily built slot that was never shown still has a
            // null fragment and is skipped.
            if (holders[i].fragment != null && holders[i].fragment.isAdded()) {
                fragmentManager.putFragment(outState, TAG_PREFIX + i, holders[i].fragment);
            }
        }
    }

    public
    @androidx.annotation.Nullable
    <T extends Fragment> T getFragment(int index) {
        // An out-of-range index returns null here, whereas showFragment throws. A lazy slot that
        // was never shown also yields null.
        if (index < 0 || index >= holders.length) {
            return null;
        }
        //noinspection unchecked
        return (T) holders[index].fragment;
    }

    public void showFragment(int index) {
        if (index < 0 || index >= holders.length) {
            throw new IllegalArgumentException();
        }
        // Returns without any change if the slot has neither a fragment nor a class, or if
        // instantiation fails.
        if (!ensureFragmentCreated(index)) {
            return;
        }

        boolean holderAdded = holders[index].fragment.isAdded();
        boolean holderHidden = holders[index].fragment.isHidden();

        // The fragment is already visible, so no transaction is opened.
        if (holderAdded && !holderHidden) {
            return;
        }

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding rather than removing keeps each fragment's views and state, so switching back
        // does not recreate them.
        hideOthers(transaction, index);

        // A fragment that is added but hidden is shown again. One never added is added to the
        // container with the item's tag, which may be null.
        if (holderAdded) {
            transaction.show(holders[index].fragment);
        } else {
            transaction.add(containerId, holders[index].fragment, holders[index].tag);
        }

        // The commit is allowed even after the state is saved, but this change may then be lost if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void hideOthers(androidx.fragment.app.FragmentTransaction transaction, int alive) {
        for (int i = 0; i < holders.length; i++) {
            if (i != alive && holders[i].fragment != null && holders[i].fragment.isAdded() && !holders[i].fragment.isHidden()) {
                transaction.hide(holders[i].fragment);
            }
        }
    }

    private boolean ensureFragmentCreated(int index) {
        // Only the lower bound is checked because showFragment has already checked the upper
        // bound.
        if (index < 0) {
            return false;
        }

        if (holders[index].fragment != null) {
            return true;
        }

        if (holders[index].fragmentClass == null) {
            return false;
        }

        try {
            // Class.newInstance needs an accessible no-argument constructor, and any failure is
            // reported as false instead of being thrown.
            holders[index].fragment = holders[index].fragmentClass.newInstance();
        } catch (Exception ignored) {
            return false;
        }

        return true;
    }

    /**
     * One slot, holding either a concrete fragment or a class to build on demand, plus an optional
     * tag used when the fragment is added.
     */
    public static class FragmentItem {
        private Fragment fragment;
        private String tag;
        private Class<? extends Fragment> fragmentClass;

        private FragmentItem() {
        }

        public static FragmentItem ofClass(@androidx.annotation.NonNull Class<? extends Fragment> fragmentClass) {
            return ofClassWithTag(fragmentClass, null);
        }

        public static FragmentItem ofClassWithTag(@androidx.annotation.NonNull Class<? extends Fragment> fragmentClass, @androidx.annotation.Nullable String tag) {
            FragmentItem holder = new FragmentItem();
            holder.fragmentClass = fragmentClass;
            holder.tag = tag;
            return holder;
        }

        public static FragmentItem ofFragment(@androidx.annotation.NonNull Fragment fragment) {
            return ofFragmentWithTag(fragment, null);
        }

        public static FragmentItem ofFragmentWithTag(@androidx.annotation.NonNull Fragment fragment, @androidx.annotation.Nullable String tag) {
            FragmentItem holder = new FragmentItem();
            holder.fragment = fragment;
            holder.tag = tag;
            return holder;
        }
    }
}
