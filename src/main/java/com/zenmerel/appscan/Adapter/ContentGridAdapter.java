/*
 * Binds search results to grid cards plus a trailing loading row, and reports when scrolling nears
 * the end. The list it receives is the caller's own, so the caller's changes show up after the
 * caller's notify calls. A null entry is drawn as the loading row and any other entry as a
 * ListModelCategory card. A scroll listener, added in the constructor only when the RecyclerView
 * already has a GridLayoutManager, calls OnListEndReachedListener whenever the last visible
 * position is within two of the end. Each card picks a placeholder image by category id, shows
 * either a thumbnail or the article text, and opens either the video link or DetailedStoryActivity
 * when tapped.
 */
package com.zenmerel.appscan.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ValtaNo.CategoryIds;
import com.ValtaNo.interfaces.OnListEndReachedListener;
import com.ValtaNo.pojo.ListModelCategory;
import com.ValtaNo.util.HandyFunctions;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenmerel.appscan.Activity.DetailedStoryActivity;
import com.zenmerel.appscan.AppController;
import com.zenmerel.appscan.R;
import com.danikula.videocache.HttpProxyCacheServer;

import java.text.ParseException;
import java.util.ArrayList;

public class ContentGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static LayoutInflater inflater = null;
    public Resources res;

    /**
     * The same list object the caller passed in, not a copy; null entries in it mark loading rows.
     */
    private ArrayList<?> data;
    /**
     * Scratch state of the bind in progress, like tempValues. Each bind overwrites it, so it
     * cannot be read later from a click listener.
     */
    private boolean isVideo;
    ImageLoader imageLoader =AppController.getInstance().getImageLoader();
    ListModelCategory tempValues = null;
    /**
     * Highest position faded in so far; setAnimation compares each bound position against it.
     */
    private int lastPosition = -1;
    private int totalItemCount;
    private int lastVisibleItem;
    private int previouscount = 0;
    /**
     * How close the last visible position may come to the item count before the end callback
     * fires.
     */
    private int visibleThreshold = 2;
    private boolean loading;
    String titleOfActivity;
    private OnListEndReachedListener onListEndReachedListener;
    /**
     * The value 0 matches case 0 in the activity's span lookup, which gives the loading row two
     * columns.
     */
    private static final int VIEW_TYPE_LOAD_MORE = 0;
    private static final int VIEW_TYPE_DATA = 1;
    private Activity activity;
    HttpProxyCacheServer proxy;
    HandyFunctions hf;


    public class ViewHolder extends RecyclerView.ViewHolder{
        public NetworkImageView ivThumbnailImage;
        private CardView item;
        public TextView tvHeader;
        public TextView tvTimestamp;
        public TextView tvCategorytext;
        public ImageView ivshare;

        public ViewHolder(View vi) {
            super(vi);

            tvCategorytext=(TextView)vi.findViewById(R.id.tvCategoryText);
            tvHeader = (TextView) vi.findViewById(R.id.tvCategoryHeader);
            tvTimestamp = (TextView) vi.findViewById(R.id.tvCategoryTimestamp);
            ivThumbnailImage = (NetworkImageView) vi.findViewById(R.id.ivCategoryImage);
            ivshare =(ImageView)vi.findViewById(R.id.iv_video_share);
            // The tint reads the adapter's activity, which the constructor assigns before any
            // holder can be created.
            ivshare.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
            item = (CardView) vi.findViewById(R.id.card_item);

        }
    }


    /**
     * The RecyclerView's layout manager must already be set when this runs. With any other
     * manager, or none, no scroll listener is added and the end callback never fires.
     */
    public ContentGridAdapter(Activity a, ArrayList<?> items,RecyclerView recyclerView) {
        activity = a;
        proxy = getProxy();
        data = items;
        hf = new HandyFunctions(a.getApplicationContext());
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {


            // The listener queries this captured manager instance on every scroll.
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with 10 items and position 8 last visible, 8 + 2 = 10 and 10 <= 10,
                    // so the callback fires. With position 7 last visible, 10 > 9, so it does not.
                    // It fires on every such scroll event, not once, so the listener must tolerate
                    // repeated calls.
                    totalItemCount = gridLayoutManager.getItemCount();
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    previouscount=lastVisibleItem+visibleThreshold;
                    if (totalItemCount <= previouscount) {
                        if (onListEndReachedListener != null) {
                            onListEndReachedListener.onListEndReached();
                            Log.i("rkm",""+data.size() +"inside adapter"+totalItemCount);
                        }
                        loading = true;
                    }
                }
            });
        }

    }
    private HttpProxyCacheServer getProxy() {
        // The cache proxy is taken from AppController with the application context rather than the
        // activity.
        return AppController.getInstance().getProxy(activity.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        // getItemViewType decides the type, so non-null entries get a result card and null entries
        // get the loading row layout.
        if (viewType==VIEW_TYPE_DATA){
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.search_grid_item,viewGroup,false);
            viewHolder  = new ViewHolder(v);
        }else{
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.grid_item_end,viewGroup,false);
            viewHolder = new ProgressViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Loading rows go to the else branch, which only keeps their bar indeterminate.
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Fetches the loader again if the field initializer left it null.
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            if (data.size()>0) {
                // Only non-null positions get the data view type, so the entry here is a
                // ListModelCategory.
                tempValues = (ListModelCategory) data.get(position);
                try {
                    // Turns the raw timestamp into relative age text; a timestamp that does not
                    // parse leaves the field blank.
                    holder.tvTimestamp.setText(hf.getDaysAgo(hf.getDate(tempValues.getTimestamp())));
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.tvTimestamp.setText("");
                }
                holder.tvHeader.setText(tempValues.getHeadlineText());
                String category_id = tempValues.getCategoryId();
                isVideo = false;
                // The category id picks the placeholder and error images; ids 4 and 5 also mark
                // the item as a video.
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
                    isVideo = true;

                } else if (category_id.equals(CategoryIds.ids[5])) {

                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_viral_videos);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_viral_videos);
                    isVideo = true;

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

                // Item bound to this view, so the listeners act on it and not on the last bound one
                final ListModelCategory finalTempValues = tempValues;
                final boolean itemIsVideo = isVideo;

                String url ;
                if (isVideo) {
                    holder.ivshare.setVisibility(View.VISIBLE);
                    holder.ivshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A header equal to the text "null" is shared with an empty title
                            // instead.
                            if(finalTempValues.getCategoryHeader().equals("null"))
                                hf.shareContent(activity,finalTempValues.getVideoLink(),"");
                            else
                                hf.shareContent(activity,finalTempValues.getVideoLink(),finalTempValues.getCategoryHeader());
                        }
                    });
                    // Video cards always show the thumbnail and hide the article text.
                    url= tempValues.getVideoThumbnailLink();
                    holder.tvCategorytext.setVisibility(View.GONE);
                    holder.ivThumbnailImage.setVisibility(View.VISIBLE);

                } else {
                    holder.ivshare.setVisibility(View.GONE);
                    url= tempValues.getCategoryImageLink();
                    //If the image link is shorter than 6 characters show the text, otherwise show the image
                    if(tempValues.getCategoryImageLink().length()<6 ){

                        holder.tvCategorytext.setVisibility(View.VISIBLE);
                        holder.ivThumbnailImage.setVisibility(View.GONE);
                        holder.tvCategorytext.setText(tempValues.getArticleData());
                    }else {
                        holder.tvCategorytext.setVisibility(View.GONE);
                        holder.ivThumbnailImage.setVisibility(View.VISIBLE);
                    }
                }

                // Set for every card, including those whose image view is hidden, so a recycled
                // view does not keep the previous card's URL.
                holder.ivThumbnailImage.setImageUrl(url, imageLoader);

                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemIsVideo) {

                            try {

                                // ActivityNotFoundException is swallowed, so tapping a link that
                                // no installed app can open does nothing.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalTempValues.getVideoLink())));
                            } catch (ActivityNotFoundException e) {
                            }

                        } else {

                            // Text items open the story screen, passing the image link, heading,
                            // article text and image id as extras.
                            activity.startActivity(new Intent(activity, DetailedStoryActivity.class).putExtra("categoryName", titleOfActivity)
                                    .putExtra("imgUrl", finalTempValues.getCategoryImageLink()).putExtra("imgHeading", finalTempValues.getHeadlineText())
                                    .putExtra("articleData", finalTempValues.getArticleData()).putExtra("category_img_id", finalTempValues.getCategoryImageId()));

                        }


                    }
                });
            }

            // Runs for each bound card, even when the list was empty and nothing was filled in.
            setAnimation(holder.item, position);
        }
        else {
            ((ProgressViewHolder)viewHolder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Null entries are the loading rows that the activity inserts and removes.
        return data.get (position) != null ? VIEW_TYPE_DATA : VIEW_TYPE_LOAD_MORE;
    }

    public void setOnListEndReachedListener(OnListEndReachedListener onListEndReachedListener) {
        this.onListEndReachedListener = onListEndReachedListener;
    }

    /**
     * Fades a card in only when its position is past every position animated so far, so scrolling
     * back up does not replay it. For example, with lastPosition 9, binding 5 does nothing, while
     * binding 10 animates and moves the mark to 10.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > this.lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
            animation.setDuration(200);
            viewToAnimate.startAnimation(animation);
            this.lastPosition = position;
        }
    }

    public void setLoading(boolean flag){
        // Sets the same flag the scroll listener raises after each end callback.
        this.loading= flag;

    }

    /**
     * Holder for the loading row, inflated from grid_item_end.
     */
    public class ProgressViewHolder  extends  RecyclerView.ViewHolder{

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar=(ProgressBar)v.findViewById(R.id.pb_loading_more);
        }
    }


}
