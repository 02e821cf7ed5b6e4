/*
 * Shows a ticket header and a paged ticket history for the user held in LoginUser, and redraws
 * both on every resume. setloginUser draws the header from the cached user and, for a
 * TVSelrimexUser, starts page 1 of the history; the other branches reset the list and show a
 * message instead. getMyTermList fetches page loadPage, appends it and moves the page on. It is
 * triggered on creation, when scrolling nears the end and on pull to refresh, and the isLoading
 * and isLast flags gate it. The disposable, isLoading and loadPage fields are shared by every
 * entry point, and each new request disposes the previous one.
 */
package com.selrimex.broadcast.ui.mypage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.MyTermList;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Shows the signed-in user's current ticket and a paged list of past tickets. Only TVSelrimexUser
 * accounts get data.
 */
public class TermFragment extends Fragment {
  protected Unbinder unbinder;
  @BindView(R.id.tv_term_name)
  TextView tvTermName;
  @BindView(R.id.tv_term_term)
  TextView tvTermTerm;
  @BindView(R.id.tv_term_buy)
  TextView tvTermBuy;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;
  @BindView(R.id.tv_error)
  TextView tvError;
  @BindView(R.id.frame_term)
  View frame_term;
  @BindView(R.id.iv1)
  View view1;
  @BindView(R.id.iv2)
  View view2;
  private TermAdapter adapter;
  private Disposable disposable;
  private MyTermList myTermList;
  /**
   * When isLast or isLoading is set, both loaders return at once; every reset path clears it back
   * to false.
   */
  boolean isLast;
  private boolean isLoading;
  /**
   * Position of the last item on screen, updated on each scroll event.
   */
  private int lastVisibleItem;
  /**
   * Loading starts once the last visible position is within this many items of the end. With 20
   * items, position 18 triggers it (20 <= 18 + 2), while position 17 does not.
   */
  private static final int visibleThreshold = 2;
  /**
   * Next page to request, starting at 1. It rises only after a "00" response, and page 1 replaces
   * the list instead of appending to it.
   */
  int loadPage = 1;

