/*
 * Shows the emoji picker: a seven-column grid filled with EmojiManager's drawables, plus a delete
 * button, both reporting to one listener. A tapped cell is turned into its emoji description
 * before it reaches onEmojiSelected, while the delete button calls onDeleteClick. The listener is
 * read at click time, so it can be set after construction. Clicks do nothing while the listener is
 * null.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.EmojiManager;
import com.quanevan.cheese.module.chat.adapter.EmojiPanel2Adapter;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

public class PanelEmojiLayout2 extends LinearLayout {


    private EmojiSelectListener emojiListener;

    public PanelEmojiLayout2(@NonNull Context context) {
        this(context, null);
    }

    public PanelEmojiLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelEmojiLayout2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate with a root attaches the layout to this view and returns this view, so the
        // lookups below search the inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.chat_panel_emoji_layout2, this);
        ImageView imgDel = root.findViewById(R.id.img_del);

        // Passed with the drawable list to RecyclerUtils.setItems to fill the grid.
        final EmojiPanel2Adapter emojisAdapter = new EmojiPanel2Adapter();
        final FasterAdapter fasterAdapter = new FasterAdapter.Builder<>()
                .setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(FasterAdapter adapter, View v, int realPosition) {
                        if(PanelEmojiLayout2.this.emojiListener != null){
                            // getAllDrawables leaves entry 0 out, so the click position plus one
                            // is the index into EmojiManager's descriptions.
                            final String emoji = EmojiManager.getInstance().getDescription(realPosition + 1);
                            PanelEmojiLayout2.this.emojiListener.onEmojiSelected(emoji);
                        }
                    }


                })
                .build();
        RecyclerView recyclerContent = root.findViewById(R.id.recycler_content);
        // A fixed size lets the list skip remeasuring itself when its items change.
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerContent.setAdapter(fasterAdapter);
        // A footer cell from a separate layout, placed after the emojis.
        fasterAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.view_empty_emoji,recyclerContent,false));
        // Positions reported to the click handler count from the first entry of this drawable
        // list.
        RecyclerUtils.setItems(EmojiManager.getInstance().getAllDrawables(context), emojisAdapter, fasterAdapter);
        // Deletion goes straight to the listener; this view keeps no text of its own.
        imgDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PanelEmojiLayout2.this.emojiListener != null){
                    PanelEmojiLayout2.this.emojiListener.onDeleteClick();
                }
            }
        });
    }


    public void setOnSelectEmojiListener(EmojiSelectListener listener){
        this.emojiListener = listener;
    }

    public interface EmojiSelectListener{
        void onEmojiSelected(String choosenEmoji);
        void onDeleteClick();
    }
}
