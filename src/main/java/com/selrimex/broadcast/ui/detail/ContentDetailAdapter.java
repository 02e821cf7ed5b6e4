/*
 * Backs a detail screen's RecyclerView: row 0 is a header for the open content, row 1 may be a
 * horizontal strip built from a ContentDetailList, and other rows are list rows. setItemList
 * replaces the rows through DiffUtil, getItemViewType picks the holder kind from position and row
 * class, and each holder's bind reads itemList at its own adapter position. List rows and strip
 * cards compare their content_id with the header's, so the open item shows selected and ignores
 * taps. Clicks go to the shared OnRecyclerViewListener, whose position argument is -1 for an
 * episode and -2 for a tag.
 */
package com.selrimex.broadcast.ui.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ContentDetailList;
import com.selrimex.broadcast.utils.Utils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.onnuridmc.exelbid.ExelBidNative;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class ContentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each maps to one holder class and layout.
     */
    public static final int VIEW_CONTENT = 0;
    public static final int VIEW_HORI = 1;
    public static final int VIEW_ITEM = 2;

    /**
     * Index 0 must be a ContentDetail, because ItemHolder and InnerItemHolder both read it as the
     * header to mark the open item.
     */
    List<DetailItem> itemList = new ArrayList<>();
    private Context context;
    /**
     * May be null; every click path checks it before calling.
     */
    private OnRecyclerViewListener listener;
    /**
     * Shared Glide request manager used by all holders, including those of the nested adapters,
     * for thumbnails and the logo.
     */
    RequestManager requestManager;

    public ContentDetailAdapter(RequestManager requestManager, Context context, OnRecyclerViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any unknown view type falls through to ItemHolder, the same as VIEW_ITEM.
        switch (viewType) {
            case VIEW_CONTENT:
                return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_detail_1, parent, false));
            case VIEW_HORI:
                return new HoriHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_detail_2, parent, false));
            case VIEW_ITEM:
            default:
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_detail_3, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's own view type; each holder's bind reads getAdapterPosition
        // itself instead of this position argument.
        switch (holder.getItemViewType()) {
            case VIEW_CONTENT:
                ((ContentHolder) holder).bind();
                break;
            case VIEW_HORI:
                ((HoriHolder) holder).bind();
                break;
            case VIEW_ITEM:
        default:
            ((ItemHolder) holder).bind();
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first row is the content header; a list in the second row is shown horizontally
        if (position == 0) {
                return VIEW_CONTENT;
        } else if (position == 1 && (itemList.get(position) instanceof ContentDetailList)) {
            return VIEW_HORI;
        }
        // Example: for [header, ContentDetailList, detail, detail] the types are CONTENT, HORI,
        // ITEM, ITEM; with a ContentDetail at position 1 that row is an ITEM row instead.
        return VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<DetailItem> items) {
        // The diff is computed against the current contents before they are replaced, so it
        // describes the old-to-new change; dispatching only after the swap lets RecyclerView see
        // the new count and items when it applies the updates.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ContentDetailDiffCallback(this.itemList, items));
        this.itemList.clear();
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter without another setItemList.
        itemList.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }



    /**
     * List row for one ContentDetail below the header: thumbnail, titles, category badge, VOD
     * type, billing label and age overlay, with a click that reports the item unless it is the
     * header's own content.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_vod_title)
        TextView tvVodTitle;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.tv_vod_type)
        TextView tvVodType;
        @BindView(R.id.tv_bill_type)
        TextView tvBillType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.frame)
        View frame;
        @BindView(R.id.iv_item_play)
        ImageView iv_item_play;
        @BindView(R.id.bg_19age)
        ImageView bg_19age;
        @BindView(R.id.tv_19age)
        TextView tv_19age;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // NO_POSITION (-1) means the holder has no current adapter position, such as during a
            // pending removal, so nothing is bound.
            int position = getAdapterPosition();
            if (position == -1)
                return;

            ContentDetail parent = (ContentDetail) itemList.get(0);
            ContentDetail child = (ContentDetail) itemList.get(position);
            final ContentDetail item = (ContentDetail) child;

            // TextUtils.equals treats two null ids as equal, so such a row is also marked selected
            // and left without a click listener.
            if (TextUtils.equals(parent.content_id, child.content_id)) {
                frame.setSelected(true);
                frame.setOnClickListener(null);
            } else {
                frame.setSelected(false);
                // Reports the ContentDetail with its adapter position, which the listener can tell
                // apart from the -1 and -2 used by the header and tag clicks.
                frame.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onItemClick(item, position);
                });
            }

            // The "VOD" heading shows on position 1 or when the row above is the scene section, so
            // it starts each group. The position here is at least 1, because row 0 always gets the
            // header type.
            if (position == 1 || (itemList.get(position - 1) instanceof ContentDetailList)) {
                tvVodTitle.setVisibility(View.VISIBLE);
                tvVodTitle.setText(item.p_title + " VOD");
            } else {
                tvVodTitle.setVisibility(View.GONE);
            }

            // Glide's into cancels any earlier request on this ImageView, so a recycled row does
            // not get a previous item's thumbnail.
            requestManager.load(item.thumb)
                    .apply(RequestOptions.centerCropTransform())
                    .into(ivThumb);

            Utils.setHtmlText(item.info, tvSubTitle);
            // Example: p_title "Drama" and p_turn "5" become "Drama 5" followed by the fixed
            // suffix, rendered through setHtmlText.
            Utils.setHtmlText(item.p_title +" " + item.p_turn + "회", tvTitle);

            // Only the exact string "19" switches on the age overlay; both branches set all three
            // views because a recycled holder keeps the previous row's visibility.
            if (TextUtils.equals(item.content_age, "19")) {
                iv_item_play.setVisibility(View.GONE);
                bg_19age.setVisibility(View.VISIBLE);
                tv_19age.setVisibility(View.VISIBLE);
            } else {
                iv_item_play.setVisibility(View.VISIBLE);
                bg_19age.setVisibility(View.GONE);
                tv_19age.setVisibility(View.GONE);
            }
            tvCategory.setText(item.category);
            // Color.parseColor throws IllegalArgumentException if the string from getSectionColor
            // is not a color it can parse.
            tvCategory.setBackgroundColor(Color.parseColor(Utils.getSectionColor(item.category)));

            tvVodType.setText(Utils.getVodType(item.p_type));

            // bill_type 0 hides the label; 1, 2 and 3 each get a fixed label, and any other value
            // shows a blank label of four spaces that keeps the badge visible.
            if (item.bill_type == 0) {
                tvBillType.setVisibility(View.GONE);
            } else {
                tvBillType.setVisibility(View.VISIBLE);

                if (item.bill_type == 1)
                    tvBillType.setText("시청가능");
                else if (item.bill_type == 2)
                    tvBillType.setText("회차 무료");
                else if (item.bill_type == 3)
                    tvBillType.setText("50% 할인");
                else
                    tvBillType.setText("    ");
            }
        }
    }

    /**
     * Header row for the open content: title or not-ready notice, a VOD button, episode line,
     * date, logo, tag chips and a native ad slot.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_p_title)
        TextView tvPTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_vod)
        TextView tvVod;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.rv_inner)
        RecyclerView rvInner;
        @BindView(R.id.exNative)
        View exNativeView;


        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // setOnClickListener also makes the row clickable, so taps on empty parts of the
            // header are consumed here though nothing happens.
            itemView.setOnClickListener(v -> {});

            rvInner.setHasFixedSize(true);
            // Created once per holder; each bind only swaps the adapter, and this manager lays the
            // tag chips in a row starting at the leading edge.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            rvInner.setLayoutManager(manager);
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position != -1) {

                ContentDetail item = (ContentDetail) itemList.get(position);

                // For p_type "vod" the title and VOD button stay hidden, and the title only
                // returns to show a not-ready notice when video_id is empty; any other p_type
                // shows the title and a button that opens the episode.
                if (TextUtils.equals(item.p_type, "vod")) {
                    tvTitle.setVisibility(View.GONE);
                    tvVod.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(item.video_id)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("영상이 아직 준비되지 않았습니다.");
                    }
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvVod.setVisibility(View.VISIBLE);
                    tvVod.setOnClickListener(v -> {
                        if (listener != null) {
                            // -1 marks an episode click carrying epis_id rather than a
                            // ContentDetail.
                            listener.onItemClick(item.epis_id, -1);
                        }
                    });
                    Utils.setHtmlText(item.title, tvTitle);
                    SpannableStringBuilder vod_span = new SpannableStringBuilder();

                    SpannableString vod_ticket = new SpannableString("VOD");
                    // The span covers the whole "VOD" word and, being exclusive at both ends, does
                    // not spread to the text appended after it.
                    vod_ticket.setSpan(new ForegroundColorSpan(0xffdc040f), 0, vod_ticket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vod_span.append(vod_ticket);
                    vod_span.append(" 보기");
                    tvVod.setText(vod_span);
                }

                SpannableStringBuilder span = new SpannableStringBuilder();

                // An empty or null p_turn is shown as "0"; example: p_title "News" and p_turn "12"
                // give "News 12" plus the suffix, with only "12" in the accent color.
                SpannableString p_turn = new SpannableString(TextUtils.isEmpty(item.p_turn) ? "0" : item.p_turn);
                p_turn.setSpan(new ForegroundColorSpan(0xffdc040f), 0, p_turn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span.append(item.p_title);
                span.append(" ");
                span.append(p_turn);
                span.append("회");

                tvPTitle.setText(span);

                // playdate is read as seconds; the long literal keeps the multiplication in long
                // arithmetic, so values above about 2.1 million seconds do not overflow as an int
                // product would.
                DateTime dateTime = new DateTime(item.playdate * 1000L);
                // DateTime uses the default time zone, so the shown day follows the device's zone.
                tvDate.setText(dateTime.toString("yyyy.MM.dd"));


                // Setting empty text clears a recycled holder's previous subtitle when info is
                // missing.
                if (TextUtils.isEmpty(item.info))
                    tvSubTitle.setText("");
                else
                    Utils.setHtmlText(item.info, tvSubTitle);

                requestManager.load(item.p_logo)
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivLogo);

                // String.split drops trailing empty pieces but keeps inner ones: "a,,b," becomes
                // ["a", "", "b"], and TagHolder hides the empty chip. With no tag the adapter is
                // removed so a recycled header shows no stale tags.
                if (!TextUtils.isEmpty(item.tag)) {
                    rvInner.setAdapter(new TagListAdapter(item.tag.split(",")));
                } else {
                    rvInner.setAdapter(null);
                }
            }


            // The listener is built inside the constructor call, before the result is assigned, so
            // it reaches its own instance through this one-element array, which the chained
            // assignment fills with the same object as mNativeAd.
            final ExelBidNative[] adRef = new ExelBidNative[1];
            mNativeAd = adRef[0] = new ExelBidNative(context, "", new OnAdNativeListener() {
                @Override
                public void onFailed(ExelBidError exelBidError, int errorCode) {
                    Timber.e("onFailed %s", exelBidError.toString());
                }

                @Override
                public void onShow() {
                    Timber.e(" my onshow");
                }

                @Override
                public void onClick() {
                    Timber.e(" my onClick");
                }

                @Override
                public void onLoaded() {
                    Timber.e(" my onLoaded");
                    if (adRef[0] != mNativeAd)
                        return;
                    if (exNativeView != null) {
                        exNativeView.setVisibility(View.VISIBLE);

                        if (mNativeAd != null) {
                            mNativeAd.show();
                        }
                    }
                }
            });

            //광고 부분
            exNativeView.setVisibility(View.GONE);
            // The slot is hidden first and shown only in onLoaded, so a failed load, which
            // onFailed only logs, leaves it hidden. The binder maps ad fields to child ids inside
            // exNativeView and is set before loadAd.
            com.onnuridmc.exelbid.common.NativeViewBinder binder = new com.onnuridmc.exelbid.common.NativeViewBinder.Builder(exNativeView)
                    .callToActionButtonId(R.id.native_cta)
                    .titleTextViewId(R.id.native_title)
                    .textTextViewId(R.id.native_text)
                    .iconImageId(R.id.native_icon_image)
                    .adInfoImageId(R.id.native_privacy_information_icon_image)
                    .build();

            mNativeAd.setNativeViewBinder(binder);
            mNativeAd.setTestMode(false);
            mNativeAd.setAdUnitId("");
            mNativeAd.loadAd();
        }
        /**
         * Reassigned on every bind. The load callback ignores an instance that is no longer held
         * in this field.
         */
        ExelBidNative mNativeAd;

        /**
         * Adapter over the comma-split tag strings; a new one is created for each header bind with
         * that row's tags.
         */
        class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagHolder> {

            String[] tags;

            public TagListAdapter(String[] tags) {
                this.tags = tags;
            }

            @NonNull
            @Override
            public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_detail_1_inner_tag, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull TagHolder holder, int position) {
                holder.bind();
            }

            @Override
            public int getItemCount() {
                return tags == null ? 0 : tags.length;
            }

            class TagHolder extends RecyclerView.ViewHolder {

                @BindView(R.id.tv_tags)
                TextView tv_tags;

                public TagHolder(@NonNull View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);

                    // Registered once per holder; it reads the adapter position at click time, so
                    // it stays correct for whichever tag the recycled holder shows.
                    itemView.setOnClickListener(view -> {
                        if (listener != null) {
                            int position = getAdapterPosition();
                            if (position == -1)
                                return;

                            // -2 marks a tag click; replace strips every '#', so a raw tag "a#b"
                            // is reported as "ab".
                            listener.onItemClick(tags[position].replace("#", ""), -2);
                        }
                    });
                }

                public void bind() {
                    int position = getAdapterPosition();
                    if (position == -1)
                        return;

                    String tag = tags[position];
                    if (TextUtils.isEmpty(tag)) {
                        tv_tags.setVisibility(View.GONE);
                    } else {
                        tv_tags.setVisibility(View.VISIBLE);
                        // Shown with a leading '#', which the click handler removes again before
                        // reporting.
                        tv_tags.setText("#" + tag);
                    }
                }
            }
        }
    }

    /**
     * Strip row for a ContentDetailList: its p_id as the heading and its contents in a horizontal
     * list of cards.
     */
    class HoriHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rv_inner)
        RecyclerView rv_inner;

        @BindDimen(R.dimen.detail_inner_divider)
        int divider;

        public HoriHolder(@NonNull View itemView) {
            super(itemView);

            // ButterKnife.bind also fills divider from the dimension resource, so it must run
            // before the decoration below reads it; otherwise the spacing would be 0.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {});

            rv_inner.setHasFixedSize(true);
            rv_inner.addItemDecoration(new DetailInnerRecyclerDecoration(divider));
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == -1)
                return;

            ContentDetailList item = (ContentDetailList) itemList.get(position);

            tv_title.setText(item.p_id);
            // A new horizontal manager and adapter are set on every bind, so a rebound strip
            // starts from its first card.
            rv_inner.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rv_inner.setAdapter(new ContentDetailInnerAdapter(item.contents));
        }

        /**
         * Adapter over one ContentDetailList's contents; positions here index contents, not
         * itemList.
         */
        class ContentDetailInnerAdapter extends RecyclerView.Adapter<ContentDetailInnerAdapter.InnerItemHolder> {

            List<ContentDetail> contents;

            public ContentDetailInnerAdapter(List<ContentDetail> contents) {
                this.contents = contents;
            }

            @NonNull
            @Override
            public InnerItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new InnerItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_detail_2_inner, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull InnerItemHolder holder, int position) {
                holder.bind();
            }

            @Override
            public int getItemCount() {
                return contents == null ? 0 : contents.size();
            }

            class InnerItemHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.iv_thumb)
                ImageView iv_thumb;
                @BindView(R.id.tv_p_title)
                TextView tv_p_title;
                @BindView(R.id.tv_title)
                TextView tv_title;
                @BindView(R.id.iv_hori_play)
                ImageView iv_hori_play;
                @BindView(R.id.bg_19age)
                ImageView bg_19age;
                @BindView(R.id.tv_19age)
                TextView tv_19age;

                public InnerItemHolder(@NonNull View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }

                public void bind() {
                    int position = getAdapterPosition();
                    if (position == -1)
                        return;

                    // The header at itemList index 0 is compared by content_id so the card for the
                    // open content is selected and not clickable, as in ItemHolder.
                    ContentDetail parent = (ContentDetail) itemList.get(0);
                    ContentDetail child = (ContentDetail) contents.get(position);
                    final ContentDetail item = (ContentDetail) child;

                    if (TextUtils.equals(parent.content_id, child.content_id)) {
                        itemView.setSelected(true);
                        itemView.setOnClickListener(null);
                    } else {
                        itemView.setSelected(false);
                        // Reports the card's item with its index inside contents, not its position
                        // in the outer list.
                        itemView.setOnClickListener(v -> {
                            if (listener != null)
                                listener.onItemClick(item, position);
                        });
                    }
                    // Unlike ItemHolder, the thumbnail URL passes through getImageReplaceUrl
                    // before loading.
                    requestManager.load(Utils.getImageReplaceUrl(item.thumb))
                            .apply(RequestOptions.centerCropTransform())
                            .into(iv_thumb);

                    Utils.setHtmlText(item.p_title + " " +  item.p_turn + "회", tv_p_title);

                    Utils.setHtmlText(item.title, tv_title);
                    // As in ItemHolder, only "19" shows the age overlay, and both branches set all
                    // three views for recycled cards.
                    if (TextUtils.equals(item.content_age, "19")) {
                        iv_hori_play.setVisibility(View.GONE);
                        bg_19age.setVisibility(View.VISIBLE);
                        tv_19age.setVisibility(View.VISIBLE);
                    } else {
                        iv_hori_play.setVisibility(View.VISIBLE);
                        bg_19age.setVisibility(View.GONE);
                        tv_19age.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
