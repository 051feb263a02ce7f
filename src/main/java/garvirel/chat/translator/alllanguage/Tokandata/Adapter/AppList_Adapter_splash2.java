/*
 * Lists apps in a RecyclerView from three parallel string lists of links, icon addresses and
 * names. A tapped row opens its link, except the row at index 5, which opens
 * App_SeeMoreAppsActivity. onCreateViewHolder inflates the row layout and MyViewHolder finds its
 * views once. onBindViewHolder then fills the name and icon, chooses which of two row bodies is
 * visible and sets the tap handler. The row count comes from the link list, so the name and icon
 * lists must be at least as long.
 */
package garvirel.chat.translator.alllanguage.Tokandata.Adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_SeeMoreAppsActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppList_Adapter_splash2 extends RecyclerView.Adapter<AppList_Adapter_splash2.MyViewHolder> {
    public Context context;
    SparseBooleanArray mSparseBooleanArray;
    ArrayList<String> dLink;
    ArrayList<String> dIcon;
    ArrayList<String> dName;


    /**
     * Holds the caller's lists by reference. dLink must not be null, because its size is read
     * here.
     */
    public AppList_Adapter_splash2(Context context, ArrayList<String> dLink, ArrayList<String> dIcon, ArrayList<String> dName){
        this.context = context;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    /**
     * Holds the title, icon and both row bodies, looked up once per inflated row, so that binding
     * a recycled row does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout main_lin;
        RelativeLayout main_rel;
        public TextView txtname, rate_text;
        public ImageView imgIcon;
        public int position = getAdapterPosition();

        public MyViewHolder(final View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_thumbnail);
            txtname = itemView.findViewById(R.id.tv_title);
            rate_text = itemView.findViewById(R.id.rate_text);
            main_lin = itemView.findViewById(R.id.main_lin);
            main_rel = itemView.findViewById(R.id.main_rel);

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_appstore_splash_2, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Selecting the title lets a marquee on it scroll.
        holder.txtname.setText(dName.get(position));
        holder.txtname.setSelected(true);


        // The launcher icon stays until the image arrives, and a new load into a recycled
        // ImageView replaces the earlier request.
        Picasso.get()
                .load(dIcon.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imgIcon);

        // Position 5 hides the normal row body and shows the alternate one. Its name and icon are
        // still bound above. Other positions show the normal body again on a recycled holder.
        if (position == 5) {
            holder.main_lin.setVisibility(View.GONE);
            holder.main_rel.setVisibility(View.VISIBLE);
        } else {
            holder.main_lin.setVisibility(View.VISIBLE);
            holder.main_rel.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with eight links, taps on rows 0 to 4 and 6 to 7 open dLink at that
                // index, while a tap on row 5 starts the see-more screen. With five or fewer
                // links, row 5 does not exist and every row opens a link.
                if (position == 5) {
                    Intent intent = new Intent(context, App_SeeMoreAppsActivity.class);
                    context.startActivity(intent);
                } else {
                    // If no installed app can view the link, the ActivityNotFoundException is
                    // caught and a long toast appears.
                    try {
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(dLink.get(position)));
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        System.gc();
    }

    @Override
    public int getItemCount() {
        // An empty link list yields no rows.
        return dLink.size();
    }
}
