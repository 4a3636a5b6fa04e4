/*
 * Screen where the user types an amount and chooses between two image options, with a button that
 * asks the presenter to open the display screen. The bound views are reached by the
 * presenter-facing getters at the end of the class. A decimal-only filter guards the amount field.
 * The first option is selected once during setup, and each image click then calls selectPayWay
 * with true or false. Pressing enter or "next" on the keyboard only hides the keyboard.
 */
package com.cyralin.shenqi.project.video.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.utils.DecimalInputFilter;
import com.cyralin.shenqi.project.video.presenter.MakeMoneyPresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

/**
 * MakeMoneyPresenter is attached through this annotation, and getPresenter() returns that
 * instance.
 */
@RequiresPresenter(MakeMoneyPresenter.class)
public class MakeMoenyActivity extends BaseActivity<MakeMoneyPresenter> {

    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.tv_weixin_balance_note)
    TextView tvWeixinBalanceNote;
    @Bind(R.id.iv_zfb)
    ImageView ivZfb;
    @Bind(R.id.tv_zfb_balance_note)
    TextView tvZfbBalanceNote;

    @Bind(R.id.bt_show)
    Button btShow;


    /**
     * ButterKnife.bind must run before initMoneyInput and setupClickListeners, because both
     * dereference the bound fields and would throw NullPointerException on unbound ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money);
        ButterKnife.bind(this);
        initTitleBar();
        setupTitleBar();
        initMoneyInput();
        setupClickListeners();
    }

    private void setupTitleBar() {
        setBackIcon(R.drawable.img_back_title);
        setBackText("返回");
        setTitleText("支付宝微信余额");
    }

    /**
     * setFilters replaces the field's whole filter array, so DecimalInputFilter becomes the only
     * filter on etMoney.
     */
    private void initMoneyInput() {
        InputFilter[] inputFilter = new InputFilter[1];
        inputFilter[0] = new DecimalInputFilter();
        etMoney.setFilters(inputFilter);

        // Gives the screen its initial selection before any click, the same state the ivWeixin
        // click requests.
        getPresenter().selectWeixin();
    }

    private void setupClickListeners() {
        btShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openShowMoney(MakeMoneyPresenter.ActivityType.ACTIVITY_SHOWMONEY);
            }
        });

        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks the ivWeixin choice; the ivZfb listener below passes false.
                getPresenter().selectPayWay(true);
            }
        });

        ivZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().selectPayWay(false);
            }
        });

        etMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the keyboard hides either for IME_ACTION_NEXT, or
                // for a non-null key event whose code is ENTER. The null check matters because
                // editor actions from the soft keyboard can arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //隐藏软键盘
                    MakeMoenyActivity.this.hideKeyboard();
                }

                // Returning false leaves the action unconsumed, so the system's default handling,
                // such as moving focus on "next", still happens.
                return false;
            }
        });
    }

    /**
     * These accessors expose the package-private bound fields as public methods.
     */
    public EditText getEtMoney() {
        return etMoney;
    }

    public ImageView getIvWeixin() {
        return ivWeixin;
    }

    public ImageView getIvZfb() {
        return ivZfb;
    }

    public TextView getTvWeixinBalanceNote() {
        return tvWeixinBalanceNote;
    }

    public TextView getTvZfbBalanceNote() {
        return tvZfbBalanceNote;
    }
}
