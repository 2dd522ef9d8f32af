/*
 * Shows promoted apps as cells built in code, each an icon above a name. loadIcon fills the list
 * the adapter was given with the server's apps, minus the one whose name equals appName, and
 * redraws all cells. Each bound cell has a click handler that logs an analytics event named after
 * the placement (when analytics is not null) and passes the app's link to onLinkClick. List
 * entries must be CrossPromo.PromoApp, since binding casts each one.
 */
package adapters;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The cross-promotion row: one icon and name per promoted app; a tap logs the click and hands
 * the app's store link to the screen.
 */
public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.ViewHolder> {
    private final FirebaseAnalytics analytics;
    private final String placement;
    private final String appName;
    /**
     * Typed as Object but read as PromoApp; any other element put here fails the cast in
     * onBindViewHolder with a ClassCastException.
     */
    private final ArrayList<Object> items;
    private final Function1<String, Unit> onLinkClick;

    public PromoAdapter(FirebaseAnalytics analytics, String placement, String appName, ArrayList<Object> items,
                        Function1<String, Unit> onLinkClick) {
        this.analytics = analytics;
        this.placement = placement;
        this.appName = appName;
        this.items = items;
        this.onLinkClick = onLinkClick;
    }

    public void loadIcon(List<CrossPromo.PromoApp> apps) {
        // Clearing first means repeated loads replace the cells instead of appending duplicates.
        items.clear();
        for (CrossPromo.PromoApp app : apps) {
            // Drops the app's own entry. A PromoApp with a null name never equals appName, so it
            // is kept; appName itself must be non-null.
            if (!appName.equals(app.getAppName())) items.add(app);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding and icon size are raw pixels, not dp, so they look smaller on denser screens.
        row.setPadding(12, 12, 12, 12);
        ImageView icon = new ImageView(parent.getContext());
        row.addView(icon, new LinearLayout.LayoutParams(144, 144));
        TextView name = new TextView(parent.getContext());
        row.addView(name);
        // The views are handed to the holder directly because the code-built cell has no view ids
        // to look up.
        return new ViewHolder(row, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CrossPromo.PromoApp app = (CrossPromo.PromoApp) items.get(position);
        holder.name.setText(app.getAppName());
        Glide.with(holder.icon).load(app.getIcon()).into(holder.icon);
        // The handler is replaced on every bind, so a recycled holder acts on the app it currently
        // shows and not on an earlier one.
        holder.itemView.setOnClickListener(v -> {
            if (analytics != null) {
                Bundle params = new Bundle();
                params.putString("package", app.getPackageName());
                // Firebase event names take only letters, digits and underscores, so spaces become
                // underscores; for example, "Save Panel" gives "Save_Panel_icon_click".
                analytics.logEvent(placement.replace(' ', '_') + "_icon_click", params);
            }
            // A missing link becomes "", so the callback always receives a non-null String.
            onLinkClick.invoke(app.getLink() == null ? "" : app.getLink());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
