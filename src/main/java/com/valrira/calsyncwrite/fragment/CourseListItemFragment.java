/*
 * Shows a list of chapters in a plain RecyclerView built in code. newInstance puts the list in the
 * fragment's arguments, and onCreateView reads it back and binds each row through an anonymous
 * BaseCommentAdapter. On a tap, it starts VideoDetailActivity with that row's cid. The click
 * handler looks rows up in the chapters field by adapter position, so that list must keep the
 * order the adapter shows.
 */
package com.valrira.calsyncwrite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.activity.VideoDetailActivity;
import com.valrira.calsyncwrite.adapter.BaseCommentAdapter;
import com.valrira.calsyncwrite.bean.SubjectData;
import com.valrira.calsyncwrite.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import itemclick.ItemClickListener;

/**
 * 首页栏目下的课程列表，点击进入课程详情
 */
public class CourseListItemFragment extends Fragment {
    private List<SubjectData.ModulesBean.ChaptersBean> chapters;

    /**
     * Passing the list through arguments rather than a constructor lets Android rebuild the
     * fragment later; the parameter is an ArrayList because putSerializable needs a Serializable
     * list, and ChaptersBean is Serializable.
     */
    public static CourseListItemFragment newInstance(ArrayList<SubjectData.ModulesBean.ChaptersBean> chapters) {
        CourseListItemFragment fragment = new CourseListItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("chapters", chapters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on each onCreateView; if the fragment was not made through newInstance,
        // getArguments returns null and this line throws.
        chapters = (List<SubjectData.ModulesBean.ChaptersBean>) getArguments().getSerializable("chapters");
        // The RecyclerView itself is the fragment's root view, so no layout file is inflated for
        // the page.
        final RecyclerView rvCourse = new RecyclerView(getContext());
        rvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCourse.setAdapter(new BaseCommentAdapter<SubjectData.ModulesBean.ChaptersBean, RecyclerView.ViewHolder>(getContext(), chapters) {
            @Override
            public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_course_chapter, parent, false)) {
                };
            }

            @Override
            public void bindItem(RecyclerView.ViewHolder holder, int position) {
                // Each bind looks its views up with findViewById, because the holder is a bare
                // anonymous ViewHolder with no cached fields.
                SubjectData.ModulesBean.ChaptersBean chapter = dataList.get(position);
                ImageLoader.getInstance().loadImage(chapter.getPic_url(),
                        (ImageView) holder.itemView.findViewById(R.id.iv_course_pic), 135, 91);
                ((TextView) holder.itemView.findViewById(R.id.tv_course_title)).setText(chapter.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.tv_course_videos))
                        .setText("已更新" + chapter.getVideos() + "/" + chapter.getTotal_videos() + "节");
                ((TextView) holder.itemView.findViewById(R.id.tv_now_price)).setText("¥" + chapter.getPrice());
            }
        });
        rvCourse.addOnItemTouchListener(new ItemClickListener(rvCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen is keyed by the chapter's cid, not its id, and it is passed
                // under the extra key cid.
                bundle.putString("cid", chapters.get(vh.getAdapterPosition()).getCid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return rvCourse;
    }
}
