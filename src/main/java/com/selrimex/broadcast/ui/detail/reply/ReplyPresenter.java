/*
 * Manages a paged list of replies for one content item, identified by content_id and bbs_no, and
 * sends like, dislike, report, add and delete requests for them. Call initValue before refresh,
 * because every request uses those ids and refresh is what creates the list. refresh starts again
 * at page 1, and loadReplyList then appends pages until one comes back empty. The other actions
 * send one request each, then either patch the local list or reload it. All requests share one
 * Disposable, so starting any of them cancels the one still running, and results reach the view
 * only while it is attached.
 */
package com.selrimex.broadcast.ui.detail.reply;

import android.widget.Toast;

import com.selrimex.broadcast.base.BasePresenter;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.APIService;
import com.selrimex.broadcast.data.remote.vo.ContentReply;
import com.selrimex.broadcast.data.remote.vo.ContentReplyReport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ReplyPresenter extends BasePresenter<ReplyMvpView> {

    /**
     * Next page number to request. refresh resets it to 1, and each successful response adds one,
     * even an empty response.
     */
    int loadPage = 1;
    String content_id;
    String bbs_no;
    /**
     * isLast is set once a page comes back empty. isLoading blocks overlapping page loads. refresh
     * clears both.
     */
    private boolean isLast;
    private boolean isLoading;
    /**
     * Holds replies gathered across pages. It stays null until the first refresh, which is why
     * removeItem and changeItem check for null.
     */
    private List<ContentReply> replyList;
    private PreferencesHelper preferencesHelper;
    private APIService apiService;
    /**
     * Single handle shared by every request, so at most one request is followed at a time.
     */
    private Disposable disposable;

    public ReplyPresenter(APIService apiService, PreferencesHelper preferencesHelper) {
        this.apiService = apiService;
        this.preferencesHelper = preferencesHelper;
    }

    @Override
    public void attachView(ReplyMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing here stops any callback from running after the view has gone.
        if (disposable != null)
            disposable.dispose();
    }

    public void initValue(String content_id, String bbs_no) {
        this.content_id = content_id;
        this.bbs_no = bbs_no;
    }

    public void refresh() {
        if (replyList == null) {
            replyList = new ArrayList<>();
        }
        // The view drops its adapter before reloading, so the next setContent builds a new adapter
        // from the cleared list.
        replyList.clear();
        if (isViewAttached())
            getMvpView().setAdapterNull();

        // Both flags are reset so the guard in loadReplyList lets this call through even if a load
        // was still running; that load is disposed there.
        isLoading = false;
        isLast = false;
        loadPage = 1;
        loadReplyList();
    }

    public void loadReplyList() {

        // Scroll callbacks can call this many times in a row, so calls are ignored while a page is
        // pending or after the last page.
        if (isLoading || isLast) return;

        if (disposable != null)
            disposable.dispose();

        isLoading = true;
        if (isViewAttached())
            getMvpView().showLoading(true);
        disposable = apiService.getReplyList(content_id, bbs_no, loadPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // A null result, null contents and an empty page all mark the end, and no
                    // further pages are requested until refresh.
                    if (result != null && result.contents != null && !result.contents.isEmpty()) {
                        replyList.addAll(result.contents);
                    } else {
                        Timber.e("isEmpty");
                        isLast = true;
                    }
                    // The page advances even on an empty page. For example, if pages 1 and 2 hold
                    // data and page 3 is empty, loadPage ends at 4 with isLast true.
                    loadPage++;
                    Timber.e("result page %s", loadPage);
                    if (isViewAttached())
                        getMvpView().setContent(replyList);

                    isLoading = false;

                }, e -> {
                    Timber.e("throw %s", e.toString());
                    // Only isLoading is cleared and loadPage stays the same, so the next call asks
                    // for the same page again.
                    isLoading = false;
                    if (isViewAttached()) {
                        getMvpView().setErrorView();
                    }
                });
    }

    public void replyLike(int replyId, int position) {
        if (disposable != null)
            disposable.dispose();
        // Disposing may cancel a page load whose handler would have cleared isLoading, so it is
        // cleared here to keep loadReplyList from staying blocked.
        isLoading = false;

        disposable = apiService.doReplyLike(replyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.result) {
                        try {
                            // The position comes from the view and may be stale. The id check
                            // ensures only the matching reply is counted, and an out-of-range
                            // index throws, which is caught and logged.
                            ContentReply reply = replyList.get(position);
                            if (reply.id == replyId) {
                                reply.like_count += 1;

                                if (isViewAttached())
                                    getMvpView().replyLike(replyId, position);
                            }
                        } catch (Exception e) {
                            Timber.e("exception %s", e.toString());
                        }
                    } else {
                        // The server refused the request, so its reason text is shown.
                        if (isViewAttached())
                            Toast.makeText(getMvpView().getContext(), result.reason, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    // A transport failure shows a fixed toast instead.
                    if (isViewAttached())
                        Toast.makeText(getMvpView().getContext(), "서버 연결 실패", Toast.LENGTH_SHORT).show();
                });
    }

    public void replyDisLike(int replyId, int position) {
        if (disposable != null)
            disposable.dispose();
        isLoading = false;

        disposable = apiService.doReplyDisLike(replyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.result) {
                        try {
                            ContentReply reply = replyList.get(position);
                            if (reply.id == replyId) {
                                // Same steps as replyLike, but on dis_count.
                                reply.dis_count += 1;
                                if (isViewAttached())
                                    getMvpView().replyDisLike(replyId, position);
                            }
                        } catch (Exception e) {
                            Timber.e("exception %s", e.toString());
                        }
                    } else {
                        if (isViewAttached())
                            Toast.makeText(getMvpView().getContext(), result.reason, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    if (isViewAttached())
                        Toast.makeText(getMvpView().getContext(), "서버 연결 실패", Toast.LENGTH_SHORT).show();
                });
    }

    public void replyReport(int replyId, int position, String user_id, String user_nm, String reason) {
        if (disposable != null)
            disposable.dispose();
        isLoading = false;

        // The report combines the ids from initValue with the reporter details and reason passed
        // in.
        ContentReplyReport report = new ContentReplyReport(bbs_no, content_id, user_id, user_nm, reason, replyId);

        disposable = apiService.doReplyReport(report)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {

                    Timber.e("result %s", result.result);
                    // The local list is left unchanged; the view decides how to mark the reported
                    // reply.
                    if (result.result) {
                        if (isViewAttached())
                            getMvpView().replyReport(replyId, position);
                    } else {
                        if (isViewAttached())
                            Toast.makeText(getMvpView().getContext(), result.reason, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    if (isViewAttached())
                        Toast.makeText(getMvpView().getContext(), "서버 연결 실패", Toast.LENGTH_SHORT).show();
                    Timber.e("throw %s", e.toString());
                });
    }

    public void addReply(String content, String sns_type, String user_nm, String user_email) {
        if (disposable != null)
            disposable.dispose();
        isLoading = false;

        // The new reply carries the ids from initValue. The fields sent with it come only from the
        // arguments.
        ContentReply reply = new ContentReply();
        reply.content_id = content_id;
        reply.bbs_no = bbs_no;
        reply.user_nm = user_nm;
        reply.user_id = user_email;
        reply.content = content;
        reply.sns_type = sns_type;

        disposable = apiService.doAddReply(reply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    Timber.e("result %s", result.result);
                    if (result.result) {
                        if (isViewAttached()) {
                            // Instead of inserting the new reply, the whole list is reloaded from
                            // page 1, and only while a view is attached.
                            refresh();
                        }
                    } else {
                        if (isViewAttached())
                            Toast.makeText(getMvpView().getContext(), result.reason, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    if (isViewAttached())
                        Toast.makeText(getMvpView().getContext(), "서버 연결 실패", Toast.LENGTH_SHORT).show();
                    Timber.e("throw %s", e.toString());
                });
    }

    public void delReply(int replyId, int position, String user_id) {
        if (disposable != null)
            disposable.dispose();
        isLoading = false;

        disposable = apiService.doDelReply(replyId, user_id, content_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.result) {
                        try {
                            // Same stale-position check as replyLike. On a match the entry is
                            // removed by index and the list is sent again.
                            ContentReply reply = replyList.get(position);
                            if (reply.id == replyId) {
                                replyList.remove(position);
                                if (isViewAttached())
                                    getMvpView().setContent(replyList);
                            }
                        } catch (Exception e) {
                            Timber.e("exception %s", e.toString());
                        }
                    } else {
                        if (isViewAttached())
                            Toast.makeText(getMvpView().getContext(), result.reason, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    if (isViewAttached())
                        Toast.makeText(getMvpView().getContext(), "서버 연결 실패", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Removes only the first reply with this id. The view is updated even when no reply matched.
     */
    public void removeItem(int reply_id) {
        if(replyList == null || replyList.isEmpty())
            return;

        Iterator<ContentReply> iterator = replyList.iterator();
        while(iterator.hasNext()){
            ContentReply reply = iterator.next();
            if(reply.id == reply_id){
                iterator.remove();
                break;
            }
        }
        if (isViewAttached())
            getMvpView().setContent(replyList);

    }

    public void changeItem(ContentReply reply) {
        if(replyList == null || replyList.isEmpty())
            return;

        for (int i = 0; i < replyList.size(); i++) {
            if (replyList.get(i).id == reply.id) {
                // Removing and then adding at the same index swaps in the new object while keeping
                // the list order.
                replyList.remove(i);
                replyList.add(i, reply);
                Timber.e("GOOD !!!!!!!!!!");
                break;
            }
        }
        if (isViewAttached())
            getMvpView().setContent(replyList);
    }
}
