/*
 * Supplies the promotion pages of a ViewPager from the promo list held by a PromotionAdapter. Each
 * page is inflated from row_main_viewpager, given two Glide-loaded images, a title and a date,
 * then added to the container. The page view itself serves as the key object, so isViewFromObject
 * is an identity check and destroyItem simply removes that view. A tap on a page records an
 * analytics page identity and passes the Promotion and its position to the listener.
 */
package com.selrimex.broadcast.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.OnRecyclerViewListener;
import com.selrimex.broadcast.ui.main.vo.Promotion;
import com.selrimex.broadcast.ui.main.vo.PromotionAdapter;
import com.lanrero.logger.analytics.Analytics;

/*기획전 Adapter*/
public class UltraPagerAdapter extends PagerAdapter {
    private RequestManager requestManager;
    private PromotionAdapter promo;
    /**
     * May be null, in which case page taps do nothing.
     */
    OnRecyclerViewListener listener;

    public UltraPagerAdapter(RequestManager requestManager, PromotionAdapter promotion, OnRecyclerViewListener listener) {
        this.requestManager = requestManager;
        this.promo = promotion;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A missing holder or list yields zero pages, so instantiateItem is never reached with a
        // null list.
        if(promo != null && promo.promo != null) {
            return this.promo.promo.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view== o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; it is attached to the container by addView at the end.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_main_viewpager, null);
        final Promotion viewPagerRow = promo.promo.get(position);
        ImageView iv_bg = view.findViewById(R.id.viewPager_row_image_bg);
        ImageView imageView = view.findViewById(R.id.viewPager_row_image);
        TextView tv_title = view.findViewById(R.id.viewPager_row_title);
        TextView tv_date = view.findViewById(R.id.viewPager_row_subtitle);

        // The foreground image keeps its whole picture inside the view, while the background image
        // is cropped to fill its view.
        requestManager
                .load(viewPagerRow.img_1)
                .apply(RequestOptions.centerInsideTransform())
                .into(imageView);

        requestManager
                .load(viewPagerRow.img_2)
                .apply(RequestOptions.centerCropTransform())
                .into(iv_bg);

        tv_title.setText(viewPagerRow.title);
        tv_date.setText(viewPagerRow.p_date);

        // Every page gets the same view id item_id.
        view.setId(R.id.item_id);

        // position and viewPagerRow are captured when the page is built, so a tap reports the item
        // as it was at that time.
        view.setOnClickListener(v -> {
            if (listener != null) {
                /* Analytics screen name */
                Analytics.getInstance().setPageIdentity("RBanner");
                listener.onItemClick(viewPagerRow,position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
