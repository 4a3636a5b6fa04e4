/*
 * Shows an order confirmation for one video: its cover, title and price, the user's balance, and
 * two payment checkboxes that gate the pay button, where checking either box clears the other. The
 * video and user arrive as parcelable intent extras. parseIntent reads them and either calls
 * closeActivity(true) when one is missing or fills the views through bindVideoInfo. The public
 * getters expose the video, the checkboxes, the raw price and whether a price exists.
 */
package com.cyralin.shenqi.project.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.base.callback.SafeClickListener;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.project.wallet.presenter.OrderConfirmPresenter;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

@RequiresPresenter(OrderConfirmPresenter.class)
public class OrderConfirmActivity extends BaseActivity<OrderConfirmPresenter> {

    /**
     * Keys a starting intent must fill with parcelable Video and User objects; without both, the
     * views are not filled.
     */
    public static final String EXTRA_VIDEO_INFO = "video_info";
    public static final String EXTRA_USER_INFO = "user_info";

    @Bind(R.id.iv_thump)
    ImageView ivThump;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.cb_weixin)
    CheckBox cbWeixin;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;
    @Bind(R.id.btn_pay)
    Button btnPay;

    private Video video;
    private Intent intent;
    private User user;
    /**
     * A value of 0 with hasPrice false means the video had no commodity, not a zero price.
     */
    private int price;
    private String priceText;
    private boolean hasPrice;

    public Video getVideo() {
        return video;
    }

    public CheckBox getCbWeixin() {
        return cbWeixin;
    }

    public CheckBox getCbAlipay() {
        return cbAlipay;
    }

    public int getPrice() {
        return price;
    }

    public boolean hasPrice() {
        return hasPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        initTitleBar();
        parseIntent();
        bindListeners();
    }

    @Override
    protected void onSetupViews() {
        setBackIcon(R.drawable.img_back_title);
        setTitleText("订单确认");
    }

    public void parseIntent() {
        intent = getIntent();
        // With no intent nothing is read or closed; bindListeners still runs afterward in
        // onCreate, and it runs after closeActivity is called as well.
        if (!ArrayUtils.isNull(intent)) {
            video = intent.getParcelableExtra(EXTRA_VIDEO_INFO);
            user = intent.getParcelableExtra(EXTRA_USER_INFO);
            if(ArrayUtils.isNull(video) || ArrayUtils.isNull(user)) {
                // Skips bindVideoInfo, which would otherwise dereference the missing object; the
                // views stay as laid out.
                closeActivity(true);
            }else {
                bindVideoInfo();
            }
        }
    }

    public void bindVideoInfo() {
        // Called first, with the default picture for both arguments, because displayImage reads
        // the inherited altDisplayOptions on the next line.
        initAltDisplayOptions(R.drawable.ic_default_pic_bg, R.drawable.ic_default_pic_bg);
        ImageLoader.getInstance().displayImage(video.getCover(), ivThump, altDisplayOptions);
        tvTitle.setText(video.getTitle());
        // The balance the details screen loaded into the user; none loaded shows as "0猫币".
        Wallet wallet = user.getWallet();
        tvBalance.setText((ArrayUtils.isNull(wallet) || StringUtils.isEmpty(wallet.getBalance()) ? "0" : wallet.getBalance()) + "猫币");
        Commodity commodity = video.getCommodity();
        if (ArrayUtils.isNotNull(commodity)) {
            price = commodity.getTotalMoney();
            // Divided by 10 as a float: a total of 98 gives "9.8" and "¥9.8", and 100 gives
            // "¥10.0".
            priceText = price / 10f + "";
            tvPrice.setText("¥" + priceText);
            hasPrice = true;
        }
        // Sets the starting button state, since no listener exists yet to do it.
        updatePayButton();
    }

    private void updatePayButton() {
        btnPay.setEnabled(cbAlipay.isChecked() || cbWeixin.isChecked());
    }

    public void bindListeners() {
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking this box clears cbWeixin, whose listener sees false and only
                // recalculates, so the two handlers never loop.
                if (cbAlipay.isChecked()) {
                    cbWeixin.setChecked(false);
                }
                updatePayButton();
            }
        });
        cbWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbWeixin.isChecked()) {
                    cbAlipay.setChecked(false);
                }
                updatePayButton();
            }
        });
        btnPay.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // pay() is only reached while a payment box is checked.
                if(btnPay.isEnabled()) {
                    getPresenter().pay();
                }
            }
        });
    }
}
