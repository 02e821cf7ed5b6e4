/*
 * Shows the replies under one parent reply, passed in as a ContentReply extra. Loading, refresh,
 * posting, like, dislike, report and delete are all delegated to ReReplyPresenter. onViewReady
 * builds the presenter, wires the views, attaches itself as the view, and then calls init, which
 * reads the extra and refreshes. The presenter answers through the ReReplyMvpView methods. The
 * adapter is built lazily in setContent and dropped by setAdapterNull. On back or after the parent
 * is deleted, the result intent carries a DELETE flag and the presenter's contentReply for the
 * caller to read.
 */
package com.selrimex.broadcast.ui.detail.reply.rereply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.base.BaseActivity;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.remote.vo.ContentReply;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.detail.reply.OnReplyListener;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.utils.SoftKeyboard;
import com.google.android.material.appbar.AppBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.List;

import timber.log.Timber;

public class ReReplyActivity extends BaseActivity implements ReReplyMvpView {

    public static final String INTENT_CONTENT = "intent_content";
    /**
     * A page is requested once the last visible item is within this many positions of the end. For
     * example, with 20 items and last visible position 18, 20 <= 18 + 2, so a load starts.
     */
    private static final int visibleThreshold = 2;
    ReReplyPresenter presenter;
    ReReplyAdapter adapter;
    SoftKeyboard softKeyboard;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.et_reply)
    MaterialEditText etReply;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.loading)
    ContentLoadingProgressBar loading;
    @BindView(R.id.container)
    CoordinatorLayout container;
    private int lastVisibleItem;

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already on top of the task is reused and receives
     * onNewIntent instead of a new copy being started.
     */
    public static Intent intent(Context context, ContentReply contentReply) {
        Intent intent = new Intent(context, ReReplyActivity.class);
        intent.putExtra(INTENT_CONTENT, contentReply);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_reply;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        try{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (Exception e){
            // A failure to lock the orientation is only logged, and setup carries on.
            Timber.e(e.getMessage());
        }

        // The presenter is created before any listener that calls it, and the listeners still
        // check it for null.
        presenter = new ReReplyPresenter(Retrofit2Client.getInstance().getApiService(), PreferencesHelper.getInstance(getApplicationContext()));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This runs on every scroll event, and the presenter's own isLoading and isLast
                // guards drop the repeated calls.
                int totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (totalItemCount <= (lastVisibleItem + visibleThreshold))
                    if (presenter != null)
                        presenter.loadReplyList();
            }
        });

        srl.setOnRefreshListener(() -> {
            if(presenter != null){
                // The spinner keeps turning until setContent or setErrorView turns it off.
                srl.setRefreshing(true);
                presenter.refresh();
            }
        });


        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard callbacks only log. The helper is kept so it can close the keyboard on
        // submit and be unregistered in onDestroy.
        softKeyboard = new SoftKeyboard(container, imm);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {

            @Override
            public void onSoftKeyboardHide() {
                Timber.e("onSoftKeyboardHide ");
            }

            @Override
            public void onSoftKeyboardShow() {
                Timber.e("onSoftKeyboardShow ");
            }
        });

        etReply.addValidator(new METValidator(etReply.getText().toString()) {
            @Override
            public boolean isValid(CharSequence charSequence, boolean isEmpty) {
                // Empty text fails first. Non-empty text fails when the widget's own
                // character-count check fails.
                if (TextUtils.isEmpty(charSequence)) {
                    setErrorMessage("내용을 입력해 주세요.");
                    return false;
                } else {
                    if(!etReply.isCharactersCountValid()){
                        setErrorMessage("100자까지 작성 가능합니다.");
                        return false;
                    }
                }
                return true;
            }
        });

        // The view is attached before init so that refresh's callbacks, such as setAdapterNull and
        // showLoading, reach this activity.
        presenter.attachView(this);
        init();
    }

    @Override
    public void onBackPressed() {
        Timber.e("onbackPress !!!!!!!!!!!!!!!!");
        if(presenter != null){
            Intent intent = new Intent();
            // A normal exit reports DELETE false along with the presenter's copy of the parent
            // reply.
            intent.putExtra("DELETE", false);
            intent.putExtra("ORIGIN_ITEM", presenter.contentReply);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter rereads the login state each time the screen resumes, for example after
        // returning from the login dialog's flow.
        if(adapter != null)
            adapter.setAdapterLogin();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes init read the new extra instead of the one this activity first started
        // with.
        setIntent(intent);
        init();
    }

    private void init() {
        ContentReply contentReply = getIntent().getParcelableExtra(INTENT_CONTENT);
        // The parent reply from the intent is handed to the presenter before refresh, because the
        // reload depends on it.
        presenter.initValue(contentReply);
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached here, so its view callbacks stop reaching this activity.
        if(presenter != null)
            presenter.detachView();
        if(softKeyboard != null)
            softKeyboard.unRegisterSoftKeyboardCallback();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // The empty text is hidden in both cases, so a loading state never shows it.
        tvEmpty.setVisibility(View.GONE);
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContent(List<ReReplyItem> replyList) {
        showLoading(false);
        srl.setRefreshing(false);
        // A null or empty list shows the placeholder and hides the list, but leaves any adapter in
        // place.
        if (replyList == null || replyList.isEmpty()) {
            tvEmpty.setText("댓글이 등록되지 않았습니다.");
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The adapter and its listener are built only once, and later calls just hand over the
            // new list. After setAdapterNull, the next call builds a new adapter.
            if (adapter == null) {
                adapter = new ReReplyAdapter(getApplicationContext(), new OnReplyListener() {
                    @Override
                    public void onLikeClick(int replyId, int position) {
                        presenter.replyLike(replyId, position);
                    }

                    @Override
                    public void onDisLikeClick(int replyId, int position) {
                        presenter.replyDisLike(replyId, position);
                    }

                    @Override
                    public void onReportClick(int replyId, int position) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReReplyActivity.this);
                        builder.setView(getLayoutInflater().inflate(R.layout.dialog_reply_report, null));
                        AlertDialog dialog = builder.create();
                        dialog.show();

                        RadioGroup rg = dialog.findViewById(R.id.rg);

                        dialog.findViewById(R.id.bt_ok).setOnClickListener(view -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (adapter != null) {
                                // The tag of the checked radio button is sent as the report
                                // reason, and the reporter's email and name come from the
                                // adapter's fields.
                                int selectedId = rg.getCheckedRadioButtonId();
                                RadioButton radioButton = rg.findViewById(selectedId);
                                Timber.e("TAG %s", radioButton.getTag().toString());
                                presenter.replyReport(replyId, position, adapter.myEmail, adapter.myName, radioButton.getTag().toString());
                            }
                        });

                        dialog.findViewById(R.id.bt_cancel).setOnClickListener(view -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onDeleteClick(int replyId, int position, String email, boolean isReReply) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReReplyActivity.this);
                        builder.setView(getLayoutInflater().inflate(R.layout.dialog_delete, null));
                        AlertDialog dialog = builder.create();
                        dialog.show();

                        dialog.findViewById(R.id.bt_ok).setOnClickListener(view -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // isReReply is passed from the adapter to the presenter without being
                            // read here.
                            presenter.delReply(replyId, position, email, isReReply);
                        });

                        dialog.findViewById(R.id.bt_cancel).setOnClickListener(view -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onItemClick(ContentReply reply, int position) {

                    }

                    @Override
                    public void needLoginView() {
                        showLoginDialog();
                    }

                    @Override
                    public void completed() {
                        // The adapter calls completed, and this toast is shown, when the user has
                        // already taken part.
                        Toast.makeText(getApplicationContext(), "이미 참여 하셨습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
                recyclerView.setAdapter(adapter);
            }
            adapter.setReplyList(replyList);

        }
    }

    @Override
    public void originDelete() {
        if(presenter != null){
            Intent intent = new Intent();
            // Called when the parent reply itself was deleted. The result carries DELETE true, and
            // the screen closes.
            intent.putExtra("DELETE", true);
            intent.putExtra("ORIGIN_ITEM", presenter.contentReply);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void setErrorView() {
        showLoading(false);
        srl.setRefreshing(false);
        // A load failure swaps the list for the load_fail text and stops both spinners.
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(R.string.load_fail);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapterNull() {
        // The input is cleared and the adapter detached, so the next setContent starts from a new
        // adapter.
        etReply.setText("");
        adapter = null;
        recyclerView.setAdapter(null);
    }

    @Override
    public void replyLike(int replyId, int position) {
        if(adapter != null)
            adapter.likeChanged();
    }

    @Override
    public void replyDisLike(int replyId, int position) {
        if(adapter != null)
            adapter.disLikeChanged();
    }

    @Override
    public void replyReport(int replyId, int position) {
        // Marking the reported reply is left to the adapter, which gets both the id and the
        // position.
        if(adapter != null)
            adapter.reportChanged(replyId, position);
    }

    @OnClick(R.id.tv_submit)
    public void onWriteReply() {
        // A user who is not logged in gets the login dialog instead of posting.
        if (!LoginUser.getInstance().isLogin()) {
            showLoginDialog();
            return;
        }

        // The text is trimmed and checked again because whitespace-only input passes the
        // validator, since TextUtils.isEmpty is false for "  ", but trims to empty.
        if (etReply.validate()) {
            String reply = etReply.getText().toString().trim();

            if(TextUtils.isEmpty(reply)){
                Toast.makeText(getApplicationContext(), "내용을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            }else{
                if(softKeyboard != null)
                    softKeyboard.closeSoftKeyboard();

                LoginItem item = LoginUser.getInstance().getUser();
                // Only a TVSelrimexUser can post. A social login gets the login dialog instead. tag
                // is a constant, so only a missing email or name can fail the check, and that logs
                // the user out without posting.
                if (item instanceof TVSelrimexUser) {
                    TVSelrimexUser user = (TVSelrimexUser) item;
                    String email = user.user_email;
                    String name = user.name;
                    String tag = "tvchosun";
                    if(TextUtils.isEmpty(email) || TextUtils.isEmpty(name) || TextUtils.isEmpty(tag))
                        LoginUser.getInstance().logOutUser();
                    else
                        presenter.addReply(reply, "tvchosun", name,email);

                } else if(item instanceof SocialLoginUser){
                    showLoginDialog();
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This screen has nothing to do for this callback, so it is left empty.
     */
    @Override
    public void replyReReply(int replyId, int position) { }
}
