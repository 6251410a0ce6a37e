/*
 * Adapter for a ViewPager that shows one full-size image per page, loaded by Picasso from the URL
 * at that position. Each page's ImageView serves as its own key object: instantiateItem adds the
 * view to the container and returns it, and destroyItem removes it again.
 */
package com.fennovia.raven;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One full-size wallpaper a page.
 */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    Context context;
    ArrayList<String> imageList;

    public PagerAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity test is correct only because instantiateItem returns the page view itself
        // as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated with attachToRoot false and added by hand below, so the method can
        // return the inflated ImageView and not the container. The root of item_pager must be an
        // ImageView, or the cast fails.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_pager, container, false);
        Picasso.with(context).load(imageList.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
