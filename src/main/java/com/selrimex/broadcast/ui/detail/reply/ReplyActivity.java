/*
 * Shows the reply list for one piece of content and lets the user post, rate, report and delete
 * replies through a ReplyPresenter. onViewReady builds the presenter, attaches this activity as
 * its ReplyMvpView and calls init. init passes the content id and board number from the Intent to
 * the presenter and refreshes the list. The presenter answers through setContent, setErrorView and
 * the per-row callbacks, which patch the adapter. The ReplyAdapter is created on the first
 * non-empty list and reports row taps through an OnReplyListener that opens dialogs or forwards to
 * the presenter. Opening a reply starts ReReplyActivity with request code 100, and
 * onActivityResult passes the returned delete or change back to the presenter.
 */
package com.selrimex.broadcast.ui.detail.reply;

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

import androidx.annotation.NonNull;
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
import com.selrimex.broadcast.ui.detail.reply.rereply.ReReplyActivity;
import com.selrimex.broadcast.ui.login.vo.LoginItem;
import com.selrimex.broadcast.ui.login.vo.SocialLoginUser;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUser;
import com.selrimex.broadcast.utils.SoftKeyboard;
import com.google.android.material.appbar.AppBarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.List;

import timber.log.Timber;

public class ReplyActivity extends BaseActivity implements ReplyMvpView {
    /**
     * Extra keys that intent() writes and init reads; both values are Strings.
     */
    public static final String INTENT_CONTENT_ID = "intent_content_id";
    public static final String INTENT_CONTENT_BBS_NO = "intent_content_bbs_no";

