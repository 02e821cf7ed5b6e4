package com.selrimex.broadcast.ui.detail.reply.rereply;

import android.widget.Toast;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.CommentResult;
import com.selrimex.broadcast.data.remote.vo.ContentReReply;
import com.selrimex.broadcast.data.remote.vo.ContentReReplyReport;
import com.selrimex.broadcast.data.remote.vo.ContentReply;
import com.selrimex.broadcast.data.remote.vo.ContentReplyReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Presenter for one reply's thread. The list it hands to the view starts with the origin reply
 * (contentReply) and goes on with the re-replies, page by page. contentReply keeps the counts
 * the thread changes, and the screen hands it back to the reply list when it closes.
 */
public class ReReplyPresenter extends BasePresenter<ReReplyMvpView> {

    int loadPage = 1;
    public ContentReply contentReply;
    private boolean isLast;
    private boolean isLoading;
    private List<ReReplyItem> replyList;
    private PreferencesHelper preferencesHelper;
    private APIService apiService;
    private Disposable disposable;
    private CompositeDisposable actionDisposables = new CompositeDisposable();

    public ReReplyPresenter(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;
    }

    @Override
    public void attachView(ReReplyMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null)
            disposable.dispose();
        actionDisposables.clear();
    }

    public void initValue(ContentReply contentReply) {
        this.contentReply = contentReply;
    }

    /**
     * Starts the list again from the origin reply and loads page 1 of its re-replies.
     */
    public void refresh() {
        if (replyList == null) {
            replyList = new ArrayList<>();
        }
        replyList.clear();
        replyList.add(contentReply);
        if (isViewAttached())
            getMvpView().setAdapterNull();

        isLoading = false;
        isLast = false;
        loadPage = 1;
        loadReplyList();
    }

    public void loadReplyList() {
        // One page at a time, and none after an empty page has marked the end.
        if (isLoading || isLast) return;

        if (disposable != null)
            disposable.dispose();

        isLoading = true;
        if (isViewAttached())
            getMvpView().showLoading(true);
        disposable = apiService.getReReplyList(contentReply.content_id, contentReply.id, loadPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result != null && result.contents != null && !result.contents.isEmpty()) {
                        replyList.addAll(result.contents);
                    } else {
                        isLast = true;
                    }
                    // The origin reply's count follows the server, so the header and the reply
                    // list show the count after an add or a delete.
                    if (result != null)
                        contentReply.re_count = result.totalCount;
                    loadPage++;
                    if (isViewAttached())
                        getMvpView().setContent(replyList);

                    isLoading = false;
                }, e -> {
                    Timber.e("throw %s", e.toString());
                    isLoading = false;
                    if (isViewAttached()) {
                        getMvpView().setErrorView();
                    }
                });
    }

    /**
     * Only the origin reply can be liked; its count changes here and the view redraws the header.
     */
    public void replyLike(int replyId, int position) {
        request(apiService.doReplyLike(replyId), () -> {
            if (contentReply.id == replyId) {
                contentReply.like_count += 1;
                if (isViewAttached())
                    getMvpView().replyLike(replyId, position);
            }
        });
    }

    public void replyDisLike(int replyId, int position) {
        request(apiService.doReplyDisLike(replyId), () -> {
            if (contentReply.id == replyId) {
                contentReply.dis_count += 1;
                if (isViewAttached())
                    getMvpView().replyDisLike(replyId, position);
            }
        });
    }

    /**
     * The row at position says what is reported: the origin reply goes through the reply report,
     * a re-reply through the re-reply report with its origin's id.
     */
    public void replyReport(int replyId, int position, String user_id, String user_nm, String reason) {
        Observable<CommentResult> call;
        if (replyList.get(position) instanceof ContentReply) {
            call = apiService.doReplyReport(new ContentReplyReport(contentReply.bbs_no, contentReply.content_id, user_id, user_nm, reason, replyId));
        } else {
            call = apiService.doReplyReport(new ContentReReplyReport(contentReply.bbs_no, contentReply.content_id, user_id, user_nm, reason, contentReply.id, replyId));
        }
        request(call, () -> {
            if (isViewAttached())
                getMvpView().replyReport(replyId, position);
        });
    }

    public void addReply(String content, String sns_type, String user_nm, String user_email) {
        ContentReReply reply = new ContentReReply();
        reply.content_id = contentReply.content_id;
        reply.comm_id = contentReply.id;
        reply.sns_type = sns_type;
        reply.user_nm = user_nm;
        reply.user_id = user_email;
        reply.content = content;

        request(apiService.doAddReply(reply), () -> {
            if (isViewAttached())
                refresh();
        });
    }

    /**
     * isOrigin is what the adapter passes: true from the origin reply's row (whose id comes as 0),
     * false from a re-reply's row. Deleting the origin reply closes the thread.
     */
    public void delReply(int replyId, int position, String user_id, boolean isOrigin) {
        if (isOrigin) {
            request(apiService.doDelReply(contentReply.id, user_id, contentReply.content_id), () -> {
                if (isViewAttached())
                    getMvpView().originDelete();
            });
        } else {
            request(apiService.doDelReReply(replyId, user_id, contentReply.id), () -> {
                if (isViewAttached())
                    refresh();
            });
        }
    }

    /**
     * Runs one action request; onSuccess runs when the server says result true, otherwise its
     * reason is shown.
     */
    private void request(Observable<CommentResult> call, Runnable onSuccess) {
        actionDisposables.add(call
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.result) {
                        onSuccess.run();
                    } else {
                        if (isViewAttached())
                            Toast.makeText(getMvpView().getContext(), result.reason, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    Timber.e("throw %s", e.toString());
                    if (isViewAttached())
                        Toast.makeText(getMvpView().getContext(), "서버 연결 실패", Toast.LENGTH_SHORT).show();
                }));
    }
}
