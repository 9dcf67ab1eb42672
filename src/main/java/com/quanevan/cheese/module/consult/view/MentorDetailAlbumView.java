/*
 * Shows a mentor's album photos as a horizontal strip inside a LinearLayout that inflates its own
 * layout and binds its children with ButterKnife. setPageData keeps the full list but shows at
 * most five items, and shows the "more" link only when more than five exist. Tapping the link
 * opens the full album list, and tapping a photo opens a photo preview that starts at that photo.
 * Both navigation calls receive the activity stored by setActivity, so set it before any taps can
 * happen.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.module.consult.adapter.MentorAlbumAdapter2;
import com.quanevan.cheese.module.consult.activity.AlbumListActivity;
import com.quanevan.cheese.module.consult.bean.MentorsAlbumV2Bean;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorDetailAlbumView extends LinearLayout implements FasterAdapter.OnItemClickListener2 {
    @BindView(R.id.rv_album)
    RecyclerView rlAlbum;
    @BindView(R.id.tv_album_more)
    TextView tvAlbumMore;

    Context context;
    private MentorAlbumAdapter2 albumHelper;
    private FasterAdapter<MentorsAlbumV2Bean> albumAdapter;
    private FragmentActivity activity;
    /**
     * Holds the full list passed to setPageData, not the five-item slice on screen; the more link
     * hands over this whole list.
     */
    private List<MentorsAlbumV2Bean> albums;

    public MentorDetailAlbumView(Context context) {
        this(context, null);
    }

    public MentorDetailAlbumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailAlbumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_album, this);
        // Binding has to come after inflation because ButterKnife searches the children just
        // inflated for rv_album and tv_album_more, and rlAlbum is used on the next lines.
        ButterKnife.bind(this);

        albumHelper = new MentorAlbumAdapter2();
        rlAlbum.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAlbum.setLayoutManager(linearLayoutManager);

        LinearItemDecoration.Builder builder = new LinearItemDecoration.Builder();
        rlAlbum.addItemDecoration(builder.build());
        // This view registers itself as the item click listener, so photo taps arrive in
        // onItemClick.
        albumAdapter = new FasterAdapter.Builder<MentorsAlbumV2Bean>().setOnItemClickListener(this).build();
        rlAlbum.setAdapter(albumAdapter);
    }

    public void setPageData(List<MentorsAlbumV2Bean> mentorsAlbums) {
        this.albums = mentorsAlbums;

        // For example, 7 photos show the first 5 and the more link, while exactly 5 show all 5
        // with the link hidden. subList is a view backed by the caller's list, not a copy. A null
        // list throws here.
        if (mentorsAlbums.size() > 5) {
            tvAlbumMore.setVisibility(VISIBLE);
            RecyclerUtils.setItems(mentorsAlbums.subList(0, 5), albumHelper, albumAdapter);
        } else {
            tvAlbumMore.setVisibility(GONE);
            RecyclerUtils.setItems(mentorsAlbums, albumHelper, albumAdapter);
        }
    }

    @OnClick(R.id.tv_album_more)
    void onClick() {
        // The null check covers taps that come before setPageData has run. The cast needs the list
        // given to setPageData to be an ArrayList; any other List type throws ClassCastException.
        if (albums != null) {
            AlbumListActivity.startSelf(activity, (ArrayList<MentorsAlbumV2Bean>) albums);
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds one preview item per entry, carrying only its URL, in list order, and sets pos as the
     * index the preview opens at.
     */
    private void previewPhotos(List<MentorsAlbumV2Bean> albums, int pos) {
        PhotoPreviewParams previewParams = new PhotoPreviewParams();
        List<PhotoPreviewParams.PhotoAlbumItem> items = new ArrayList<>(albums.size());
        previewParams.setItems(items);
        previewParams.setIndex(pos);
        for (MentorsAlbumV2Bean album : albums) {
            PhotoPreviewParams.PhotoAlbumItem item = new PhotoPreviewParams.PhotoAlbumItem();
            item.setUrl(album.getUrl());
            items.add(item);
        }
        PhotoAlbumPreviewActivity.start(activity, previewParams, false);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Only taps from this view's own adapter are handled. The preview is built from the
        // adapter's data, not the albums field, and position is the start index.
        if (adapter == albumAdapter) {
            previewPhotos(albumAdapter.getData(), position);
        }
    }
}
