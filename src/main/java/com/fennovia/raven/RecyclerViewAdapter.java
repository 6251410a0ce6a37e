/*
 * Grid adapter with one image cell per URL in imgArrylist, each filled by Picasso. A tap on a cell
 * calls showInterstitial on the SecongPage that built the adapter, then starts
 * WallpaerPagerActivity with the whole URL list and the tapped index as the "list" and "pos"
 * extras.
 */
package com.fennovia.raven;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One cell per wallpaper URL. Tapping a cell counts a tap for the interstitial and opens
 * WallpaerPagerActivity at that position.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    Context context;
    ArrayList<String> imgArrylist;

    public RecyclerViewAdapter(Context context, ArrayList<String> imgArrylist) {
        this.context = context;
        this.imgArrylist = imgArrylist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_wallpaper must be an ImageView, because ViewHolder casts itemView to
        // one.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Recycled holders get a new load for their new position, so a cell shows the URL at the
        // position it is bound to.
        Picasso.with(context).load(imgArrylist.get(position)).into(holder.imageView);
        // The listener casts context to SecongPage, so a tap throws ClassCastException unless the
        // adapter was built with a SecongPage.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SecongPage) context).showInterstitial();
                Intent intent = new Intent(context, WallpaerPagerActivity.class);
                intent.putStringArrayListExtra("list", imgArrylist);
                // The position is read when the tap happens, not when the cell was bound, so it
                // matches the cell's current place in the list.
                intent.putExtra("pos", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }
}
