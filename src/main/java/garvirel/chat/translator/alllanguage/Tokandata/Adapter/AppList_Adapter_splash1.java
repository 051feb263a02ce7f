/*
 * Lists apps in a RecyclerView from three parallel string lists, holding a link, an icon address
 * and a name for each row, and opens a row's link when it is tapped. getItemCount takes the row
 * count from the links, onCreateViewHolder inflates a row whose views MyViewHolder finds once, and
 * onBindViewHolder fills them and sets the tap handler for that index. Binding reads all three
 * lists at the same index, so the icon and name lists must be at least as long as the link list.
 */
package garvirel.chat.translator.alllanguage.Tokandata.Adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.MyViewHolder> {

    private Context context;
    ArrayList<String> dLink;
    ArrayList<String> dIcon;
    ArrayList<String> dName;
    SparseBooleanArray mSparseBooleanArray;

    /**
     * Keeps the caller's lists by reference rather than copying them. dLink must not be null,
     * because its size is read here.
     */
    public AppList_Adapter_splash1(Context context, ArrayList<String> dLink, ArrayList<String> dIcon, ArrayList<String> dName){
        this.context = context;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_appstore_splash, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Selecting the title lets a marquee on this TextView scroll, since an unselected TextView
        // does not animate its marquee.
        holder.txtname.setText(dName.get(position));
        holder.txtname.setSelected(true);
        // The font is loaded from the app assets on every bind and is applied to both text views.
        // createFromAsset throws if the asset file is missing.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "HELR45W.TTF");
        holder.txtname.setTypeface(tf);
        holder.sfc.setTypeface(tf);

        // The launcher icon shows until the image arrives. A later load into the same recycled
        // ImageView replaces the earlier request.
        Picasso.get()
                .load(dIcon.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imgIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap uses the position captured when this row was bound. If no installed app
                // can view the link, startActivity throws ActivityNotFoundException and a long
                // toast appears instead of a crash.
                Uri uri = Uri.parse(dLink.get(position));
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(myAppLinkToMarket);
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname;
        public ImageView imgIcon, star;
        public TextView sfc;
        public int position = getAdapterPosition();

        public MyViewHolder(final View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_thumbnail);
            txtname = itemView.findViewById(R.id.tv_title);
            sfc = itemView.findViewById(R.id.sfc);
        }
    }
}