  public static TermFragment newInstance() {
    Bundle args = new Bundle();
    TermFragment fragment = new TermFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public TermFragment() {
    // Required empty public constructor
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_term, container, false);
    // The Unbinder is kept so that onDestroyView can clear the bound view fields.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(R.id.tv_term_buy)
  public void termBuy() {
    Intent intent = new Intent(getActivity(), TermBuyActivity.class);
    // SINGLE_TOP together with CLEAR_TOP reuses an existing TermBuyActivity on the back stack and
    // finishes the activities above it, instead of stacking another copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  public void onResume() {
    super.onResume();
    Timber.e("onResume");
    // Redrawing on each resume picks up changes made to LoginUser while the fragment was not
    // showing.
    setloginUser();
  }

  /**
   * Draws the header from the cached user without any network call. Outside the TVSelrimexUser
   * branch it also swaps in an empty adapter, clears the paging flags, resets loadPage to 1 and
   * hides the list behind an error message.
   */
  public void setloginUser() {
    if (LoginUser.getInstance().isLogin()) {
      if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {
        TVSelrimexUser tvSelrimexUser = (TVSelrimexUser) LoginUser.getInstance().getUser();
        try {
          if (!TextUtils.isEmpty(tvSelrimexUser.ticket_title)) {
            tvTermName.setText(tvSelrimexUser.ticket_title);
            tvTermName.setTextColor(Color.parseColor("#ffffff"));
            try {
              // e_date holds epoch seconds and is multiplied by 1000 to get milliseconds, so
              // 1700000000 becomes 1700000000000. A missing or non-numeric value is swallowed
              // here; tvTermTerm then stays as it was while the title still shows.
              DateTime dateTime = new DateTime(Long.parseLong(tvSelrimexUser.e_date) * 1000L);
              tvTermTerm.setVisibility(View.VISIBLE);
              // Joda keeps characters outside a–z and A–Z in a pattern as literal text, so the
              // Korean suffix is printed unchanged after the date.
              tvTermTerm.setText(dateTime.toString("yyyy.MM.dd 까지 사용 가능"));
            } catch (Exception ignored) {
            }
            frame_term.setBackgroundResource(R.drawable.myterm_bg);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
          } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            tvTermTerm.setVisibility(View.GONE);
            tvTermName.setText("이용중인 상품이 없습니다.");
            tvTermName.setTextColor(Color.parseColor("#666666"));
            frame_term.setBackgroundResource(R.drawable.mycash_bg);
          }
        } catch (Exception ignored) {
          view1.setVisibility(View.GONE);
          view2.setVisibility(View.GONE);
          tvTermTerm.setVisibility(View.GONE);
          tvTermName.setText("이용중인 상품이 없습니다.");
          tvTermName.setTextColor(Color.parseColor("#666666"));
          frame_term.setBackgroundResource(R.drawable.mycash_bg);
        }
        tvError.setVisibility(View.GONE);
        // Only page 1 triggers a fetch here. A resume after pages have loaded keeps the list as it
        // is, while a list reset to page 1 is fetched again.
        if (loadPage == 1) getMyTermList();
      } else {
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText("TV SELRIMEX 회원만 사용가능합니다.");
        tvTermName.setText("이용중인 상품이 없습니다.");
        tvTermName.setTextColor(Color.parseColor("#666666"));
        tvTermTerm.setVisibility(View.GONE);
        frame_term.setBackgroundResource(R.drawable.mycash_bg);
        // A fresh empty adapter drops any history left from a previous account before the list is
        // hidden.
        adapter = new TermAdapter();
        recyclerView.setAdapter(adapter);
        myTermList = null;
        isLast = false;
        isLoading = false;
        loadPage = 1;
      }
    } else {
      view1.setVisibility(View.GONE);
      view2.setVisibility(View.GONE);
      tvTermName.setText("이용중인 상품이 없습니다.");
      tvTermName.setTextColor(Color.parseColor("#666666"));
      tvTermTerm.setVisibility(View.GONE);
      frame_term.setBackgroundResource(R.drawable.mycash_bg);
      adapter = new TermAdapter();
      recyclerView.setAdapter(adapter);
      isLast = false;
      isLoading = false;
      loadPage = 1;
      recyclerView.setVisibility(View.GONE);
      tvError.setVisibility(View.VISIBLE);
      tvError.setText("로그인이 필요 합니다.");
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // Sets the buy label, the list and its paging listener, then makes the first fetch.
    super.onActivityCreated(savedInstanceState);
    Timber.e("onActivityCreated");
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    SpannableString ss1 = new SpannableString("이용권");
    // The first word gets an opaque ARGB colour and bold, and the rest of the label keeps the
    // view's own style; EXCLUSIVE_EXCLUSIVE stops the spans from spreading over text inserted at
    // their edges.
    ss1.setSpan(new ForegroundColorSpan(0xfff54643), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ssb.append(ss1);
    ssb.append(" 구매하기");
    tvTermBuy.setText(ssb);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        mLayoutManager.findFirstVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        // onScrolled also fires after layout changes with dx and dy at 0. The isLoading and isLast
        // guards in getMyTermList keep these calls from sending duplicate requests.
        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
          getMyTermList();
        }
      }
    });
    // This fetch runs before onResume. If setloginUser then calls getMyTermList while the fetch is
    // still running, isLoading makes that call return.
    getMyTermList();
    // Refresh restarts at page 1 with a null adapter, so the success handler builds a new adapter
    // and page 1 replaces the list. Clearing isLoading lets this fetch start even while another is
    // running; getMyTermList disposes the old one.
    swipe.setOnRefreshListener(() -> {
      swipe.setRefreshing(true);
      isLast = false;
      loadPage = 1;
      isLoading = false;
      myTermList = null;
      adapter = null;
      recyclerView.setAdapter(null);
      getMyTermList();
    });
  }

  @Override
  public void onDestroyView() {
    // Unbinding nulls the view fields, and disposing keeps a late response from reaching those
    // views.
    super.onDestroyView();
    if (unbinder != null)
      unbinder.unbind();
    if (disposable != null)
      disposable.dispose();
  }

  /**
   * Loads page loadPage of the ticket history and appends it. A user who isn't a TVSelrimexUser only
   * gets the header redrawn.
   */
  public void getMyTermList() {
    // Returns when the fragment is no longer added, since the handlers use getContext and the
    // bound views.
    if (!isAdded()) return;
    if (LoginUser.getInstance().isLogin()) {
      if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {
        // The in-flight and finished flags are checked only on this branch, so the other branches
        // still redraw through setloginUser.
        if (isLoading || isLast) return;
        if (disposable != null) disposable.dispose();
        isLoading = true;
        disposable = Retrofit2Client.getInstance().getApiService().getMyTermList(((TVSelrimexUser) LoginUser.getInstance().getUser()).encode_key, loadPage)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(data -> {
                  // The refresh spinner stops on every response, whatever its status.
                  swipe.setRefreshing(false);
                  if (data.data != null) {
                    if (TextUtils.equals(data.data.status, "00")) {
                      Timber.e("size %s", data.data.items.size());
                      // Page 1 replaces myTermList with the response and later pages append to its
                      // items, so appending needs page 1 to have set myTermList first.
                      if (loadPage == 1)
                        myTermList = data.data;
                      else {
                        myTermList.items.addAll(data.data.items);
                      }
                      // The page moves on only after a "00" response, so a page that fails is
                      // requested again on the next trigger.
                      loadPage++;
                      if (adapter == null) {
                        adapter = new TermAdapter();
                        recyclerView.setAdapter(adapter);
                      }
                      // The adapter is given the whole accumulated list, not just the new page.
                      adapter.setTermList(myTermList.items);
                      // When the accumulated list is empty, a no-history message takes the list's
                      // place.
                      if (adapter.getItemCount() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText("이용권 내역이 존재 하지 않습니다.");
                      } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvError.setVisibility(View.GONE);
                      }
                    } else if (TextUtils.equals("99", data.data.status)){
                      Toast.makeText(getContext(),R.string.load_fail,Toast.LENGTH_SHORT).show();
                    } else {
                      LoginUser.getInstance().logOutUser();
                      setloginUser();
                    }
                  }
                  // A null data body skips every branch, but isLoading is still cleared here so
                  // that later triggers can fetch again.
                  isLoading = false;
                }, error -> {
                  // Errors leave loadPage and the list unchanged, so the same page is tried again
                  // on the next scroll or refresh.
                  swipe.setRefreshing(false);
                  isLoading = false;
                  Timber.e("th %s", error.toString());
                });
      } else {
        // Without a TVSelrimexUser no request is sent; setloginUser redraws the message view, and
        // the spinner is stopped.
        setloginUser();
        swipe.setRefreshing(false);
      }
    } else {
      setloginUser();
      swipe.setRefreshing(false);
    }
  }

  /**
   * Fetches the current ticket summary and writes ticket_title, e_date and vod_type into the
   * cached TVSelrimexUser before redrawing the header, so later setloginUser calls see the new
   * values. It shares isLoading, isLast and disposable with getMyTermList, so it is skipped while
   * a list request runs or once isLast is set, and it replaces the shared disposable.
   */
  public void getMyTerm() {
    if (!isAdded()) return;
    if (LoginUser.getInstance().isLogin()) {
      if (LoginUser.getInstance().getUser() instanceof TVSelrimexUser) {
        if (isLoading || isLast) return;
        if (disposable != null) disposable.dispose();
        isLoading = true;
        disposable = Retrofit2Client.getInstance().getApiService().getMyTerm(((TVSelrimexUser) LoginUser.getInstance().getUser()).encode_key)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(data -> {
                  swipe.setRefreshing(false);
                  if (data.data != null) {
                    if (TextUtils.equals(data.data.status, "00")) {
                      TVSelrimexUser tvSelrimexUser = ((TVSelrimexUser) LoginUser.getInstance().getUser());
                      tvSelrimexUser.ticket_title = data.data.ticket_title;
                      tvSelrimexUser.e_date = data.data.e_date;
                      tvSelrimexUser.vod_type = data.data.vod_type;
                      if (!TextUtils.isEmpty(tvSelrimexUser.ticket_title)) {
                        tvTermName.setText(tvSelrimexUser.ticket_title);
                        tvTermName.setTextColor(Color.parseColor("#ffffff"));
                        tvTermTerm.setVisibility(View.VISIBLE);
                        // Here e_date is shown exactly as received, without the seconds-to-date
                        // formatting that setloginUser applies.
                        tvTermTerm.setText(tvSelrimexUser.e_date);
                        frame_term.setBackgroundResource(R.drawable.myterm_bg);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                      } else {
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        tvTermTerm.setVisibility(View.GONE);
                        tvTermName.setText("이용중인 상품이 없습니다.");
                        tvTermName.setTextColor(Color.parseColor("#666666"));
                        frame_term.setBackgroundResource(R.drawable.mycash_bg);
                      }
                    } else if (TextUtils.equals("99", data.data.status)){
                      Toast.makeText(getContext(),R.string.load_fail,Toast.LENGTH_SHORT).show();
                    } else {
                      LoginUser.getInstance().logOutUser();
                      setloginUser();
                    }
                  }
                  isLoading = false;
                }, error -> {
                  swipe.setRefreshing(false);
                  isLoading = false;
                  Timber.e("th %s", error.toString());
                });
      } else {
        setloginUser();
        swipe.setRefreshing(false);
      }
    } else {
      setloginUser();
      swipe.setRefreshing(false);
    }
  }
}
