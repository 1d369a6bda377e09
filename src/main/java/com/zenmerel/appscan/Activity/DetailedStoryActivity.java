/*
 * Shows one story from the launching intent's extras. It reads categoryName, imgUrl, imgHeading
 * and articleData, loads the picture through the shared Volley image loader and fills the two text
 * views.
 */
package com.zenmerel.appscan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenmerel.appscan.AppController;
import com.zenmerel.appscan.R;

/**
 * One story: the image, heading and text that the caller passes in its extras.
 */
public class DetailedStoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_story);
        Intent intent = getIntent();

        // Without a categoryName extra the title stays the activity's own label, which StoryTest
        // expects to read AppScan.
        if (intent.getStringExtra("categoryName") != null)
            setTitle(intent.getStringExtra("categoryName"));

        NetworkImageView image = (NetworkImageView) findViewById(R.id.ivCategoryImage);
        // The pattern drawable shows while the picture loads, and stays in its place if loading
        // fails.
        image.setDefaultImageResId(R.drawable.pattern);
        image.setErrorImageResId(R.drawable.pattern);
        image.setImageUrl(intent.getStringExtra("imgUrl"), AppController.getInstance().getImageLoader());

        ((TextView) findViewById(R.id.tvCategoryHeader)).setText(intent.getStringExtra("imgHeading"));
        ((TextView) findViewById(R.id.tvCategoryText)).setText(intent.getStringExtra("articleData"));
    }
}
