/*
 * Shows a list of VideoItem entries as cards with title, upload date, like and view counts and a
 * thumbnail. Each bind reformats the entry's publish time, substitutes dashes for missing
 * statistics and picks the largest thumbnail available. Tapping a card opens the YouTube watch URL
 * for the video id with ACTION_VIEW. The share button sends a plain-text message with the same
 * link and the app's store page link. The parsed date is kept in a field and the formatters are
 * instance fields, so binding relies on a single thread.
 */
package com.zenmerel.appscan.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenmerel.appscan.AppController;
import com.zenmerel.appscan.Model.YouTube.VideoItem;
import com.zenmerel.appscan.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoListViewAdapter extends RecyclerView.Adapter<VideoListViewAdapter.ViewHolder> {
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ArrayList<VideoItem> videoArray;
    private Activity activity;
    private Date date;
    /**
     * Parses the publish time from its start, without a time zone pattern;
     * DateFormat.parse(String) ignores any text after the matched part.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Output pattern for the card: day without padding, short month name, two-digit year.
     */
    private DateFormat formatter2 = new SimpleDateFormat("d MMM yy");

    public VideoListViewAdapter(Activity _activity, ArrayList<VideoItem> _videoArray) {
        this.activity = _activity;
        this.videoArray = _videoArray;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_listitem, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }
        String image_url;

        try {
            // The shared date field and formatters make binding safe only on one thread; a parse
            // failure clears the text of a recycled holder.
            date = formatter.parse(videoArray.get(position).snippet.publishedAt);
            holder.txtUploadDate.setText(formatter2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.txtUploadDate.setText("");
        }


        try {

            // String.valueOf turns a null count into the text "null", which the checks below
            // replace with a dash.
            String likeCount = String.valueOf(videoArray.get(position).statistics.getLikeCount());
            String viewCount = String.valueOf(videoArray.get(position).statistics.getViewCount());
            if (likeCount.equals("null")) {

                likeCount = "-";

            }
            if (viewCount.equals("null")) {
                viewCount = "-";
            }

            holder.txtLikes.setText(likeCount + " likes");
            holder.txtViews.setText(viewCount + " views");
        } catch (NullPointerException n) {
            // No statistics at all: both counts show as a dash, not the recycled holder's.
            holder.txtLikes.setText("- likes");
            holder.txtViews.setText("- views");
        }


        holder.txtVideoName.setText(videoArray.get(position).snippet.title);
        holder.imgThumbnail.setDefaultImageResId(R.drawable.pattern);
        // Prefers the largest thumbnail: maxres, then high, standard, medium and default. If none
        // is present, the placeholder string "no_image" is passed to the loader and the pattern
        // drawable set above stays as the default image.
        if (videoArray.get(position).snippet.thumbnails.maxres != null) {
            image_url = videoArray.get(position).snippet.thumbnails.maxres.url;

        } else if (videoArray.get(position).snippet.thumbnails.high != null) {
            image_url = videoArray.get(position).snippet.thumbnails.high.url;

        } else if (videoArray.get(position).snippet.thumbnails.standard != null) {

            image_url = videoArray.get(position).snippet.thumbnails.standard.url;
        } else if (videoArray.get(position).snippet.thumbnails.medium != null) {

            image_url = videoArray.get(position).snippet.thumbnails.medium.url;
        } else if (videoArray.get(position).snippet.thumbnails.defaultElement != null) {
            image_url = videoArray.get(position).snippet.thumbnails.defaultElement.url;
        } else {
            image_url = "no_image";
        }

        holder.imgThumbnail.setImageUrl(image_url, imageLoader);

        // Both click listeners use the position captured at bind time to look up the entry when
        // tapped.
        holder.share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                share(videoArray.get(position).snippet.resourceId.videoId,videoArray.get(position).snippet.title);
            }
        });


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If no activity can handle the watch URL, the exception is caught and the tap
                // does nothing.
                try {
                    String videoId = videoArray.get(position).snippet.resourceId.videoId;
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId)));
                } catch (ActivityNotFoundException ex) {
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return videoArray.size();
    }

    /**
     * Trims the id before building the link. The heading goes first, followed by the watch URL and
     * then the store link built from the application's package name.
     */
    private void share(String id, String heading) {

        String text1 = heading+"\nhttp://www.youtube.com/watch?v=" + id.trim() + " \n\nShared from \"Indian Film Information\" \n https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text1);
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);

    }

    /**
     * Inner class; it holds the views that onBindViewHolder fills in.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtVideoName, txtLikes, txtViews, txtUploadDate;
        NetworkImageView imgThumbnail;
        CardView cardView;

        Button share;

        public ViewHolder(View itemView) {
            super(itemView);
            txtVideoName = (TextView) itemView.findViewById(R.id.txtVideoListName);
            txtLikes = (TextView) itemView.findViewById(R.id.txt_likes);
            txtViews = (TextView) itemView.findViewById(R.id.txt_views);
            txtUploadDate = (TextView) itemView.findViewById(R.id.txt_uploaded_on);
            imgThumbnail = (NetworkImageView) itemView.findViewById(R.id.imgVideoThumb);
            share = (Button) itemView.findViewById(R.id.btn_share_video);
            cardView = (CardView)itemView.findViewById(R.id.card_item);
        }
    }
}
