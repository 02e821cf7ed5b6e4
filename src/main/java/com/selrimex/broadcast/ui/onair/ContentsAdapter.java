/*
 * Feeds the on-air screen's list. Row 0 is always the schedule and row 1 the chat header, setAds
 * may put an ad row at 2, and chat messages follow. The constructor seeds the first two rows and
 * asks the listener for data with "CALL_SCHEDULE" and "CALL_REPLY", and the rows are then filled
 * through setScheduleList and setChatList. getItemViewType maps each item's class to a view type,
 * which onCreateViewHolder and onBindViewHolder dispatch on, while ad rows are made and bound by
 * the native ad manager. The user fields set by setUser pick the header icon and decide which
 * chats appear as the user's own, with a delete button.
 */
package com.selrimex.broadcast.ui.onair;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.AdsItem;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.ui.onair.vo.Chat;
import com.selrimex.broadcast.ui.onair.vo.ChatHeader;
import com.selrimex.broadcast.ui.onair.vo.OnAirItem;
import com.selrimex.broadcast.ui.onair.vo.ScheduleList;
import com.onnuridmc.exelbid.ExelBidNativeManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * setChatList, setScheduleList and ScheduleVH.bind read rows 0 and 1 by index, so those two rows
 * must stay in place.
 */
public class ContentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType; VIEW_ADS_1 is also handed to the ad manager when creating ad
     * holders.
     */
    public final static int VIEW_SCHEDULE = 1;
    public final static int VIEW_CHAT_HEADER = 2;
    public final static int VIEW_CHAT = 3;
    public final static int VIEW_ADS_1 = 4;

    /**
     * Public and changed in place; holders read their rows from it by adapter position, so any
     * outside change needs the matching notify call.
     */
    public List<OnAirItem> onAirItemList;

    OnRecyclerViewListener recyclerViewListener;

    /**
     * Empty until setUser finds a logged-in user; TextVH compares myType and myEmail with each
     * chat's sns_type and user_id.
     */
    String myEmail = "", myType = "", myName = "";
    Context context;

    public ExelBidNativeManager mNativeAdMgr;

    /**
     * Loaded once in the constructor and shared by every header and chat row that shows a sign-in
     * icon.
     */
    Drawable img_tv , img_kakao , img_naver , img_facebook , img_google;
    /**
     * The listener is called twice before the constructor returns, so it must be non-null and
     * ready to take requests at that point.
     */
    public ContentsAdapter(Context context, OnRecyclerViewListener recyclerViewListener, ExelBidNativeManager mNativeAdMgr) {
        this.recyclerViewListener = recyclerViewListener;
        this.context = context;
        this.mNativeAdMgr = mNativeAdMgr;

        img_tv = ContextCompat.getDrawable(context, R.drawable.ic_social_selrimex);
        img_kakao = ContextCompat.getDrawable(context, R.drawable.ic_social_kakao);
        img_naver = ContextCompat.getDrawable(context, R.drawable.ic_social_naver);
        img_facebook = ContextCompat.getDrawable(context, R.drawable.ic_social_facebook);
        img_google = ContextCompat.getDrawable(context, R.drawable.ic_social_google);

        // Rows 0 and 1 are created here, and the rest of the adapter relies on their positions.
        onAirItemList = new ArrayList<>();
        ScheduleList scheduleList = new ScheduleList();
        onAirItemList.add(scheduleList);

        ChatHeader chatHeader = new ChatHeader();
        onAirItemList.add(chatHeader);
        setUser();
        recyclerViewListener.onItemClick("CALL_SCHEDULE", 0);
        recyclerViewListener.onItemClick("CALL_REPLY", 0);
    }


    /**
     * A direct account gets a fixed type string that no bind case lists, so it shows the default
     * icon, while a social account's type follows its SocialType. Logging out clears all three
     * fields. Nothing is notified here, so the header shows new values only when it is rebound.
     */
    public void setUser() {
        if (LoginUser.getInstance().isLogin()) {
            LoginItem user = LoginUser.getInstance().getUser();
            if (user instanceof TVSelrimexUser) {
                TVSelrimexUser tvSelrimexUser = (TVSelrimexUser) user;
                myEmail = tvSelrimexUser.user_email;
                myType = "tvchosun";
                myName = tvSelrimexUser.name;
            } else if (user instanceof SocialLoginUser) {
                SocialLoginUser socialLoginUser = (SocialLoginUser) user;
                myEmail = socialLoginUser.email;
                myName = socialLoginUser.nick_name;
                if (socialLoginUser.social_type == SocialLoginUser.SocialType.KAKAO) {
                    myType = "kakao";
                } else if (socialLoginUser.social_type == SocialLoginUser.SocialType.FACEBOOK) {
                    myType = "facebook";
                } else if (socialLoginUser.social_type == SocialLoginUser.SocialType.NAVER) {
                    myType = "naver";
                } else if (socialLoginUser.social_type == SocialLoginUser.SocialType.GOOGLE) {
                    myType = "google";
                }
            }
        } else {
            myEmail = "";
            myName = "";
            myType = "";
        }

    }

    public String getMyEmail() {
        return myEmail;
    }

    public String getMyType() {
        return myType;
    }

    public String getMyName() {
        return myName;
    }

    /**
     * Unknown view types throw. For ad rows mNativeAdMgr is used without a null check, so an ad
     * row needs a manager.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_SCHEDULE:
                return new ScheduleVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_onair_schedule, parent, false));
            case VIEW_CHAT_HEADER:
                return new ChatHeaderVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_onair_chat_header, parent, false));
            case VIEW_CHAT:
                return new TextVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_onair_chat, parent, false));
            case VIEW_ADS_1: // Ads
                return mNativeAdMgr.onCreateViewHolder(parent, viewType);
            default:
                throw new IllegalArgumentException("Not able to dertermine the view type for item  " + viewType);
        }
    }

    /**
     * Schedule, header and chat holders find their own row through getAdapterPosition, so only the
     * ad branch uses position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_SCHEDULE:
                ((ScheduleVH) holder).bind();
                break;
            case VIEW_CHAT_HEADER:
                ((ChatHeaderVH) holder).bind();
                break;
            case VIEW_CHAT:
                ((TextVH) holder).bind();
                break;
            case VIEW_ADS_1: // Ads
                // Binds through the ad manager only when the row really holds an AdsItem. Any
                // exception from it is swallowed, leaving the row as it was.
                OnAirItem onAirItem = onAirItemList.get(position);
                if (onAirItem instanceof AdsItem) {
                    if (mNativeAdMgr != null) {
                        try {
                            mNativeAdMgr.onBindViewHolder(holder, position);
                        } catch (Exception ignored) {}
                    }
                }
                break;
        }
    }

    /**
     * For the schedule row, any non-empty payload, such as setScheduleList's "EMPTY", shows only
     * the empty view without rebuilding the inner list. Payloads for other types do nothing, and
     * an empty payload list goes to super, which runs the full two-argument bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case VIEW_SCHEDULE:
                    ((ScheduleVH) holder).bindEmpty();
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return onAirItemList == null ? 0 : onAirItemList.size();
    }


    /**
     * Any item that is not a schedule, header or ad counts as a chat, and TextVH.bind casts it to
     * Chat.
     */
    @Override
    public int getItemViewType(int position) {
        OnAirItem item = onAirItemList.get(position);
        if (item instanceof ScheduleList) {
            return VIEW_SCHEDULE;
        } else if (item instanceof ChatHeader) {
            return VIEW_CHAT_HEADER;
        } else if (item instanceof AdsItem) {
            return VIEW_ADS_1;
        }
        return VIEW_CHAT;
    }

    /**
     * Collects the ad items already in the list. With none, it inserts one right after the header,
     * so [schedule, header, chat A] becomes [schedule, header, ad, chat A] with an insert at 2.
     * Otherwise it only refreshes position 2. With no scheduler, the Observable runs on the
     * calling thread, so the change is made before setAds returns, and errors are ignored.
     */
    public void setAds() {
        if (onAirItemList != null) {
            Observable.fromIterable(onAirItemList).filter(onAirItem -> {
                if (onAirItem instanceof AdsItem) {
                    return true;
                }
                return false;
            }).toList().subscribe(onAirItems -> {
                if (onAirItems.size() == 0) {
                    onAirItemList.add(2, new AdsItem());
                    notifyItemInserted(2);
                } else {
                    notifyItemChanged(2);
                }
            }, throwable -> {
            });
        }
    }

    /**
     * After each bind exactly one of the inner list, the loading view and the empty view is
     * visible.
     */
    class ScheduleVH extends RecyclerView.ViewHolder {
        @BindView(R.id.schedule_recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.loadingView)
        View loadingView;
        @BindView(R.id.empty_view)
        View empty_view;

        @BindDimen(R.dimen.schedule_divider)
        int space;

        public ScheduleVH(View itemView) {
            super(itemView);
            // Must come first, since it sets the views and the space value used by the next two
            // lines.
            ButterKnife.bind(this, itemView);
            recyclerView.setHasFixedSize(true);
            // Added once per holder here rather than in bind, so repeated binds do not stack
            // dividers.
            recyclerView.addItemDecoration(new OnAirScheduleRecyclerDecoration(space));
        }

        /**
         * Used both by the payload rebind and by bind when the schedule list is empty.
         */
        public void bindEmpty() {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }

        /**
         * A null schedule (not loaded yet) shows the loading view. An empty one, which
         * setScheduleList leaves after an empty or failed load, shows the empty view, so the
         * rebinds of setCheckCurrentProgram keep it. Each bind builds a new horizontal layout
         * manager and adapter from row 0.
         */
        public void bind() {

            // A holder with no adapter position keeps its current views.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                empty_view.setVisibility(View.GONE);
                // The schedule always sits at row 0, so the row is read by index rather than by
                // this holder's position.
                ScheduleList scheduleList = (ScheduleList) onAirItemList.get(0);
                List scheduleItemList = scheduleList.scheduleList;

                if (scheduleItemList != null && scheduleItemList.isEmpty()) {
                    bindEmpty();
                } else if(scheduleItemList==null) {
                    loadingView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // Clicking a schedule item scrolls the inner list to it; negative positions
                    // are ignored.
                    OnAirScheduleAdapter onAirScheduleAdapter = new OnAirScheduleAdapter(Glide.with(itemView.getContext()), scheduleItemList, (scheduleItem, position) -> {
                        if (position >= 0) {
                            linearLayoutManager.scrollToPosition(position);
                        }
                    });
                    recyclerView.setAdapter(onAirScheduleAdapter);

                    onAirScheduleAdapter.setCurrentItemFind();
                }
            }
        }
    }

    /**
     * Shows the current user's name with a sign-in icon, and a refresh button that reloads the
     * chats.
     */
    class ChatHeaderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_id)
        TextView tv_id;

        @BindView(R.id.iv_refresh)
        View iv_refresh;
        public ChatHeaderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each tap spins the button one full turn over 300 ms and repeats the constructor's
            // "CALL_REPLY" request; with no listener, the tap does nothing.
            iv_refresh.setOnClickListener(view -> {
                if (recyclerViewListener != null) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
                    anim.setDuration(300);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.start();
                    recyclerViewListener.onItemClick("CALL_REPLY",0);
                }
            });
        }

        /**
         * Reads myName and myType when it binds, so setUser's values appear only after this row is
         * rebound. An empty type clears the icon.
         */
        public void bind() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                tv_id.setText(myName);
                if (TextUtils.isEmpty(myType)) {
                    tv_id.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    // Although default is written first, a Java switch tries every case label
                    // before falling to default, so only unlisted types get the default icon.
                    switch (myType) {
                        default:
                            tv_id.setCompoundDrawablesWithIntrinsicBounds(img_tv, null, null, null);
                            break;
                        case "facebook":
                            tv_id.setCompoundDrawablesWithIntrinsicBounds(img_facebook, null, null, null);
                            break;
                        case "naver":
                            tv_id.setCompoundDrawablesWithIntrinsicBounds(img_naver, null, null, null);
                            break;
                        case "kakao":
                            tv_id.setCompoundDrawablesWithIntrinsicBounds(img_kakao, null, null, null);
                            break;
                        case "google":
                            tv_id.setCompoundDrawablesWithIntrinsicBounds(img_google, null, null, null);
                            break;
                    }
                }


            }
        }


    }

    /**
     * Holds one chat message, shown either in the user's own layout with a delete button or in the
     * others' layout with name, icon and date.
     */
    class TextVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.other_view)
        LinearLayout otherView;
        @BindView(R.id.tv_my_content)
        TextView tvMyContent;
        @BindView(R.id.tv_del)
        TextView tvDel;
        @BindView(R.id.my_view)
        LinearLayout myView;


        public TextVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                Chat chatItem = (Chat) onAirItemList.get(position);
                // Both sign-in type and email must match. When logged out, both fields are empty
                // strings, so only chats with empty sns_type and user_id would match.
                if (TextUtils.equals(chatItem.sns_type, myType) && TextUtils.equals(chatItem.user_id, myEmail)) {
                    otherView.setVisibility(View.GONE);
                    myView.setVisibility(View.VISIBLE);
                    tvMyContent.setText(chatItem.content);
                    // Set again on every bind so the click sends this bind's Chat object and
                    // position to the listener.
                    tvDel.setOnClickListener(view -> {
                        if (recyclerViewListener != null) {
                            recyclerViewListener.onItemClick(chatItem,position);
                        }
                    });
                } else {
                    otherView.setVisibility(View.VISIBLE);
                    myView.setVisibility(View.GONE);
                    tvId.setText(chatItem.name);
                    if(TextUtils.isEmpty(chatItem.sns_type)) {
                        tvId.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        switch (chatItem.sns_type) {
                            default:
                                tvId.setCompoundDrawablesWithIntrinsicBounds(img_tv, null, null, null);
                                break;
                            case "facebook":
                                tvId.setCompoundDrawablesWithIntrinsicBounds(img_facebook, null, null, null);
                                break;
                            case "naver":
                                tvId.setCompoundDrawablesWithIntrinsicBounds(img_naver, null, null, null);
                                break;
                            case "kakao":
                                tvId.setCompoundDrawablesWithIntrinsicBounds(img_kakao, null, null, null);
                                break;
                            case "google":
                                tvId.setCompoundDrawablesWithIntrinsicBounds(img_google, null, null, null);
                                break;
                        }
                    }
                    try {
                        // rdate is read as seconds and scaled to milliseconds, so "1700000000"
                        // becomes 1700000000000L, then formatted in the default time zone. A null
                        // or non-numeric rdate throws, and the date is left blank.
                        tvDate.setText(new DateTime(Long.valueOf(chatItem.rdate) * 1000L).toString("yyyy.MM.dd HH:mm"));
                    } catch (Exception e) {
                        tvDate.setText("");
                    }
                    tvContent.setText(chatItem.content);
                }
            }
        }

    }


    /**
     * Removes only the first chat whose id equals chatId and notifies that one position. An
     * unknown id changes nothing.
     */
    public void removeChat(String chatId) {
        if (onAirItemList != null) {
            for (int i = 0; i < onAirItemList.size(); i++) {
                OnAirItem item = onAirItemList.get(i);
                if (item instanceof Chat) {
                    if (TextUtils.equals(chatId, ((Chat)item).id)) {
                        Timber.e("position %s", i);
                        onAirItemList.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }

                }

            }
        }
    }

    /**
     * Keeps the schedule and header rows as the same objects and replaces everything after them
     * with chatList, which must be non-null. DiffUtil then sends only the needed insert, remove
     * and change events. An ad row at position 2 is not carried over, and loadAd is requested at
     * the end.
     */
    public void setChatList(List<Chat> chatList) {

        List<OnAirItem> newItems = new ArrayList<>();

        newItems.add(onAirItemList.get(0));
        newItems.add(onAirItemList.get(1));
        newItems.addAll(chatList);

        // DiffResult 계산
        final DiffUtil.DiffResult diffResult =  DiffUtil.calculateDiff(new OnairDiffCallback(onAirItemList, newItems));

        // 새로 받은 items 로 구성
        onAirItemList.clear();
        // calculateDiff has already finished with the old contents, so clearing this same list
        // object after it is safe. Clearing it first would have diffed two copies of the new list.
        onAirItemList.addAll(newItems);

        // 변경사항을 서서히 보여줌
        diffResult.dispatchUpdatesTo(this);

        // Called only after the diff is dispatched, once the chat rows are in place.
        if(mNativeAdMgr!=null) mNativeAdMgr.loadAd();
    }

    /**
     * A null or empty schedule leaves row 0 with an empty list and sends the "EMPTY" payload, so
     * only the empty state is shown, and kept on later rebinds. A non-empty one replaces row 0,
     * which is then rebound in full.
     */
    public void setScheduleList(ScheduleList scheduleList) {
        // Row 0 always stays a ScheduleList, either refilled in place or replaced by the new one.
        Timber.e("set schedule ");
        if (scheduleList==null||
           scheduleList.scheduleList == null||
           scheduleList.scheduleList.isEmpty()) {
            Timber.e("set schedule 1 ");
            ((ScheduleList) onAirItemList.get(0)).scheduleList = new ArrayList<>();
            notifyItemChanged(0, "EMPTY");
        } else {
            Timber.e("set schedule 2");
            if(onAirItemList.get(0) instanceof ScheduleList)
                onAirItemList.remove(0);
            // The old schedule was removed first, so the row count is unchanged, which is why a
            // change and not an insert is notified.
            onAirItemList.add(0, scheduleList);
            notifyItemChanged(0);
        }
    }
}
