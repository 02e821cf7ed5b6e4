/*
 * Drives the main screen's RecyclerView from a list of MainAdapterItem rows, each row being a
 * different section such as promotions, previews, recommendations, themes or packages.
 * getItemViewType maps each item's runtime class to a view type constant, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder calls the holder's bind(). bind() reads its
 * own item back from itemList by adapter position. The inner holder classes share the adapter's
 * itemList, Glide RequestManager and click listener. A BottomItem is appended at construction, and
 * setAds inserts an ad row just before it.
 */
package com.selrimex.broadcast.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.AdsItem;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;
import com.selrimex.broadcast.ui.main.vo.BestAdapter;
import com.selrimex.broadcast.ui.main.vo.BottomItem;
import com.selrimex.broadcast.ui.main.vo.MainAdapterItem;
import com.selrimex.broadcast.ui.main.vo.MainEvent;
import com.selrimex.broadcast.ui.main.vo.MainOnairPlus;
import com.selrimex.broadcast.ui.main.vo.MainPackage;
import com.selrimex.broadcast.ui.main.vo.PopularAdapter;
import com.selrimex.broadcast.ui.main.vo.PreviewAdapter;
import com.selrimex.broadcast.ui.main.vo.PromotionAdapter;
import com.selrimex.broadcast.ui.main.vo.RecoAdapter;
import com.selrimex.broadcast.ui.main.vo.ThemeAdapter;
import com.selrimex.broadcast.ui.programdetail.ProgramDetailAdapter;
import com.selrimex.broadcast.utils.Utils;
import com.onnuridmc.exelbid.ExelBidNativeManager;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import timber.log.Timber;

