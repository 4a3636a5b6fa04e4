/*
 * Shows a search screen with a query box, a search button, a back arrow and a content container.
 * onCreate inflates the layout and binds the fields, then asks the presenter to search before any
 * listener is attached, so the first load needs no user input. The keyboard action and the search
 * button both lead to the same presenter submitSearch call. The back arrow behaves like the system
 * back key.
 */
package com.cyralin.shenqi.project.search.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.project.search.view.SearchPresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

import org.apache.commons.lang3.StringUtils;

//搜索活动，继承Base
@RequiresPresenter(SearchPresenter.class)
public class SearchActivity extends BaseActivity<SearchPresenter> {

    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    /**
     * The query box and the content container are handed to outside code through these getters;
     * both are null until onCreate binds them.
     */
    public EditText getEtSearch() {
        return etSearch;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView, because binding looks the ids up in the inflated layout; the
        // listeners attached later dereference these fields.
        ButterKnife.bind(this);
        setupViews();
        loadSearchData();
        bindListeners();
    }


    //初始化布局
    private void setupViews() {
    }

    /**
     * Runs once per creation. What is searched and how results reach llContent is left to the
     * presenter.
     */
    private void loadSearchData() {
        getPresenter().search();
    }

    private void bindListeners() {
        //绑定编辑器回车事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Submits on the keyboard's search action (the layout's) or on an Enter key down;
                // event can be null, so it is checked before use.
                if ((keyCode == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
                    getPresenter().submitSearch();
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the submit.
                return false;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().submitSearch();
            }
        });

        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setSearchWords(String words) {
        // Null or empty input clears the box instead of passing null to setText; for example
        // setSearchWords(null) shows an empty field.
        etSearch.setText(StringUtils.isEmpty(words) ? "" : words);
    }
}