    /**
     * Number of rows from the end of the list at which scrolling asks the presenter for more.
     */
    private static final int visibleThreshold = 2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.loading)
    ContentLoadingProgressBar loading;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_reply)
    MaterialEditText etReply;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created in onViewReady before attachView and init; several callbacks still null-check it.
     */
    ReplyPresenter presenter;
    /**
     * Null until setContent receives a non-empty list, and null again after setAdapterNull; the
     * row callbacks do nothing while it is null.
     */
    ReplyAdapter adapter;

    @BindView(R.id.container)
    CoordinatorLayout container;
    SoftKeyboard softKeyboard;

    /**
     * Written by the scroll listener on every scroll callback.
     */
    private int lastVisibleItem;

    /**
     * Builds the launch Intent. CLEAR_TOP with SINGLE_TOP makes an instance already on top receive
     * onNewIntent instead of a second copy being stacked, which is why onNewIntent re-runs init.
     */
    public static Intent intent(Context context, String content_id, String content_bbs_no) {
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra(INTENT_CONTENT_ID, content_id);
        intent.putExtra(INTENT_CONTENT_BBS_NO, content_bbs_no);
        intent.addFlags(Intent
                .FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // A failure to lock the orientation is only logged, so setup continues.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (Exception e){
            Timber.e(e.getMessage());
        }

        // The presenter has to exist before the refresh listener, the validator and attachView
        // below can use it.
        presenter = new ReplyPresenter(Retrofit2Client.getInstance().getApiService(),
                PreferencesHelper.getInstance(getApplicationContext()));

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires on every scroll callback while the last visible row is within
                // visibleThreshold of the end: with 20 items and last visible position 18, 20 <=
                // 18 + 2, so loadReplyList runs; at position 17 it does not.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if(presenter != null)
                        presenter.loadReplyList();
                }
            }
        });

        // The spinner stays on until setContent or setErrorView turns it off.
        srl.setOnRefreshListener(() -> {
            if(presenter != null){
                srl.setRefreshing(true);
                presenter.refresh();
            }
        });

        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard show and hide are only logged; the helper is kept so onWriteReply can close the
        // keyboard and onDestroy can unregister the callback.
        softKeyboard = new SoftKeyboard(container, im);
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

        // Reject empty replies and replies over the character limit.
        etReply.addValidator(new METValidator(etReply.getText().toString()) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                // TextUtils.isEmpty is true only for null or zero length, so text of only spaces
                // passes here; onWriteReply trims and rejects that case itself.
                if (TextUtils.isEmpty(text)) {
                    setErrorMessage("내용을 입력해 주세요.");
                    return false;
                }
                // The count check uses the character limit configured on the field; this code only
                // sets the message.
                if(!etReply.isCharactersCountValid()){
                    setErrorMessage("100자까지 작성 가능합니다.");
                    return false;
                }
                return true;
            }
        });

        // Attaching before init gives the refresh started there a view to report to.
        presenter.attachView(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ReReplyActivity, and is skipped until
        // the first non-empty list has created the adapter.
        if(adapter != null){
            adapter.setAdapterLogin();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first, because init reads getIntent(); without it the previous
        // content id and board number would be loaded again.
        setIntent(intent);
        init();
    }

    /**
     * Points the presenter at the content named by the current Intent and reloads the list through
     * refresh.
     */
    private void init(){
        presenter.initValue(getIntent().getStringExtra(INTENT_CONTENT_ID), getIntent().getStringExtra(INTENT_CONTENT_BBS_NO));
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter and the keyboard helper are null-checked before they are released.
        if(presenter != null){
            presenter.detachView();
        }
        if(softKeyboard != null)
            softKeyboard.unRegisterSoftKeyboardCallback();
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_reply;
    }

    @Override
    public void showLoading(boolean show) {
        // The empty or error message is hidden whenever the loading state changes, whether the
        // spinner is shown or hidden.
        tvEmpty.setVisibility(View.GONE);
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContent(List<ContentReply> contentList) {
        showLoading(false);
        srl.setRefreshing(false);
        // A non-empty list goes to the adapter, which is created once and then reused for later
        // pages and refreshes. A null or empty list falls through to the empty message.
        if (contentList != null && !contentList.isEmpty()) {
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if(adapter == null){
                // The listener decides what each row action does: open ReReplyActivity, rate
                // through the presenter, or confirm a report or a delete in a dialog first.
                adapter = new ReplyAdapter(getApplicationContext(), new OnReplyListener() {
                    @Override
                    public void onItemClick(ContentReply reply, int position) {
                        // Request code 100 is the one onActivityResult checks. The second argument
                        // is not used.
                        startActivityForResult(ReReplyActivity.intent(getApplicationContext(), reply), 100);
                    }

                    @Override
                    public void onLikeClick(int position, int id) {
                        presenter.replyLike(position, id);
                    }

                    @Override
                    public void onDisLikeClick(int position, int id) {
                        presenter.replyDisLike(position, id);
                    }

                    @Override
                    public void onReportClick(int position, int id) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReplyActivity.this);
                        View view = getLayoutInflater().inflate(R.layout.dialog_reply_report, null);
                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        dialog.show();

                        // The dialog's views are looked up after show(), when its content view has
                        // been installed.
                        RadioGroup rg = dialog.findViewById(R.id.rg);
                        dialog.findViewById(R.id.bt_ok).setOnClickListener(view1 -> {
                            if(dialog != null){ dialog.dismiss(); }
                            if (adapter != null){
                                // The report reason is the tag string of the checked radio button.
                                // It is sent together with the adapter's current email and name.
                                RadioButton rbtn = rg.findViewById(rg.getCheckedRadioButtonId());
                                Timber.e("TAG %s",rbtn.getTag().toString());
                                presenter.replyReport(position, id, adapter.myEmail, adapter.myName, rbtn.getTag().toString());
                            }
                        });
                        dialog.findViewById(R.id.bt_cancel).setOnClickListener(view1 -> {
                            if(dialog != null){ dialog.dismiss(); }
                        });
                    }

                    @Override
                    public void onDeleteClick(int position, int id, String writeemail, boolean isBlock) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReplyActivity.this);
                        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        dialog.show();

                        dialog.findViewById(R.id.bt_ok).setOnClickListener(view1 -> {
                            if(dialog != null){ dialog.dismiss(); }
                            presenter.delReply(position, id, writeemail);
                        });
                        dialog.findViewById(R.id.bt_cancel).setOnClickListener(view1 -> {
                            if(dialog != null){ dialog.dismiss(); }
                        });
                    }

                    @Override
                    public void needLoginView() {
                        showLoginDialog();
                    }

                    @Override
                    public void completed() {
                        Toast.makeText(getApplicationContext(), "이미 참여 하셨습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
                recyclerView.setAdapter(adapter);
            }
            adapter.setReplyList(contentList);
            return;
        }
        // Reached for both a null list and an empty list.
        tvEmpty.setText("댓글이 등록되지 않았습니다.");
        tvEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setErrorView() {
        showLoading(false);
        srl.setRefreshing(false);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(R.string.load_fail);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapterNull(){
        etReply.setText("");
        adapter = null;
        recyclerView.setAdapter(null);
    }


    @Override
    public void replyLike(int position, int reply_id) {
        if(adapter != null){
            adapter.likeChanged(position, reply_id);
        }
        return;
    }
    @Override
    public void replyDisLike(int position, int reply_id) {
        if(adapter != null){
            adapter.disLikeChanged(position, reply_id);
        }
        return;
    }
    @Override
    public void replyReReply(int position, int reply_id) {
        if(adapter != null){
            adapter.reReplyChanged(position, reply_id);
        }
        return;
    }
    @Override
    public void replyReport(int position, int reply_id) {
        if(adapter != null){
            adapter.reportChanged(position, reply_id);
        }
        return;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.tv_submit)
    public void onWriteReply() {
        // Without a logged-in user, the login dialog is shown and the typed text is kept.
        if(!LoginUser.getInstance().isLogin()) {
            showLoginDialog();
            return;
        }
        // validate() runs the validator added in onViewReady and shows its message on the field
        // when the check fails.
        if (etReply.validate()) {
            String content = etReply.getText().toString().trim();
            // Catches text made only of whitespace, such as three spaces, which passes the
            // validator but is empty after trim.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getApplicationContext(), "내용을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (softKeyboard != null){
                softKeyboard.closeSoftKeyboard();
            }

            // Only a TVSelrimexUser account reaches addReply. For any other type of login nothing is
            // posted.
            LoginItem item = LoginUser.getInstance().getUser();

            if(item instanceof TVSelrimexUser){
                TVSelrimexUser newUser = ((TVSelrimexUser)item);
                String username= newUser.user_email;
                String userNick = newUser.name;

                // Posting needs both the account email and the name; if either one is empty, the
                // user is logged out instead.
                if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userNick) && !TextUtils.isEmpty("tvchosun")){
                    presenter.addReply(content, "tvchosun", userNick, username);
                }else {
                    //내 정보를 다 가져오지 못함 . 로그아웃 시키고 다시 로그인
                    LoginUser.getInstance().logOutUser();
                }
            }else
            if(item instanceof SocialLoginUser){
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for request code 100, the ReReplyActivity launch, and only with RESULT_OK
        // and a non-null data Intent.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // ORIGIN_ITEM is the reply that was opened. The DELETE flag, false when
                    // absent, chooses between removing that reply by id and replacing it with the
                    // returned copy.
                    ContentReply originItem = data.getParcelableExtra("ORIGIN_ITEM");
                    boolean bD = data.getBooleanExtra("DELETE", false);
                    if (bD) { // 삭제
                        if (presenter != null) {
                            presenter.removeItem(originItem.id);
                        }
                    } else { // 변경
                        if (presenter != null) {
                            presenter.changeItem(originItem);
                        }
                    }
                }
            }
        }
    }

}
