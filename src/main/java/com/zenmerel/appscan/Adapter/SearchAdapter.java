/*
 * Binds search results into a RecyclerView grid, using a loading-row layout for null entries and a
 * card layout for ListModelCategory entries. When the list uses a GridLayoutManager, the
 * constructor adds a scroll listener that calls the registered end-reached listener once the last
 * visible position comes within two items of the item count. Binding picks a placeholder image
 * from the entry's category id and decides from that id whether the row is a video. Taps open a
 * player activity through the shared video cache proxy or a detail activity. Rows fade in the
 * first time a position beyond the highest one bound so far is shown.
 */
package com.zenmerel.appscan.Adapter;

import android.app.Activity;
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

import demo.PlayerActivity;

import java.text.ParseException;
import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns this for null entries, so a null placed in the list renders as the
     * progress row.
     */
    private final static int VIEW_TYPE_LOAD_MORE = 0;
    private final static int VIEW_TYPE_DATA = 1;

    private Activity activity;
    private ArrayList<?> data;
    private boolean loading;
    private OnListEndReachedListener onListEndReachedListener;
    private int totalItemCount;
    private int lastVisibleItem;
    HandyFunctions hf;
    private boolean isVideo;
    private static LayoutInflater inflater = null;
    public Resources res;
    String titleOfActivity;
    /**
     * Fetched once at construction; onBindViewHolder fetches it again only if this is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ListModelCategory tempValues = null;
    /**
     * Starts at -1 so that position 0 passes the position > lastPosition test and animates on its
     * first bind.
     */
    private int lastPosition = -1;
    private int previouscount = 0;
    /**
     * Number of items past the last visible one at which the end-of-list callback fires.
     */
    private int visibleThreshold = 2;
    HttpProxyCacheServer proxy;

    /**
     * Returns the application's shared HttpProxyCacheServer, looked up with the application
     * context rather than the activity.
     */
    private HttpProxyCacheServer getProxy() {
        return AppController.getInstance().getProxy(activity.getApplicationContext());
    }

    /**
     * Keeps the caller's list object itself, so later additions to it show up once the adapter is
     * notified. Only a GridLayoutManager gets the scroll listener; with any other layout manager
     * no end-of-list callback is ever made.
     */
    public SearchAdapter(final Activity a, ArrayList<?> items, RecyclerView recyclerView) {
        activity = a;
        proxy = getProxy();
        data = items;
        hf = new HandyFunctions(a.getApplicationContext());
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override

                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = gridLayoutManager.getItemCount();
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and last visible position 18, 18 + 2 = 20 and 20 <=
                    // 20 fires the callback; at position 17, 19 < 20 does not. The check runs on
                    // every scroll event, so the listener is called again on each event while the
                    // condition holds.
                    previouscount = lastVisibleItem + visibleThreshold;

                    if (totalItemCount <= (previouscount )) {

                        // Until setOnListEndReachedListener is called, reaching the end only sets
                        // the flag.
                        if (onListEndReachedListener != null) {
                            onListEndReachedListener.onListEndReached();
                            Log.i("rkm",data.size()+"inside adapter" + totalItemCount);
                        }
                        loading = true;
                    }

                }

            });
        }

    }


    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Any view type other than VIEW_TYPE_DATA gets the progress layout.
        if (viewType == VIEW_TYPE_DATA) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_grid_item, viewGroup, false);

            viewHolder = new ViewHolder(v);

        } else {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_end, viewGroup, false);

            viewHolder = new ProgressViewHolder(v);

        }

        return viewHolder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        // Every holder that is not a data ViewHolder is treated as a ProgressViewHolder.
        if (baseHolder instanceof SearchAdapter.ViewHolder) {
            final ViewHolder holder = (ViewHolder) baseHolder;
            if (imageLoader == null) {
                imageLoader = AppController.getInstance().getImageLoader();
            }
            String imag_url;
            // With an empty list nothing is bound, but the row still goes through setAnimation.
            if (data.size() > 0) {
                // The cast means every non-null entry must be a ListModelCategory.
                tempValues = (ListModelCategory) data.get(position);
                // Reset on each bind because only two category branches below set it, and the
                // field keeps its value between binds.
                isVideo = false;

                try {
                    // A timestamp that cannot be parsed clears the text of a recycled holder.
                    holder.tvTimestamp.setText(hf.getDaysAgo(hf.getDate(tempValues.getTimestamp())));
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.tvTimestamp.setText("");
                }
                holder.tvHeader.setText(tempValues.getHeadlineText());
            /*The idea is to change the category image according to Type*/
                String titleOfActivity = this.titleOfActivity;

                String category_id = tempValues.getCategoryId();
                // An id that matches none of ids[0] to ids[8] leaves the recycled holder's
                // previous default and error images in place. Of these branches, only ids[4] and
                // ids[5] set isVideo.
                if (category_id.equals(CategoryIds.ids[0])) {
                    //NEWS
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_news);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_news);
                } else if (category_id.equals(CategoryIds.ids[1])) {
                    //FILM PR
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_film_pr);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_film_pr);
                } else if (category_id.equals(CategoryIds.ids[2])) {
                    //FIRST LOOK
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_first_look);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_first_look);
                } else if (category_id.equals(CategoryIds.ids[3])) {
                    //TV AND FASHION
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_tv_and_fashion);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_tv_and_fashion);
                } else if (category_id.equals(CategoryIds.ids[4])) {
                    //REVIEW
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_review);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_review);
                    isVideo = true;
                } else if (category_id.equals(CategoryIds.ids[5])) {
                    //VIRAL VIDEOS
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_viral_videos);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_viral_videos);
                    isVideo = true;
                } else if (category_id.equals(CategoryIds.ids[6])) {
                    //RELEASE CALANDER
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_release_calendar);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_release_calendar);
                } else if (category_id.equals(CategoryIds.ids[7])) {
                    //BOX OFFICE
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_box_office);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_box_office);
                } else if (category_id.equals(CategoryIds.ids[8])) {
                    //REGIONAL
                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_regional);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_regional);
                }



                if (isVideo) {
                    // The share icon shows on video rows only; other rows hide it again.
                    holder.ivshare.setVisibility(View.VISIBLE);
                    // tempValues is a field overwritten by every bind, so the click listener must
                    // capture this local copy to share the row it was bound for.
                    final ListModelCategory shareValues = tempValues;
                    holder.ivshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A header stored as the literal text "null" is shared with an empty
                            // heading.
                            if (shareValues.getCategoryHeader().equals("null")) {
                                hf.shareContent(activity, shareValues.getVideoLink(), "");
                            } else {
                                hf.shareContent(activity, shareValues.getVideoLink(), shareValues.getCategoryHeader());
                            }
                        }
                    });
                    imag_url = tempValues.getVideoThumbnailLink();
                    holder.tvCategorytext.setVisibility(View.GONE);
                    holder.ivThumbnailImage.setVisibility(View.VISIBLE);
                } else {
                    holder.ivshare.setVisibility(View.GONE);
                    imag_url = tempValues.getCategoryImageLink();
                    // Links shorter than six characters, such as "" or "null", count as having no
                    // image, so the article text is shown in place of the thumbnail.
                    if (tempValues.getCategoryImageLink().length() < 6) {
                        holder.tvCategorytext.setVisibility(View.VISIBLE);
                        holder.ivThumbnailImage.setVisibility(View.GONE);
                        holder.tvCategorytext.setText(tempValues.getArticleData());
                    } else {
                        holder.tvCategorytext.setVisibility(View.GONE);
                        holder.ivThumbnailImage.setVisibility(View.VISIBLE);

                    }
                }

                // The URL is set even when the image view was just hidden.
                holder.ivThumbnailImage.setImageUrl(imag_url, imageLoader);

                // Final copies let the click listener keep this row's entry and video flag after
                // the fields change on later binds.
                final ListModelCategory finalTempValues = tempValues;
                final boolean itemIsVideo = isVideo;
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (itemIsVideo) {

                            // Routing the video link through the cache proxy lets the player read
                            // the stream through the local cache.
                            String proxyUrl = proxy.getProxyUrl(finalTempValues.getVideoLink());
                            Intent mpdIntent = new Intent(activity, PlayerActivity.class)
                                    .setData(Uri.parse(proxyUrl))
                                    .putExtra("content_type", 3);

                            activity.startActivity(mpdIntent);


                        } else {

                            // The category name comes from the titleOfActivity field at click
                            // time.
                            activity.startActivity(new Intent(activity, DetailedStoryActivity.class)
                                    .putExtra("categoryName", SearchAdapter.this.titleOfActivity)
                                    .putExtra("imgUrl", finalTempValues.getCategoryImageLink())
                                    .putExtra("imgHeading", finalTempValues.getHeadlineText())
                                    .putExtra("articleData", finalTempValues.getArticleData())
                                    .putExtra("category_img_id", finalTempValues.getCategoryImageId()));
                        }
                    }
                });
            }
            setAnimation(holder.item, position);
        } else {
            ProgressViewHolder progressView = (ProgressViewHolder) baseHolder;
            progressView.progressBar.setIndeterminate(true);
        }
    }

    @Override

    public int getItemCount() {

        return data.size();

    }


    @Override

    public int getItemViewType(int position) {

        // A null entry marks a loading row; any other object is a data row.
        return data.get(position) != null ? VIEW_TYPE_DATA : VIEW_TYPE_LOAD_MORE;

    }


    public void setOnListEndReachedListener(OnListEndReachedListener onListEndReachedListener) {

        this.onListEndReachedListener = onListEndReachedListener;

    }

    /**
     * Example: after positions 0 to 5 are bound, lastPosition is 5, so scrolling back to position
     * 3 binds it without a fade, while position 6 fades in.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
            animation.setDuration(200);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Inner rather than static so the constructor can reach the adapter's activity to tint the
     * share icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvHeader, tvTimestamp, tvCategorytext;
        public NetworkImageView ivThumbnailImage;
        public ImageView ivshare;
        private CardView item;


        public ViewHolder(View itemView) {

            super(itemView);

            tvCategorytext = (TextView) itemView.findViewById(R.id.tvCategoryText);
            tvHeader = (TextView) itemView.findViewById(R.id.tvCategoryHeader);
            tvTimestamp = (TextView) itemView.findViewById(R.id.tvCategoryTimestamp);
            ivThumbnailImage = (NetworkImageView) itemView.findViewById(R.id.ivCategoryImage);
            ivshare = (ImageView) itemView.findViewById(R.id.iv_video_share);
            // Tints the share icon with the app's primary colour each time a holder is created.
            ivshare.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
            item = (CardView) itemView.findViewById(R.id.card_item);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;


        public ProgressViewHolder(View itemView) {

            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading_more);

        }

    }

    /**
     * Sets the same flag that the scroll listener sets to true once the end threshold is reached.
     */
    public void setLoading(boolean on) {
        loading = on;
    }


}
