/*
 * Shows a list of ListModelCategory items in a RecyclerView, where a null entry is drawn as a
 * loading-progress footer instead of a card. The constructor reads the host MainActivity's action
 * bar title to choose video mode. With a GridLayoutManager it also adds a scroll listener that
 * calls the end-reached listener when the last visible item comes within two of the end, then sets
 * the loading flag so it fires only once until setLoading(false). Binding chooses per-category
 * placeholder icons, picks a video thumbnail or a category image, and makes a card click open an
 * external viewer, the player through the caching proxy, or DetailedStoryActivity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ValtaNo.CategoryIds;
import com.ValtaNo.interfaces.OnListEndReachedListener;
import com.ValtaNo.pojo.ListModelCategory;
import com.ValtaNo.util.HandyFunctions;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenmerel.appscan.Activity.DetailedStoryActivity;
import com.zenmerel.appscan.Activity.MainActivity;
import com.zenmerel.appscan.AppController;
import com.zenmerel.appscan.R;
import com.danikula.videocache.HttpProxyCacheServer;

import demo.PlayerActivity;

import java.text.ParseException;
import java.util.ArrayList;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static LayoutInflater inflater = null;
    public Resources res;
    private Activity activity;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ArrayList<?> data;

    /**
     * Highest position setAnimation has faded in so far; starting at -1 lets position 0 animate
     * first.
     */
    private int lastPosition = -1;

    private static final int VIEW_TYPE_LOAD_MORE = 0;
    private static final int VIEW_TYPE_DATA = 1;

    private OnListEndReachedListener onListEndReachedListener;

    /**
     * Items from the end that trigger the end-reached callback. For example, with 20 items and
     * last visible position 18, 20 <= 18 + 2 holds and it fires; at position 17, 20 <= 19 fails.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    /**
     * Blocks repeat triggers: set true when the end is reached and cleared only through
     * setLoading.
     */
    private boolean loading;

    HandyFunctions hf;
    String titleOfActivity;
    HttpProxyCacheServer proxy;

    /**
     * Set once in the constructor from the action bar title; onBindViewHolder adds per-item video
     * cases on a local copy, not on this field.
     */
    private boolean isVideo;//false means image

    public GridAdapter(Activity a, ArrayList<?> d, RecyclerView recyclerView) {
        activity = a;
        proxy = getProxy();
        // The activity must be a MainActivity with a support action bar, or this cast throws
        // ClassCastException; a null title would fail at toString.
        titleOfActivity = ((MainActivity)activity).getSupportActionBar().getTitle().toString();

        data = d;
        hf = new HandyFunctions(a.getApplicationContext());

        // Video mode is on only when the title matches one of these two string resources exactly.
        if(titleOfActivity.equals(activity.getResources().getString(R.string.cat_viral_videos)) || titleOfActivity.equals(activity.getResources().getString(R.string.cat_film_reviews)))
            isVideo=true;

        // Only a GridLayoutManager gets the scroll listener, so with any other layout manager the
        // end-reached callback never fires.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = gridLayoutManager.getItemCount();
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

                    // The item count includes footer entries, so a footer already in the list
                    // counts toward the end.
                    if (!loading && totalItemCount <= (lastVisibleItem+ visibleThreshold)) {

                        if(onListEndReachedListener!=null)
                            onListEndReachedListener.onListEndReached();

                        // Set even when no listener is registered, so a listener added later gets
                        // no callback for this end until setLoading(false).
                        loading=true;
                    }

                }
            });
        }
    }

    private HttpProxyCacheServer getProxy() {
        // Built from the application context, so the proxy does not hold onto the activity.
        return AppController.getInstance().getProxy(activity.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // The view type comes from getItemViewType: a non-null entry inflates grid_item and a null
        // entry inflates the grid_item_end footer.
        if (viewType == VIEW_TYPE_DATA) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item, viewGroup, false);
            viewHolder = new ViewHolder(v);

        }
        else{

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_end, viewGroup, false);
            viewHolder = new ProgressViewHolder(v);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mholder, final int position) {

        if(mholder instanceof ViewHolder){

            final ViewHolder holder = (ViewHolder) mholder;

            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();


            if (data.size() > 0) {
                // Every non-null entry must be a ListModelCategory, or this cast throws.
                final ListModelCategory tempValues = (ListModelCategory) data.get(position);

                try {
                    // A timestamp that does not parse clears the text of the recycled view.
                    holder.tvTimestamp.setText(hf.getDaysAgo(hf.getDate(tempValues.getTimestamp())));
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.tvTimestamp.setText("");
                }

                holder.tvHeader.setText(tempValues.getHeadlineText());

                // The id is compared with equals below, so a null category id throws
                // NullPointerException.
                final String category_id = tempValues.getCategoryId();
                // This item's own video flag, starting from the adapter's mode.
                boolean isVideo = this.isVideo;

                // Each branch sets the placeholder and error icon for one category; an id matching
                // no branch keeps the icons the recycled view had before.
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
                    // Only this item is treated as video; the adapter's mode stays as it was.
                    isVideo=true;

                } else if (category_id.equals(CategoryIds.ids[5])) {

                    holder.ivThumbnailImage.setDefaultImageResId(R.mipmap.ic_viral_videos);
                    holder.ivThumbnailImage.setErrorImageResId(R.mipmap.ic_viral_videos);
                    // Viral videos, like reviews above, switch only this item to video mode.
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

                // Final so the click listener below can capture it.
                final String url;

                if(isVideo){
                    url = tempValues.getVideoThumbnailLink();
                    holder.tvCategorytext.setVisibility(View.GONE);
                    holder.ivThumbnailImage.setVisibility(View.VISIBLE);
                }
                else{
                    url = tempValues.getCategoryImageLink();
                    // Image links shorter than six characters count as missing: the article text
                    // is shown in place of the image. A five-character link shows text, and a full
                    // URL shows the image.
                    if(tempValues.getCategoryImageLink().length()<6){
                        holder.tvCategorytext.setVisibility(View.VISIBLE);
                        holder.ivThumbnailImage.setVisibility(View.GONE);
                        holder.tvCategorytext.setText(tempValues.getArticleData());
                    }else{
                        holder.tvCategorytext.setVisibility(View.GONE);
                        holder.ivThumbnailImage.setVisibility(View.VISIBLE);
                    }

                }

                // The URL is set even when the image view is hidden, so the loader still runs for
                // text-only cards.
                holder.ivThumbnailImage.setImageUrl(url, imageLoader);

                // A final copy of the local flag, so the click listener sees this item's value.
                final boolean itemIsVideo = isVideo;
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Review items open the same URL used for the thumbnail with an
                        // ACTION_VIEW intent, and nothing happens if no app can handle it.
                        if (category_id.equals(CategoryIds.ids[4])) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                            }
                        } else if (itemIsVideo) {
                            // Playback goes through the caching proxy URL and not the direct video
                            // link.
                            String proxyUrl = proxy.getProxyUrl(tempValues.getVideoLink());
                            Intent mpdIntent = new Intent(activity, PlayerActivity.class)
                                .setData(Uri.parse(proxyUrl))
                                .putExtra("content_type", 3);
                            activity.startActivity(mpdIntent);
                        } else{
                            // Non-video items open the story screen, with the current screen title
                            // as the category name.
                            activity.startActivity(new Intent(activity, DetailedStoryActivity.class)
                                    .putExtra("categoryName", titleOfActivity)
                                    .putExtra("imgUrl", tempValues.getCategoryImageLink())
                                    .putExtra("imgHeading", tempValues.getHeadlineText())
                                    .putExtra("articleData", tempValues.getArticleData())
                                    .putExtra("category_img_id", tempValues.getCategoryImageId()));
                        }
                    }
                });
            }
        }
        else {
            ((ProgressViewHolder)mholder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {

        // Counts null footer entries along with data items.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks the load-more footer position.
        return data.get(position) != null ? VIEW_TYPE_DATA : VIEW_TYPE_LOAD_MORE;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnListEndReachedListener(OnListEndReachedListener onListEndReachedListener){

        this.onListEndReachedListener = onListEndReachedListener;

    }

    /**
     * Holds the card views; item is the CardView whose click is set on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvCategorytext;
        public TextView tvHeader;
        public TextView tvTimestamp;
        public NetworkImageView ivThumbnailImage;
        private CardView item;


        public ViewHolder(View vi) {
            super(vi);
            tvCategorytext = (TextView) vi.findViewById(R.id.tvCategoryText);
            tvHeader = (TextView) vi.findViewById(R.id.tvCategoryHeader);
            tvTimestamp = (TextView) vi.findViewById(R.id.tvCategoryTimestamp);
            ivThumbnailImage = (NetworkImageView) vi.findViewById(R.id.ivCategoryImage);
            item = (CardView)vi.findViewById(R.id.card_item);
        }
    }

    /* Inner class to show Progress at the end of RecyclerView(used like footer in listview) */
    public class ProgressViewHolder extends RecyclerView.ViewHolder{

        /**
         * Spins indeterminately while the footer is bound.
         */
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);

            progressBar = (ProgressBar)v.findViewById(R.id.pb_loading_more);
        }
    }


    /* Animation code */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // The system fade-in, shortened to 200 ms.
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
            animation.setDuration(200);
            viewToAnimate.startAnimation(animation);
            // Recording the position means scrolling back up does not fade views in again.
            lastPosition = position;
        }
    }
    /**
     * Callers pass false after more items arrive so that the scroll listener can trigger the next
     * end-reached callback.
     */
    public void setLoading(boolean flag){
        this.loading=flag;
    }

}
