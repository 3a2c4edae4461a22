package com.ralnevex.common.base.presenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnevex.common.base.init.BrBaseModuleApplication;
import com.ralnevex.insurance.customer.ApiCallback;

/**
 * The presenter of one screen: it holds the screen's view and is itself the callback of the
 * requests it makes, so a result reaches {@link #onSuccess} (by default {@link #onModelBound},
 * {@link #onResult(Object)} and {@link #handleResult}, the hooks that subclasses handle results in) and a failure {@link #onError} (by default {@link #onResult} and {@link #onRequestError}). The screen detaches it when it
 * is destroyed.
 *
 * @param <M> the result type of the requests
 * @param <V> the view type
 */
public abstract class BasePresenter<M, V> extends ApiCallback<M> {

    /** Why a list is requested: the first page, a pull to refresh, or the next page. */
    public enum RequestMode {
        FIRST, REFRESH, LOAD_MORE
    }

    /** The mode of the list request in flight: presenters set it before they request and read it in the callback. */
    public RequestMode requestMode = RequestMode.FIRST;

    private V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public V getMView() {
        return view;
    }

    public void setMView(V view) {
        this.view = view;
    }

    public V getAttachedView() {
        return view;
    }

    public V getBaseView() {
        return view;
    }

    public V getMvpView() {
        return view;
    }

    public V viewOf() {
        return view;
    }

    public V view() {
        return view;
    }

    /** The screen hands itself in again when it recreates its view with the same presenter. */
    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        this.view = (V) view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /** Whether the view has been let go (onDetachView), so a late reply must leave it alone. */
    public boolean isDetached() {
        return view == null;
    }

    public boolean isViewDetached() {
        return isDetached();
    }

    /** The view's own context where it has one, else the application. */
    public Context getContext() {
        if (view instanceof Context) {
            return (Context) view;
        }
        if (view instanceof Fragment && ((Fragment) view).getContext() != null) {
            return ((Fragment) view).getContext();
        }
        if (view instanceof View) {
            return ((View) view).getContext();
        }
        return BrBaseModuleApplication.sApplication;
    }

    @Override
    public void onSuccess(M data) {
        onModelBound(data);
        onResult(data);
        handleResult(data);
    }

    @Override
    public void onError(int code, String message) {
        onResult(code, message);
        onRequestError(code, message);
    }

    public void onModelBound(M result) {
    }

    public void onResult(int code, String message) {
    }

    /** Called by the screen when it is destroyed; the view is let go. */
    public void onDetachView() {
        view = null;
    }

    /** Called when the user asks to load again after a failure: the page's data loads again. */
    public void onRetry() {
        loadData();
    }

    /** An error found in a result that did arrive takes the same way as a failed request. */
    public void handleError(int code, String message) {
        onError(code, message);
    }

    // The hooks below are the screen's start and end steps and the result and error steps under
    // the names the presenters give them; each presenter overrides the ones it uses.

    public void start() {
    }

    public void loadData() {
    }

    public void refresh() {
    }

    public void reload() {
    }

    /** Loads the page's data again from the start; presenters with such a page override it. */
    public void reLoadData() {
    }

    public void onRefresh() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onDetached() {
    }

    public void onComplete() {
    }

    public void onFinish() {
    }

    public void onFinished() {
    }

    public void onRequestComplete() {
    }

    public void onInit() {
    }

    public void onLoad() {
    }

    public void onLoadFinish() {
    }

    public void load() {
    }

    public void loadInitial() {
    }

    public void loadFirst() {
    }

    public void onFirstLoad() {
    }

    public void onInit(M data) {
    }

    public void onUpdate(M data) {
    }

    public void onData(M data) {
    }

    public void onAttach(M data) {
    }

    public void onDataLoaded(M data) {
    }

    public void onResult(M data) {
    }

    public void onLoaded(M data) {
    }

    public void onLoadSuccess(M data) {
    }

    public void onModelChanged(M data) {
    }

    public void onModelUpdate(M data) {
    }

    public void onModelLoaded(M data) {
    }

    public void onRequestSuccess(M data) {
    }

    public void onDataSuccess(M data) {
    }

    public void onDataChanged(M data) {
    }

    public void onSaved(M data) {
    }

    public void handleResult(M data) {
    }

    public void onFailure(int code, String message) {
    }

    public void onFailed(int code, String message) {
    }

    public void onFail(int code, String message) {
    }

    public void onRequestError(int code, String message) {
    }

    public void onLoadError(int code, String message) {
    }

    public void onLoadFailed(int code, String message) {
    }

    public void onDataError(int code, String message) {
    }
}
