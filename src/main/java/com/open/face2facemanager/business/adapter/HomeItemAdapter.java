/*
 * Lists the activities of one course row and shows an unread badge on each one. The badge is reset
 * on every bind. A DISCUSS item shows the unread count of its chat conversation, looked up by IM
 * id. A HOMEWORK item shows the badge with no new text when the shared unread map holds 1 for its
 * identification. Taps and long presses are passed to the listener with the holder's current
 * position and the bound item.
 */
package com.open.face2facemanager.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.open.face2facemanager.R;

import java.util.HashMap;
import java.util.List;

/**
 * The activities of one course row in HomeAdapter. The badge shows a discussion's unread count, or
 * marks a homework whose id has the value 1 in the unread map.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, Object data);

        void onItemLongClick(View itemView, int position, Object data);
    }

    private List<ActivityBean> items;
    /**
     * Keys are identifications as strings; a value of 1 marks unread homework. The map is the
     * caller's, not a copy.
     */
    private HashMap<String, Integer> unreadMap;
    private OnItemClickListener listener;

    public HomeItemAdapter(List<ActivityBean> items, HashMap<String, Integer> unreadMap) {
        this.items = items;
        this.unreadMap = unreadMap;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.version_four_home_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ActivityBean item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.home_child_title_tv)).setText(item.getTitle());
        TextView unread = holder.itemView.findViewById(R.id.unread_msg_number);
        // Holders are recycled, so the badge is hidden first and shown again only when this item
        // has unread content.
        unread.setVisibility(View.GONE);
        if ("DISCUSS".equals(item.getType())) {
            EMConversation con = EMClient.getInstance().chatManager().getConversation(item.getImId());
            // A missing conversation or a count of 0 leaves the badge hidden.
            if (con != null && con.getUnreadMsgCount() > 0) {
                unread.setText(String.valueOf(con.getUnreadMsgCount()));
                unread.setVisibility(View.VISIBLE);
            }
        } else if ("HOMEWORK".equals(item.getType()) && unreadMap != null) {
            // The key is the identification converted to a string, so id 42 looks up "42".
            Integer state = unreadMap.get(String.valueOf(item.getIdentification()));
            // Only the value 1 shows the badge; a missing key or any other value keeps it hidden.
            if (state != null && state == 1) {
                unread.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and may be RecyclerView.NO_POSITION (-1) if
                // the row is being removed.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition(), item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(v, holder.getAdapterPosition(), item);
                // The long press counts as consumed only when a listener exists, so no click
                // follows it.
                return listener != null;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is never called against it.
        return items == null ? 0 : items.size();
    }
}
