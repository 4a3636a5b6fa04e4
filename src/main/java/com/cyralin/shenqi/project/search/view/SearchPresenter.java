/*
 * Decides what fills the activity's content container: the reused hot-search panel or a new result
 * view for the current search text. Each switch removes every child before adding one view. The
 * presenter registers on eventBus in onStart and unregisters in onStop, and it checks isRegistered
 * so the two calls stay paired.
 */
package com.cyralin.shenqi.project.search.view;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.project.search.ui.SearchActivity;
import com.cyralin.uicore.DialogUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索列表页面Presenter
 */

public class SearchPresenter extends BaseDisplayPage<SearchActivity> {
    private HotSearchView hotSearchView;
    /**
     * Replaced on every showResults call.
     */
    private SearchResultView resultView;
    @Override
    public void onStart() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    public void search() {
        // An empty box, as judged by StringUtils.isEmpty, shows hot searches without the note.
        if(StringUtils.isEmpty(getHost().getEtSearch().getText().toString())){
            showHotSearch(false);
        } else {
            showResults(getHost().getEtSearch().getText().toString());
        }
    }

    private void showResults(String searchWords) {
        // Constructing the view already starts a page-1 request for searchWords.
        resultView = new SearchResultView(getHost(),searchWords);
        if(getHost().getLlContent().getChildCount()>0){
            getHost().getLlContent().removeAllViews();
        }
        getHost().getLlContent().addView(resultView.getView());
    }

    /**
     * Result views pass true here when a refresh returns no videos, so the note appears above the
     * hot list.
     */
    public void showHotSearch(boolean isShowNote) {
        if(null == hotSearchView){
            hotSearchView = new HotSearchView(getHost());
        }
        if(getHost().getLlContent().getChildCount()>0){
            getHost().getLlContent().removeAllViews();
        }
        hotSearchView.setNoteVisible(isShowNote);
        getHost().getLlContent().addView(hotSearchView.getView());
    }

    /**
     * 提交搜索
     */
    public void submitSearch() {
        String searchWords = getHost().getEtSearch().getText().toString();
        if(StringUtils.isEmpty(searchWords)){
            // Empty text only shows a message, and the current content stays as it is.
            DialogUtil.showMessage(getHost(),"搜索内容不能为空");
        } else {
            getActivity().hideKeyboard();
            showResults(searchWords);
        }
    }

}
