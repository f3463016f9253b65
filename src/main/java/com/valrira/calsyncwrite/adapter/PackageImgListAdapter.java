/*
 * Shows a list of already decoded bitmaps, each in an ImageView sized to the bean's own width and
 * height. getView reuses the tagged holder of a recycled row or inflates a fresh one. It then
 * writes the size into the view's existing layout params before setting the bitmap. releaseImages
 * recycles every bitmap and drops the list, after which getCount reports zero.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.bean.LongImageInfoBean;

import java.util.List;

public class PackageImgListAdapter extends BaseAdapter {

    private Context context;
    private List<LongImageInfoBean> imageList;

    public PackageImgListAdapter(Context context, List<LongImageInfoBean> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList==null?0:imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        View view;
        if(convertView!=null){
            view=convertView;
            holder=(ViewHolder)view.getTag();
        }else{
            // No parent is passed, so the root element's layout_ attributes from the XML are not
            // applied.
            view= LayoutInflater.from(context).inflate(R.layout.package_img_adapter_layout,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }

        LongImageInfoBean imageBean=imageList.get(position);
        // The size is written into the params the view already has from its parent layout, and
        // those params are in pixels. For example, a bean of 720 by 1280 gives a view of exactly
        // 720 by 1280 pixels.
        holder.ivDisplay.getLayoutParams().width=imageBean.getImageWidth();
        holder.ivDisplay.getLayoutParams().height=imageBean.getImageHeight();
        holder.ivDisplay.setImageBitmap(imageBean.getBitmap());
        return view;
    }

    public void setImageList(List<LongImageInfoBean> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void releaseImages(){

        if(imageList!=null) {
            for (LongImageInfoBean imageInfoBean : imageList) {
                // Each bitmap is recycled, so no bean can be drawn again afterwards. The list is
                // then set to null so that getCount returns zero.
                imageInfoBean.getBitmap().recycle();
            }
            imageList=null;
        }
        System.gc();
    }
    static class ViewHolder{

        @BindView(R.id.iv_display)
        ImageView ivDisplay;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
