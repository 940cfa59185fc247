/*
 * Shows a list of strings in a RecyclerView, one row per string; each row is inflated from
 * item_scan_wifi and the string is placed in its iv_device_ip TextView.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.t2c.mma.xg6m7.R;

import java.util.List;

public class WifiDeviceAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The list is kept by reference, and the row count is read from it on every getItemCount call.
     */
    public List<String> items;

    public WifiDeviceAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast always holds because onCreateViewHolder only ever returns a DeviceViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DeviceViewHolder) holder).textView.setText(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_scan_wifi, parent, false);
        return new DeviceViewHolder(itemView);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public DeviceViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.iv_device_ip);
        }
    }
}
