/*
 * Profile detail screen built from intent extras: setData fills in the avatar, nickname, ID and
 * phone, and reads the version name from the package manager. Tapping the nickname or phone row
 * opens SetNameActivity with a heading and the current value. onActivityResult writes any edited
 * value back into both the field and the text view, so a second edit starts from the new value.
 * The agreement rows open UserAgreementActivity with type 0 or 1, and the version row starts an
 * update check.
 */
package com.evlatix.lchj.activity.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.BaseActivity;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.util.getVistionUtil;
import com.evlatix.lchj.view.RoundImageView;

/*
 *个人信息
 * Shows the avatar, nickname, ID and phone passed by the profile screen and the app's version.
 * The nickname and phone rows open SetNameActivity; a SETUP_USER_INFO result shows the new value.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Request codes for the two SetNameActivity launches; onActivityResult does not compare them
     * and reads the returned extras instead.
     */
    private static final int REQUEST_NICK_NAME = 1;
    private static final int REQUEST_PHONE = 2;

    // Set by UserInfoActivity_ViewBinding, so these stay package-visible.
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.llt_version)
    LinearLayout llt_version;
    @BindView(R.id.llt_private_userAgreement)
    LinearLayout llt_private_userAgreement;
    @BindView(R.id.llt_userAgreement)
    LinearLayout llt_userAgreement;

    private ImageView iv_hide;
    private RoundImageView rv_avatar;
    private TextView tv_nickName, tv_user_id, tv_phone;
    private LinearLayout llt_nickName, llt_phone;
    private String nickName, phone;

    @Override
    protected int setLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void setView() {
        iv_hide = findViewById(R.id.iv_hide);
        rv_avatar = findViewById(R.id.rv_avatar);
        tv_nickName = findViewById(R.id.tv_nickName);
        tv_user_id = findViewById(R.id.tv_user_id);
        tv_phone = findViewById(R.id.tv_phone);
        llt_nickName = findViewById(R.id.llt_nickName);
        llt_phone = findViewById(R.id.llt_phone);

        iv_hide.setOnClickListener(this);
        llt_nickName.setOnClickListener(this);
        llt_phone.setOnClickListener(this);
        llt_private_userAgreement.setOnClickListener(this);
        llt_userAgreement.setOnClickListener(this);
        llt_version.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        phone = intent.getStringExtra("phone");
        // Glide shows the default avatar while the image loads and when loading fails.
        Glide.with(this).load(intent.getStringExtra("avatar")).error(R.mipmap.user_app_default)
                .placeholder(R.mipmap.user_app_default).into(rv_avatar);
        tv_nickName.setText(nickName);
        tv_user_id.setText("ID:" + intent.getStringExtra("user_code"));
        tv_phone.setText(phone);

        // Starts as an empty string, so a failed package lookup leaves the version text blank; the
        // null check covers a package that has no version name.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_version.setText(versionName == null ? "" : versionName);
    }

    @Override
    public void onClick(View view) {
        // A new Bundle is made for each click and filled only by the branch that uses it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_hide:
                finish();
                break;
            case R.id.llt_nickName:
                // Passes the row's label under title and the current nickname under body.
                bundle.putString("title", "设置呢称");
                bundle.putString("body", nickName);
                toClass(this, SetNameActivity.class, bundle, REQUEST_NICK_NAME);
                break;
            case R.id.llt_phone:
                bundle.putString("title", "设置手机号码");
                bundle.putString("body", phone);
                toClass(this, SetNameActivity.class, bundle, REQUEST_PHONE);
                break;
            case R.id.llt_private_userAgreement:
                // The type value, 0 or 1, is the only difference between the two agreement rows.
                bundle.putInt("type", 0);//隐私政策
                toClass(this, UserAgreementActivity.class, bundle);
                break;
            case R.id.llt_userAgreement:
                bundle.putInt("type", 1);//用户协议
                toClass(this, UserAgreementActivity.class, bundle);
                break;
            case R.id.llt_version:
                new getVistionUtil(this, "https://www.app.example/app/auth/editionSel").checkUpdate(true, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a result with no intent, leaves the shown values as they are.
        if (resultCode != AppConfig.SETUP_USER_INFO || data == null) {
            return;
        }
        // SetNameActivity puts the edited value under NAME or PHONE.
        if (data.getStringExtra(AppConfig.NAME) != null) {
            // Storing the value in the field, not only in the view, makes the next edit open with
            // this value.
            nickName = data.getStringExtra(AppConfig.NAME);
            tv_nickName.setText(nickName);
        }
        if (data.getStringExtra(AppConfig.PHONE) != null) {
            phone = data.getStringExtra(AppConfig.PHONE);
            tv_phone.setText(phone);
        }
    }
}
