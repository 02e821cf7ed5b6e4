/*
 * Shows a package detail screen as one RecyclerView list: a package summary row, a content header
 * row, then VOD rows. setItemList diffs the new list against the held one, copies it in, and then
 * dispatches the updates. getItemViewType and onBindViewHolder pick holders by position, with
 * position 0 for the package and position 1 for the current content. Holders read itemList
 * directly through their adapter position and cast the entries, so index 0 must hold a PackageInfo
 * and every later index a ContentDetail. Clicks are reported through recyclerViewListener, and a
 * VOD row click also moves that row's item into index 1 and redraws the list.
 */
package com.selrimex.broadcast.ui.vodpackage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.PackageInfo;
import com.selrimex.broadcast.ui.detail.DetailItem;
import com.selrimex.broadcast.utils.Utils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PackageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the values
     * only need to be distinct.
     */
    public static final int VIEW_PACKAGE = 0;
    public static final int VIEW_CONTENT = 1;
    public static final int VIEW_ITEM = 2;

    /**
     * Backing list that every holder reads through its adapter position; setItemList mutates this
     * same instance, and VOD clicks overwrite index 1.
     */
    List<DetailItem> itemList;
    RequestManager requestManager;
    /**
     * Arrow icons for the collapsed (img_open) and expanded (img_close) states of the package
     * title, loaded once here and shared by every PackageHolder.
     */
    Drawable img_open, img_close;
    Context context;
    /**
     * May be null; every use checks it first.
     */
    OnRecyclerViewListener recyclerViewListener;

    public PackageDetailAdapter(RequestManager requestManager, Context context, OnRecyclerViewListener recyclerViewListener) {
        this.context = context;
        this.itemList = new ArrayList<>();
        img_open = ContextCompat.getDrawable(context, R.drawable.ic_detial_open);
        img_close = ContextCompat.getDrawable(context, R.drawable.ic_detial_close);
        this.requestManager = requestManager;
        this.recyclerViewListener = recyclerViewListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: PackageInfo, ContentDetail, ContentDetail gives types 0, 1, 2. A ContentDetail
        // anywhere other than position 1 becomes VIEW_ITEM, and so does any other DetailItem type.
        DetailItem item = itemList.get(position);
        if (item instanceof PackageInfo) {
            return VIEW_PACKAGE;
        } else if (item instanceof ContentDetail && position == 1) {
            return VIEW_CONTENT;
        } else {
            return VIEW_ITEM;
        }
    }

    /**
     * With null, the held list is replaced by an empty one and the whole view is refreshed without
     * diffing. Otherwise the diff must be computed before itemList is cleared, because the
     * callback holds this same list object as its old list; clearing it first would make the diff
     * see an empty old list.
     */
    public void setItemList(List<DetailItem> programList) {
        if (programList == null) {
            this.itemList = new ArrayList<>();
            notifyDataSetChanged();
        } else {
            PackageDetailDiffCallback callBack = new PackageDetailDiffCallback(itemList, programList);
            DiffUtil.DiffResult dr = DiffUtil.calculateDiff(callBack);
            itemList.clear();
            itemList.addAll(programList);
            // Update events go out only after itemList holds the new items, so the rebinds they
            // trigger read the new data.
            dr.dispatchUpdatesTo(PackageDetailAdapter.this);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_PACKAGE) {
            return new PackageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_package_detail_1, parent, false));
        } else if (viewType == VIEW_CONTENT) {
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_package_detail_2, parent, false));
        } else {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_detail_3, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are chosen by position, not by view type: 0 is cast to PackageHolder, 1 to
        // ContentHolder and the rest to ItemHolder. This matches getItemViewType only while index
        // 0 is a PackageInfo and index 1 is a ContentDetail.
        if (position == 0) {
            ((PackageHolder) holder).bind();
        } else if (position == 1) {
            ((ContentHolder) holder).bind();
        } else {
            ((ItemHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Package summary row: title, price, programs, dates, purchase state and a buy button, plus an
     * info panel that a tap on the title opens and closes.
     */
    class PackageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_isbill)
        TextView tvIsbill;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_p_title)
        TextView tvPTitle;
        @BindView(R.id.tv_s_date)
        TextView tvSDate;
        @BindView(R.id.tv_vod_type)
        TextView tvVodType;
        @BindView(R.id.tv_w_date)
        TextView tvWDate;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.li_info)
        View li_info;
        @BindView(R.id.bt_package_buy)
        FrameLayout btPackageBuy;

        public PackageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Toggles the info panel. isShown is false while li_info or any ancestor is hidden, so
            // a tap opens a hidden panel. Opening also swaps in the close arrow and calls
            // onItemClick with a null item and position -2, a value no adapter position can take.
            tvTitle.setOnClickListener(v -> {
                if (li_info.isShown()) {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, img_open, null);
                    li_info.setVisibility(View.GONE);
                } else {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, img_close, null);
                    li_info.setVisibility(View.VISIBLE);
                    if (recyclerViewListener != null) recyclerViewListener.onItemClick(null, -2);
                }
            });

            btPackageBuy.setOnClickListener(view -> {
                if (recyclerViewListener != null) {
                    // Read at click time because the row may have moved since it was bound.
                    // NO_POSITION means the row is being removed or the data changed before a
                    // layout pass, and the click is then dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        PackageInfo item = (PackageInfo) itemList.get(position);
                        recyclerViewListener.onItemClick(item, position);
                    }
                }
            });
        }

        /**
         * Fills the row from the PackageInfo at its current position. s_date and e_date are epoch
         * seconds, and the l suffix makes the product long. For example, 1,500,000,000 becomes
         * 1,500,000,000,000 ms for DateTime without int overflow.
         */
        public void bind() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                PackageInfo item = (PackageInfo) itemList.get(position);
                tvTitle.setText(item.p_title);
                tvPrice.setText(item.price + " 캐시");
                tvPTitle.setText(item.programs);
                tvVodType.setText(item.vod_type);
                tvWDate.setText("구매완료 후 " + item.watch_date + "일");
                DateTime startDate = new DateTime(item.s_date * 1000l);
                DateTime endDate = new DateTime(item.e_date * 1000l);
                StringBuilder date = new StringBuilder();
                date.append(startDate.toString("yyyy.MM.dd"))
                        .append(" ~ ")
                        .append(endDate.toString("yyyy.MM.dd 까지"));
                tvSDate.setText(date);
                // Purchase state is bound last from the same position, so it always describes the
                // same item as the fields above.
                bindBillType(position);
            }
        }

        /**
         * When bill_type is 1, the buy button is hidden and the label shows a fixed prefix, then
         * myBill_edate (epoch seconds) formatted with hours and minutes. Any other value shows the
         * buy button and a fixed prompt text.
         */
        public void bindBillType(int position) {
            if (position != RecyclerView.NO_POSITION) {
                PackageInfo item = (PackageInfo) itemList.get(position);
                if (item.bill_type == 1) {
                    btPackageBuy.setVisibility(View.GONE);
                    String expireDate = new DateTime(item.myBill_edate * 1000l).toString("yyyy.MM.dd HH:mm 까지 시청 가능합니다.");
                    SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                    SpannableString textColorText = new SpannableString(expireDate);
                    // 0xFF666666 is an opaque ARGB grey. The span runs from 0 to the text's
                    // length, so the whole formatted date is tinted, while the prefix appended
                    // before it keeps the view's own colour.
                    textColorText.setSpan(new ForegroundColorSpan(0xFF666666), 0, textColorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textBuilder.append("구매완료  ");
                    textBuilder.append(textColorText);
                    tvIsbill.setText(textBuilder);
                } else {
                    btPackageBuy.setVisibility(View.VISIBLE);
                    tvIsbill.setText("본 영상은 패키지 구매 후 이용 가능합니다.");
                }
            }
        }
    }


    /**
     * Content header row: circular logo, title with episode number, play date, HTML description
     * and a tag list shown in a nested RecyclerView.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_p_title)
        TextView tvPTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.rv_inner)
        RecyclerView rvInner;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setHasFixedSize tells RecyclerView that adapter changes do not alter the nested
            // list's own size; the Flexbox manager places tags in a row starting from the start
            // edge.
            rvInner.setHasFixedSize(true);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvInner.setLayoutManager(layoutManager);
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ContentDetail item = (ContentDetail) itemList.get(position);
                requestManager.load(item.p_logo)
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivLogo);
                tvPTitle.setText(item.p_title + " " + item.p_turn + "회");
                tvDate.setText(new DateTime(item.playdate * 1000l).toString("yyyy.MM.dd"));
                // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    tvSubTitle.setText(Html.fromHtml(item.info, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvSubTitle.setText(Html.fromHtml(item.info));
                }
                // Tags arrive as one comma-separated string, and each bind builds a new
                // TagListAdapter. Example: "a,,b" gives three entries with the middle one hidden,
                // while "a,b," gives two because split drops trailing empty strings. A null or
                // empty tag clears the adapter so a recycled row shows no old tags.
                if (!TextUtils.isEmpty(item.tag)) {
                    rvInner.setAdapter(new TagListAdapter(item.tag.split(",")));
                } else {
                    rvInner.setAdapter(null);
                }
            }
        }

        class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagHolder> {

            /**
             * May be null, in which case the tag list shows nothing.
             */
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
                }

                /**
                 * Empty entries, such as those from adjacent commas, are hidden rather than shown
                 * as a bare marker; every other tag is shown with a leading #.
                 */
                public void bind() {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        String tag = tags[position];
                        if (TextUtils.isEmpty(tag)) {
                            tv_tags.setVisibility(View.GONE);
                        } else {
                            tv_tags.setVisibility(View.VISIBLE);
                            tv_tags.setText("#" + tag);
                        }
                    }
                }
            }
        }
    }

    /**
     * VOD list row. Its frame shows whether the entry matches the current content at index 1, and
     * a click on any other entry switches the content to that one.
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

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The bill type label is hidden once at creation, and bind never shows it.
            tvBillType.setVisibility(View.GONE);
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // the entry at position 1 is the content currently shown
                ContentDetail playItem = (ContentDetail) itemList.get(1);
                ContentDetail item = (ContentDetail) itemList.get(position);
                // Rows are compared with index 1 by content_id, not by position, so whichever VOD
                // row holds the current content is marked. The marked row has its click listener
                // removed, so a recycled view does not keep a handler from an earlier bind.
                if (TextUtils.equals(playItem.content_id, item.content_id)) {
                    frame.setSelected(true);
                    frame.setOnClickListener(null);
                } else {
                    frame.setSelected(false);
                    // The handler captures item from this bind and places it at index 1, so the
                    // full refresh rebuilds the header and every row's selected state from it.
                    frame.setOnClickListener(view -> {
                        if (recyclerViewListener != null) {
                            int clickPosition = getAdapterPosition();
                            if (clickPosition == RecyclerView.NO_POSITION) return;
                            itemList.set(1, item);
                            notifyDataSetChanged();
                            // This position was read when the row was clicked, before the rebind.
                            recyclerViewListener.onItemClick(item, clickPosition);
                        }
                    });
                }

                // Only the first VOD row, at index 2, shows a section title, built from that
                // item's p_title.
                if (position == 2) {
                    tvVodTitle.setVisibility(View.VISIBLE);
                    tvVodTitle.setText(item.p_title + " VOD");
                } else {
                    tvVodTitle.setVisibility(View.GONE);
                }
                requestManager.load(item.thumb)
                        .apply(RequestOptions.centerCropTransform())
                        .into(ivThumb);
                Utils.setHtmlText(item.info, tvSubTitle);
                Utils.setHtmlText(item.p_title + " " + item.p_turn + "회", tvTitle);
                tvCategory.setText(item.category);
                // Color.parseColor throws IllegalArgumentException if the string returned by
                // Utils.getSectionColor cannot be parsed.
                tvCategory.setBackgroundColor(Color.parseColor(Utils.getSectionColor(item.category)));
                tvVodType.setText(Utils.getVodType(item.p_type));
            }
        }
    }
}
