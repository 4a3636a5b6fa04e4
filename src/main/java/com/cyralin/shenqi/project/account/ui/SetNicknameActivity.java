/*
 * Shows a nickname field either for registering or for changing a name, chosen by an int read from
 * the launching intent along with a mobile number and the old name. The old name is prefilled, and
 * the next button is enabled only while the field holds text. A click passes the type to
 * SetNicknamePresenter. Public getters expose the field, the mobile number and the old name.
 */
package com.cyralin.shenqi.project.account.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.base.callback.SafeClickListener;
import com.cyralin.shenqi.project.account.presenter.SetNicknamePresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

@RequiresPresenter(SetNicknamePresenter.class)
public class SetNicknameActivity extends BaseActivity<SetNicknamePresenter> {

    @Bind(R.id.et_nickname)
    protected EditText etNickname;
    @Bind(R.id.iv_close)
    protected ImageView ivClose;
    @Bind(R.id.btn_next)
    protected Button btnNext;

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MOBILE = "mobile";
    public static final String EXTRA_OLD_NAME = "oldName";

    /**
     * These are the expected values of the EXTRA_TYPE extra; when the extra is absent, type is 0,
     * which matches neither.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_MODIFY = 2;

    private int type;
    private String mobile;
    private String oldName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        ButterKnife.bind(this);
        initTitleBar();
        initNavigation();
        // Intent data is read after binding, because it writes the old name into the bound field.
        // It comes before the listeners, so the watcher is not yet attached during that first
        // write.
        initIntentData();
        initListeners();
    }

    private void initNavigation() {
        setBackIcon(R.drawable.img_back_title);
        setTitleText("设置昵称");
        setBackText("返回");
    }

    private void initIntentData() {
        if (!ArrayUtils.isEmpty(getIntent())) {
            type = getIntent().getIntExtra(EXTRA_TYPE, 0);
            mobile = getIntent().getStringExtra(EXTRA_MOBILE);
            oldName = getIntent().getStringExtra(EXTRA_OLD_NAME);
            // When StringUtils.isEmpty holds for oldName, an empty string is shown instead of
            // oldName.
            showNickname(StringUtils.isEmpty(oldName) ? "" : oldName);
        }
    }

    private void initListeners() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                boolean isNotEmpty = StringUtils.isNotEmpty(text);
                btnNext.setEnabled(isNotEmpty);
            }
        });

        btnNext.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The type read from the intent is passed unchanged, including 0 when the extra
                // was missing.
                getPresenter().submitNickname(type);
            }
        });
    }

    public EditText getEtNickname() {
        return etNickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOldName() {
        return oldName;
    }

    /**
     * The button state is set here directly because, on the first call from initIntentData, the
     * text watcher is not attached yet. For example, an old name of "abc" enables the button,
     * while an empty string leaves it disabled.
     */
    public void showNickname(String name){
        etNickname.setText(name);
        btnNext.setEnabled(!StringUtils.isEmpty(name));
    }
}
