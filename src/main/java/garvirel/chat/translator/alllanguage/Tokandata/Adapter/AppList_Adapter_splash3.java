/*
 * Lists apps in a RecyclerView from three parallel string lists holding a link, an icon address
 * and a name for each row, inflating the splash3 row layout and opening a row's link on tap.
 * getItemCount takes the count from the links, onCreateViewHolder inflates a row whose views
 * MyViewHolder finds once, and onBindViewHolder fills the name and icon and sets the tap handler
 * for that index. The icon and name lists must be at least as long as the link list.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppList_Adapter_splash3 extends RecyclerView.Adapter<AppList_Adapter_splash3.MyViewHolder> {
    public Context context;
    SparseBooleanArray mSparseBooleanArray;
    ArrayList<String> dLink;
    ArrayList<String> dIcon;
    ArrayList<String> dName;


    /**
     * Keeps the caller's lists by reference. dLink must not be null, because its size is read
     * here.
     */
    public AppList_Adapter_splash3(Context context, ArrayList<String> dLink, ArrayList<String> dIcon, ArrayList<String> dName){
        this.context = context;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    /**
     * Finds the row's views once per inflation. Binding here sets only the title and icon, so the
     * other views keep the state the layout gives them.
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_appstore_splash3, parent, false);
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap uses the position captured at bind time. If no installed app can view
                // the link, the ActivityNotFoundException is caught and a long toast appears.
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(dLink.get(position)));
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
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
