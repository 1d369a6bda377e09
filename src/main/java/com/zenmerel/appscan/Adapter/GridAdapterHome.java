/*
 * Shows a grid of GridItem categories, each card with a title, an optional "+N" new-entries badge,
 * and a network image with a placeholder chosen by category id. Clicks go to the caller's
 * OnItemClickListener with the title, category id and position. View holders are marked
 * non-recyclable, so each bound view starts from its inflated layout; this matters because binding
 * only ever shows the badge and never hides it.
 */
package com.zenmerel.appscan.Adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ValtaNo.CategoryIds;
import com.ValtaNo.util.HandyFunctions;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenmerel.appscan.AppController;
import com.zenmerel.appscan.Model.GridItem;
import com.zenmerel.appscan.R;

import java.util.ArrayList;

public class GridAdapterHome extends RecyclerView.Adapter<GridAdapterHome.ViewHolder>  {

    private static LayoutInflater inflater = null;
    public Resources res;
    private Activity activity;
    OnItemClickListener itemClickListener;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ArrayList<GridItem> data;

    private int lastPosition = -1;
    HandyFunctions hf;
    String titleOfActivity;
    private boolean isVideo;

    /**
     * The click listener is used without a null check on every card click, so it must be non-null.
     */
    public GridAdapterHome(Activity a, ArrayList<GridItem> d, OnItemClickListener itemClickListener) {
        activity = a;

        data = d;
        this.itemClickListener = itemClickListener;
        hf = new HandyFunctions(a.getApplicationContext());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_home, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // Non-recyclable holders keep badge visibility and placeholder icons from leaking between
        // positions.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        final String title = data.get(position).getTitle();
        final String category_id = data.get(position).getCategory_id();

        holder.tvHeader.setText(title);

        String entries = data.get(position).getNo_of_entries();

        // A null count or "0" leaves the badge as the layout defines it; "5" shows "+5".
        if(entries!=null && !entries.equalsIgnoreCase("0")){
            holder.tvEntries.setVisibility(View.VISIBLE);
            holder.tvEntries.setText("+"+entries);
        }

        final String url = data.get(position).getImage_link();

        // Each branch picks the placeholder and error icon for one category id; unmatched ids keep
        // the layout's defaults.
        if (category_id.equals(CategoryIds.ids[0])) {
            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_news);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_news);


        } else if (category_id.equals(CategoryIds.ids[1])) {

            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_film_pr);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_film_pr);


        } else if (category_id.equals(CategoryIds.ids[2])) {
            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_first_look);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_first_look);

        } else if (category_id.equals(CategoryIds.ids[3])) {
            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_tv_and_fashion);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_tv_and_fashion);

        } else if (category_id.equals(CategoryIds.ids[4])) {
            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_review);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_review);


        } else if (category_id.equals(CategoryIds.ids[5])) {
            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_viral_videos);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_viral_videos);


        } else if (category_id.equals(CategoryIds.ids[6])) {
            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_release_calendar);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_release_calendar);

        } else if (category_id.equals(CategoryIds.ids[7])) {
            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_box_office);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_box_office);


        } else if (category_id.equals(CategoryIds.ids[8])) {
            holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_regional);
            holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_regional);


        }


        holder.ivThumbnailImage.setImageUrl(url, imageLoader);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title and id are read from the list again at click time, so if the list has
                // changed since binding, the values come from what is at that index now.
                itemClickListener.OnItemClicked(data.get(position).getTitle(), data.get(position).getCategory_id(), position);

            }
        });
    }

    @Override
    public int getItemCount() {

        // One card per GridItem, with no footer entries.
        return data.size();
    }

    /**
     * Caches the card's title, image, badge and clickable CardView.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{
        public TextView tvHeader;
        public NetworkImageView ivThumbnailImage;
        public TextView tvEntries;
        private CardView item;

        public ViewHolder(View vi) {
            super(vi);
            tvHeader = (TextView) vi.findViewById(R.id.tvCategoryHeader);
            ivThumbnailImage = (NetworkImageView) vi.findViewById(R.id.ivCategoryImage);
            tvEntries= (TextView) vi.findViewById(R.id.tv_new_entries);
            item = (CardView)vi.findViewById(R.id.card_item);
        }
    }


    /* Animation code */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // The system fade-in, shortened to 200 ms; lastPosition keeps each position from
            // animating twice.
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
            animation.setDuration(200);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Receives the clicked category's title, id and adapter position.
     */
    public interface OnItemClickListener{
        void OnItemClicked(String title,String id, int position);
    }
}
