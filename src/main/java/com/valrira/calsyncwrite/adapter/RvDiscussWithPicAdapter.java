/*
 * Lists discussion comments with optional pictures, building on BaseCommentAdapter, whose context
 * and dataList fields it uses. bindItem fills a row from the comment bean at that position and
 * wires three clicks. The like icon posts a like through the Retrofit API service and, on success,
 * updates the bean and rebinds all rows. The picture opens a full-image screen, and the row opens
 * the comment detail screen. The bought flag, set through setBought, gates liking and is passed on
 * to the detail screen.
 */
package com.valrira.calsyncwrite.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.activity.DiscussBigPicActivity;
import com.valrira.calsyncwrite.activity.DiscussDetailActivity;
import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.VideoCommentBeanNew;
import com.valrira.calsyncwrite.callback.HttpCallback;
import com.valrira.calsyncwrite.net.RetrofitClient;
import com.valrira.calsyncwrite.utils.HtmlUtils;
import com.valrira.calsyncwrite.utils.ImageLoader;
import com.valrira.calsyncwrite.utils.TimeFormatter;
import htmltext.HtmlTextViewHelper;

import java.util.List;

import retrofit2.Call;

public class RvDiscussWithPicAdapter extends BaseCommentAdapter<VideoCommentBeanNew.DataBean, RvDiscussWithPicAdapter.ViewHolder> {
    /**
     * False until setBought is called. It is read at click time, not bind time, so changing it
     * affects rows already bound.
     */
    private boolean bought;

    public RvDiscussWithPicAdapter(Context context, List<VideoCommentBeanNew.DataBean> dataList) {
        super(context, dataList);
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one and does not attach,
        // leaving that to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_discuss_with_pic_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindItem(final ViewHolder holder, int position) {
        final VideoCommentBeanNew.DataBean bean = dataList.get(position);
        ImageLoader.getInstance().displayAvatar(bean.getAvatar(), holder.ivAvatar);
        // The picture shows only for a non-null URL other than the two fixed URLs compared here.
        // Otherwise it is set GONE, which also hides a reused holder's old picture.
        if (bean.getPicUrl()!=null && (!bean.getPicUrl().equals("http://static.media.example/uploads/0") && !bean.getPicUrl().equals("http://static.media.example/uploads/"))) {
            holder.ivPic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bean.getPicUrl(),holder.ivPic,context);
        } else {
            holder.ivPic.setVisibility(View.GONE);
        }


        holder.tvName.setText(bean.getNick());
        // create_time must be a numeric string, since Long.parseLong throws on anything else.
        holder.tvTime.setText(TimeFormatter.format(Long.parseLong(bean.getCreate_time())));
        HtmlTextViewHelper.setHtmlText(holder.tvDesc, HtmlUtils.format(bean.getContent()), null, -1, -1);

        // A reply count of "0" shows an empty label rather than zero; reply must be non-null.
        if (bean.getReply().equals("0")) {
            holder.tvComment.setText("");
        } else {
            holder.tvComment.setText(bean.getReply());
        }

        // A like count of "0" clears the label and deselects the icon whatever is_like says;
        // otherwise selection follows is_like being "1". The click handler reads this selected
        // state to tell whether the comment is already liked.
        if (bean.getLike().equals("0")) {
            holder.tvLikes.setText("");
            holder.ivLikes.setSelected(false);
        } else {
            if (bean.getIs_like().equals("1")) {
                holder.ivLikes.setSelected(true);
            } else {
                holder.ivLikes.setSelected(false);
            }
            holder.tvLikes.setText(bean.getLike());
        }
        // The listener captures this bean and holder. Each bind replaces it, so a reused holder
        // acts on its current comment.
        holder.ivLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bought) {
                    if (!holder.ivLikes.isSelected()) {
                        // Disabling the icon while the request is pending stops repeated taps from
                        // sending more likes. Both callbacks enable it again.
                        holder.ivLikes.setEnabled(false);
                        // The comment id must be an integer string, or parseInt throws before any
                        // request is sent.
                        RetrofitClient.getAPIService()
                                .commitCommentLike(Integer.parseInt(bean.getId()), 0)
                                .enqueue(new HttpCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                        holder.ivLikes.setEnabled(true);
                                        // The bean is updated and the rows bound again, so the
                                        // liked state and count go to whichever holder shows this
                                        // comment now; like must be an integer string, e.g. "4"
                                        // becomes "5".
                                        bean.setIs_like("1");
                                        bean.setLike(String.valueOf(Integer.parseInt(bean.getLike()) + 1));
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        // On failure the bean and icon stay unchanged, so the user
                                        // can tap again.
                                        holder.ivLikes.setEnabled(true);
                                    }
                                });
                    } else {
                        Toast.makeText(context, "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "您尚未购买此课程，不能进行点赞", Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Lollipop on, the picture opens with a shared-element transition; the cast
                // requires context to be an Activity. The image URL goes into the options bundle,
                // which also becomes the intent extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(context, DiscussBigPicActivity.class);
                    Bundle bundle = ActivityOptionsCompat.
                            makeSceneTransitionAnimation((Activity) context, holder.ivPic, context.getString(R.string.transitionName_big_pic)).toBundle();
                    bundle.putString("imgUrl",bean.getPicUrl());
                    intent.putExtras(bundle);
                    context.startActivity(intent, bundle);
                } else {
                    // Older versions get the same URL under the imgUrl key, without a transition.
                    Intent intent = new Intent(context, DiscussBigPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imgUrl",bean.getPicUrl());
                    intent.putExtras(bundle);
                    context.startActivity(intent, bundle);
                }


            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussDetailActivity.class);
                // The detail screen receives the comment id as an int and the current bought flag
                // under isBuy.
                intent.putExtra("commentId", Integer.parseInt(bean.getId()));
                intent.putExtra("isBuy", bought);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. ButterKnife fills
     * its fields from the ids in the annotations.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_likes)
        TextView tvLikes;
        @BindView(R.id.iv_likes)
        ImageView ivLikes;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.iv_comment)
        ImageView ivComment;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_pic)
        ImageView ivPic;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
