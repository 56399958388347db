/*
 * Shows the about screen for the current build. After the layout is bound, it writes a fixed
 * version label and reports the visit through the inherited addMemberActionRequest. A tap on the
 * privacy or terms row opens a web page, and isCN() picks the regional page.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calrazo.main.microlifeconnectedhealthplus.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.rela_terms)
    RelativeLayout relaTerms;
    @BindView(R.id.rela_privacy)
    RelativeLayout relaPrivacy;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    @BindView(R.id.activity_about)
    LinearLayout activityAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView so the annotated views exist, and it has to come
        // before initParam, which writes to txtVersion.
        ButterKnife.bind(this);
        initParam();
        addMemberActionRequest.sendAbout();
    }

    @Override
    protected void initParam() {
        // The version label is a fixed string here and is not read from the package.
        txtVersion.setText("V3.0.6");
    }

    @OnClick({R.id.back_btn, R.id.rela_privacy, R.id.rela_terms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rela_privacy:
                // isCN() picks between two page addresses, and goWeb opens whichever one is
                // chosen.
                if (isCN()) {
                    goWeb(this, "https://www.healthvendor-cn.example/cn/privacy-policy");
                } else {
                    goWeb(this, "https://www.healthvendor.example/privacy-policy");
                }
                break;
            case R.id.rela_terms:
                if (isCN()) {
                    goWeb(this, "https://www.healthvendor-cn.example/cn/terms-of-use");
                } else {
                    goWeb(this, "https://www.healthvendor.example/terms-of-use");
                }
                break;
            default:
                break;
        }
    }
}
