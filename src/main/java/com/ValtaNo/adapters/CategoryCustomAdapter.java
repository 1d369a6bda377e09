/*
 * Binds a list of ListModelCategory items to list rows. Each row shows a headline, a relative age
 * built from the timestamp, and either a network image or the article text. A tap opens
 * DetailedStoryActivity with that row's fields as extras. Row views are recycled through a
 * ViewHolder kept in the view's tag. The activity passed in must be a CategoryActivity, because
 * binding casts it to read the action bar title.
 */
package com.ValtaNo.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ValtaNo.pojo.ListModelCategory;
import com.ValtaNo.util.HandyFunctions;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenmerel.appscan.Activity.DetailedStoryActivity;
import com.zenmerel.appscan.AppController;
import com.zenmerel.appscan.CategoryActivity;
import com.zenmerel.appscan.R;

import java.text.ParseException;
import java.util.ArrayList;

public class CategoryCustomAdapter extends BaseAdapter implements OnClickListener {
	private Activity activity;
	/**
	 * Items are cast to ListModelCategory when a row is bound, so an element of any other type
	 * fails with ClassCastException in getView.
	 */
	private ArrayList<?> data;
	/**
	 * This adapter's own inflater, from the activity it was built with.
	 */
	private LayoutInflater inflater = null;
	public Resources res;
	/**
	 * Fetched from the app-wide AppController when the adapter is created; getView fetches it
	 * again if this came back null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	/**
	 * One value shared by all rows: each bind sets it and each tap reads it, so a tap sends the
	 * title from the most recent bind.
	 */
	String titleOfActivity;
	HandyFunctions hf;

	public CategoryCustomAdapter(Activity a, ArrayList<?> d) {
		activity = a;
		data = d;
		hf = new HandyFunctions(a.getApplicationContext());
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the model; code that needs the item must read
		// the data list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** One view type per row, at least one. */
	@Override
	public int getViewTypeCount() {
		int listNumber;
		if (getCount() != 0)
			listNumber = getCount();
		else
			listNumber = 1;
		return listNumber;
	}

	public static class ViewHolder {
		public TextView tvHeader, tvTimestamp, tvCategorytext;
		public NetworkImageView ivThumbnailImage;

	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		ListModelCategory tempValues = null;
		ViewHolder viewHolder;
		if (data.size() > 0)
			tempValues = (ListModelCategory) data.get(position);
		View vi = convertView;

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		/** Create a holder Object to reduce the number of findViewById Method calls */
		if (convertView == null) {
			// With a null parent the root element's layout parameters are dropped, which is why
			// InflateParams is suppressed.
			vi = inflater.inflate(R.layout.row_category_with_img_text, null);

			viewHolder = new ViewHolder();
			viewHolder.tvCategorytext = (TextView) vi.findViewById(R.id.tvCategoryText);
			viewHolder.tvHeader = (TextView) vi.findViewById(R.id.tvCategoryHeader);
			viewHolder.tvTimestamp = (TextView) vi.findViewById(R.id.tvCategoryTimestamp);
			viewHolder.ivThumbnailImage = (NetworkImageView) vi.findViewById(R.id.ivCategoryImage);
			vi.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) vi.getTag();

		if (data.size() > 0) {
			try {
				// An unparsable timestamp logs the error and clears the timestamp text of a reused
				// view.
				viewHolder.tvTimestamp.setText(hf.getDaysAgo(hf.getDate(tempValues.getTimestamp())));
			} catch (ParseException e) {
				e.printStackTrace();
				viewHolder.tvTimestamp.setText("");
			}
			viewHolder.tvHeader.setText(tempValues.getHeadlineText());
			// Throws ClassCastException unless the adapter was built with a CategoryActivity.
			titleOfActivity = ((CategoryActivity) activity).getActionbarTitle();

			viewHolder.ivThumbnailImage.setImageUrl(tempValues.getCategoryImageLink(), imageLoader);
			/** check for category image link; == "null" then set text view visible else network image view visible.. */
			if (tempValues.getCategoryImageLink().equals("null")) {
				viewHolder.tvCategorytext.setVisibility(View.VISIBLE);
				viewHolder.ivThumbnailImage.setVisibility(View.GONE);
				viewHolder.tvCategorytext.setText(tempValues.getArticleData());
			} else {
				viewHolder.tvCategorytext.setVisibility(View.GONE);
				viewHolder.ivThumbnailImage.setVisibility(View.VISIBLE);
			}

			vi.setOnClickListener(new OnItemClickListener(position));

			/** Pass this row's data to the detailed story activity. */
			final ListModelCategory messageData = tempValues;
			// A view holds one click listener, so this replaces the listener set just above and
			// any listener left from an earlier position of a recycled view; messageData captures
			// this row's model for the tap.
			vi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					activity.startActivity(new Intent(activity,
							DetailedStoryActivity.class)
							.putExtra("categoryName", titleOfActivity)
							.putExtra("imgUrl", messageData.getCategoryImageLink())
							.putExtra("imgHeading", messageData.getHeadlineText())
							.putExtra("articleData", messageData.getArticleData())
							.putExtra("category_img_id", messageData.getCategoryImageId()));
				}
			});
		}
		return vi;
	}

	@Override
	public void onClick(View v) {

	}

	/** Click Listener class */
	private class OnItemClickListener implements OnClickListener {

		OnItemClickListener(int position) {
		}

		@Override
		public void onClick(View arg0) {

		}
	}
}