import static androidx.recyclerview.widget.RecyclerView.NO_POSITION;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This is the same list instance the caller passed in, so the constructor's BottomItem and
     * every ad that setAds inserts also appear in the caller's list.
     */
    private List<MainAdapterItem> itemList;
    private OnRecyclerViewListener listener;
    private RequestManager requestManager;
    /**
     * getItemViewType returns these constants, and onCreateViewHolder and onBindViewHolder switch
     * on them. A new section needs a constant, a branch in all three methods and a holder class.
     */
    public final static int VIEW_PROMOTION = 1;
    public final static int VIEW_PREVIEW = 2;
    public final static int VIEW_RECO_PROGRAM = 3;
    public final static int VIEW_BEST = 4;
    public final static int VIEW_THEME = 5;
    public final static int VIEW_ONAIR = 6;
    public final static int VIEW_POPULAR = 7;
    public final static int VIEW_PACKAGE = 8;
    public final static int VIEW_EVENT = 9;
    public final static int VIEW_BOTTOM = 10;

    /**
     * Ad rows use this value, and the native ad manager receives it in onCreateViewHolder.
     */
    public final static int VIEW_ADS_1 = 12;

    /**
     * Creates and binds the ad rows. onCreateViewHolder calls it without a null check for
     * VIEW_ADS_1, so it has to be set whenever an AdsItem is in the list.
     */
    public ExelBidNativeManager mNativeAdMgr;

    /**
     * All holders share the RequestManager and listener given here. listener may be null, since
     * every click path checks it before calling it.
     */
    public MainAdapter(List<MainAdapterItem> itemList, RequestManager requestManager, Context context, OnRecyclerViewListener listener, ExelBidNativeManager mNativeAdMgr) {
        this.context = context;
        this.requestManager = requestManager;
        this.listener = listener;
        // Appending here puts a BottomItem last. For example, 4 section items become 5, with the
        // bottom row at index 4. Passing the same list to a second adapter would append another
        // BottomItem.
        itemList.add(new BottomItem());
        this.itemList = itemList;

        this.mNativeAdMgr = mNativeAdMgr;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates its row layout against parent without attaching it, as RecyclerView
        // requires. An unknown type falls out of the switch to the exception below.
        switch (viewType) {
            case VIEW_PROMOTION:
                return new View1Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main1, parent, false));
            case VIEW_PREVIEW:
                return new View2Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main2, parent, false));
            case VIEW_RECO_PROGRAM:
                return new View3Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main3, parent, false));
            case VIEW_BEST:
                return new View4Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main4, parent, false));
            case VIEW_THEME:
                return new View5Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main5, parent, false));
            case VIEW_ONAIR:
                return new View6Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main6, parent, false));
            case VIEW_POPULAR:
                return new View7Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main7, parent, false));
            case VIEW_PACKAGE:
                return new View8Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main8, parent, false));
            case VIEW_EVENT:
                return new View9Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main9, parent, false));
            case VIEW_BOTTOM:
                return new View10Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main10, parent, false));
            case VIEW_ADS_1:
                // The ad manager builds its own holder type, which is why onBindViewHolder hands
                // ad holders back to it instead of casting them.
                return mNativeAdMgr.onCreateViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("Couldn't create a ViewHolder for viewType  = " + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order and the first instanceof match wins, so an item class that
        // extends one of these types gets the earliest listed view type. An item of no listed
        // class throws.
        MainAdapterItem item = itemList.get(position);
        if (item instanceof PromotionAdapter) {
            return VIEW_PROMOTION;
        } else if (item instanceof PreviewAdapter) {
            return VIEW_PREVIEW;
        } else if (item instanceof RecoAdapter) {
            return VIEW_RECO_PROGRAM;
        } else if (item instanceof BestAdapter) {
            return VIEW_BEST;
        } else if (item instanceof ThemeAdapter) {
            return VIEW_THEME;
        } else if (item instanceof MainOnairPlus) {
            return VIEW_ONAIR;
        } else if (item instanceof PopularAdapter) {
            return VIEW_POPULAR;
        } else if (item instanceof MainPackage) {
            return VIEW_PACKAGE;
        } else if (item instanceof MainEvent) {
            return VIEW_EVENT;
        } else if (item instanceof BottomItem) {
            return VIEW_BOTTOM;
        } else if (item instanceof AdsItem) {
            return VIEW_ADS_1;
        }
        throw new IllegalArgumentException("Not able to dertermine the view type for item at position " + position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, which RecyclerView set when it created the
        // holder, so each cast matches the class built in onCreateViewHolder. Only ads use the
        // position argument; the other holders look up their item through getAdapterPosition.
        switch (holder.getItemViewType()) {
            case VIEW_PROMOTION:
                ((View1Holder) holder).bind();
                break;
            case VIEW_PREVIEW:
                ((View2Holder) holder).bind();
                break;
            case VIEW_RECO_PROGRAM:
                ((View3Holder) holder).bind();
                break;
            case VIEW_BEST:
                ((View4Holder) holder).bind();
                break;
            case VIEW_THEME:
                ((View5Holder) holder).bind();
                break;
            case VIEW_ONAIR:
                ((View6Holder) holder).bind();
                break;
            case VIEW_POPULAR:
                ((View7Holder) holder).bind();
                break;
            case VIEW_PACKAGE:
                ((View8Holder) holder).bind();
                break;
            case VIEW_EVENT:
                ((View9Holder) holder).bind();
                break;
            case VIEW_BOTTOM:
                ((View10Holder) holder).bind();
                break;
            case VIEW_ADS_1:
                // With no ad manager the ad row is left as created. Any exception raised while the
                // ad manager binds is caught, so the rest of the list keeps binding.
                if (mNativeAdMgr != null) {
                    try {
                        mNativeAdMgr.onBindViewHolder(holder, position);
                    } catch (Exception e) {

                    }
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Reports an empty list when no list is held.
        if (itemList == null) {
            return 0;
        } else {
            return itemList.size();
        }
    }

    public void setAds() {
        // Returns without inserting when the list is null or empty, since there is then no bottom
        // row to place the ad before.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        Timber.e("AAAAA");
        // the ad goes just before the bottom item
        int adPosition = getItemCount() - 1;
        // With 6 items and the bottom row at index 5, adPosition is 5: the ad takes index 5 and
        // the bottom row moves to 6. notifyItemInserted(5) then updates only that row. Each
        // further call adds another ad directly above the bottom row.
        itemList.add(adPosition, new AdsItem());
        notifyItemInserted(adPosition);
    }

    /**
     * Promotion row: a looping, auto-scrolling UltraViewPager whose pages come from an
     * UltraPagerAdapter built for the PromotionAdapter item.
     */
    class View1Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewPager)
        UltraViewPager viewPager;

        /**
         * The four dimension fields are filled in pixels by ButterKnife.bind in the constructor,
         * and only the page indicator's styling uses them.
         */
        @BindDimen(R.dimen.stroke_width)
        int stroke_width;

        @BindDimen(R.dimen.indicator_padding)
        int indicator_padding;

        @BindDimen(R.dimen.indicator_bottom)
        int indicator_bottom;

        @BindDimen(R.dimen.indicator_radius)
        int indicator_radius;

        public View1Holder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated view and dimension fields here, so they are set
            // before the adapter calls bind().
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // NO_POSITION means the holder is not currently tied to an adapter row, for example
            // because its row was just removed, so there is no item to read and binding stops.
            // Every holder's bind() and click handler below uses the same guard.
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            PromotionAdapter item = (PromotionAdapter) itemList.get(position);

            // A new pager adapter is built on every bind, so a recycled holder shows the pages of
            // whichever PromotionAdapter it is now bound to.
            UltraPagerAdapter adapter = new UltraPagerAdapter(requestManager, item, listener);
            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            viewPager.setAdapter(adapter);
            // initIndicator comes before the getIndicator calls, and build() comes only after
            // every indicator setting has been made.
            viewPager.initIndicator();
            viewPager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(Color.WHITE)
                    .setStrokeColor(Color.WHITE)
                    .setStrokeWidth(stroke_width)
                    .setNormalColor(Color.TRANSPARENT)
                    .setRadius(indicator_radius);
            viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // Only the bottom margin is non-zero, which lifts the centred indicator
            // indicator_bottom pixels above the pager's bottom edge.
            viewPager.getIndicator().setMargin(0, 0, 0, indicator_bottom);
            viewPager.getIndicator().setIndicatorPadding(indicator_padding);
            viewPager.getIndicator().build();

            // Infinite looping with a 2000 ms auto-scroll interval makes the pager advance on its
            // own and wrap from the last page back to the first.
            viewPager.setInfiniteLoop(true);
            viewPager.setAutoScroll(2000);
        }
    }

    /**
     * Preview row: three fixed slots, each with an image, title, subtitle, category label, type
     * label and click area.
     */
    class View2Holder extends RecyclerView.ViewHolder {
        @BindViews({R.id.imageView, R.id.iv_thumb1, R.id.iv_thumb2})
        ImageView[] imageViews;

        @BindViews({R.id.tv_title1, R.id.tv_title2, R.id.tv_title3})
        TextView[] tvTitles;

        @BindViews({R.id.tv_sub_title1, R.id.tv_subtitle2, R.id.tv_subtitle3})
        TextView[] tvSubTitles;

        @BindViews({R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3})
        TextView[] tvTypes;

        @BindViews({R.id.tv_cate_1, R.id.tv_cate_2, R.id.tv_cate_3})
        TextView[] tvCates;

        @BindViews({R.id.fl_1, R.id.fl_2, R.id.fl_3})
        View[] clicks;

        public View2Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            PreviewAdapter item = (PreviewAdapter) itemList.get(position);
            // Fills at most three slots. With two previews only indices 0 and 1 are written, and
            // slot 2 keeps whatever its views showed before.
            for (int i = 0; i < Math.min(3, item.preViewList.size()); i++) {
                ContentDetail preview = item.preViewList.get(i);
                // The thumbnail URL passes through Utils.getImageReplaceUrl before Glide loads it,
                // centre-cropped, into the slot's image view.
                requestManager.load(Utils.getImageReplaceUrl(preview.thumb)).apply(RequestOptions.centerCropTransform()).into(imageViews[i]);

                Utils.setHtmlText( preview.title,tvTitles[i]);
                // The subtitle joins the program title and episode number and appends "회". For
                // example, p_title "News" and p_turn 12 give "News 12회".
                Utils.setHtmlText(preview.p_title + " " + preview.p_turn + "회", tvSubTitles[i]);
                tvCates[i].setText(Utils.getVodType(preview.p_type));
                tvTypes[i].setText(preview.category);
                // Color.parseColor throws IllegalArgumentException if getSectionColor returns a
                // string it cannot parse, so every category must map to a valid colour string.
                tvTypes[i].setBackgroundColor(Color.parseColor(Utils.getSectionColor(preview.category)));
                // The lambda captures this slot's preview, so each click area reports its own
                // item. The position argument is 0 here.
                clicks[i].setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(preview, 0);
                    }
                });
            }
        }
    }

    /**
     * Recommended-program row: a horizontal nested list of programs, each shown as a title and a
     * circle-cropped logo.
     */
    class View3Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_main3_recyclerView)
        RecyclerView recyclerView;

        public View3Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout manager and fixed size are set once per holder, since neither depends on
            // the bound item.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            RecoAdapter data = (RecoAdapter) itemList.get(position);
            // A fresh inner adapter on each bind swaps in the current row's RecoAdapter data.
            RecoProgramAdapter adapter = new RecoProgramAdapter(data);
            recyclerView.setAdapter(adapter);
        }

        /**
         * The inner adapter runs over reco.reco, and its InnerHolders reach the outer adapter's
         * requestManager and listener through the enclosing instances.
         */
        public class RecoProgramAdapter extends RecyclerView.Adapter<RecoProgramAdapter.InnerHolder> {
            RecoAdapter reco;

            public RecoProgramAdapter(RecoAdapter reco) {
                this.reco = reco;
            }

            @NonNull
            @Override
            public InnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new InnerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_recommend_pro, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull InnerHolder holder, int position) {
                holder.bind();
            }

            @Override
            public int getItemCount() {
                // Counts zero when either the wrapper or its reco list is null, so a missing list
                // shows an empty row.
                return reco == null || reco.reco == null ? 0 : reco.reco.size();
            }

            class InnerHolder extends RecyclerView.ViewHolder {

                @BindView(R.id.iv_title)
                TextView title;

                @BindView(R.id.circleImageView)
                ImageView circleImageView;

                public InnerHolder(@NonNull View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                    // The listener is set once at construction and reads the position at click
                    // time, so a recycled holder reports the program it currently shows, with its
                    // index in the inner list.
                    itemView.setOnClickListener(v -> {
                        if (listener != null) {
                            int position = getAdapterPosition();
                            if (position != NO_POSITION) {
                                ProgramInfo programInfo = reco.reco.get(position);
                                listener.onItemClick(programInfo, position);
                            }
                        }
                    });
                }

                public void bind() {
                    int position = getAdapterPosition();
                    if (position == NO_POSITION) {
                        return;
                    }
                    // position here is the index within reco.reco, not the outer row's index.
                    ProgramInfo programInfo = reco.reco.get(position);
                    title.setText(programInfo.p_title);
                    Timber.e("programInfo.p_logo %s", programInfo.p_logo);
                    // Glide's circle-crop transform makes the logo round.
                    requestManager.load(programInfo.p_logo).apply(RequestOptions.circleCropTransform()).into(circleImageView);
                }
            }
        }
    }

    /**
     * Best row: four fixed slots, each with a thumbnail, title and subtitle.
     */
    class View4Holder extends RecyclerView.ViewHolder {

        @BindViews({R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4})
        TextView[] textViews;

        @BindViews({R.id.tv_subtitle1, R.id.tv_subtitle2, R.id.tv_subtitle3, R.id.tv_subtitle4})
        TextView[] subTextViews;

        @BindViews({R.id.iv_thumb1, R.id.iv_thumb2, R.id.iv_thumb3, R.id.iv_thumb4})
        ImageView[] ivThumbs;


        public View4Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            BestAdapter bestAdapter = (BestAdapter) itemList.get(position);
            // Fills up to four items and leaves any slots past the list size untouched. For
            // example, 3 items fill indices 0 to 2.
            for (int i = 0; i < Math.min(4, bestAdapter.best.size()); i++) {
                ContentDetail content = bestAdapter.best.get(i);
                requestManager.load(Utils.getImageReplaceUrl(content.thumb)).apply(RequestOptions.centerCropTransform()).into(ivThumbs[i]);
                Utils.setHtmlText( content.title,textViews[i]);
                Utils.setHtmlText(content.p_title + " " + content.p_turn + "회", subTextViews[i]);
                // Only the thumbnail is clickable. It reports the outer row position captured at
                // bind time, not the slot index i.
                ivThumbs[i].setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(content, position);
                    }
                });
            }
        }
    }

    /**
     * Theme row: a horizontal nested list of ThemeInfo entries.
     */
    class View5Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_main5_recyclerView)
        RecyclerView recyclerView;

        public View5Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            ThemeAdapter themes_ = (ThemeAdapter) itemList.get(position);
            // themeList may be null, because RecoThemeAdapter.getItemCount treats null as an empty
            // list.
            RecoThemeAdapter adapter = new RecoThemeAdapter(themes_.themeList);
            recyclerView.setAdapter(adapter);
        }

        public class RecoThemeAdapter extends RecyclerView.Adapter<RecoThemeAdapter.ThemeHolder> {
            List<ThemeInfo> list;

            public RecoThemeAdapter(List<ThemeInfo> list) {
                this.list = list;
            }

            @NonNull
            @Override
            public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ThemeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_recommend_theme, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
                holder.bind();
            }

            @Override
            public int getItemCount() {
                return list == null ? 0 : list.size();
            }

            class ThemeHolder extends RecyclerView.ViewHolder {

                @BindView(R.id.tv_title1)
                TextView title;

                @BindView(R.id.tv_count)
                TextView count;

                @BindView(R.id.main_frame)
                View iv_bg;

                public ThemeHolder(@NonNull View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                    // Reads the position when the tap happens, so the reported ThemeInfo and index
                    // match what the recycled holder currently shows.
                    itemView.setOnClickListener(v -> {
                        if (listener != null) {
                            int position = getAdapterPosition();
                            if (position != NO_POSITION) {
                                ThemeInfo themeInfo = list.get(position);
                                listener.onItemClick(themeInfo, position);
                            }
                        }
                    });


                }

                @SuppressLint("SetTextI18n")
                public void bind() {
                    int position = getAdapterPosition();
                    if (position == NO_POSITION) {
                        return;
                    }

                    ThemeInfo themeInfo = list.get(position);
                    title.setText(themeInfo.t_title);
                    // Html.fromHtml renders the count large and bold, followed by the smaller "건"
                    // suffix. For example, a t_count of 7 gives a big bold 7 and then a small 건.
                    count.setText(Html.fromHtml("<big><b>" + themeInfo.t_count + "</b></big><small>건</small>"));


                    // The background cycles through four colours by position modulo 4. Positions
                    // 0, 4 and 8 use theme_color1, and position 5 gives 5 % 4 = 1, so it uses
                    // theme_color2.
                    if (getAdapterPosition() % 4 == 0) {
                        iv_bg.setBackgroundResource(R.color.theme_color1);
                    } else if (getAdapterPosition() % 4 == 1) {
                        iv_bg.setBackgroundResource(R.color.theme_color2);
                    } else if (getAdapterPosition() % 4 == 2) {
                        iv_bg.setBackgroundResource(R.color.theme_color3);
                    } else if (getAdapterPosition() % 4 == 3) {
                        iv_bg.setBackgroundResource(R.color.theme_color4);
                    }
                }
            }
        }
    }

    /**
     * On-air row: a single image, or a fallback text when the item has no channel.
     */
    class View6Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_no_onair)
        TextView textView;

        @BindView(R.id.imageView)
        ImageView imageView;

        public View6Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads the item when the click happens and reports it with index 0.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAdapterPosition();
                    if (position != NO_POSITION) {
                        MainOnairPlus info = (MainOnairPlus) itemList.get(position);
                        listener.onItemClick(info, 0);
                    }
                }
            });
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            MainOnairPlus info = (MainOnairPlus) itemList.get(position);
            // TextUtils.isEmpty counts null as empty. In that case the image becomes INVISIBLE, so
            // it keeps its layout space, and the fallback text shows. Otherwise the text is GONE
            // and the image loads info.img.
            if (TextUtils.isEmpty(info.channel_id)) {
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                requestManager.load(info.img).apply(RequestOptions.centerCropTransform()).into(imageView);
            }

        }


    }

    /**
     * Popular row: three fixed slots, each with a thumbnail, type and program labels, title,
     * subtitle, duration and a clickable container.
     */
    class View7Holder extends RecyclerView.ViewHolder {

        @BindViews({R.id.iv_thumb, R.id.iv_thumb2, R.id.iv_thumb3})
        ImageView[] imageViews;

        @BindViews({R.id.tv_type, R.id.tv_type2, R.id.tv_type3})
        TextView[] typeViews;

        @BindViews({R.id.tv_program, R.id.tv_program2, R.id.tv_program3})
        TextView[] programViews;

        @BindViews({R.id.tv_title, R.id.tv_title2, R.id.tv_title3})
        TextView[] titleViews;

        @BindViews({R.id.tv_sub_title, R.id.tv_sub_title2, R.id.tv_sub_title3})
        TextView[] subtitleViews;

        @BindViews({R.id.tv_duration, R.id.tv_duration2, R.id.tv_duration3})
        TextView[] durationViews;

        @BindViews({R.id.li1, R.id.li2, R.id.li3})
        View[] views;

        /**
         * formatter writes into formatBuilder, using the device's default locale at holder
         * creation. Both live as long as the holder, so duration formatting reuses one buffer
         * instead of allocating on each bind.
         */
        Formatter formatter;
        StringBuilder formatBuilder;

        public View7Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            formatBuilder = new StringBuilder();
            formatter = new Formatter(formatBuilder, Locale.getDefault());
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            PopularAdapter data = (PopularAdapter) itemList.get(position);

            // Fills at most three slots and leaves any slot past the list size as it was.
            for (int i = 0; i < Math.min(3, data.popularList.size()); i++) {
                ContentDetail detail = data.popularList.get(i);
                requestManager.load(detail.thumb).apply(RequestOptions.centerCropTransform()).into(imageViews[i]);
                programViews[i].setText(Utils.getVodType(detail.p_type));

                typeViews[i].setText(detail.category);
                typeViews[i].setBackgroundColor(Color.parseColor(Utils.getSectionColor(detail.category)));


                // The title line is the program title and episode number separated by a space,
                // with no suffix after the number.
                Utils.setHtmlText( detail.p_title + " " + detail.p_turn,titleViews[i]);
                Utils.setHtmlText(detail.info, subtitleViews[i]);
                // video_duration is multiplied by 60 in long arithmetic before formatting, so 45
                // becomes 2700. The holder's shared formatBuilder and formatter are passed along
                // to ProgramDetailAdapter.getStringForTime.
                durationViews[i].setText(ProgramDetailAdapter.getStringForTime(formatBuilder, formatter, detail.video_duration * 60L));
                // Each container's lambda captures its own detail, so the click reports that
                // slot's content, with index 0.
                views[i].setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(detail, 0);
                    }
                });
            }

        }
    }

    /**
     * Package row: a single package with an image, texts, a date range and a status badge.
     */
    class View8Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_thumb1)
        ImageView ivThumb1;

        @BindView(R.id.tv_title1)
        TextView tvTitle1;

        @BindView(R.id.tv_program)
        TextView tv_program;

        @BindView(R.id.tv_purchase_time)
        TextView tv_purchase_time;

        @BindView(R.id.tv_vod_type)
        TextView tv_vod_type;

        @BindView(R.id.tv_watch_time)
        TextView tv_watch_time;

        @BindView(R.id.tv_badge)
        TextView tv_badge;

        public View8Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAdapterPosition();
                    if (position != NO_POSITION) {
                        // The item is read at click time, so a recycled holder reports the package
                        // it currently shows.
                        MainPackage info = (MainPackage)itemList.get(position);
                        listener.onItemClick(info,0);
                    }
                }
            });
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            MainPackage mp = (MainPackage) itemList.get(position);
            requestManager.load(mp.p_img).apply(RequestOptions.centerCropTransform()).into(ivThumb1);
            tvTitle1.setText(mp.title);
            tv_program.setText(mp.program);
            tv_vod_type.setText(mp.vod_type);

            // s_date and e_date are epoch seconds. Multiplying by 1000L gives the milliseconds
            // Joda's DateTime takes, in long arithmetic, and the date is rendered in the default
            // time zone.
            DateTime start = new DateTime(mp.s_date*1000L);
            DateTime end = new DateTime(mp.e_date*1000L);

            StringBuilder purchase_time = new StringBuilder();
            purchase_time.append(start.toString("yyyy.MM.dd"));
            purchase_time.append(" ~ ");
            // In Joda patterns only ASCII letters are pattern symbols, so the Korean suffix "까지"
            // is printed literally after the end date.
            purchase_time.append(end.toString("yyyy.MM.dd 까지"));

            tv_purchase_time.setText(purchase_time);
            // watch_date is inserted as a bare number, so 30 gives "구매완료 후 30일".
            tv_watch_time.setText("구매완료 후 "+mp.watch_date+"일");

            String status_text = "";
            // Badge codes 0 and 1 both use red #dc040f with different labels, and 2 uses dark grey
            // #333333. Any other value makes the badge transparent with empty text, so nothing
            // shows.
            if( mp.p_badge == 0) {
                tv_badge.setBackgroundColor(Color.parseColor("#dc040f"));
                status_text = "진행중";
            } else {
                if( mp.p_badge == 1) {
                    tv_badge.setBackgroundColor(Color.parseColor("#dc040f"));
                    status_text = "종료임박";
                } else {
                    if( mp.p_badge == 2) {
                        tv_badge.setBackgroundColor(Color.parseColor("#333333"));
                        status_text = "종료";
                    } else {
                        tv_badge.setBackgroundColor(Color.TRANSPARENT);
                        status_text = "";
                    }
                }
            }

            tv_badge.setText(status_text);
        }
    }

    /**
     * Event row: one clickable image loaded from the MainEvent item.
     */
    class View9Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_thumb)
        ImageView iv_thumb;

        public View9Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAdapterPosition();
                    if (position != NO_POSITION) {
                        // The item is read at click time and reported with index 0.
                        MainEvent info = (MainEvent) itemList.get(position);
                        listener.onItemClick(info, 0);
                    }
                }
            });
        }

        public void bind() {
            int position = getAdapterPosition();
            if (position == NO_POSITION) {
                return;
            }
            MainEvent info = (MainEvent) itemList.get(position);

            requestManager.load(info.img).apply(RequestOptions.centerCropTransform()).into(iv_thumb);
        }
    }

    /**
     * Bottom row: the static layout the constructor appends. setAds relies on this row staying
     * last when it computes where to insert.
     */
    class View10Holder extends RecyclerView.ViewHolder {

        public View10Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The bottom layout shows no item data, so binding has nothing to fill.
         */
        public void bind() {

        }
    }

}
