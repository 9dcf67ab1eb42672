/*
 * Attaches debounced click listeners to the topic edit field and the back image, and removes them
 * on unbind. Both listeners forward the clicked view to the activity's onClick. The views are held
 * in fields only so that unbind can reach them.
 */
package com.quanevan.cheese.module.dynamic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class TopicListActivity_ViewBinding implements Unbinder {
    private TopicListActivity target;

    private View editTopicView;

    private View imgBackView;

    @UiThread
    public TopicListActivity_ViewBinding(TopicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicListActivity_ViewBinding(final TopicListActivity target, View source) {
        this.target = target;

        View view;
        // edit_topic is bound for clicks, not text input; a tap on it reaches onClick just like a
        // tap on the back image.
        view = Utils.findRequiredView(source, R.id.edit_topic, "method 'onClick'");
        this.editTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        this.imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first turns a repeated unbind into an IllegalStateException.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each listener is removed before its field is cleared, since the listeners capture the
        // activity.
        this.editTopicView.setOnClickListener(null);
        this.editTopicView = null;
        this.imgBackView.setOnClickListener(null);
        this.imgBackView = null;
    }
}
