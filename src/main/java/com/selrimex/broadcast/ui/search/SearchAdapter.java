/*
 * Shows a combined search result as exactly three fixed sections, program, clip and VOD, each a
 * RecyclerView row that builds its own list of child item views. The adapter holds one
 * SearchResult by reference, and each holder's bind reads its section from it, clears its
 * LinearLayout and inflates one inner row per content entry. A header line shows the section's
 * server total, and a see-all link appears only when that total exceeds three. Taps on an item or
 * on see-all go to the shared listener with the item object or a section key string, and always
 * with position -1.
 */
package com.selrimex.broadcast.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.data.remote.vo.SearchResult;
import com.selrimex.broadcast.utils.Utils;

import java.text.NumberFormat;

public class SearchAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    /**
     * Glide request manager that loads program logos and clip or VOD thumbnails into the inner
     * rows.
     */
    RequestManager requestManager;

    private Context context;
    /**
     * The view type constants double as fixed positions: getItemViewType maps position 0, position
     * 1 and anything higher to these three values in order.
     */
    public static final int VIEW_PROGRAM = 0;
    public static final int VIEW_CLIP = 1;
    public static final int VIEW_VOD = 2;



    /**
     * Read at bind time rather than copied, so changes to its sections show only after the rows
     * are rebound; a null result renders three empty sections with totals of 0.
     */
    SearchResult searchResult;
    OnRecyclerViewListener listener;
    /**
     * requestManager and context are used only once a section has contents to inflate; a null
     * listener just makes every tap do nothing.
     */
    public SearchAdapter(RequestManager requestManger, Context context, SearchResult searchResult, OnRecyclerViewListener listener) {
        this.context = context;
        this.searchResult = searchResult;
        this.requestManager = requestManger;
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three types inflate the same section layout and differ only in which bind fills it;
        // an unknown type throws instead of returning a holder.
        switch (viewType) {
            case VIEW_PROGRAM:
                return new ViewProgramHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_all_title, parent, false));
            case VIEW_CLIP:
                return new ViewClipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_all_title, parent, false));
            case VIEW_VOD:
                return new ViewVODHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_all_title, parent, false));

            default: throw new IllegalArgumentException("Couldn't create a ViewHolder for viewType  = " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's own type rather than the position, so each cast matches the
        // holder class created for that type in onCreateViewHolder; an unknown type binds nothing.
        switch (holder.getItemViewType()) {
            case VIEW_PROGRAM:
                ((ViewProgramHolder) holder).bind();
                break;
            case VIEW_CLIP:
                ((ViewClipHolder) holder).bind();
                break;
            case VIEW_VOD:
                ((ViewVODHolder) holder).bind();
                break;
        }
    }

    @Override
    public int getItemCount() {
            // Fixed at three sections whatever the result holds, so null or empty sections still
            // show a header with 0.
            return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is programs, 1 is clips, and 2 or anything beyond falls to VOD.
        if (position == 0) {
            return VIEW_PROGRAM;
        } else   if (position == 1) {
            return VIEW_CLIP;
        } else {
            return VIEW_VOD;
        }
    }

    class ViewProgramHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv_all)
        TextView tvAll;

        @BindView(R.id.li_main)
        LinearLayout liMain;

        public ViewProgramHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Rebuilds the whole section from searchResult.program on every bind; only this section
         * shows the top spacer, so it appears above the first section alone.
         */
        public void bind() {
            view_top.setVisibility(View.VISIBLE);
            // The same holder can be bound again, for example after a data-set change; without
            // clearing, the inner rows would be added a second time.
            liMain.removeAllViews();

            int TOTAL = 0;
            if (searchResult != null) {
                if (searchResult.program != null) {
                    if (searchResult.program.contents != null) {
                        // The header uses the server's totalCount, not contents.size(), so a
                        // section that lists 3 programs can report 25.
                        TOTAL = searchResult.program.totalCount;
                        for (int i=0; i<searchResult.program.contents.size();i++) {
                            // Inflated with attachToRoot false and added at the end of the loop,
                            // so the LinearLayout keeps the list order.
                            View v = LayoutInflater.from(context).inflate(R.layout.row_search_all_program_inner, liMain, false);
                            final ProgramInfo p = searchResult.program.contents.get(i);

                            ImageView logo  = v.findViewById(R.id.iv_logo);
                            TextView p_title  = v.findViewById(R.id.tv_p_title);
                            TextView schedule  = v.findViewById(R.id.tv_schedule);
                            TextView desc  = v.findViewById(R.id.tv_desc);

                            p_title.setText(p.p_title);
                            schedule.setText(p.p_date);
                            desc.setText(p.p_desc);


                            // Program logos are cropped into circles, while clip and VOD
                            // thumbnails use a center crop.
                            requestManager.load(p.p_logo).apply(RequestOptions.circleCropTransform()).into(logo);

                            // p is final per iteration, so each row's listener reports its own
                            // program rather than the last one in the loop.
                            v.setOnClickListener(view -> {
                                if (listener != null) {
                                    listener.onItemClick(p, -1);
                                }
                            });

                            liMain.addView(v);
                        }
                    }
                }
            }

            // The header is label text, then the locale-formatted total in bold with a fixed
            // color, then a suffix; in a US locale a TOTAL of 1234 shows as 1,234.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("프로그램 ");
            SpannableString spannableString1 = new SpannableString(NumberFormat.getInstance().format(TOTAL));

            spannableString1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(-702909), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spannableString1);
            stringBuilder.append("건");
            tv.setText(stringBuilder);

            // Only a total above three shows the link: totalCount 3 hides it and 4 shows it. The
            // key "program" is one of the type strings SearchDetailActivity's setResult compares
            // against.
            if (TOTAL > 3) {
                tvAll.setVisibility(View.VISIBLE);
                tvAll.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemClick("program", -1);
                    }
                });
            } else {
                // Hiding keeps any listener from an earlier bind in place, but a GONE view
                // receives no taps.
                tvAll.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Clip section row, with the same layout and fields as the program holder.
     */
    class ViewClipHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv_all)
        TextView tvAll;

        @BindView(R.id.li_main)
        LinearLayout liMain;

        public ViewClipHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind() {
            // The clip and VOD sections hide the top spacer that only the program section shows.
            view_top.setVisibility(View.GONE);

            liMain.removeAllViews();

            int TOTAL = 0;
            // The ifs have no braces: the block below, loop included, runs only when searchResult,
            // clip and clip.contents are all non-null.
            if (searchResult != null)
                if (searchResult.clip != null)
                    if (searchResult.clip.contents != null) {

                        TOTAL = searchResult.clip.totalCount;
                        for (int i=0; i<searchResult.clip.contents.size();i++) {
                            View v = LayoutInflater.from(context).inflate(R.layout.row_search_all_clip_inner, liMain, false);
                            final ContentDetail c = searchResult.clip.contents.get(i);

                            ImageView iv_thumb  = v.findViewById(R.id.iv_thumb);
                            TextView category  = v.findViewById(R.id.tv_category);
                            TextView p_title  = v.findViewById(R.id.tv_title);
                            TextView p_turn  = v.findViewById(R.id.tv_turn);
                            TextView vod_type  = v.findViewById(R.id.tv_vod_type);


                            requestManager.load(c.thumb).apply(RequestOptions.centerCropTransform()).into(iv_thumb);
                            // Clip rows put the content title in tv_title and the program title
                            // plus episode number and suffix in tv_turn.
                            Utils.setHtmlText(c.title, p_title);
                            Utils.setHtmlText(c.p_title + " " +c.p_turn + "회", p_turn);
                            category.setText(c.category);
                            // Color.parseColor throws IllegalArgumentException on a string it
                            // cannot parse, so the value Utils.getSectionColor returns for every
                            // category must be a valid color string, or binding fails.
                            category.setBackgroundColor(Color.parseColor(Utils.getSectionColor(c.category)));
                            vod_type.setText(Utils.getVodType(c.p_type));



                            v.setOnClickListener(view -> {
                                if (listener != null) {
                                    listener.onItemClick(c, -1);
                                }
                            });

                            liMain.addView(v);
                        }
                    }

            // Same header format as the program section, with the clip label in front.
            SpannableString TOTAL_STR = new SpannableString(NumberFormat.getInstance().format(TOTAL));
            TOTAL_STR.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, TOTAL_STR.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TOTAL_STR.setSpan(new ForegroundColorSpan(-702909), 0, TOTAL_STR.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("방송 클립 ");
            stringBuilder.append(TOTAL_STR);
            stringBuilder.append("건");
            tv.setText(stringBuilder);

            // Same more-than-three rule as the program section; the key passed is "clip".
            if (TOTAL > 3) {
                tvAll.setVisibility(View.VISIBLE);
                tvAll.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemClick("clip", -1);
                    }
                });
            } else {
                tvAll.setVisibility(View.GONE);

            }
        }
    }

    /**
     * VOD section row; its inner rows reuse the clip inner layout.
     */
    class ViewVODHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv_all)
        TextView tvAll;

        @BindView(R.id.li_main)
        LinearLayout liMain;

        public ViewVODHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind() {
            view_top.setVisibility(View.GONE);

            liMain.removeAllViews();

            int TOTAL = 0;
            if (searchResult != null) {
                if (searchResult.vod != null) {
                    if (searchResult.vod.contents != null) {
                        TOTAL = searchResult.vod.totalCount;
                        for (int i=0; i<searchResult.vod.contents.size();i++) {
                            View v = LayoutInflater.from(context).inflate(R.layout.row_search_all_clip_inner, liMain, false);
                            final ContentDetail c = searchResult.vod.contents.get(i);

                            ImageView iv_thumb  = v.findViewById(R.id.iv_thumb);
                            TextView category  = v.findViewById(R.id.tv_category);
                            TextView vod_type  = v.findViewById(R.id.tv_vod_type);
                            TextView p_title  = v.findViewById(R.id.tv_title);
                            TextView p_turn  = v.findViewById(R.id.tv_turn);

                            requestManager.load(c.thumb).apply(RequestOptions.centerCropTransform()).into(iv_thumb);
                            // Unlike the clip rows, VOD rows put info in tv_turn and the program
                            // title with episode into tv_title, so the two text fields swap roles.
                            Utils.setHtmlText(c.info, p_turn);
                            Utils.setHtmlText(c.p_title + " " +c.p_turn + "회", p_title);
                            category.setText(c.category);
                            category.setBackgroundColor(Color.parseColor(Utils.getSectionColor(c.category)));
                            vod_type.setText(Utils.getVodType(c.p_type));

                            v.setOnClickListener(view -> {
                                if (listener != null) {
                                    listener.onItemClick(c, -1);
                                }
                            });

                            liMain.addView(v);

                        }
                    }
                }
            }


            SpannableString TOTAL_STR = new SpannableString(NumberFormat.getInstance().format(TOTAL));
            // The spans are set in the reverse order of the clip header; both cover the whole
            // number, so the header looks the same.
            TOTAL_STR.setSpan(new ForegroundColorSpan(-702909), 0, TOTAL_STR.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TOTAL_STR.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, TOTAL_STR.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("VOD ");
            stringBuilder.append(TOTAL_STR);
            stringBuilder.append("건");
            tv.setText(stringBuilder);

            // The key "VOD" is upper case, matching the VOD type string that SearchDetailActivity
            // checks.
            if (TOTAL > 3) {
                tvAll.setVisibility(View.VISIBLE);
                tvAll.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemClick("VOD", -1);
                    }
                });
            } else {
                tvAll.setVisibility(View.GONE);

            }
        }
    }




}
