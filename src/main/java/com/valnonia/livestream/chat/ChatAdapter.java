/*
 * Shows live-room chat messages in a RecyclerView, each row showing an optional avatar and a line
 * of text led by the sender's name. When top/mute actions are enabled, a long press on a row opens
 * an attached popup whose two buttons go through TopClickListener and MuteClickListener to the
 * ActionListener set on this adapter. playDisappearAnimator fades a row out and keeps its animator
 * on the row's tag. A scroll listener added in the constructor tracks whether the user is
 * dragging.
 */
package com.valnonia.livestream.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.R;
import com.valnonia.livestream.bean.message.TCChatEntity;
import com.valnonia.livestream.popup.AttachPopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static Handler              handler  = new Handler();
    private        DialogView           host;
    /**
     * Owned by the caller and read directly by binding and getItemCount, so changes to it must be
     * followed by notify calls on this adapter.
     */
    private        List<TCChatEntity>   entities;
    private        RecyclerView         recyclerView;
    private        ArrayList<TCChatEntity> messages = new ArrayList<TCChatEntity>();
    private        LinkedList<AnimatorSet> animators;
    private        LinkedList<Object>      pendingTags;
    private        boolean              enableTopMessage;
    private        BasePopupView        popupView;


    private boolean scrolling = false;

    public ChatAdapter(DialogView host, RecyclerView recyclerView, List<TCChatEntity> entities) {
        this.host = host;
        this.recyclerView = recyclerView;
        this.entities = entities;
        animators = new LinkedList<AnimatorSet>();
        pendingTags = new LinkedList<Object>();
        // Added once here for the adapter's lifetime, so pass the RecyclerView this adapter will
        // be attached to.
        this.recyclerView.addOnScrollListener(new ScrollListener());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(host.getContext(), parent, R.layout.listview_msg_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TCChatEntity entity = entities.get(position);
       // Holders are recycled, so the listener is set or cleared on every bind; otherwise a row
       // would keep a stale listener tied to an older entity.
       if (enableTopMessage) {
           holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {
                    // Messages of type 4 get no popup.
                    if (4 == entity.getType()) {
                        return false;
                    }
                   AttachPopup attachPopup = new AttachPopup(host.getContext())
                           .setTopClick(new TopClickListener(ChatAdapter.this, entity))
                           .setMuteClick(new MuteClickListener(ChatAdapter.this, entity));

                   popupView = new XPopup.Builder(host.getContext())
                           .hasShadowBg(Boolean.FALSE)
                           .atView(holder.itemView)
                           .asCustom(attachPopup);
                   popupView.show();

                   // Returning false leaves the long press unconsumed, so a click listener on the
                   // row can still fire on release.
                   return false;
               }
           });
       } else {
           holder.itemView.setOnLongClickListener(null);
       }

        ImageView receivedHostImg = holder.getImageView(R.id.iv_avatar);
        TextView  sendContextPic  = holder.getTextView(R.id.sendcontext);

        String avatar = entity.getAvatar();
        // Only type 0 rows show the avatar, with R.mipmap.live_user_def passed as the default
        // image.
        if (entity.getType() ==(0)) {// 头像
            receivedHostImg.setVisibility(View.VISIBLE);
            if (host.getContext() != null && !TextUtils.isEmpty(avatar)) {
                GlideImageUtils.displayCicleImage(entity.getAvatar(), receivedHostImg, R.mipmap.live_user_def);
            } else {
                GlideImageUtils.displayCicleImage(entity.getAvatar(), receivedHostImg, R.mipmap.live_user_def);
            }
        } else {
            receivedHostImg.setVisibility(View.GONE);
        }

        String senderName = entity.getSenderName();
        String content = entity.getContent();
        // Empty content gives blank text; otherwise the sender name and a full-width colon come
        // first, styled one way for the user's own messages and another for others, then the
        // content.
        if (StringUtils2.StringNotNull(content)) {
            SpannableBuilder ssb = new SpannableBuilder();
            if (!TextUtils.isEmpty(senderName)) {
                if (entity.isSelf()) {
                    ssb.addText(12, 0xFF2EB6AA, senderName + "：");
                } else {
                    ssb.addText(12, 0xFFD7D7D7, senderName + "：");
                }
            }
            ssb.addText(12, 0xFFFFFFFF, content);
            sendContextPic.setText(ssb.toSpannableString());
        } else {
            sendContextPic.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Works only with a LinearLayoutManager; other managers leave the row unchanged.
     */
    public void playDisappearAnimator(int position, View root) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            // A position above the first visible row is logged and skipped, e.g. position 3 when
            // the first visible is 5.
            if (firstVisibleItemPosition > position) {
                Log.d(TAG, "playDisappearAnimator->unexpect pos: " + position + "/" + firstVisibleItemPosition);
                return;
            }

            ObjectAnimator alpha = ObjectAnimator.ofFloat(root, "alpha", 1, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            // Fades alpha from 1 to 0 over 8000 ms; the set is kept in animators and in the row's
            // tag_second tag so it can be found again.
            animatorSet.setDuration(8000);
            animatorSet.play(alpha);
            animatorSet.start();
            animators.add(animatorSet);
            root.setTag(R.id.tag_second, animatorSet);
        }
    }

    /**
     * Affects only rows bound after this call, since the long-click listeners are attached in
     * onBindViewHolder.
     */
    public void setEnableTopMessageORMute(boolean settop) {
        enableTopMessage = settop;
    }

    public interface ActionListener {
        void onTop(TCChatEntity entity);
        void onMute(TCChatEntity entity);

    }

    /**
     * Read by the top and mute listeners at click time; when null, those buttons do nothing.
     */
    ChatAdapter.ActionListener callback;

    public void setFunctionCallBack(ChatAdapter.ActionListener listener) {
        callback = listener;
    }

    final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);

            // DRAGGING sets scrolling and IDLE clears it; SETTLING leaves the flag unchanged.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    scrolling = false;
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    scrolling = true;
                    return;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }

    }

    private static String    TAG = "b";

}
